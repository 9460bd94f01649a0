/*
 * Robolectric tests of the editor screen on a plain blue picture: stickers, rotation, flips and
 * saving, a failing save, text stickers made on the text screen, and colour effects from the
 * effect screen and the preview strip. Screens that return a result are built from the intent the
 * editor started, and the result is then handed back with receiveResult, so both sides of each
 * exchange run. Data crosses through shared statics such as Glob.shareuri, filtercommom and
 * Act_TextEffect.finalBitmapText, which each test reads straight after the step that fills them.
 */
package com.meldeza.name.accessories.Filter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import beauty.cam.camera.beautyplus.R;
import beauty.cam.camera.beautyplus.Splash.SubFile.Glob;

import com.meldeza.name.accessories.Filter.TextDemo_New.Act_TextEffect;
import com.meldeza.name.accessories.Pictures;
import com.meldeza.name.accessories.Share.ShareNewActivity;
import com.savan.ads.omoshiroilib.filtercommom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    private FilterActivity open() throws Exception {
        Intent i = new Intent().putExtra("imagePath", Pictures.plain("p.jpg", Pictures.BACKGROUND));
        FilterActivity a = Robolectric.buildActivity(FilterActivity.class, i).setup().get();
        // Runs work the activity posted during setup, so views and lists are filled before a test
        // looks at them.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Sum of red minus blue over the opaque pixels of columns x0..x1-1. */
    private static int redness(Bitmap b, int x0, int x1) {
        int sum = 0;
        for (int x = x0; x < x1; x++)
            for (int y = 0; y < b.getHeight(); y++) {
                int p = b.getPixel(x, y);
                if (Color.alpha(p) == 255) sum += Color.red(p) - Color.blue(p);
            }
        return sum;
    }

    /**
     * Matches the exact ARGB value, alpha included, and returns on the first hit.
     */
    private static boolean has(Bitmap b, int color) {
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++) if (b.getPixel(x, y) == color) return true;
        return false;
    }

    @Test
    public void stickersTurnsFlipsAndSave() throws Exception {
        FilterActivity a = open();
        a.stricker.performClick();
        assertEquals(29, a.hl_stickerlist.getAdapter().getCount());
        Bitmap before = Pictures.drawing(a.main_frm);
        // Tapping the first sticker must change what the frame draws.
        a.hl_stickerlist.performItemClick(null, 0, 0);
        assertFalse(before.sameAs(Pictures.drawing(a.main_frm)));
        a.rotate_left.performClick();
        // Left turns by +90 degrees and right by -90, so one left and two rights give 90 - 90 - 90
        // = -90.
        assertEquals(90, a.display_image.getRotation(), 0);
        a.rotate_right.performClick();
        a.rotate_right.performClick();
        assertEquals(-90, a.display_image.getRotation(), 0);
        // Each flip click adds 180 degrees without wrapping, so the two rounds read 180 and then
        // 360 on both axes.
        for (int flip = 180; flip <= 360; flip += 180) {
            a.image_flip.performClick();
            a.image_flip2.performClick();
            assertEquals(flip, a.display_image.getRotationY(), 0);
            assertEquals(flip, a.display_image.getRotationX(), 0);
        }
        a.save.performClick();
        // Lets the save finish on the main looper before the file and the next activity are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        File saved = new File(Glob.shareuri);
        assertEquals(new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name), saved.getParentFile());
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Decoding with Options fills outMimeType, which shows the saved file is JPEG, whatever
        // its name.
        assertNotNull(BitmapFactory.decodeFile(Glob.shareuri, o));
        assertEquals("image/jpeg", o.outMimeType);
        assertEquals(ShareNewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** A save that can't be written (a file stands where its folder goes) says so and opens no share. */
    @Test
    public void saveThatFailsStaysAndSays() throws Exception {
        FilterActivity a = open();
        // A plain file at the folder's path keeps the folder from being made, so the write fails.
        new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name).createNewFile();
        a.save.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        // The toast text is matched exactly, leading space included.
        assertEquals(" Sorry, Not able to save!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textInFontAndColourBecomesSticker() throws Exception {
        FilterActivity a = open();
        a.text.performClick();
        // The text screen is started for a result with request code 200, and its intent is used to
        // build it here.
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(200, r.requestCode);
        Activity t = Robolectric.buildActivity(Act_TextEffect.class, r.intent).setup().get();
        View done = t.findViewById(R.id.tv_done);
        // Done with no text shows a prompt and keeps the screen open.
        done.performClick();
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        assertFalse(t.isFinishing());
        ((EditText) t.findViewById(R.id.edt_text)).setText("Hello");
        ListView fonts = t.findViewById(R.id.lv_font);
        // Item 17 of the font list previews the typed text.
        assertEquals("Hello", ((TextView) fonts.getAdapter().getView(17, null, fonts)).getText().toString());
        ViewGroup colours = t.findViewById(R.id.ll_color);
        // Colour 4 gives a gradient that is red over the left third and blue over the right third.
        colours.getChildAt(4).performClick();
        done.performClick();
        Bitmap gradient = Act_TextEffect.finalBitmapText;
        int w = gradient.getWidth();
        assertTrue(redness(gradient, 0, w / 3) > 0 && redness(gradient, w * 2 / 3, w) < 0);
        // Font 17 with colour 1 gives plain red, and the different font changes the bitmap's
        // width.
        fonts.performItemClick(null, 17, 17);
        colours.getChildAt(1).performClick();
        done.performClick();
        Bitmap red = Act_TextEffect.finalBitmapText;
        assertNotEquals(w, red.getWidth());
        assertTrue(has(red, Color.RED));
        assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
        // The request intent matches the pending request. The result carries no data, so the red
        // that then shows in the frame reaches the editor without it.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
        assertTrue(has(Pictures.drawing(a.main_frm), Color.RED));
    }

    @Test
    public void effectFiltersTheSnapshot() throws Exception {
        FilterActivity a = open();
        a.effect.performClick();
        // The effect screen uses request code 86, and by then the editor has written its snapshot
        // and put the path into filtercommom.
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(86, r.requestCode);
        Bitmap snap = BitmapFactory.decodeFile(filtercommom.getInstance().path);
        EffectActivity e = Robolectric.buildActivity(EffectActivity.class, r.intent).setup().get();
        // The effect screen opens on exactly the snapshot's pixels.
        assertTrue(snap.sameAs(((BitmapDrawable) e.iv_effect.getDrawable()).getBitmap()));
        Bitmap before = Pictures.drawing(e.iv_effect);
        // Effect 1 changes the preview, and Done then leaves the filtered bitmap in filtercommom.
        e.ll_effect.getChildAt(1).performClick();
        assertFalse(before.sameAs(Pictures.drawing(e.iv_effect)));
        e.findViewById(R.id.tv_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
        Bitmap grey = filtercommom.getInstance().bitmap;
        int x = grey.getWidth() / 2, y = grey.getHeight() / 2, p = grey.getPixel(x, y);
        // The centre pixel has equal, non-zero channels, so the blue picture has turned grey.
        assertTrue(Color.red(p) > 0 && Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p));
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
        // The editor shows that very bitmap object, not a copy of it.
        assertSame(grey, ((BitmapDrawable) a.display_image.getDrawable()).getBitmap());
        e = Robolectric.buildActivity(EffectActivity.class, r.intent).setup().get();
        // Back cancels and leaves the unfiltered pixels in filtercommom, matching the snapshot at
        // the centre.
        e.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(e).getResultCode());
        assertEquals(snap.getPixel(x, y), filtercommom.getInstance().bitmap.getPixel(x, y));
    }

    @Test
    public void eachEffectPreviewShowsTheFilterItsTapApplies() throws Exception {
        FilterActivity a = open();
        // Each of the 23 previews, when tapped, must put its own colour matrix on the main image.
        for (int i = 0; i < 23; i++) {
            ImageView preview = (ImageView) a.effect_list.getChildAt(i);
            preview.performClick();
            assertArrayEquals(matrix(preview), matrix(a.display_image), 0);
        }
    }

    private static float[] matrix(ImageView v) {
        // Returns null when the view has no filter; assertArrayEquals passes on two nulls, so two
        // unfiltered views compare equal.
        if (v.getColorFilter() == null) return null;
        ColorMatrix m = new ColorMatrix();
        ((ColorMatrixColorFilter) v.getColorFilter()).getColorMatrix(m);
        return m.getArray();
    }
}
