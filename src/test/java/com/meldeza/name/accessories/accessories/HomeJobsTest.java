/*
 * Drives the home screen, VC_Act_Option, under Robolectric and follows each button to the screen
 * it starts, checking the intents, request codes, extras, files and toasts on the way. The helper
 * home builds the screen, and open builds each next screen from the exact intent the previous one
 * sent. The helper pick acts as the system picker and hands a file back through receiveResult.
 * getNextStartedActivity and getNextStartedActivityForResult remove the intent they return from
 * Robolectric's queue, so the order in which a test reads started activities decides what each
 * read sees.
 */
package com.meldeza.name.accessories.accessories;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import beauty.cam.camera.beautyplus.R;

import com.meldeza.adapter.base.Global;
import com.meldeza.name.accessories.Camera.CameraDemoActivity;
import com.meldeza.name.accessories.Crop.VC_CropActivity;
import com.meldeza.name.accessories.Pictures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** The home screen's jobs: picking for Beauty and Makeup, the camera, rate/ad/settings, exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * The application shared by the helpers: permissions are granted on it, and its package name
     * builds the expected market, settings and share URIs.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * With granted false, no permission is granted, so the first tap on a pick button must ask for
     * permissions. setup() runs the activity through create, start and resume, so its buttons are
     * live on return.
     */
    private VC_Act_Option home(boolean granted) {
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(VC_Act_Option.class).setup().get();
    }

    /**
     * Reads and removes the next started intent, checks that it names type, and builds that
     * activity from it. Nothing started makes next null and fails with a NullPointerException.
     * Because the intent is consumed, one start can be opened only once; exit peeks a copy first
     * to build a second instance.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Taps a pick button; the host returns the picture; the crop's path (or null) comes back. */
    private static String pick(VC_Act_Option home, int button, String picture) throws Exception {
        home.findViewById(button).performClick();
        // Runs the main-thread work posted within one second of the click, so a picker start that
        // the click posts with a delay is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        IntentForResult p = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, p.intent.getAction());
        assertEquals(291, p.requestCode);
        // Delivers RESULT_OK with a file Uri for the picture straight to the home screen's
        // onActivityResult, as a picker app would.
        shadowOf(home).receiveResult(p.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(Pictures.face(picture)))));
        // Peeks rather than takes, so the crop intent stays queued for a later open. It is null
        // when the result led to no new activity, as with an unsupported format.
        Intent crop = shadowOf(home).peekNextStartedActivity();
        return crop == null ? null : crop.getStringExtra("imagePath");
    }

    @Test
    public void beautyPicksIntoCrop() throws Exception {
        VC_Act_Option home = home(true);
        // The picked file must come back as a non-empty copy whose path is carried in the crop
        // intent's imagePath extra.
        String path = pick(home, R.id.btnBeauty, "p.jpg");
        // Global.BICHOOSER_FOLDER, as of this test's external storage (Global keeps the first test's).
        assertEquals(new File(Environment.getExternalStorageDirectory(), "bichooser"), new File(path).getParentFile());
        assertTrue(new File(path).length() > 0);
        assertEquals("Beauty", VC_Act_Option.Type);
        // Opening the crop consumes its intent, so the peek in the next pick sees only what the
        // GIF pick starts.
        open(home, VC_CropActivity.class);
        // A GIF starts no crop, and the latest toast names the unsupported format.
        assertNull(pick(home, R.id.btnBeauty, "p.gif"));
        assertEquals("Image format not supported..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedPermissionLeadsToSettings() {
        VC_Act_Option home = home(false);
        home.findViewById(R.id.btnBeauty).performClick();
        // Without granted permissions, the tap records Robolectric's permission-request activity
        // instead of the picker.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        // Delivers a camera denial directly, as the system would after the permission dialog. The
        // test expects the home screen to answer it with a dialog whose Done button opens
        // settings.
        home.onRequestPermissionsResult(555, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDone).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this app's details page through a package: URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void makeupPickCropsIntoMackUp() throws Exception {
        VC_Act_Option home = home(true);
        // The MackUp button goes through the same picker and crop flow as Beauty but leaves Type
        // as "MackUp".
        assertNotNull(pick(home, R.id.btnMackUp, "m.jpg"));
        assertEquals("MackUp", VC_Act_Option.Type);
        VC_CropActivity crop = open(home, VC_CropActivity.class);
        // After a MackUp pick, the crop's done button is expected to start MackUpActivity.
        crop.findViewById(R.id.btnCropDone).performClick();
        open(crop, MackUpActivity.class);
    }

    @Test
    public void cameraShotGoesToCrop() throws Exception {
        VC_Act_Option home = home(true);
        home.findViewById(R.id.onXX).performClick();
        IntentForResult cam = shadowOf(home).getNextStartedActivityForResult();
        // The onXX button starts CameraDemoActivity for result with request code 5000.
        assertEquals(5000, cam.requestCode);
        CameraDemoActivity camera = Robolectric.buildActivity(CameraDemoActivity.class, cam.intent).setup().get();
        IntentForResult shot = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The capture intent names a content Uri as its output, and the shot must be written
        // there.
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", out.getScheme());
        // No camera app runs, so the test writes the picture to the output Uri itself before
        // reporting success.
        try (OutputStream os = app.getContentResolver().openOutputStream(out)) {
            Files.copy(Paths.get(Pictures.face("s.jpg")), os);
        }
        // The result carries no data intent, so the camera activity must read the shot from its
        // own output Uri.
        shadowOf(camera).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Intent result = shadowOf(camera).getResultIntent();
        shadowOf(home).receiveResult(cam.intent, Activity.RESULT_OK, result);
        // The path the camera returns under "key" must reach the crop unchanged as imagePath.
        assertEquals(result.getStringExtra("key"), open(home, VC_CropActivity.class).getIntent().getStringExtra("imagePath"));
    }

    @Test
    public void rateAdSettings() {
        // No permission is needed for rate, ads or settings, so the screen is built without
        // grants.
        VC_Act_Option home = home(false);
        home.findViewById(R.id.btnRate).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());
        home.findViewById(R.id.btnAds).performClick();
        // Runs whatever the ads button posted to the main thread before the loading layout is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, home.findViewById(R.id.my_loading_layout).getVisibility());
        home.findViewById(R.id.btnSetting).performClick();
        // The settings screen is built from the intent the home screen sent, and its rate button
        // must open the same market URI as home's.
        VC_SeetingActivity settings = open(home, VC_SeetingActivity.class);
        settings.findViewById(R.id.rate_app_button).performClick();
        assertEquals(rate.getDataString(), shadowOf(settings).getNextStartedActivity().getDataString());
        ShadowConnectivityManager net = shadowOf(app.getSystemService(ConnectivityManager.class));
        // With no active network, the share button starts nothing.
        net.setActiveNetworkInfo(null);
        settings.findViewById(R.id.share_app_button).performClick();
        assertNull(shadowOf(settings).getNextStartedActivity());
        // A connected Wi-Fi network lets share start an ACTION_SEND whose text ends with the app's
        // store id.
        net.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        settings.findViewById(R.id.share_app_button).performClick();
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + app.getPackageName()));
        settings.findViewById(R.id.back_button).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void exit() throws Exception {
        VC_Act_Option home = home(false);
        // A file placed in Global.BICHOOSER_FOLDER must be deleted by the back press.
        File old = new File(Global.BICHOOSER_FOLDER, "old.jpg");
        old.getParentFile().mkdirs();
        assertTrue(old.createNewFile());
        home.onBackPressed();
        assertFalse(old.exists());
        // Keeps a copy of the confirm-screen intent, because open consumes it and the yes case
        // needs a second instance.
        Intent next = shadowOf(home).peekNextStartedActivity();
        VC_BcakScreenActivity no = open(home, VC_BcakScreenActivity.class);
        // The no button finishes only the confirm screen; the home screen stays open.
        no.findViewById(R.id.btnNo).performClick();
        assertTrue(no.isFinishing());
        assertFalse(home.isFinishing());
        VC_BcakScreenActivity yes = Robolectric.buildActivity(VC_BcakScreenActivity.class, next).setup().get();
        yes.findViewById(R.id.btnYes).performClick();
        assertTrue(yes.isFinishing());
    }
}
