/*
 * Holds one shared instance whose public fields carry the snapshot path to the effect screen and
 * the filtered bitmap back to the editor.
 */
package com.savan.ads.omoshiroilib;

import android.graphics.Bitmap;

/**
 * Shared holder between the editor and the effect screen: the snapshot path going in, the result bitmap coming back.
 */
public class filtercommom {
    /**
     * Created once, eagerly; every getInstance call returns it, and its fields are read and
     * written directly, with no locking.
     */
    private static final filtercommom instance = new filtercommom();
    public String path;
    public Bitmap bitmap;

    public static filtercommom getInstance() {
        return instance;
    }
}
