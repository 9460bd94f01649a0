/*
 * Backs a list or grid view with one image cell per drawable resource id in an int array. Each
 * cell is inflated once from the sticker layout and then reused, and Glide loads that position's
 * image into it, showing the launcher icon until loading finishes.
 */
package com.meldeza.name.accessories.Filter.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import beauty.cam.camera.beautyplus.R;

import com.bumptech.glide.Glide;

public class AllBeautyAdapter extends BaseAdapter {

    private Context context;
    private int[] stiker;

    public AllBeautyAdapter(Context context, int[] stiker) {
        this.context = context;
        this.stiker = stiker;
    }

    @Override
    public int getCount() {
        return stiker.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the resource id, boxed as an Integer, not a view or a Drawable.
        return stiker[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with false takes the parent's layout params without attaching the
            // row, since the adapter view attaches it.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_sticker, parent,false);
        }
        Glide.with(context).load(stiker[position]).placeholder(R.mipmap.ic_launcher).into((ImageView) convertView.findViewById(R.id.iv_list_stker));
        return convertView;
    }

}
