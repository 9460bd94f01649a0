/*
 * Shows the same sample text in each row of a list, rendered in a different Typeface per position,
 * so users can preview fonts. The caller supplies the Typeface list and the text; the row index
 * doubles as the item id.
 */
package com.meldeza.name.accessories.Filter.TextDemo_New;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import beauty.cam.camera.beautyplus.R;

import java.util.ArrayList;

public class FontList_Adapter extends BaseAdapter {
    ArrayList<Typeface> fonts;
    /**
     * Overwritten on every getView call, so it only ever refers to the most recently bound row.
     */
    TextView txtFont;
    private LayoutInflater inflater = null;
    Context context;
    private final String text;

    public FontList_Adapter(Context context,
                             ArrayList<Typeface> fonts,String text) {
        this.fonts = fonts;
        this.context = context;
        this.text = text;
        // The inflater is fetched once here and reused for every new row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.fonts.size();
    }

    public Object getItem(int position) {
        return this.fonts.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With a null root, the row's own root layout params are not applied; recycled rows
            // skip inflation entirely.
            convertView = this.inflater.inflate(R.layout.item_font, null);
        }
        txtFont = convertView.findViewById(R.id.menu_item_title);
        // Every row gets identical text, and only the typeface at this position changes.
        txtFont.setText(text);
        txtFont.setTypeface(fonts.get(position));
        System.gc();
        return convertView;
    }
}
