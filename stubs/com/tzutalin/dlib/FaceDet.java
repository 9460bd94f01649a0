// Stands in for com.tzutalin.dlib.FaceDet (dlib Android wrapper). No available package finds the
// 68 face points, so this is a plain stand-in: the face is the bounding box of skin-toned pixels,
// and its 68 points are an average face (dlib order) fitted into that box. The model file is not read.
package com.tzutalin.dlib;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class FaceDet {
    /** Average face as fractions of the box: jaw 0-16, brows 17-26, nose 27-35, eyes 36-47, mouth 48-67. */
    private static final float[] X = {.04f, .03f, .05f, .08f, .14f, .21f, .3f, .4f, .5f, .6f, .7f, .79f, .86f, .92f, .95f, .97f, .96f,
            .17f, .23f, .3f, .37f, .44f, .56f, .63f, .7f, .77f, .83f,
            .5f, .5f, .5f, .5f, .42f, .46f, .5f, .54f, .58f,
            .24f, .29f, .35f, .4f, .35f, .29f, .6f, .65f, .71f, .76f, .71f, .65f,
            .36f, .41f, .46f, .5f, .54f, .59f, .64f, .59f, .54f, .5f, .46f, .41f, .39f, .46f, .5f, .54f, .61f, .54f, .5f, .46f};
    private static final float[] Y = {.42f, .52f, .62f, .72f, .8f, .87f, .93f, .96f, .97f, .96f, .93f, .87f, .8f, .72f, .62f, .52f, .42f,
            .36f, .33f, .32f, .33f, .35f, .35f, .33f, .32f, .33f, .36f,
            .42f, .48f, .54f, .6f, .64f, .65f, .66f, .65f, .64f,
            .44f, .41f, .41f, .44f, .46f, .46f, .44f, .41f, .41f, .44f, .46f, .46f,
            .76f, .73f, .72f, .73f, .72f, .73f, .76f, .8f, .82f, .83f, .82f, .8f, .76f, .75f, .75f, .75f, .76f, .77f, .77f, .77f};

    public FaceDet(String modelPath) {
    }

    public List<VisionDetRet> detect(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight(), l = w, t = h, r = -1, b = -1;
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            int R = px[i] >> 16 & 255, G = px[i] >> 8 & 255, B = px[i] & 255;
            // R>95, G>40, B>20, R>G+15, R>B (so max-min>15 and |R-G|>15 hold too)
            if (R > 95 && G > 40 && B > 20 && R - G > 15 && R > B) {
                l = Math.min(l, i % w);
                r = Math.max(r, i % w);
                t = Math.min(t, i / w);
                b = Math.max(b, i / w);
            }
        }
        List<VisionDetRet> faces = new ArrayList<>();
        int min = Math.min(w, h) / 5;
        if (r - l + 1 < min || b - t + 1 < min) return faces;
        ArrayList<Point> points = new ArrayList<>();
        for (int i = 0; i < X.length; i++)
            points.add(new Point(Math.round(l + X[i] * (r - l)), Math.round(t + Y[i] * (b - t))));
        faces.add(new VisionDetRet(l, t, r, b, points));
        return faces;
    }
}
