package com.zentanix.android.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * Helpers for pictures and the screen they are shown on: a bitmap turned by a number of degrees,
 * and the screen's display metrics (its size in pixels and its density).
 */
object BitmapRotator {

    /** The bitmap turned clockwise by the degrees (negative turns it anticlockwise); it must be there. */
    fun rotateBitmap(bitmap: Bitmap?, degrees: Int): Bitmap {
        val source = requireNotNull(bitmap) { "no picture to rotate" }
        if (degrees % 360 == 0) return source
        val matrix = Matrix()
        matrix.postRotate(degrees.toFloat())
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    /** The metrics of the default display; the resources' metrics when there is no window manager. */
    fun getDisplayMetrics(context: Context?): DisplayMetrics {
        val metrics = DisplayMetrics()
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        if (windowManager != null) {
            windowManager.defaultDisplay.getMetrics(metrics)
        } else if (context != null) {
            metrics.setTo(context.resources.displayMetrics)
        }
        return metrics
    }
}
