/*
 * Paints lip colour, foundation or blush onto the canvas, chosen by the VC_Act_Beauty.Options
 * extra "isBlushChecked", which also gives the screen title. All three use the paint from tint():
 * a filled outer-mouth path, a faint face outline, or two radial cheek patches.
 */
package com.meldeza.name.accessories.accessories;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.meldeza.adapter.base.Landmark;

import java.util.List;

/**
 * Lip colour, blush or foundation, by the VC_Act_Beauty.Options in "isBlushChecked": tints the outer
 * mouth (48-59), soft round patches on the cheeks, or the face outline in the chosen colour.
 */
public class VC_Act_Beauty_Lip extends VC_Act_Beauty_Base {
    public VC_Act_Beauty_Lip() {
        super(200, true);
    }

    private VC_Act_Beauty.Options mode() {
        // The extra is read on every call, so title and apply always agree. A missing extra gives
        // null, and the switch in apply throws NullPointerException on a null enum.
        return (VC_Act_Beauty.Options) getIntent().getSerializableExtra("isBlushChecked");
    }

    @Override
    String title() {
        return mode().name();
    }

    @Override
    void apply(Canvas c) {
        Paint p = tint();
        switch (mode()) {
            case LIPCOLOR:
                c.drawPath(path(pts(48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59)), p);
                break;
            case FOUNDATION:
                // An alpha of 70 out of 255 leaves the foundation at about 27% opacity.
                p.setAlpha(70);
                c.drawPath(path(pts(FACE)), p);
                break;
            // Every option other than LIPCOLOR and FOUNDATION draws blush.
            default:
                cheek(c, p, 41, 31, 3);
                cheek(c, p, 46, 35, 13);
        }
    }

    /** A patch centred between an eye, a nose and a jaw point, fading out by the nose. */
    private void cheek(Canvas c, Paint p, int... idx) {
        List<Landmark> l = pts(idx);
        // Each coordinate is divided by 3 as it is added, so exactly three indices are expected
        // and the sum is their centroid; for example, (0,0), (30,0) and (0,30) give (10,10).
        float x = 0, y = 0;
        for (Landmark m : l) {
            x += m.getPosition().x / 3;
            y += m.getPosition().y / 3;
        }
        PointF n = l.get(1).getPosition();
        // The radius is the distance from the centroid to the middle point, so the patch edge
        // reaches it. With that point at (30,0) and the centroid at (10,10), r = hypot(20, -10) ≈
        // 22.4.
        float r = (float) Math.hypot(n.x - x, n.y - y);
        // The gradient runs from color at the centre to the same colour with its alpha bits
        // cleared, so the patch fades to transparent at r. The shader stays on p, and the second
        // cheek replaces it.
        p.setShader(new RadialGradient(x, y, r, color, color & 0xFFFFFF, Shader.TileMode.CLAMP));
        c.drawCircle(x, y, r, p);
    }
}
