/*
 * Unboxes the list into an int array for AllBeautyAdapter; the list is read only once, so later
 * changes to it are not seen.
 */
package com.meldeza.name.accessories.Filter.Adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The editor's sticker grid: AllBeautyAdapter over a list of drawable resource ids.
 */
public class StickerAdapter extends AllBeautyAdapter {

    public StickerAdapter(Context context, ArrayList<Integer> stikerlist) {
        super(context, toArray(stikerlist));
    }

    private static int[] toArray(ArrayList<Integer> stikerlist) {
        int[] ids = new int[stikerlist.size()];
        for (int i = 0; i < ids.length; i++) {
            // A null entry throws NullPointerException here when it is unboxed.
            ids[i] = stikerlist.get(i);
        }
        return ids;
    }
}
