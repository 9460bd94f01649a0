/*
 * Each subclass passes its result code and whether it picks a colour or a strength, and implements
 * apply; the base owns the screen, the controls and saving. Every colour tap or slider move calls
 * show, which rebuilds result from src and lets apply draw over it, so edits never pile up.
 * Landmarks are read from the static VC_Act_Beauty.faceLandPoints through pts.
 */
package com.meldeza.name.accessories.accessories;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import beauty.cam.camera.beautyplus.R;

import com.meldeza.adapter.base.Global;
import com.meldeza.adapter.base.Landmark;
import com.meldeza.adapter.base.ResizeImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared screen of the Beauty editors: shows "imagePath" scaled as VC_Act_Beauty shows it, so that
 * its landmarks fit, redraws the edit for the chosen colour or strength, and on Done saves it under
 * Global.TEMP_FOLDER_NAME and returns its Uri with the editor's result code.
 */
public abstract class VC_Act_Beauty_Base extends Activity {
    /**
     * Swatch colours in strip order; the first is the starting colour.
     */
    static final int[] COLORS = {0xFFC2185B, 0xFFE53935, 0xFFF48FB1, 0xFFD7A27A, 0xFF1E88E5, 0xFF43A047};
    /** Jaw 0-16, then the brows back from 26 to 17: the face outline. */
    static final int[] FACE = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 26, 25, 24, 23, 22, 21, 20, 19, 18, 17};
    /**
     * Passed to setResult on save, so the caller can tell which editor returned.
     */
    private final int code;
    /**
     * True shows the swatches and hides the slider; false does the opposite.
     */
    private final boolean colour;
    private ImageView img;
    Bitmap src, result;
    int color = COLORS[0], strength = 50;

    VC_Act_Beauty_Base(int code, boolean colour) {
        this.code = code;
        this.colour = colour;
    }

    /** Draws the edit into result, a copy of src; runs only when a face was found. */
    abstract void apply(Canvas c);

    String title() {
        // The header is the class's simple name less its first 14 characters.
        return getClass().getSimpleName().substring(14);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beauty_edit_activity);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        src = new ResizeImage().getScaledBitamp(getIntent().getStringExtra("imagePath"), dm.widthPixels);
        img = findViewById(R.id.mainBitmap);
        ((TextView) findViewById(R.id.txtMainHeader)).setText(title());
        LinearLayout colors = findViewById(R.id.llColors);
        SeekBar bar = findViewById(R.id.sbStrength);
        (colour ? bar : colors).setVisibility(View.GONE);
        for (final int c : COLORS) {
            View v = new View(this);
            v.setBackgroundColor(c);
            v.setOnClickListener(x -> {
                color = c;
                show();
            });
            // Width 0 with weight 1 gives every swatch an equal share of the row, 40 dp tall.
            colors.addView(v, new LinearLayout.LayoutParams(0, Global.dpToPx(this, 40), 1));
        }
        // This is set before the listener is attached, so it does not trigger show; the explicit
        // show at the end draws the first frame.
        bar.setProgress(strength);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar s, int p, boolean user) {
                strength = p;
                show();
            }

            public void onStartTrackingTouch(SeekBar s) {
            }

            public void onStopTrackingTouch(SeekBar s) {
            }
        });
        findViewById(R.id.iv_back_filter).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.linMainDone).setOnClickListener(v -> save());
        show();
    }

    private void show() {
        // The Canvas needs a mutable ARGB_8888 copy, and copying again each time discards the
        // previous edit.
        result = src.copy(Bitmap.Config.ARGB_8888, true);
        // Without a full 68-point face the plain picture is shown and saved, and pts is never
        // called.
        if (VC_Act_Beauty.faceLandPoints.size() >= 68) apply(new Canvas(result));
        img.setImageBitmap(result);
    }

    private void save() {
        try {
            File dir = new File(Global.TEMP_FOLDER_NAME);
            dir.mkdirs();
            // createTempFile adds a unique part to the name, so saves never overwrite each other.
            File f = File.createTempFile("beauty", ".png", dir);
            FileOutputStream out = new FileOutputStream(f);
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            setResult(code, new Intent().setData(Uri.fromFile(f)));
            finish();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The chosen colour, half see-through. */
    Paint tint() {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        // An alpha of 110 out of 255 is about 43 percent opaque.
        p.setAlpha(110);
        return p;
    }

    /** The detected face's points with these dlib indices. */
    static List<Landmark> pts(int... idx) {
        List<Landmark> l = new ArrayList<>();
        // Every index must be below the list's size; show calls apply only once 68 points exist.
        for (int i : idx) l.add(VC_Act_Beauty.faceLandPoints.get(i));
        return l;
    }

    /** A closed polygon through the points. */
    static Path path(List<Landmark> l) {
        Path p = new Path();
        for (int i = 0; i < l.size(); i++) {
            PointF f = l.get(i).getPosition();
            // The first point starts the path, the rest extend it, and close joins the last point
            // back to the first; an empty list gives an empty path.
            if (i == 0) p.moveTo(f.x, f.y);
            else p.lineTo(f.x, f.y);
        }
        p.close();
        return p;
    }
}
