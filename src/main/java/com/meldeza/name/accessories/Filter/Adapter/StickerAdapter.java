package com.meldeza.name.accessories.Filter.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import beauty.cam.camera.beautyplus.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The editor's sticker grid: each item is a drawable resource id that Glide loads into the row image.
 */
public class StickerAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Integer> stiker;

    public StickerAdapter(Context context, ArrayList<Integer> stiker) {
        this.context = context;
        this.stiker = stiker;
    }

    @Override
    public int getCount() {
        return stiker.size();
    }

    @Override
    public Object getItem(int position) {
        return stiker.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_sticker, parent, false);
        }
        Glide.with(context).load(stiker.get(position)).placeholder(R.mipmap.ic_launcher).into((ImageView) convertView.findViewById(R.id.iv_list_stker));
        return convertView;
    }
}
