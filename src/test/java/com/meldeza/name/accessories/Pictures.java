/*
 * Writes test pictures under Robolectric's external storage and returns their paths, draws a view
 * into a bitmap for pixel checks, and resets the folders that app statics and FileProvider keep
 * from an earlier test. face gives a picture with a skin-coloured oval and plain a single colour;
 * both go through write, which picks PNG or JPEG by file name.
 */
package com.meldeza.name.accessories;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;

import com.meldeza.adapter.base.Global;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

/** Pictures that the tests hand to the app, written under external storage. */
public class Pictures {
    public static final int SKIN = Color.rgb(224, 172, 140);
    public static final int BACKGROUND = Color.rgb(40, 80, 200);

    /**
     * Robolectric gives each test a new external storage, while Global's folders and FileProvider's roots
     * keep the first test's: call this before a test that uses them.
     */
    public static void folders() throws Exception {
        // Reflection clears FileProvider's private static "sCache", so its roots are worked out
        // again against the current storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Both Global paths are rebuilt under the current external storage.
        Global.BICHOOSER_FOLDER = new File(Environment.getExternalStorageDirectory(), "bichooser").getAbsolutePath();
        Global.TEMP_FOLDER_NAME = new File(Environment.getExternalStorageDirectory(), "temp").getAbsolutePath();
    }

    /** A 240x320 picture: a skin-toned oval (the face the detector finds) on a blue background. */
    public static String face(String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(BACKGROUND);
        Paint paint = new Paint();
        paint.setColor(SKIN);
        // The oval spans 160 by 220 pixels, leaving 40-pixel margins at the left, right and bottom
        // and 50 at the top.
        canvas.drawOval(40, 50, 200, 270, paint);
        return write(bitmap, name);
    }

    /** A plain picture of one colour, no face in it. */
    public static String plain(String name, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return write(bitmap, name);
    }

    /** What the view draws, as a bitmap of its size. */
    public static Bitmap drawing(View view) {
        // The view must be laid out first, since a width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static String write(Bitmap bitmap, String name) throws IOException {
        // The parent folder must already exist; a name may include a subfolder, as in the creation
        // test.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Any name not ending in ".png" is written as JPEG, which is lossy even at quality
            // 100, so pixels read back can differ slightly from those drawn.
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
