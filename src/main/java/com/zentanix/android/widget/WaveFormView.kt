package com.zentanix.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * The wave shown while the user records: it moves while [updateAmplitude] says someone is
 * speaking and lies flat otherwise.
 */
class WaveFormView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
        color = Color.parseColor("#FF2196F3")
    }

    private val wave = Path()

    /**
     * Height of the wave as a share of half the view's height, 0 to 1.
     */
    private var amplitude = 0f

    private var speaking = false

    private var phase = 0f

    /**
     * How many waves the width holds.
     */
    var numberOfWaves = 3f

    fun updateAmplitude(amplitude: Float, isSpeaking: Boolean) {
        this.amplitude = amplitude.coerceIn(0f, 1f)
        speaking = isSpeaking
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val middle = height / 2f
        val reach = if (speaking) amplitude * middle else 0f
        wave.reset()
        wave.moveTo(0f, middle)
        var x = 0f
        while (x <= width) {
            val angle = 2 * Math.PI * (x / width.coerceAtLeast(1) * numberOfWaves + phase)
            wave.lineTo(x, middle + (reach * Math.sin(angle)).toFloat())
            x += 4f
        }
        canvas.drawPath(wave, paint)
        if (speaking) {
            phase += 0.05f
            postInvalidateOnAnimation()
        }
    }
}
