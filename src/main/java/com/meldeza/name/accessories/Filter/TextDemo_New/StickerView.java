/*
 * An ImageView that draws a white outline over its image whenever edit mode is on.
 */
package com.meldeza.name.accessories.Filter.TextDemo_New;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

/**
 * An image sticker that draws an edit frame round itself while it is being edited.
 */
public class StickerView extends ImageView {
    private final Paint frame = new Paint();
    private boolean inEdit;

    public StickerView(Context context) {
        super(context);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(4);
        frame.setColor(Color.WHITE);
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by 2 px keeps the 4 px stroke, which is centred on the rectangle, between 0
        // and 4 px inside the view's edges.
        if (inEdit) canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, frame);
    }
}
