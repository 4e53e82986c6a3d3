package com.zentanix.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.DisplayMetrics;

/**
 * Turns pictures taken or picked on their side upright, and gives the screen's size.
 */
public final class BitmapRotator {

    private BitmapRotator() {
    }

    /**
     * The bitmap turned clockwise by the given degrees (negative turns it back), as a new bitmap;
     * null stays null.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The metrics of the display the context shows on (its width and height in pixels, its density).
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
