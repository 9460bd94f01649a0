/*
 * Checks the accessory editor VC_Act_Hair_Actvitiy. Each category fills the grid with a fixed
 * number of stickers. Tapping an item places a sticker at the centre of the StickerView, and
 * one-step touch gestures then move, enlarge and remove it. Done saves a PNG into the temp folder.
 * Sticker presence is read as the alpha of the view's rendered drawing at a point: 0 when clear
 * and 255 when covered.
 */
package com.meldeza.name.accessories.accessories;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;

import beauty.cam.camera.beautyplus.R;

import com.meldeza.adapter.base.Global;
import com.meldeza.name.accessories.Pictures;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VC_Act_Hair_ActvitiyTest {
    /**
     * The sticker view that the touch helpers and alpha act on; it must be set before they are
     * called.
     */
    StickerView v;

    static VC_Act_Hair_Actvitiy open(String cat) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VC_Act_Hair_Actvitiy.class)
                .putExtra("imagePath", Pictures.face("h.png")).putExtra("Cat", cat);
        return Robolectric.buildActivity(VC_Act_Hair_Actvitiy.class, i).setup().get();
    }

    /** Alpha of the sticker view's drawing at (x, y). */
    int alpha(int x, int y) {
        // The unsigned shift gives alpha in 0–255: 0xFF123456 gives 255, where a signed shift
        // would give −1.
        return Pictures.drawing(v).getPixel(x, y) >>> 24;
    }

    void touch(int action, int x, int y) {
        long t = SystemClock.uptimeMillis();
        // Each event has equal down and event times and no meta state, and goes through
        // dispatchTouchEvent as a real touch would.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * A one-move gesture; the down point decides which part of the sticker is hit.
     */
    void drag(int x, int y, int x2, int y2) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x2, y2);
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    @Test
    public void gridStickersMoveZoomDeleteAndDoneReturnsPng() throws Exception {
        String[] cats = {"Hair", "Headband", "Necklace", "Hat"};
        int[] counts = {9, 10, 12, 10};
        for (int i = 0; i < 4; i++)
            assertEquals(counts[i], ((GridView) open(cats[i]).findViewById(R.id.hl_stickerlist)).getAdapter().getCount());
        VC_Act_Hair_Actvitiy h = open("Hat");
        v = h.findViewById(R.id.sticker_view);
        // s is the step, in pixels, used to place the zoom and delete touches around the sticker.
        int x = v.getWidth() / 2, y = v.getHeight() / 2, s = 24;
        assertEquals(0, alpha(x, y));
        ((GridView) h.findViewById(R.id.hl_stickerlist)).performItemClick(null, 0, 0);
        assertEquals(255, alpha(x, y));
        // Dragging from the centre moves the sticker 80 pixels to the right, clearing its old
        // spot.
        drag(x, y, x + 80, y);
        assertEquals(0, alpha(x, y));
        assertEquals(255, alpha(x + 80, y));
        assertEquals(0, alpha(x + 80, y + 2 * s));
        // A drag from s right and s below the moved centre to 3s right and 3s below enlarges the
        // sticker, so the point 2s below its centre, clear before, is covered after.
        drag(x + 80 + s, y + s, x + 80 + 3 * s, y + 3 * s);
        assertEquals(255, alpha(x + 80, y + 2 * s));
        // A tap at 3s left and 3s above the centre, a drag of zero length, removes the sticker.
        drag(x + 80 - 3 * s, y - 3 * s, x + 80 - 3 * s, y - 3 * s);
        assertEquals(0, alpha(x + 80, y));
        h.findViewById(R.id.linDoneWhite).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(h).getResultCode());
        String key = shadowOf(h).getResultIntent().getStringExtra("key");
        // The result carries the same file both as the "key" path and as a file Uri in its data.
        assertEquals(Uri.fromFile(new File(key)), shadowOf(h).getResultIntent().getData());
        assertEquals(Global.TEMP_FOLDER_NAME, new File(key).getParent());
        BitmapFactory.Options o = new BitmapFactory.Options();
        BitmapFactory.decodeFile(key, o);
        assertEquals("image/png", o.outMimeType);
    }
}
