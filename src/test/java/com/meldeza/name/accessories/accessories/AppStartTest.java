/*
 * Robolectric tests that start the app from its launcher entry and follow the splash screen until
 * it hands over to the option screen: online against a local AdConfigServer fed from
 * stubs/adserver/ads.tsv, online with no usable configuration, and offline. launch resolves the
 * launcher activity from the manifest, awaitFinish pumps the main looper while network replies
 * arrive, and home builds the next screen and checks that its ad loading text has gone. Each
 * screen shown is saved as a PNG by screenshot.
 */
package com.meldeza.name.accessories.accessories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import adserver.AdConfigServer;
import beauty.cam.camera.beautyplus.Splash.SubFile.Glob;

import com.google.android.gms.ads.MobileAds;
import com.meldeza.name.accessories.Pictures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The start (README's run command): the launcher activity that the manifest names, online against the
 * ad-configuration stand-in and offline; a PNG of each screen shown goes to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void startOnline() throws Exception {
        // Glob.ads_url is set before launch, so the splash asks this server.
        AdConfigServer server = new AdConfigServer(0, Paths.get("stubs/adserver/ads.tsv"));
        Glob.ads_url = server.url();
        online();
        try {
            Activity splash = awaitFinish(launch());
            // The expected ids are the values the table lists for this app; Appnext_Banner is
            // "NA", so no AppNext request is made.
            assertEquals("ca-app-pub-0000000000000000/1000000003", VC_SplashActivity.Google_inter);
            assertEquals("100000000000001_3", VC_SplashActivity.FB_native);
            assertEquals("NA", VC_SplashActivity.Appnext_Banner);
            // The splash also starts the ads SDK with the app's own id.
            assertEquals(VC_SplashActivity.APP_id, MobileAds.getAppId());
            home(splash);
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave it running.
            server.stop();
        }
    }

    /** Online, a configuration with no row for the app, or no server answering, still leads home. */
    @Test
    public void startOnlineWithoutConfiguration() throws Exception {
        // Keeps only the table's first line, its header, so the server answers with no row for the
        // app.
        Path header = Files.createTempFile("ads", ".tsv");
        Files.write(header, Files.readAllLines(Paths.get("stubs/adserver/ads.tsv")).subList(0, 1));
        AdConfigServer server = new AdConfigServer(0, header);
        Glob.ads_url = server.url();
        online();
        try {
            assertEquals(VC_Act_Option.class.getName(),
                    shadowOf(awaitFinish(launch())).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
        // Glob.ads_url now names a port where nothing answers.
        assertEquals(VC_Act_Option.class.getName(),
                shadowOf(awaitFinish(launch())).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startOffline() throws Exception {
        // Removes the active network, the case VC_Const.isOnline treats as offline.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity splash = launch();
        // At 2900 ms the splash has neither left nor started anything; 100 ms later it is
        // finishing, so the offline wait ends between 2900 and 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        home(splash);
    }

    private void online() {
        // Makes a connected Wi-Fi network the active one.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Volley answers on its own threads: runs the main looper until the splash finishes, 20 s at most. */
    private static Activity awaitFinish(Activity splash) throws InterruptedException {
        // Polls every 50 ms, idling the main looper so replies posted from other threads run,
        // until the splash finishes or 20 s pass. The assertion after the loop fails on a timeout.
        for (long end = System.currentTimeMillis() + 20000; !splash.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(splash.isFinishing());
        return splash;
    }

    private Activity launch() throws Exception {
        // Finds the launcher activity the manifest declares for this package instead of naming its
        // class.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
        // Loads the class named in the manifest and checks it is an Activity before Robolectric
        // builds it with the launch intent.
        Activity splash = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        screenshot(splash, "splash");
        return splash;
    }

    /** The splash has handed over to the home screen, which shows once its ads have ended. */
    private void home(Activity splash) throws Exception {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(VC_Act_Option.class.getName(), next.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(VC_Act_Option.class, next).setup().get();
        // Runs posted work so the ad chain has settled before the loading text is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, home.findViewById(beauty.cam.camera.beautyplus.R.id.ad_loading).getVisibility());
        screenshot(home, "home");
    }

    /**
     * Draws the whole window into target/screens/<name>.png, relative to the working directory,
     * replacing any earlier file of that name.
     */
    static void screenshot(Activity activity, String name) throws Exception {
        Bitmap bitmap = Pictures.drawing(activity.getWindow().getDecorView());
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
