/*
 * Tints both eyes: builds a VC_Face from the landmark points and face rects that VC_Act_Beauty
 * holds statically, then fills a path through each eye's landmarks with the paint from tint().
 */
package com.meldeza.name.accessories.accessories;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.meldeza.adapter.base.VC_Face;

/** Tints both eyes (VC_Face's eye points) in the chosen colour. */
public class VC_Act_Beauty_Eye extends VC_Act_Beauty_Base {
    public VC_Act_Beauty_Eye() {
        super(100, true);
    }

    @Override
    void apply(Canvas c) {
        VC_Face f = new VC_Face(VC_Act_Beauty.faceLandPoints, VC_Act_Beauty.mFaceRects);
        Paint p = tint();
        c.drawPath(path(f.getLeftEyeLandmarks()), p);
        c.drawPath(path(f.getRightEyeLandmarks()), p);
    }
}
