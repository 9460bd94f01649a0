/*
 * Static helpers, one per numbered font, that each build a Typeface from a fixed path under font/
 * in the app's assets. Callers pass any Context for asset access. No state is kept between calls,
 * so callers hold on to the returned Typeface themselves.
 */
package com.meldeza.name.accessories.Filter.TextDemo_New;

import android.content.Context;
import android.graphics.Typeface;

public class FontFace {

    /**
     * Asset lookup is case-sensitive, so the upper-case .TTF extension must match the packaged
     * file name exactly.
     */
    public static Typeface loadFont1(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/f1.TTF");
    }

    public static Typeface loadFont2(Context context)
    {
        return Typeface.createFromAsset(context.getAssets(), "font/f2.TTF");
    }

    public static Typeface loadFont3(Context context)
    {
        // This path ends in lower-case .ttf, unlike f1 and f2; the extensions vary from font to
        // font, so copy each path exactly when adding a font.
        return Typeface.createFromAsset(context.getAssets(), "font/f3.ttf");
    }

    public static Typeface loadFont4(Context context)
    {
        return Typeface.createFromAsset(context.getAssets(), "font/f4.ttf");
    }

    public static Typeface loadFont5(Context context)
    {
        return Typeface.createFromAsset(context.getAssets(), "font/f5.ttf");
    }
    /**
     * Same pattern: the nth method reads font/f{n} with that file's own extension case.
     */
    public static Typeface loadFont6(Context context)
    {
        return Typeface.createFromAsset(context.getAssets(), "font/f6.TTF");
    }
    public static Typeface loadFont7(Context context)
    {
        return Typeface.createFromAsset(context.getAssets(), "font/f7.TTF");
    }
    public static Typeface loadFont8(Context context)
    {
        return Typeface.createFromAsset(context.getAssets(), "font/f8.TTF");
    }
    public static Typeface loadFont9(Context context)
    {
        return Typeface.createFromAsset(context.getAssets(), "font/f9.TTF");
    }
    public static Typeface loadFont10(Context context)
    {
        return Typeface.createFromAsset(context.getAssets(), "font/f10.TTF");
    }
    public static Typeface loadFont11(Context context)
    {
        // Lower-case extension again, while its neighbours f10 and f12 use .TTF.
        return Typeface.createFromAsset(context.getAssets(), "font/f11.ttf");
    }
    public static Typeface loadFont12(Context context)
    {
        return Typeface.createFromAsset(context.getAssets(), "font/f12.TTF");
    }
    public static Typeface loadFont13(Context context)
    {
        return Typeface.createFromAsset(context.getAssets(), "font/f13.ttf");
    }
    public static Typeface loadFont14(Context context)
    {
        return Typeface.createFromAsset(context.getAssets(), "font/f14.TTF");
    }
    public static Typeface loadFont15(Context context)
    {
        return Typeface.createFromAsset(context.getAssets(), "font/f15.TTF");
    }
    public static Typeface loadFont16(Context context)
    {
        // Lower-case .ttf, like f3, f4, f5, f11 and f13.
        return Typeface.createFromAsset(context.getAssets(), "font/f16.ttf");
    }
    public static Typeface loadFont17(Context context)
    {
        return Typeface.createFromAsset(context.getAssets(), "font/f17.TTF");
    }
    public static Typeface loadFont18(Context context)
    {
        // Highest numbered font; a new font needs a new method with its own path.
        return Typeface.createFromAsset(context.getAssets(), "font/f18.TTF");
    }

}
