/*
 * Wraps a face's landmarks and its box, and hands out eye and jaw-half point lists by fixed index
 * ranges.
 */
package com.meldeza.adapter.base;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * A face from its 68 landmarks (dlib order) and box {left, top, right, bottom}; the parts are copies.
 */
public class VC_Face {
    private final List<Landmark> landmarks;
    private final Rect faceRect;

    public VC_Face(List<Landmark> landmarks, int[] faceRect) {
        // More than 68 points are accepted, and faceRect must hold at least four values.
        if (landmarks.size() < 68) throw new IllegalArgumentException("Face needs 68 landmarks, got " + landmarks.size());
        this.landmarks = landmarks;
        this.faceRect = new Rect(faceRect[0], faceRect[1], faceRect[2], faceRect[3]);
    }

    private List<Landmark> part(int from, int to) {
        // Both ends are inclusive, so part(36, 41) gives six points; the two slim halves both
        // include point 8.
        return new ArrayList<>(landmarks.subList(from, to + 1));
    }

    public List<Landmark> getLeftEyeLandmarks() {
        return part(36, 41);
    }

    public List<Landmark> getRightEyeLandmarks() {
        return part(42, 47);
    }

    public List<Landmark> getLeftSlimLandmarks() {
        return part(0, 8);
    }

    public List<Landmark> getRightSlimLandmarks() {
        return part(8, 16);
    }

    public Rect getFaceRect() {
        return faceRect;
    }
}
