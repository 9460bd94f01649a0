// Stands in for com.kbeanie.imagechooser.api.ImageChooserManager (image chooser library):
// opens the system picker and copies the picked picture into <external storage>/bichooser.
package com.kbeanie.imagechooser.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageChooserManager {
    private final Activity activity;
    private final int requestCode;
    private ImageChooserListener listener;
    private String folder = new File(Environment.getExternalStorageDirectory(), "bichooser").getAbsolutePath();

    public ImageChooserManager(Activity activity, int requestCode, boolean shouldCreateThumbnails) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    public void clearOldFiles() {
        File[] files = new File(folder).listFiles();
        if (files != null) for (File f : files) f.delete();
    }

    /** Starts the picker; returns the folder the pick will be copied into. */
    public String choose() {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
        return folder;
    }

    public void reinitialize(String path) {
        if (path != null) folder = path;
    }

    public void submit(int requestCode, Intent data) {
        Uri uri = data.getData();
        String seg = uri.getLastPathSegment(), ext;
        if (seg != null && seg.lastIndexOf('.') > 0) ext = seg.substring(seg.lastIndexOf('.') + 1);
        else ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
        File out = null;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            File dir = new File(folder);
            dir.mkdirs();
            out = File.createTempFile("img", "." + (ext == null ? "jpg" : ext), dir);
            try (OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            }
        } catch (Exception e) {
            if (out != null) out.delete();
            listener.onError("Could not read " + uri + ": " + e);
            return;
        }
        listener.onImageChosen(new ChosenImage(out.getAbsolutePath()));
    }
}
