/*
 * Lets the user draw freehand strokes with several fingers at once over a background image that is
 * scaled to fit and centred in the view. Touch callbacks start one Painter per pointer id in
 * painters. A stroke grows while its finger stays inside backBound and moves to recordPainters
 * when the finger lifts, is cancelled or leaves the image; each change posts a redraw.
 * updatePainters, run from onDraw, recomputes backBound on every draw, so touches are tested
 * against the bounds from the last frame. Strokes are drawn only while backImage is set.
 */
package com.zentanix.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.SparseArray
import android.view.MotionEvent
import android.widget.FrameLayout
import com.zentanix.android.R

open class CourseRecordLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Pen template: each new stroke copies its paint, colour, width and type. Its own path is
     * never drawn here.
     */
    protected val currentPainter = CourseFactory.Painter()

    /**
     * Clearing the old drawable's callback stops it from invalidating this view. postInvalidate
     * can be called off the UI thread.
     */
    var backImage: Drawable? = null
        set(value) {
            field?.callback = null
            field = value
            postInvalidate()
        }

    /**
     * Rectangle the image fills, in view coordinates. It is also the touch hit area and the origin
     * that stroke points are stored relative to.
     */
    val backBound = Rect()

    /**
     * Finished strokes in completion order, drawn after the live ones.
     */
    val recordPainters = arrayListOf<CourseFactory.Painter>()
    /**
     * Live strokes keyed by pointer id, so each finger extends only its own stroke.
     */
    private val painters = SparseArray<CourseFactory.Painter>()

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.bg_color))
        currentPainter.paint.strokeWidth = 3.0f
        currentPainter.paint.color = Color.RED
        currentPainter.type = CourseFactory.PaintType.HandDraw
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        updatePainters(canvas)
    }

    /**
     * Fits the image into the padded size, draws a gray fill and then the image there, then draws
     * every live and finished stroke mapped into the same rectangle.
     */
    fun updatePainters(canvas: Canvas) {
        val width = width - paddingLeft - paddingRight
        val height = height - paddingTop - paddingBottom
        backImage?.also {
            canvas.save()
            // A drawable with no intrinsic size (a value of 0 or less, such as -1) falls back to
            // its current bounds.
            val imageWidth = if (it.intrinsicWidth > 0) it.intrinsicWidth else it.bounds.width()
            val imageHeight = if (it.intrinsicHeight > 0) it.intrinsicHeight else it.bounds.height()
            // The larger ratio decides the fit. For example, a 2000x500 image in a 1000x500 area
            // gives max(2, 1) = 2, so it becomes 1000x250 at offset (0, 125) and backBound is (0,
            // 125, 1000, 375).
            val scale = Math.max(imageWidth / width.toFloat(), imageHeight / height.toFloat())

            val scaleImageWidth = (imageWidth / scale).toInt()
            val scaleImageHeight = (imageHeight / scale).toInt()
            val posWidth = (width - scaleImageWidth) / 2f
            val posHeight = (height - scaleImageHeight) / 2f
            backBound.set(posWidth.toInt(), posHeight.toInt(), (width - posWidth).toInt(), (height - posHeight).toInt())

            it.bounds = backBound

            // Gray shows through any transparent parts of the image inside backBound.
            val backgroundDrawble = ColorDrawable(Color.GRAY)
            backgroundDrawble.setBounds(backBound)
            backgroundDrawble.invalidateSelf()
            backgroundDrawble.draw(canvas)

            it.invalidateSelf()
            it.draw(canvas)

            painters.also {
                for (i in 0 until it.size()) {
                    val painter = it.valueAt(i)
                    // The stored path is copied so the transform changes only this frame's
                    // drawing.
                    val path = Path(painter.path)
                    val matrix = Matrix()
                    // The scale is applied before the translate, so the offset is not scaled. The
                    // stored path is multiplied by the fitted image size in pixels.
                    matrix.postScale(scaleImageWidth.toFloat(), scaleImageHeight.toFloat())
                    matrix.postTranslate(posWidth, posHeight)
                    path.transform(matrix)
                    canvas.drawPath(path, painter.paint)
                }
            }

            recordPainters.also {
                it.forEach {
                    val path = Path(it.path)
                    val matrix = Matrix()
                    matrix.postScale(scaleImageWidth.toFloat(), scaleImageHeight.toFloat())
                    matrix.postTranslate(posWidth, posHeight)
                    path.transform(matrix)
                    canvas.drawPath(path, it.paint)
                }
            }

            // Pairs with the save at the start of the image block.
            canvas.restore()
        }
    }

    /**
     * Maps each pointer event to fingerDown, fingersMove or fingerUp, using the pointer id as the
     * stroke key and the index to read coordinates.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                fingerDown(event.getPointerId(0), 0, event)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                val index = event.actionIndex
                fingerDown(event.getPointerId(index), index, event)
            }
            MotionEvent.ACTION_MOVE -> {
                for (i in 0 until event.pointerCount) {
                    fingersMove(event.getPointerId(i), i, event)
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val index = event.actionIndex
                fingerUp(event.getPointerId(index), index, event)
            }
            MotionEvent.ACTION_UP -> {
                fingerUp(event.getPointerId(0), 0, event)
            }
            // A cancel ends every stroke as if each finger had been lifted.
            MotionEvent.ACTION_CANCEL -> {
                for (i in 0 until event.pointerCount) {
                    fingerUp(event.getPointerId(i), i, event)
                }
            }
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true
    }

    /**
     * Only strokes started later get the new width, because fingerDown copies the paint.
     */
    fun setPaintSize(size: Float) {
        currentPainter.paint.strokeWidth = size
    }

    /**
     * A finger that goes down outside the image gets no stroke, so its later moves and its lift do
     * nothing.
     */
    private fun fingerDown(pointerId: Int, pointerIndex: Int, event: MotionEvent) {
        val x = event.getX(pointerIndex)
        val y = event.getY(pointerIndex)

        if (backBound.contains(x.toInt(), y.toInt())) {
            CourseFactory.Painter().also { painter ->
                painter.paint = Paint(currentPainter.paint)//深拷贝，多点绘图各不影响，除了二次绘制path被修改其他参数不变
                painter.lineColor = currentPainter.paint.color
                painter.lineWidth = currentPainter.paint.strokeWidth
                painter.type = currentPainter.type
                // The id is the number of strokes in progress at that moment.
                painter.id = painters.size().toLong()
                painter.xPoints = arrayListOf()
                painter.yPoints = arrayListOf()
                painter.times = arrayListOf()
                // Points are stored relative to backBound's top-left corner, not to the view.
                painter.xPoints?.run { add(x - backBound.left) }
                painter.yPoints?.run { add(y - backBound.top) }
                painter.pathDown(RectF(backBound), x - backBound.left, y - backBound.top)
                painters.put(pointerId, painter)
                postInvalidate()
            }
        }
    }

    private fun fingersMove(pointerId: Int, pointerIndex: Int, event: MotionEvent) {
        val x = event.getX(pointerIndex)
        val y = event.getY(pointerIndex)

        if (backBound.contains(x.toInt(), y.toInt())) {
            val player = painters.get(pointerId)
            player?.run {
                player?.xPoints?.run { add(x - backBound.left) }
                player?.yPoints?.run { add(y - backBound.top) }

                player.pathMove(RectF(backBound), x - backBound.left, y - backBound.top)
                postInvalidate()
            }
        } else {
            // Leaving the image ends the stroke for good. Its entry is removed, so coming back
            // inside does not resume it.
            val painter = painters.get(pointerId)
            painter?.run {
                recordPainters.add(painter)
                painters.remove(pointerId)

                postInvalidate()
            }
        }
    }

    private fun fingerUp(pointerId: Int, pointerIndex: Int, event: MotionEvent) {
        val x = event.getX(pointerIndex)
        val y = event.getY(pointerIndex)

        // Only a finger lifted on the image adds its final point; the stroke is recorded either way.
        if (backBound.contains(x.toInt(), y.toInt())) {
            val painter = painters.get(pointerId)
            painter?.run {
                painter?.xPoints?.run { add(x - backBound.left) }
                painter?.yPoints?.run { add(y - backBound.top) }

                painter.pathUp(RectF(backBound), x - backBound.left, y - backBound.top)

                recordPainters.add(painter)
                painters.remove(pointerId)
                postInvalidate()
            }
        } else {
            val painter = painters.get(pointerId)
            painter?.run {
                recordPainters.add(painter)
                painters.remove(pointerId)
                postInvalidate()
            }
        }
    }
}
