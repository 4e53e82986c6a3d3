package com.zentanix.android.game;

import android.graphics.Bitmap;

/**
 * Scales the game's bitmaps to the sizes its views and sprites draw them at.
 */
public class BitmapScaler {

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
