package com.zentanix.android.widget.microclass

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.zentanix.android.widget.CourseRecordLayout

/**
 * The hand-correction board: CourseRecordLayout's finger strokes over a bitmap. With scaling
 * enabled, fingers pan and pinch-zoom the board instead of drawing on it.
 */
class MicroClassRecordView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : CourseRecordLayout(context, attrs, defStyleAttr) {

    private var scaleEnable = false
    private var lastX = 0f
    private var lastY = 0f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Never smaller than the laid-out size, at most four times it.
            val scale = Math.min(Math.max(scaleX * detector.scaleFactor, 1f), 4f)
            scaleX = scale
            scaleY = scale
            return true
        }
    })

    fun setScaleEnable(enable: Boolean) {
        scaleEnable = enable
    }

    fun setBackImage(bitmap: Bitmap) {
        backImage = BitmapDrawable(resources, bitmap)
    }

    fun setPaintWidth(width: Float) {
        setPaintSize(width)
    }

    /**
     * Like the width, the colour applies to strokes started after this call.
     */
    fun setPaintColor(color: Int) {
        currentPainter.paint.color = color
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!scaleEnable) {
            return super.onTouchEvent(event)
        }
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                // Screen coordinates, since moving the view shifts its own coordinate space.
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // Follow the finger that becomes the first pointer once the lifting one is gone.
                val index = if (event.actionIndex == 0) 1 else 0
                lastX = event.rawX + (event.getX(index) - event.getX(0)) * scaleX
                lastY = event.rawY + (event.getY(index) - event.getY(0)) * scaleY
            }
            MotionEvent.ACTION_MOVE -> {
                if (!scaleDetector.isInProgress) {
                    translationX += event.rawX - lastX
                    translationY += event.rawY - lastY
                }
                lastX = event.rawX
                lastY = event.rawY
            }
        }
        return true
    }
}
