/*
 * Every effect except None goes through set, which fixes a colour matrix on the ImageView; the
 * filter changes only how the view draws, never the bitmap it shows.
 */
package com.meldeza.name.accessories.Filter.subfile;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour filters for the editor's effect strip: 1 grey, 2 sepia, 3 warm, 4 cool, 5 invert, 6 faded, 7 brighter,
 * 8 darker, 9 high contrast, 10 low saturation, 11 vivid, 12-14 red/green/blue tint, 15 vintage, 16 low contrast,
 * 17 noir, 18 golden, 19 purple, 20 cyan, 21 washed grey, 22 pop.
 */
public class Effects {
    /** Saturation sat, then each channel times r, g, b plus add. */
    private static void set(ImageView v, float sat, float r, float g, float b, float add) {
        ColorMatrix m = new ColorMatrix();
        m.setSaturation(sat);
        // The rows are red, green, blue and alpha, and the fifth column is an offset in 0-255
        // units; postConcat applies this step after the saturation step, results clamp to 0-255,
        // and alpha passes through unchanged.
        m.postConcat(new ColorMatrix(new float[]{r, 0, 0, 0, add, 0, g, 0, 0, add, 0, 0, b, 0, add, 0, 0, 0, 1, 0}));
        v.setColorFilter(new ColorMatrixColorFilter(m));
    }

    public static void applyEffectNone(ImageView v) {
        // Leaves the view with no filter, so getColorFilter then returns null.
        v.clearColorFilter();
    }

    public static void applyEffect1(ImageView v) {
        set(v, 0, 1, 1, 1, 0);
    }

    /**
     * Greys the picture, then tints it: a grey level of 100 becomes red 107, green 74 and blue 43.
     */
    public static void applyEffect2(ImageView v) {
        set(v, 0, 1.07f, .74f, .43f, 0);
    }

    public static void applyEffect3(ImageView v) {
        set(v, 1, 1.2f, 1, .8f, 0);
    }

    public static void applyEffect4(ImageView v) {
        set(v, 1, .8f, 1, 1.2f, 0);
    }

    /**
     * Each channel becomes 255 minus itself, so 200 turns into 55.
     */
    public static void applyEffect5(ImageView v) {
        set(v, 1, -1, -1, -1, 255);
    }

    public static void applyEffect6(ImageView v) {
        set(v, .6f, .8f, .8f, .8f, 40);
    }

    public static void applyEffect7(ImageView v) {
        set(v, 1, 1, 1, 1, 40);
    }

    public static void applyEffect8(ImageView v) {
        set(v, 1, .7f, .7f, .7f, 0);
    }

    /**
     * Scales by 1.5 and subtracts 64, which spreads the tones: 100 becomes 86 and 200 becomes 236.
     */
    public static void applyEffect9(ImageView v) {
        set(v, 1, 1.5f, 1.5f, 1.5f, -64);
    }

    public static void applyEffect10(ImageView v) {
        set(v, .4f, 1, 1, 1, 0);
    }

    public static void applyEffect11(ImageView v) {
        set(v, 1.8f, 1, 1, 1, 0);
    }

    public static void applyEffect12(ImageView v) {
        set(v, 1, 1.3f, .9f, .9f, 0);
    }

    public static void applyEffect13(ImageView v) {
        set(v, 1, .9f, 1.3f, .9f, 0);
    }

    public static void applyEffect14(ImageView v) {
        set(v, 1, .9f, .9f, 1.3f, 0);
    }

    public static void applyEffect15(ImageView v) {
        set(v, .5f, 1.1f, .95f, .8f, 20);
    }

    /**
     * Multiplies by 0.7 and adds 38, which pulls the tones toward the middle: 0 becomes 38 and 255
     * becomes about 217.
     */
    public static void applyEffect16(ImageView v) {
        set(v, 1, .7f, .7f, .7f, 38);
    }

    /**
     * Same curve as effect 9, applied after greying.
     */
    public static void applyEffect17(ImageView v) {
        set(v, 0, 1.5f, 1.5f, 1.5f, -64);
    }

    public static void applyEffect18(ImageView v) {
        set(v, 1, 1.2f, 1.1f, .7f, 10);
    }

    public static void applyEffect19(ImageView v) {
        set(v, 1, 1.2f, .8f, 1.2f, 0);
    }

    public static void applyEffect20(ImageView v) {
        set(v, 1, .7f, 1.1f, 1.1f, 0);
    }

    public static void applyEffect21(ImageView v) {
        set(v, 0, .8f, .8f, .8f, 50);
    }

    public static void applyEffect22(ImageView v) {
        set(v, 1.5f, 1.2f, 1.2f, 1.2f, -25);
    }
}
