// Stand-in for the xiaopo sticker library's TextSticker, written from its callers.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/** A drawable at its intrinsic size with a text fitted inside it. */
public class TextSticker extends Sticker {
    private final Context context;
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private Drawable drawable;
    private String text = "";
    private Layout.Alignment align = Layout.Alignment.ALIGN_CENTER;
    private float maxTextSize;

    public TextSticker(Context context) {
        this.context = context;
        setMaxTextSize(24);
        paint.setTextSize(maxTextSize);
    }

    public TextSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, getWidth(), getHeight());
        return this;
    }

    public TextSticker setText(String text) {
        this.text = text == null ? "" : text;
        return this;
    }

    /** The size is in sp. */
    public TextSticker setMaxTextSize(float size) {
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                context.getResources().getDisplayMetrics());
        return this;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTextAlign(Layout.Alignment align) {
        this.align = align;
    }

    /** Takes the largest text size, down to 1 px, up to the maximum whose layout fits the height. */
    public TextSticker resizeText() {
        float size = maxTextSize;
        paint.setTextSize(size);
        while (size > 1 && layout().getHeight() > getHeight()) paint.setTextSize(--size);
        return this;
    }

    private StaticLayout layout() {
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(1, getWidth()))
                .setAlignment(align).build();
    }

    @Override
    public int getWidth() {
        return drawable == null ? 0 : drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable == null ? 0 : drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable == null) return;
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        StaticLayout l = layout();
        canvas.translate(0, (getHeight() - l.getHeight()) / 2f);
        l.draw(canvas);
        canvas.restore();
    }
}
