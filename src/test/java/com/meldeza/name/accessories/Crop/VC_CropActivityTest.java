/*
 * Robolectric tests of the crop screen on a generated face picture. crop builds the activity and
 * keeps its CropView, and drag turns picture coordinates into touch events on that view. One test
 * walks the frame through moves, resizes and clamping; the other checks that Done writes exactly
 * the framed pixels to the temp folder and opens the beauty screen.
 */
package com.meldeza.name.accessories.Crop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import beauty.cam.camera.beautyplus.R;
import beauty.cam.camera.beautyplus.Splash.SubFile.Glob;

import com.meldeza.adapter.base.Global;
import com.meldeza.name.accessories.Pictures;
import com.meldeza.name.accessories.accessories.VC_Act_Beauty;
import com.meldeza.name.accessories.accessories.VC_Act_Option;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The crop: the frame moves and resizes by touch within its limits; Done writes the framed part. */
@RunWith(RobolectricTestRunner.class)
public class VC_CropActivityTest {
    private CropView view;

    /**
     * setup drives the activity through create, start and resume, so the view is laid out and has
     * its frame before any drag.
     */
    private VC_CropActivity crop() throws Exception {
        VC_CropActivity crop = Robolectric.buildActivity(VC_CropActivity.class,
                new Intent().putExtra("imagePath", Pictures.face("c.jpg"))).setup().get();
        view = crop.findViewById(R.id.cropView);
        return crop;
    }

    /** A drag from one point to another, both in picture pixels. */
    private void drag(float x, float y, float x2, float y2) {
        // Sends a down at the start point, then a move and an up at the end point. Each point maps
        // to view coordinates as offset plus picture coordinate times scale, so x = 10 with ox 5
        // and sc 2 lands at 25.
        int[] a = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, a[i], view.ox + (i == 0 ? x : x2) * view.sc, view.oy + (i == 0 ? y : y2) * view.sc, 0));
    }

    @Test
    public void frameMovesAndResizesWithinLimits() throws Exception {
        crop();
        RectF f = new RectF(view.frame);
        // A drag from the centre moves the whole frame by the drag distance and keeps its size.
        drag(f.centerX(), f.centerY(), f.centerX() - 10, f.centerY() + 5);
        f.offset(-10, 5);
        assertEquals(f, view.frame);
        // A drag from the bottom-right corner moves that corner only.
        drag(f.right, f.bottom, f.right - 30, f.bottom - 20);
        assertEquals(new RectF(f.left, f.top, f.right - 30, f.bottom - 20), view.frame);
        // A move far past the top left stops with the frame against the picture's left and top
        // edges.
        drag(view.frame.centerX(), view.frame.centerY(), -500, -500);
        assertEquals(0, view.frame.left, 0);
        assertEquals(0, view.frame.top, 0);
        // Pulling the corner onto the top-left corner shrinks the frame only down to a MIN by MIN
        // square.
        drag(view.frame.right, view.frame.bottom, 0, 0);
        assertEquals(new RectF(0, 0, CropView.MIN, CropView.MIN), view.frame);
        // A drag ending far beyond the picture leaves the frame's right and bottom edges on the
        // picture's edges.
        drag(30, 30, 5000, 5000);
        assertEquals(view.bitmap.getWidth(), view.frame.right, 0);
        assertEquals(view.bitmap.getHeight(), view.frame.bottom, 0);
    }

    @Test
    public void doneWritesFramedPartForBeauty() throws Exception {
        // The static Type decides where Done goes next, so it is set before the activity is built.
        VC_Act_Option.Type = "Beauty";
        VC_CropActivity crop = crop();
        // Moves the top-left corner to (33, 41), so the frame no longer matches the starting one.
        drag(view.frame.left, view.frame.top, 33, 41);
        crop.findViewById(R.id.btnCropDone).performClick();
        Rect r = new Rect();
        // The frame, rounded to whole pixels, is the region Done is expected to have cut.
        view.frame.round(r);
        Bitmap out = BitmapFactory.decodeFile(Glob.shareuri);
        assertEquals(Global.TEMP_FOLDER_NAME, new File(Glob.shareuri).getParent());
        assertEquals(r.width(), out.getWidth());
        assertEquals(r.height(), out.getHeight());
        // The output is compared with view.bitmap, the decoded picture, so the JPEG loss of the
        // input file does not matter; an exact match needs the written file to keep every pixel.
        for (int y = 0; y < r.height(); y++)
            for (int x = 0; x < r.width(); x++)
                assertEquals(view.bitmap.getPixel(r.left + x, r.top + y), out.getPixel(x, y));
        assertEquals(VC_Act_Beauty.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
    }
}
