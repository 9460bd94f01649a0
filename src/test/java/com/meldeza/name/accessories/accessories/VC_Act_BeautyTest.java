/*
 * Checks VC_Act_Beauty's face detection and each editor it opens for result, measuring every edit
 * on pixels. The helper open sets Glob.shareuri, builds the screen and pumps the main looper until
 * the progress dialog closes. The helper edit runs one editor round trip, keeping the editor's
 * source in was and its saved output in now. The helpers toward and var compare was and now at
 * points and rects that VC_Act_Beauty keeps in static fields. Because those landmarks and rects
 * are static, each check reads the values left by the most recent open.
 */
package com.meldeza.name.accessories.accessories;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.*;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.SeekBar;

import beauty.cam.camera.beautyplus.R;
import beauty.cam.camera.beautyplus.Splash.SubFile.Glob;

import com.meldeza.adapter.base.Global;
import com.meldeza.name.accessories.Filter.FilterActivity;
import com.meldeza.name.accessories.Pictures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class VC_Act_BeautyTest {
    /**
     * The Beauty screen under test, and the before and after bitmaps of the most recent edit.
     */
    VC_Act_Beauty a;
    Bitmap was, now;

    void open(String path) throws Exception {
        Glob.shareuri = path;
        a = Robolectric.buildActivity(VC_Act_Beauty.class).setup().get();
        // Waits at most 500 passes of 10 ms, about 5 s, for the latest dialog to close, idling the
        // main looper each pass so posted detection results are handled. A detection that never
        // finishes ends the wait silently, and the failure shows up in later assertions.
        for (int i = 0; ShadowDialog.getLatestDialog().isShowing() && i < 500; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Beauty's button opens the editor; act chooses; Done returns the saved file, which Beauty takes up. */
    void edit(int button, Class<? extends VC_Act_Beauty_Base> cls, int code, Consumer<VC_Act_Beauty_Base> act) {
        a.findViewById(button).performClick();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        // Each editor is started with its own request code and the current picture path.
        assertEquals(code, r.requestCode);
        assertEquals(a.strBitmapPath, r.intent.getStringExtra("imagePath"));
        VC_Act_Beauty_Base e = Robolectric.buildActivity(cls, r.intent).setup().get();
        // Keeps the editor's source bitmap so that toward and var can compare it with the saved
        // output.
        was = e.src;
        act.accept(e);
        e.findViewById(R.id.linMainDone).performClick();
        ShadowActivity s = shadowOf(e);
        // The editor returns its request code as the result code, not RESULT_OK.
        assertEquals(code, s.getResultCode());
        assertTrue(e.isFinishing());
        Uri u = s.getResultIntent().getData();
        assertEquals(Global.TEMP_FOLDER_NAME, new File(u.getPath()).getParent());
        now = BitmapFactory.decodeFile(u.getPath());
        // Pixel (2, 2), in the corner, must be unchanged, so an edit that tints the whole picture
        // fails here.
        assertEquals(was.getPixel(2, 2), now.getPixel(2, 2));
        // Delivering the result must make Beauty adopt the saved file as its current picture.
        shadowOf(a).receiveResult(r.intent, code, s.getResultIntent());
        assertEquals(u.getPath(), a.strBitmapPath);
    }

    /**
     * Midpoint of landmarks i and j; for example, (100, 200) and (120, 210) give (110, 205).
     */
    static PointF mid(int i, int j) {
        PointF p = VC_Act_Beauty.faceLandPoints.get(i).getPosition(), q = VC_Act_Beauty.faceLandPoints.get(j).getPosition();
        return new PointF((p.x + q.x) / 2, (p.y + q.y) / 2);
    }

    /**
     * Sum of the absolute RGB differences, ignoring alpha; for example, 0xFF0000FF and 0xFF1020F0
     * give 16 + 32 + 15 = 63.
     */
    static int dist(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b));
    }

    /**
     * The pixel must have moved more than 30 closer to color. If the distance was 200 before, it
     * must be under 170 after. Coordinates are truncated to whole pixels.
     */
    void toward(int color, PointF p) {
        int x = (int) p.x, y = (int) p.y;
        assertTrue(dist(now.getPixel(x, y), color) < dist(was.getPixel(x, y), color) - 30);
    }

    /**
     * Taps the i-th swatch. The tests take swatch i to be COLORS[i].
     */
    static Consumer<VC_Act_Beauty_Base> swatch(int i) {
        return e -> ((ViewGroup) e.findViewById(R.id.llColors)).getChildAt(i).performClick();
    }

    static Consumer<VC_Act_Beauty_Base> full() {
        // Sets the strength slider to 100.
        return e -> ((SeekBar) e.findViewById(R.id.sbStrength)).setProgress(100);
    }

    /**
     * Population variance of the green channel over r, computed as the mean of squares minus the
     * square of the mean. A rect that is half 0 and half 255 gives 32512.5 − 16256.25 = 16256.25.
     * An empty rect divides by zero and gives NaN.
     */
    static double var(Bitmap b, Rect r) {
        double s = 0, q = 0, n = r.width() * r.height();
        for (int y = r.top; y < r.bottom; y++)
            for (int x = r.left; x < r.right; x++) {
                int v = Color.green(b.getPixel(x, y));
                s += v;
                q += v * v;
            }
        return q / n - s * s / n / n;
    }

    @Test
    public void detectsFaceOrToastsNone() throws Exception {
        open(Pictures.face("f.png"));
        // A detected face yields 68 landmarks, and entries 2 and 0 of mFaceRects must lie more
        // than 150 pixels apart.
        assertEquals(68, VC_Act_Beauty.faceLandPoints.size());
        assertTrue(VC_Act_Beauty.mFaceRects[2] - VC_Act_Beauty.mFaceRects[0] > 150);
        assertNull(ShadowToast.getTextOfLatestToast());
        open(Pictures.plain("p.png", Pictures.BACKGROUND));
        // A picture without a face leaves the landmark list empty and shows the no-face toast.
        assertEquals(0, VC_Act_Beauty.faceLandPoints.size());
        assertEquals("Could not find face...", ShadowToast.getTextOfLatestToast());
    }

    /** Back while face detection waits to run leaves the detection its picture: it still finds the face. */
    @Test
    public void backDuringDetectionLeavesItsPicture() throws Exception {
        List<Runnable> waiting = new ArrayList<>();
        // Collects AsyncTask work instead of running it, so the back press happens before
        // detection runs; the collected work is then run by hand.
        ShadowPausedAsyncTask.overrideExecutor(waiting::add);
        Glob.shareuri = Pictures.face("f.png");
        a = Robolectric.buildActivity(VC_Act_Beauty.class).setup().get();
        a.findViewById(R.id.iv_back_filter).performClick();
        waiting.forEach(Runnable::run);
        shadowOf(getMainLooper()).idle();
        assertEquals(68, VC_Act_Beauty.faceLandPoints.size());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lipBlushFoundationTintTheirRegions() throws Exception {
        open(Pictures.face("f.png"));
        int blue = VC_Act_Beauty_Base.COLORS[4];
        edit(R.id.linMainColor, VC_Act_Beauty_Lip.class, 200, swatch(4));
        toward(blue, mid(51, 57));
        // Blush is opened in the same VC_Act_Beauty_Lip class with request code 200. It must tint
        // the two cheek midpoints but leave the midpoint of landmarks 29 and 30 unchanged.
        edit(R.id.linMainBlush, VC_Act_Beauty_Lip.class, 200, swatch(4));
        toward(blue, mid(31, 3));
        toward(blue, mid(35, 13));
        PointF n = mid(29, 30);
        assertEquals(was.getPixel((int) n.x, (int) n.y), now.getPixel((int) n.x, (int) n.y));
        // Foundation must tint the same midpoint that blush left alone.
        edit(R.id.linMainFoundation, VC_Act_Beauty_Lip.class, 200, swatch(4));
        toward(blue, mid(29, 30));
    }

    @Test
    public void smoothEyeWhitenChangeTheirRegions() throws Exception {
        String p = Pictures.face("s.png");
        Bitmap b = BitmapFactory.decodeFile(p).copy(Bitmap.Config.ARGB_8888, true);
        // Draws default-Paint lines every 4 rows across 240 by 320 pixels and saves them over the
        // picture before open. The stripes give the face rect a high variance that smoothing can
        // measurably reduce.
        for (int y = 0; y < 320; y += 4) new Canvas(b).drawLine(0, y, 240, y, new Paint());
        b.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(p));
        open(p);
        edit(R.id.linMainBlur1, VC_Act_Beauty_Blur.class, 400, full());
        // Smoothing at full strength must at least halve the green variance inside
        // VC_Act_Beauty.mRects.
        assertTrue(var(now, VC_Act_Beauty.mRects) < var(was, VC_Act_Beauty.mRects) / 2);
        edit(R.id.linMainEye, VC_Act_Beauty_Eye.class, 100, swatch(5));
        toward(VC_Act_Beauty_Base.COLORS[5], mid(36, 39));
        toward(VC_Act_Beauty_Base.COLORS[5], mid(42, 45));
        edit(R.id.linMainWhiten, VC_Act_Beauty_White.class, 500, full());
        toward(Color.WHITE, mid(29, 30));
    }

    @Test
    public void withoutFaceEditorKeepsPictureAndBackCancels() throws Exception {
        open(Pictures.plain("p.png", Pictures.BACKGROUND));
        String path = a.strBitmapPath;
        a.findViewById(R.id.linMainColor).performClick();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        VC_Act_Beauty_Lip e = Robolectric.buildActivity(VC_Act_Beauty_Lip.class, r.intent).setup().get();
        // Without a face, the editor's result is the same image as its source.
        assertTrue(e.result.sameAs(e.src));
        e.findViewById(R.id.iv_back_filter).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(e).getResultCode());
        // A cancelled result without data must leave Beauty's picture path untouched.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
        assertEquals(path, a.strBitmapPath);
    }

    @Test
    public void accessoryResultBecomesBeautyPicture() throws Exception {
        open(Pictures.face("f.png"));
        // All four accessory buttons open VC_Act_Hair_Actvitiy with request code 500 and differ
        // only in the "Cat" extra. Each start is consumed in the loop, and only the last, Hat, is
        // kept.
        int[] ids = {R.id.linMainhair, R.id.linMainhandband, R.id.linMainnek, R.id.linMainhat};
        String[] cats = {"Hair", "Headband", "Necklace", "Hat"};
        ShadowActivity.IntentForResult r = null;
        for (int i = 0; i < 4; i++) {
            a.findViewById(ids[i]).performClick();
            r = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(VC_Act_Hair_Actvitiy.class.getName(), r.intent.getComponent().getClassName());
            assertEquals(500, r.requestCode);
            assertEquals(cats[i], r.intent.getStringExtra("Cat"));
        }
        VC_Act_Hair_Actvitiy h = Robolectric.buildActivity(VC_Act_Hair_Actvitiy.class, r.intent).setup().get();
        h.addSticker(h.hat, 0);
        h.findViewById(R.id.linDoneWhite).performClick();
        // The accessory editor's result is passed back as is, and its "key" path must become
        // Beauty's picture.
        shadowOf(a).receiveResult(r.intent, shadowOf(h).getResultCode(), shadowOf(h).getResultIntent());
        assertEquals(shadowOf(h).getResultIntent().getStringExtra("key"), a.strBitmapPath);
    }

    @Test
    public void doneOpensEditorAndBackClearsTemp() throws Exception {
        open(Pictures.face("f.png"));
        a.findViewById(R.id.linMainDone).performClick();
        android.content.Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), i.getComponent().getClassName());
        // Done hands Glob.shareuri to FilterActivity as imagePath.
        assertEquals(Glob.shareuri, i.getStringExtra("imagePath"));
        File t = new File(Global.TEMP_FOLDER_NAME, "x.png");
        t.getParentFile().mkdirs();
        t.createNewFile();
        a.findViewById(R.id.iv_back_filter).performClick();
        // Back deletes the whole temp folder, not only its files, and returns to VC_Act_Option.
        assertFalse(t.getParentFile().exists());
        assertEquals(VC_Act_Option.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
