/*
 * Converts between view and picture coordinates with one scale and offset: onSizeChanged fits the
 * picture, onDraw maps the canvas the same way, and onTouchEvent maps touches back, so the frame
 * lives only in picture pixels. setBitmap must run before the first layout, because onSizeChanged
 * reads the picture's size.
 */
package com.meldeza.name.accessories.Crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted to the view with a frame over it: a drag inside the frame moves it, a drag
 * at a corner moves that corner. The frame, kept in picture pixels, stays inside the picture and at
 * least MIN on each side.
 */
public class CropView extends View {
    static final int MIN = 60;
    Bitmap bitmap;
    RectF frame;
    /** Picture-to-view scale and the picture's offset in the view. */
    float sc = 1, ox, oy;
    private float lastX, lastY;
    /** 0-3: corner left-top, right-top, right-bottom, left-bottom; 4: move; -1: none. */
    private int mode = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }

    void setBitmap(Bitmap b) {
        bitmap = b;
        // Starts with an eighth of each side inset: a 1080x1440 picture gets the frame 135, 180,
        // 945, 1260.
        frame = new RectF(b.getWidth() / 8f, b.getHeight() / 8f, b.getWidth() * 7 / 8f, b.getHeight() * 7 / 8f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Takes the smaller ratio so the whole picture fits, then centres it; a 1080x1440 picture
        // in a 1080x1500 view gets sc 1, ox 0, oy 30.
        sc = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        ox = (w - bitmap.getWidth() * sc) / 2;
        oy = (h - bitmap.getHeight() * sc) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.translate(ox, oy);
        canvas.scale(sc, sc);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // Stroke and handle sizes are divided by sc so that they stay constant on screen after
        // canvas.scale.
        paint.setStrokeWidth(3 / sc);
        canvas.drawRect(frame, paint);
        for (int i = 0; i < 4; i++) canvas.drawCircle(cx(i), cy(i), 10 / sc, paint);
    }

    private float cx(int i) {
        return i == 0 || i == 3 ? frame.left : frame.right;
    }

    private float cy(int i) {
        return i < 2 ? frame.top : frame.bottom;
    }

    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The touch point and the 24 dp handle radius are turned into picture pixels.
        float x = (e.getX() - ox) / sc, y = (e.getY() - oy) / sc, r = 24 * getResources().getDisplayMetrics().density / sc;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mode = frame.contains(x, y) ? 4 : -1;
            // Corners are tested after the inside test, so a press near a corner resizes instead
            // of moving, and a later matching corner overrides an earlier one.
            for (int i = 0; i < 4; i++) if (Math.abs(x - cx(i)) < r && Math.abs(y - cy(i)) < r) mode = i;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && mode == 4) {
            // Each delta is clamped so the frame cannot leave the picture: with left at 10, a drag
            // of -30 moves it only -10.
            frame.offset(clamp(x - lastX, -frame.left, w - frame.right), clamp(y - lastY, -frame.top, h - frame.bottom));
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && mode >= 0) {
            // The dragged edge stays inside the picture and at least MIN away from the opposite
            // edge.
            if (mode == 0 || mode == 3) frame.left = clamp(x, 0, frame.right - MIN);
            else frame.right = clamp(x, frame.left + MIN, w);
            if (mode < 2) frame.top = clamp(y, 0, frame.bottom - MIN);
            else frame.bottom = clamp(y, frame.top + MIN, h);
        }
        // These are saved on every event, including ACTION_DOWN, so the first move measures from
        // the press point.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /** The framed part of the picture, in picture pixels. */
    Bitmap crop() {
        Rect r = new Rect();
        frame.round(r);
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }
}
