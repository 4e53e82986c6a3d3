// Stand-in for HyperLandmark face tracking (a vendor JNI library): takes the camera frames but finds no face in them.
package com.zeusee.main.hyperlandmark.jni;

import java.util.ArrayList;
import java.util.List;

public final class FaceTracking {

    private static final FaceTracking INSTANCE = new FaceTracking();

    private int frameHeight;
    private int frameWidth;
    private final List<Face> faces = new ArrayList<>();

    private FaceTracking() {
    }

    public static FaceTracking getInstance() {
        return INSTANCE;
    }

    public synchronized void FaceTrackingInit(String modelPath, int height, int width) {
        frameHeight = height;
        frameWidth = width;
        faces.clear();
    }

    /** Tracks the faces of an NV21 frame; the stand-in has no tracker, so none are found. */
    public synchronized void Update(byte[] data, int height, int width) {
        if (height != frameHeight || width != frameWidth) {
            FaceTrackingInit(null, height, width);
        }
        faces.clear();
    }

    public synchronized List<Face> getTrackingInfo() {
        return new ArrayList<>(faces);
    }
}
