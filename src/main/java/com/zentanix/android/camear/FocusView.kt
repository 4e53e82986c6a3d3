package com.zentanix.android.camear

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The focus frame drawn over the camera preview: a square outline with its side a third of the
 * view's shorter side, centred.
 */
class FocusView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = Math.min(width, height) / 6f
        val cx = width / 2f
        val cy = height / 2f
        canvas.drawRect(cx - half, cy - half, cx + half, cy + half, paint)
    }
}
