/*
 * Blurs the face box of the result bitmap in place. apply copies the box out, averages each pixel
 * over 2k+1 neighbours along its row and then along its column, and writes the box back, with k a
 * tenth of strength.
 */
package com.meldeza.name.accessories.accessories;

import android.graphics.Canvas;
import android.graphics.Rect;

/** Smooths the face box (VC_Act_Beauty.mRects) by a box blur whose radius grows with the strength. */
public class VC_Act_Beauty_Blur extends VC_Act_Beauty_Base {
    public VC_Act_Beauty_Blur() {
        super(400, false);
    }

    @Override
    void apply(Canvas c) {
        Rect r = VC_Act_Beauty.mRects;
        // k = strength / 10 uses integer division, so strength 25 gives k = 2 (a 5-pixel window),
        // and any strength below 10 gives k = 0, which leaves the box as it was.
        int w = r.width(), h = r.height(), k = strength / 10;
        int[] p = new int[w * h], q = new int[w * h];
        result.getPixels(p, 0, w, r.left, r.top, w, h);
        // Pass 0 averages along the row and pass 1 along the column; together they give a square
        // box blur at far less cost.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < p.length; i++) {
                int x = i % w, y = i / w, n = 0, rs = 0, gs = 0, bs = 0;
                for (int d = -k; d <= k; d++) {
                    int xx = pass == 0 ? x + d : x, yy = pass == 0 ? y : y + d;
                    // Neighbours outside the box are skipped, not clamped. At x = 0 with k = 2
                    // only columns 0, 1 and 2 count, so n is 3; d = 0 always counts, so n is never
                    // 0.
                    if (xx < 0 || yy < 0 || xx >= w || yy >= h) continue;
                    int v = p[yy * w + xx];
                    rs += v >> 16 & 255;
                    gs += v >> 8 & 255;
                    bs += v & 255;
                    n++;
                }
                // Alpha is always set to opaque, whatever the source pixel held.
                q[i] = 0xFF000000 | rs / n << 16 | gs / n << 8 | bs / n;
            }
            // The arrays swap after each pass, so p holds the latest output, and after both passes
            // it holds the finished blur.
            int[] t = p;
            p = q;
            q = t;
        }
        result.setPixels(p, 0, w, r.left, r.top, w, h);
    }
}
