/*
 * Acts as a pass-through: it launches the camera at once, has it write the shot into a file it
 * named itself, and finishes with that path as soon as the camera returns.
 */
package com.meldeza.name.accessories.Camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import beauty.cam.camera.beautyplus.Splash.SubFile.Glob;

import java.io.File;

/**
 * Asks the phone's camera for a shot into a new JPEG under Glob.Edit_Folder_name1 and returns its
 * path under "key"; a cancelled shot returns cancelled.
 */
public class CameraDemoActivity extends Activity {
    File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name1);
        dir.mkdirs();
        file = new File(dir, System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes through a content Uri from a FileProvider whose authority is the
        // package name, and the flag grants it write access there.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName(), file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is reported as cancelled, whatever the request code.
        if (resultCode == RESULT_OK) setResult(RESULT_OK, new Intent().putExtra("key", file.getAbsolutePath()));
        else setResult(RESULT_CANCELED);
        finish();
    }
}
