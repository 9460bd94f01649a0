/*
 * Decodes a picture at roughly the wanted width to save memory, then scales it to that width
 * exactly.
 */
package com.meldeza.adapter.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a picture file scaled to a given width, keeping its aspect.
 */
public class ResizeImage {
    /** Null when the file cannot be decoded. */
    public Bitmap getScaledBitamp(String path, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        // Starting at 1, the loop doubles the sample size while the halved width still reaches the
        // target: 4000 wide for 1080 stops at 2, decoding 2000, which is then scaled to 1080.
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width) options.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return null;
        return Bitmap.createScaledBitmap(bitmap, width, Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth())), true);
    }
}
