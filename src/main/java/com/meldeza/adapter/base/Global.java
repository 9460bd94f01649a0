/*
 * Holds app-wide storage paths, computed once when the class loads, and a helper that turns dp
 * into pixels.
 */
package com.meldeza.adapter.base;

import android.content.Context;
import android.os.Environment;

/**
 * App-wide folders and a dp-to-pixel helper.
 */
public class Global {
    /** Where the image chooser copies picked pictures. */
    public static String BICHOOSER_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + "/bichooser";
    /** Scratch folder for edited pictures; cleared when Beauty is left. */
    public static String TEMP_FOLDER_NAME = Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp";

    /**
     * Rounds dp times the screen density, so 56 dp at density 2.625 gives 147 pixels.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
