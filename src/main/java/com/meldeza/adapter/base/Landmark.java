/*
 * Pairs a face point with its landmark number; both fields are fixed at construction, though the
 * PointF itself stays the caller's object.
 */
package com.meldeza.adapter.base;

import android.graphics.PointF;

/**
 * One face point and its number in the 68-point layout.
 */
public class Landmark {
    private final PointF position;
    private final int index;

    public Landmark(PointF position, int index) {
        this.position = position;
        this.index = index;
    }

    public PointF getPosition() {
        return position;
    }

    public int getIndex() {
        return index;
    }
}
