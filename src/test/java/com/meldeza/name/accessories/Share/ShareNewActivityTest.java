/*
 * Robolectric tests of the share screen on a red picture named by Glob.shareuri. The preview opens
 * full screen, the three app buttons send the picture to their packages, "more" wraps it in a
 * chooser, and home and back both go to the option screen. A second test makes started activities
 * fail to resolve and checks the toast for each missing app.
 */
package com.meldeza.name.accessories.Share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import beauty.cam.camera.beautyplus.R;
import beauty.cam.camera.beautyplus.Splash.SubFile.Glob;

import com.meldeza.name.accessories.Pictures;
import com.meldeza.name.accessories.accessories.VC_Act_Option;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class ShareNewActivityTest {
    /**
     * The button order matches the package and name arrays in the tests.
     */
    private static final int[] APPS = {R.id.iv_whatsapp, R.id.iv_facebook, R.id.iv_instragram};

    @Before
    public void setUp() throws Exception {
        // Each test has new external storage, so the Global folders and FileProvider's roots are
        // reset before any content URI is built.
        Pictures.folders();
    }

    private ShareNewActivity open() throws Exception {
        // Glob.shareuri must name the picture before the activity is built, since the preview is
        // checked right after setup.
        Glob.shareuri = Pictures.plain("shared.jpg", Color.RED);
        return Robolectric.buildActivity(ShareNewActivity.class).setup().get();
    }

    private static void assertSendsPicture(Intent send) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture is sent as a content URI, not a file path, and the URI ends in the file's
        // name.
        assertEquals("content", stream.getScheme());
        assertTrue(stream.getPath().endsWith("shared.jpg"));
    }

    @Test
    public void previewFullScreenSendsAndHome() throws Exception {
        ShareNewActivity a = open();
        ImageView preview = a.findViewById(R.id.finalimg);
        assertNotNull(preview.getDrawable());
        preview.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertNotNull(((ImageView) d.findViewById(R.id.iv_image)).getDrawable());
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android"};
        for (int i = 0; i < 3; i++) {
            a.findViewById(APPS[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against its own intent.
            Intent send = shadowOf(a).getNextStartedActivity();
            assertEquals(packages[i], send.getPackage());
            assertSendsPicture(send);
        }
        a.findViewById(R.id.iv_more).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in EXTRA_INTENT.
        assertSendsPicture(chooser.getParcelableExtra(Intent.EXTRA_INTENT));
        a.findViewById(R.id.Iv_home).performClick();
        assertEquals(VC_Act_Option.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.onBackPressed();
        assertEquals(VC_Act_Option.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingAppToasts() throws Exception {
        ShareNewActivity a = open();
        // With checkActivities on, starting an intent that no activity handles throws
        // ActivityNotFoundException, and the screen turns that into a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String[] names = {"WhatsApp", "Facebook", "Instragram"};
        for (int i = 0; i < 3; i++) {
            a.findViewById(APPS[i]).performClick();
            assertEquals(names[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());
        }
    }
}
