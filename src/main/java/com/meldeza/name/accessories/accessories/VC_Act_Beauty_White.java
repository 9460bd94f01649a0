/*
 * Lightens the picture inside the face outline by redrawing src through a colour matrix that moves
 * each channel toward 255.
 */
package com.meldeza.name.accessories.accessories;

import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/** Lightens the face outline toward white, up to halfway at full strength. */
public class VC_Act_Beauty_White extends VC_Act_Beauty_Base {
    public VC_Act_Beauty_White() {
        super(500, false);
    }

    @Override
    void apply(Canvas c) {
        // With t = strength / 200, each channel becomes s·c + o and alpha is kept. Strength 100
        // gives 0.5·c + 127.5, halfway to white.
        float t = strength / 200f, s = 1 - t, o = 255 * t;
        Paint p = new Paint();
        p.setColorFilter(new ColorMatrixColorFilter(new float[]{s, 0, 0, 0, o, 0, s, 0, 0, o, 0, 0, s, 0, o, 0, 0, 0, 1, 0}));
        // The clip is set before the draw, so only pixels inside the face outline change.
        c.clipPath(path(pts(FACE)));
        c.drawBitmap(src, 0, 0, p);
    }
}
