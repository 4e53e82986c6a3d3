// Stand-in for HyperLandmark face tracking (a vendor JNI library): finds a face in a camera frame by a plain rule of
// light and dark, with no trained model.
package com.zeusee.main.hyperlandmark.jni;

import java.util.ArrayList;
import java.util.List;

/**
 * The rule, on the frame's brightness (the Y plane of an NV21 frame, width x height): a face is the box around the
 * light pixels (Y 160 and up) when they fill at least half of it and it spans at least a tenth of the frame each way;
 * its mouth is the box around the dark pixels (Y under 64) in the box's lower half. Points are given in the frame
 * turned upright for the front camera: x along the frame's rows (0 to height), y along its columns (0 to width). Each
 * of the 106 points stands at the face's centre except those the game reads: 32 and 36 at the mouth's top, 103 at its
 * bottom and 37 at its lower left corner. A closed mouth (no dark pixels) puts all four on the line a quarter of the
 * box above its bottom.
 */
public final class FaceTracking {

    private static final FaceTracking INSTANCE = new FaceTracking();
    private static final int LIGHT = 160;
    private static final int DARK = 64;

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

    /** Tracks the face of an NV21 frame (none, or one by the rule above). */
    public synchronized void Update(byte[] data, int height, int width) {
        if (height != frameHeight || width != frameWidth) {
            FaceTrackingInit(null, height, width);
        }
        faces.clear();
        if (data == null || data.length < width * height) {
            return;
        }
        // the light box, upright: x is the row, y the column
        int left = height, top = width, right = -1, bottom = -1, light = 0;
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                if ((data[row * width + column] & 0xff) >= LIGHT) {
                    light++;
                    left = Math.min(left, row);
                    right = Math.max(right, row);
                    top = Math.min(top, column);
                    bottom = Math.max(bottom, column);
                }
            }
        }
        int boxWidth = right - left + 1, boxHeight = bottom - top + 1;
        if (right < 0 || boxWidth * 10 < height || boxHeight * 10 < width || light * 2 < boxWidth * boxHeight) {
            return;
        }
        // the mouth: the dark box in the lower half of the face
        int mouthLeft = right, mouthTop = bottom, mouthBottom = -1;
        for (int row = left; row <= right; row++) {
            for (int column = (top + bottom) / 2 + 1; column <= bottom; column++) {
                if ((data[row * width + column] & 0xff) < DARK) {
                    mouthLeft = Math.min(mouthLeft, row);
                    mouthTop = Math.min(mouthTop, column);
                    mouthBottom = Math.max(mouthBottom, column);
                }
            }
        }
        if (mouthBottom < 0) {
            mouthLeft = (left + right) / 2;
            mouthTop = mouthBottom = bottom - boxHeight / 4;
        }
        Face face = new Face();
        for (int i = 0; i < 106; i++) {
            point(face, i, (left + right) / 2, (top + bottom) / 2);
        }
        point(face, 32, mouthLeft, mouthTop);
        point(face, 36, mouthLeft, mouthTop);
        point(face, 103, mouthLeft, mouthBottom);
        point(face, 37, mouthLeft, mouthBottom);
        faces.add(face);
    }

    private static void point(Face face, int index, int x, int y) {
        face.landmarks[index * 2] = x;
        face.landmarks[index * 2 + 1] = y;
    }

    public synchronized List<Face> getTrackingInfo() {
        return new ArrayList<>(faces);
    }
}
