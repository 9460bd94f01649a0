/*
 * Lets the user place accessory images over a photo and hands back the combined picture as a file.
 * onCreate loads the photo from the "imagePath" extra and picks one of four drawable arrays by the
 * "Cat" extra; that array fills the grid and is also what grid clicks index into. Tapping a cell
 * adds that image as a movable sticker. The Done button locks the stickers, snapshots ss_layout,
 * writes the snapshot with saveBitmap and passes the path to SendURL, which sets the result and
 * finishes.
 */
package com.meldeza.name.accessories.accessories;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import beauty.cam.camera.beautyplus.R;

import com.meldeza.adapter.base.Global;
import com.meldeza.adapter.base.ResizeImage;
import com.meldeza.name.accessories.Filter.Adapter.AllBeautyAdapter;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class VC_Act_Hair_Actvitiy extends Activity {
    GridView hl_stickerlist;
    private File myFile;
    /**
     * Each array is given to the grid adapter and is also used to look up clicks, so a cell
     * position always indexes the same array the grid shows. Adding or removing an entry changes
     * both together.
     */
    int[] hair = {R.drawable.hair_1, R.drawable.hair_2, R.drawable.hair_3, R.drawable.hair_4, R.drawable.hair_5, R.drawable.hair_6, R.drawable.hair_7, R.drawable.hair_8, R.drawable.hair_9};
    int[] hair_band = {R.drawable.hair_band_1, R.drawable.hair_band_2, R.drawable.hair_band_3, R.drawable.hair_band_4, R.drawable.hair_band_5, R.drawable.hair_band_6, R.drawable.hair_band_7, R.drawable.hair_band_8, R.drawable.hair_band_9, R.drawable.hair_band_10};
    int[] nek = {R.drawable.nek_1, R.drawable.nek_2, R.drawable.nek_3, R.drawable.nek_4, R.drawable.nek_5, R.drawable.nek_6, R.drawable.nek_7, R.drawable.nek_8, R.drawable.nek_9, R.drawable.nek_10, R.drawable.nek_11, R.drawable.nek_12};
    int[] hat = {R.drawable.hat_1, R.drawable.hat_2, R.drawable.hat_3, R.drawable.hat_4, R.drawable.hat_6, R.drawable.hat_7, R.drawable.hat_8, R.drawable.hat_9, R.drawable.hat_10, R.drawable.hat_11};
    AllBeautyAdapter stickerAdapter;
    /**
     * Replaced in onCreate by the "Cat" extra, so this default never picks the grid contents.
     */
    String cat = "Hair";
    TextView txtHeaderWhite;
    public String strPath;
    RelativeLayout ss_layout;
    ImageView pick_image;
    private Bitmap upperImage = null;
    private int bitmapHeight = 0, bitmapWidth = 0;
    public Bitmap finalBitmap = null;
    public Boolean boolClick = false;
    private int index500 = 500;
    private StickerView sticker_view;
    private TextSticker sticker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hair_activity);
        strPath = getIntent().getStringExtra("imagePath");
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The photo is read again from the same extra and scaled using the display width in
        // pixels. Its size is recorded right after.
        upperImage = new ResizeImage().getScaledBitamp(getIntent().getStringExtra("imagePath"), displaymetrics.widthPixels);
        bitmapWidth = upperImage.getWidth();
        bitmapHeight = upperImage.getHeight();
        pick_image = findViewById(R.id.pick_image);
        sticker_view = findViewById(R.id.sticker_view);
        txtHeaderWhite = findViewById(R.id.txtHeaderWhite);
        hl_stickerlist = findViewById(R.id.hl_stickerlist);
        ss_layout = findViewById(R.id.ss_layout);
        // The extra is required. A missing extra leaves cat null, so the first equals call throws.
        // A value other than the four names below leaves the grid without an adapter, and clicks
        // then add nothing.
        cat = getIntent().getStringExtra("Cat");
        txtHeaderWhite.setText(cat);

        if (cat.equals("Hair")) {
            stickerAdapter = new AllBeautyAdapter(this, hair);
            hl_stickerlist.setAdapter(stickerAdapter);
        } else if (cat.equals("Headband")) {
            stickerAdapter = new AllBeautyAdapter(this, hair_band);
            hl_stickerlist.setAdapter(stickerAdapter);
        } else if (cat.equals("Necklace")) {
            stickerAdapter = new AllBeautyAdapter(this, nek);
            hl_stickerlist.setAdapter(stickerAdapter);
        } else if (cat.equals("Hat")) {
            stickerAdapter = new AllBeautyAdapter(this, hat);
            hl_stickerlist.setAdapter(stickerAdapter);
        }
        // The sticker view is configured before the grid can deliver clicks, so every added
        // sticker gets these icons.
        setUpStickerView();
        pick_image.setImageBitmap(upperImage);
        hl_stickerlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // For example, in "Headband" mode a tap on cell 3 calls addSticker(hair_band, 3),
                // which adds hair_band_4.
                if (cat.equals("Hair")) addSticker(hair, position);
                else if (cat.equals("Headband")) addSticker(hair_band, position);
                else if (cat.equals("Necklace")) addSticker(nek, position);
                else if (cat.equals("Hat")) addSticker(hat, position);
            }
        });

        findViewById(R.id.linDoneWhite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locking stops sticker editing before the layout is captured.
                sticker_view.setLocked(true);
                finalBitmap = createFinalImage();
                // saveBitmap returns the path even when writing failed. SendURL finishes only if
                // the file exists, so after a failure the activity stays open with the stickers
                // still locked.
                strPath = saveBitmap(finalBitmap);
                SendURL(strPath);
            }
        });
        findViewById(R.id.iv_back_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Captures whatever ss_layout currently draws through its drawing cache. The copy is made
     * while the cache is enabled, and the cache is turned off afterwards.
     */
    public Bitmap createFinalImage() {
        ss_layout.setDrawingCacheEnabled(true);
        Bitmap finalBitmap = Bitmap.createBitmap(ss_layout.getDrawingCache());
        ss_layout.setDrawingCacheEnabled(false);
        return finalBitmap;
    }

    /**
     * The result carries the image two ways: as a file URI in the intent data and as an absolute
     * path under the "key" extra. If the file does not exist, nothing is set and the activity
     * keeps running.
     */
    public void SendURL(String Url) {
        File imgFile = new File(Url);
        if (imgFile.exists()) {
            Uri myUri = Uri.fromFile(imgFile);
            Intent data = new Intent();
            data.setData(myUri);
            data.putExtra("key", imgFile.getAbsolutePath());
            setResult(Activity.RESULT_OK, data);
            boolClick = false;
            finish();
        }
    }

    public void addSticker(int[] img, int position) {
        // The position comes from the grid built on the same array, so it is within bounds as long
        // as the adapter and the click handler use matching arrays.
        Drawable drawable = ContextCompat.getDrawable(this, img[position]);
        // A TextSticker with blank text serves as the image holder: the drawable is its
        // background, and the tiny text keeps it from adding visible content. Each new sticker
        // starts at the center of the view.
        sticker_view.addSticker(new TextSticker(getApplicationContext())
                .setDrawable(drawable)
                .setText("  ")
                .setMaxTextSize(14f)
                .resizeText(), Sticker.Position.CENTER);
    }

    /**
     * Installs three corner icons: delete at top left, zoom at bottom right and flip at top right.
     * It also sets the view to transparent, unlocked and constrained.
     */
    public void setUpStickerView() {
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp);
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(drawable, BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(
                ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp),
                BitmapStickerIcon.RIGHT_BOTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());
        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp),
                BitmapStickerIcon.RIGHT_TOP);
        sticker_view.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));
        sticker_view.setBackgroundColor(Color.TRANSPARENT);
        sticker_view.setLocked(false);
        sticker_view.setConstrained(true);
        sticker = new TextSticker(this);
        sticker.setDrawable(
                ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
        sticker.setText(" ");
        sticker.setTextColor(Color.BLACK);
        sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        sticker.resizeText();
        // Every callback is empty, so adding, moving or deleting a sticker has no side effects in
        // this activity.
        sticker_view.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
            }

            public void onStickerTouchedDown(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {

            }
        });
    }

    /**
     * Always writes the same temp.png, so each save replaces the last one. The path is returned
     * even when writing fails, but the file is removed then, which is why the caller checks that
     * the file exists.
     */
    public String saveBitmap(Bitmap bitmap) {
        String filepath = Global.TEMP_FOLDER_NAME;
        File file = new File(filepath);
        // The result of mkdirs is ignored. If the folder cannot be made, opening the stream below
        // fails and the catch handles it.
        file.mkdirs();
        strPath = filepath + File.separator + "temp" + ".png";
        myFile = new File(strPath);
        // An existing temp.png is deleted and created again so the write starts from an empty
        // file. createNewFile failures are only printed. A real problem then shows up when the
        // stream is opened.
        if (myFile.exists()) {
            myFile.delete();
            try {
                myFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                myFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            BufferedOutputStream oStream = new BufferedOutputStream(new FileOutputStream(myFile));
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, oStream);
            oStream.flush();
            // The stream is flushed and closed before the scan, so the media scanner sees the
            // complete file.
            oStream.close();
            MediaScannerConnection.scanFile(VC_Act_Hair_Actvitiy.this, new String[]{myFile.toString()}, null, new VC_Act_Hair_Actvitiy.ScanListener());
        } catch (Exception e) {
            e.printStackTrace();
            // Removing the partial file on any failure is what lets SendURL treat "file exists" as
            // "save succeeded".
            myFile.delete();
        }
        return strPath;
    }


    /**
     * Its callback does nothing. It only fills the listener parameter of scanFile.
     */
    class ScanListener implements MediaScannerConnection.OnScanCompletedListener {
        ScanListener() {
        }

        public void onScanCompleted(String s, Uri uri) {
        }
    }
}
