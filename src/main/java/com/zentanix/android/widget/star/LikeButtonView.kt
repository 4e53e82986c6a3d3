package com.zentanix.android.widget.star

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * One star of a pronunciation rating: an outline until it is checked, then filled; a star checked
 * for an attempt that got no score is filled grey. The attempt's score is kept in the view's tag.
 */
class LikeButtonView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var isChecked = false
        set(value) {
            field = value
            invalidate()
        }

    var noScore = false
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 2 * resources.displayMetrics.density
    }

    private val star = Path()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = Math.min(width, height) / 2f - paint.strokeWidth
        val centerX = width / 2f
        val centerY = height / 2f
        star.reset()
        for (i in 0 until 10) {
            val r = if (i % 2 == 0) radius else radius * 0.45f
            val angle = Math.PI / 5 * i - Math.PI / 2
            val x = centerX + (r * Math.cos(angle)).toFloat()
            val y = centerY + (r * Math.sin(angle)).toFloat()
            if (i == 0) star.moveTo(x, y) else star.lineTo(x, y)
        }
        star.close()
        if (isChecked) {
            paint.style = Paint.Style.FILL
            paint.color = if (noScore) Color.LTGRAY else Color.parseColor("#FFFFC107")
        } else {
            paint.style = Paint.Style.STROKE
            paint.color = Color.GRAY
        }
        canvas.drawPath(star, paint)
    }
}
