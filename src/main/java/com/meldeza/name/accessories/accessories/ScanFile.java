/*
 * A thin wrapper over MediaScannerConnection, whose constructors keep nothing.
 */
package com.meldeza.name.accessories.accessories;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Asks the media scanner to update a path, so the gallery drops or picks up that file.
 */
public class ScanFile {
    public ScanFile() {
    }

    public ScanFile(Context context) {
    }

    public void refreshAlbum(Context context, String path, int sdkInt) {
        // A null MIME type lets the scanner infer the type from the file extension, and no
        // callback is given.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
