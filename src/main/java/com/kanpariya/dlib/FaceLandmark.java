/*
 * A single static list holds face landmark points that any screen can read or replace.
 */
package com.kanpariya.dlib;

import android.graphics.Point;

import java.util.ArrayList;

/**
 * The last detected face's landmark points, shared between screens.
 */
public class FaceLandmark {
    public static ArrayList<Point> mLandmarkPoints = new ArrayList<>();
}
