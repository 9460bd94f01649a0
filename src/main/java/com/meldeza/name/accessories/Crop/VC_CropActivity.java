/*
 * Loads the picture scaled to the screen width into the crop view, and on Done writes the cropped
 * part as a PNG under Global.TEMP_FOLDER_NAME before handing its path on. Back only leaves. The
 * next editor is chosen at Done time from the static VC_Act_Option.Type, so that value must be set
 * by then.
 */
package com.meldeza.name.accessories.Crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import beauty.cam.camera.beautyplus.R;
import beauty.cam.camera.beautyplus.Splash.SubFile.Glob;

import com.meldeza.adapter.base.Global;
import com.meldeza.adapter.base.ResizeImage;
import com.meldeza.name.accessories.accessories.MackUpActivity;
import com.meldeza.name.accessories.accessories.VC_Act_Beauty;
import com.meldeza.name.accessories.accessories.VC_Act_Option;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture given under "imagePath" to a frame that the user sets, then opens Beauty or
 * MackUp (by VC_Act_Option.Type) on the cropped file through Glob.shareuri.
 */
public class VC_CropActivity extends Activity {
    CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_activity);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        cropView = findViewById(R.id.cropView);
        // The path must name a picture that decodes, since setBitmap reads its size straight away.
        cropView.setBitmap(new ResizeImage().getScaledBitamp(getIntent().getStringExtra("imagePath"), dm.widthPixels));
    }

    public void Back(View view) {
        onBackPressed();
    }

    public void Done(View view) {
        File dir = new File(Global.TEMP_FOLDER_NAME);
        dir.mkdirs();
        // The time in milliseconds keeps successive crops from overwriting each other.
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropView.crop().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write leaves the user on this screen, with no path handed on.
            return;
        }
        Glob.shareuri = file.getAbsolutePath();
        startActivity(new Intent(this, VC_Act_Option.Type.equals("Beauty") ? VC_Act_Beauty.class : MackUpActivity.class));
        finish();
    }
}
