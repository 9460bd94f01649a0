// Stand-in for the xiaopo sticker library's BitmapStickerIcon, written from its callers.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** A handle drawn at one corner of the selected sticker; touching it runs its event, if any. */
public class BitmapStickerIcon {
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTOM = 3;
    private final Drawable drawable;
    final int gravity;
    /** Half the drawable's larger side: the icon is drawn and hit within this distance of its corner. */
    final float radius;
    StickerIconEvent event;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
        radius = Math.max(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()) / 2f;
    }

    public void setIconEvent(StickerIconEvent event) {
        this.event = event;
    }

    void draw(Canvas canvas, float x, float y) {
        drawable.setBounds(Math.round(x - radius), Math.round(y - radius), Math.round(x + radius), Math.round(y + radius));
        drawable.draw(canvas);
    }
}
