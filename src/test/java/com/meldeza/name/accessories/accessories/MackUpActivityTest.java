/*
 * Takes MackUpActivity through two accessory rounds and then its Done. Each round opens
 * VC_Act_Hair_Actvitiy for result on the current picture, adds a sticker and hands the saved
 * result back, so the second round must start from the first round's output. Done is expected to
 * save a JPEG into Glob.Edit_Folder_name on external storage, broadcast the file's Uri and start
 * ShareNewActivity.
 */
package com.meldeza.name.accessories.accessories;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import beauty.cam.camera.beautyplus.R;
import beauty.cam.camera.beautyplus.Splash.SubFile.Glob;

import com.meldeza.name.accessories.Pictures;
import com.meldeza.name.accessories.Share.ShareNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MackUpActivityTest {
    @Test
    public void accessoriesBuildOnEachOtherAndDoneShares() throws Exception {
        // Glob.shareuri is static and set before the activity is built. path tracks the picture
        // that the next accessory round must be handed.
        String path = Glob.shareuri = Pictures.face("m.png");
        MackUpActivity m = Robolectric.buildActivity(MackUpActivity.class).setup().get();
        for (int i = 0; i < 2; i++) {
            m.findViewById(R.id.linMainhat).performClick();
            ShadowActivity.IntentForResult r = shadowOf(m).getNextStartedActivityForResult();
            assertEquals(path, r.intent.getStringExtra("imagePath"));
            VC_Act_Hair_Actvitiy h = Robolectric.buildActivity(VC_Act_Hair_Actvitiy.class, r.intent).setup().get();
            // Adds a different sticker index on each round, at 0 and then 1.
            h.addSticker(h.hat, i);
            h.findViewById(R.id.linDoneWhite).performClick();
            Intent d = shadowOf(h).getResultIntent();
            // The returned "key" becomes the picture expected in the next round's imagePath.
            path = d.getStringExtra("key");
            shadowOf(m).receiveResult(r.intent, shadowOf(h).getResultCode(), d);
        }
        m.findViewById(R.id.linMainDone).performClick();
        // Runs the work Done posted to the main thread before the started activity and
        // Glob.shareuri are checked.
        shadowOf(getMainLooper()).idle();
        assertEquals(ShareNewActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        File f = new File(Glob.shareuri);
        assertEquals(new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name), f.getParentFile());
        BitmapFactory.Options o = new BitmapFactory.Options();
        BitmapFactory.decodeFile(f.getPath(), o);
        assertEquals("image/jpeg", o.outMimeType);
        List<Intent> sent = shadowOf(m.getApplication()).getBroadcastIntents();
        // Only the newest broadcast is checked; it must carry the saved file's Uri.
        assertEquals(Uri.fromFile(f), sent.get(sent.size() - 1).getData());
    }
}
