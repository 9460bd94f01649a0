/*
 * Robolectric tests of the creations screen: saved JPEGs in the edit folder appear newest first
 * and a tap shares the tapped file, while an empty folder shows a message.
 */
package com.meldeza.name.accessories.My_Creation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import beauty.cam.camera.beautyplus.R;
import beauty.cam.camera.beautyplus.Splash.SubFile.Glob;

import com.meldeza.name.accessories.Pictures;
import com.meldeza.name.accessories.Share.ShareNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** My creations: saved pictures newest first, a tap shares one; none: a message. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {
    @Test
    public void listsNewestFirstAndShares() throws Exception {
        // The folder must exist before Pictures.face writes into it, since FileOutputStream
        // creates no folders.
        new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name).mkdirs();
        File[] f = new File[3];
        for (int i = 0; i < 3; i++) {
            f[i] = new File(Pictures.face(Glob.Edit_Folder_name + "/" + i + ".jpeg"));
            // Times of 1, 3 and 2 (×10^8 ms) make the newest-first order f[1], f[2], f[0].
            f[i].setLastModified(new long[]{1, 3, 2}[i] * 100000000);
        }
        MyCreationActivity creation = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        GridView grid = creation.findViewById(R.id.gridCreation);
        assertEquals(3, grid.getCount());
        // The grid's items are the File objects themselves.
        assertEquals(f[1], grid.getItemAtPosition(0));
        assertEquals(f[0], grid.getItemAtPosition(2));
        assertEquals(View.GONE, creation.findViewById(R.id.txtNoCreation).getVisibility());
        // Position 1 holds f[2], the file with the middle time.
        grid.performItemClick(null, 1, 1);
        assertEquals(f[2].getPath(), Glob.shareuri);
        assertEquals(ShareNewActivity.class.getName(), shadowOf(creation).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noneShowsMessage() {
        // Each Robolectric test gets new external storage, so no saved pictures exist here.
        MyCreationActivity creation = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        assertEquals(View.VISIBLE, creation.findViewById(R.id.txtNoCreation).getVisibility());
    }
}
