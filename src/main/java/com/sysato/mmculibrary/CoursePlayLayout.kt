/*
 * A custom View that draws a background image scaled to fit inside its padded area and centred
 * there. On top of the image it draws the current page's saved strokes, teacher pointer markers
 * and the stroke in progress. It receives touches through the FingerDrawListener callbacks from
 * ViewScaleTouchListener. fingerDraw maps each touch into source-image pixels, using the scale
 * computed by the latest onDraw, and adds the result to cacheDrawObject. fingerUp then passes
 * either that object or a single teacher point to newDrawCallBack and starts a new object. Setting
 * page, backImage or teacherpoint schedules a redraw.
 */
package com.sysato.mmculibrary

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.View

import com.sysato.mmculibrary.model.MeetJson

import java.util.ArrayList

class CoursePlayLayout : View, ViewScaleTouchListener.FingerDrawListener {

    /**
     * newDraw receives the finished stroke object. teacherPoint receives one point in source-image
     * pixel coordinates.
     */
    interface NewDrawCallBack {
        fun newDraw(page: MeetJson.Page?, obj: MeetJson.DrawObject)
        fun teacherPoint(page: MeetJson.Page?, point: MeetJson.Point)
    }

    var newDrawCallBack: NewDrawCallBack? = null

    var paint = Paint()

    /**
     * This is the stroke being drawn. fingerUp replaces it with a new instance, so whoever
     * received it through newDraw keeps the finished object.
     */
    var cacheDrawObject = MeetJson.DrawObject()

    var page: MeetJson.Page? = null
        set(value) {
            field = value;postInvalidate()
        }
    /**
     * The matrix is rebuilt on every draw. It maps unit coordinates (0..1) onto the on-screen
     * rectangle of the image.
     */
    private val painterMatrix by lazy { Matrix() }
    var backImage: Drawable? = null
        set(value) {
            field = value; postInvalidate()
        }

    //老师当前画笔信息，比例、颜色、形状
    var cachePaintSize: Int = 1
    var cachePaintColor: String = "#FF0000"
    /**
     * Type codes as used in fingerDraw: 1 and 2 collect points, 3 and 4 a line, 5, 6 and 9 a
     * rectangle.
     */
    var cachePaintType: Int = 2

    var isTeacherPointMode: Boolean = false

    /**
     * This is the number of source-image pixels per view pixel, set in onDraw. Until the first
     * draw it stays 1, so touch mapping is unscaled.
     */
    var scale:Float=1f

    var teacherpoint: ArrayList<MeetJson.Teacherpoint>? = null
        set(value) {
            field = value; postInvalidate()
        }

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        print("$attrs $defStyle")
        paint.isAntiAlias = true
        paint.isDither = true
        paint.style = Paint.Style.FILL
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND // 定义画笔轮廓
        paint.color = Color.RED
        setOnTouchListener(ViewScaleTouchListener(this@CoursePlayLayout))
    }

    /**
     * Clears any translation or scaling on the view and installs a fresh listener, dropping the
     * previous instance.
     */
    public fun reSetScale(){
        translationX=0f
        translationY=0f
        scaleX=1f
        scaleY=1f
        setOnTouchListener(ViewScaleTouchListener(this@CoursePlayLayout))
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val contentWidth = width - paddingLeft - paddingRight
        val contentHeight = height - paddingTop - paddingBottom

        backImage?.apply {
            val oWidth = if (intrinsicWidth > 0) intrinsicWidth else bounds.width()
            val oHeight = if (intrinsicHeight > 0) intrinsicHeight else bounds.height()

            // The larger ratio keeps the whole image inside the area. For example, a 2000x1000
            // image in a 1000x800 area gives max(2, 1.25) = 2, so cW = 1000, cH = 500, and the
            // image is offset 150 px down.
            scale = maxOf(oWidth / contentWidth.toFloat(), oHeight / contentHeight.toFloat())

            val cW = (oWidth / scale).toInt()
            val cH = (oHeight / scale).toInt()

            val x1 = paddingLeft + (contentWidth - cW) / 2f
            val y1 = paddingTop + (contentHeight - cH) / 2f
            val x2 = x1 + cW
            val y2 = y1 + cH

            setBounds(x1.toInt(), y1.toInt(), x2.toInt(), y2.toInt())

            invalidateSelf()

            try {
                // A recycled bitmap is skipped. Other draw exceptions are only printed, so the
                // overlays below still get drawn.
                when (val bmp = this as? BitmapDrawable) {
                    null -> draw(canvas)
                    else -> if (bmp.bitmap != null && bmp.bitmap.isRecycled) else draw(canvas)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Scaling comes before translation. With the example above, the unit point (0.5, 0.5)
            // lands at (x1 + 500, y1 + 250).
            painterMatrix.reset()
            painterMatrix.postScale(cW.toFloat(), cH.toFloat())
            painterMatrix.postTranslate(x1, y1)
            page?.apply {
                drawObjects?.forEach {
                    // Each object is refreshed with the page size, then copied. Only the copy is
                    // transformed, so the stored path keeps its own coordinates across redraws.
                    it.invalidate(this.width, this.height)
                    val p = Path(it.path)
                    p.transform(painterMatrix)
                    canvas.drawPath(p, it.paint)
                }
                // Markers are drawn only while a page is set. Each one is an arrow whose tip is at
                // the point, with a head 20 units back and a 30x20 shaft. Page coordinates are
                // divided by the page size before the matrix is applied.
                teacherpoint?.forEach {
                    val p = Path()
                    p.moveTo(it.x.toFloat() / this.width, it.y.toFloat() / this.height)
                    p.lineTo((it.x - 20f) / this.width, (it.y - 20f) / this.height)
                    p.lineTo((it.x - 20f) / this.width, (it.y + 20f) / this.height)
                    p.addRect((it.x - 50f) / this.width, (it.y - 10f) / this.height, (it.x - 20f) / this.width, (it.y + 10f) / this.height, Path.Direction.CW)
                    p.transform(painterMatrix)
                    canvas.drawPath(p, paint)
                }
            }

            // The brush settings are reapplied each frame. invalidate receives the image's own
            // pixel size, which matches the coordinates fingerDraw stores.
            cacheDrawObject.apply {
                show = true
                color = cachePaintColor
                size = cachePaintSize
                type = cachePaintType
                invalidate(oWidth, oHeight)
                path.transform(painterMatrix)
                canvas.drawPath(path, paint)
            }
        }
    }

    override fun fingerDraw(pointF: PointF) {
        Log.e("fingerDraw", "fingerDraw:" + pointF)
        backImage?.bounds?.apply {
            // Touches outside the image are ignored. Example: with the left bound at 100 and scale
            // 2, x = 350 maps to (350 - 100) * 2 = 500 source pixels.
            if (contains(pointF.x.toInt(), pointF.y.toInt())) {
                val p = MeetJson.Point(((pointF.x.toInt() - (backImage?.bounds?.left ?: 0)) * scale).toInt(),
                        ((pointF.y.toInt() - (backImage?.bounds?.top ?: 0)) * scale).toInt())
                //计算每一点在真实画布上的坐标
                if (!isTeacherPointMode) {
                    when (cachePaintType) {
                        // A null points list makes this a no-op.
                        1, 2 -> cacheDrawObject.points?.add(p)
                        3, 4 -> {
                            // The first touch adds a zero-length line. Later touches only move the
                            // end point of the last line, so a drag yields one straight segment. A
                            // null list adds nothing.
                            when (cacheDrawObject.lines == null || cacheDrawObject.lines?.isEmpty() == true) {
                                true -> cacheDrawObject.lines?.add(MeetJson.Line(p, p))
                                else -> cacheDrawObject.lines?.last()?.p2 = p
                            }
                        }
                        5, 6, 9 -> {
                            cacheDrawObject.show = true
                            // Same pattern as lines: the first touch anchors the rectangle, and
                            // later touches move its opposite corner.
                            when (cacheDrawObject.rect == null || cacheDrawObject.rect?.isEmpty() == true) {
                                true -> cacheDrawObject.rect?.add(MeetJson.Rect(p, p))
                                else -> cacheDrawObject.rect?.last()?.p2 = p
                            }
                        }
                    }
                }
            }
        }
        postInvalidate()
    }

    override fun fingerUp(pointF: PointF) {
        Log.e("fingerUp", "fingerUp:" + pointF)
        backImage?.bounds?.apply {
            if (contains(pointF.x.toInt(), pointF.y.toInt())) {
                val p = MeetJson.Point(((pointF.x.toInt() - (backImage?.bounds?.left ?: 0)) * scale).toInt(),
                        ((pointF.y.toInt() - (backImage?.bounds?.top ?: 0)) * scale).toInt())
                // The point is reported only when the release falls inside the image. Either way,
                // the stroke is replaced below.
                when (isTeacherPointMode) {
                    true -> newDrawCallBack?.teacherPoint(page, p)
                    else -> newDrawCallBack?.newDraw(page, cacheDrawObject)
                }
            }
        }
        // A new object is created rather than clearing the old one, because the callback may still
        // hold the old one. It starts with the current brush settings.
        cacheDrawObject = MeetJson.DrawObject().apply {
            show = true
            color = cachePaintColor
            size = cachePaintSize
            type = cachePaintType
        }
        postInvalidate()
    }
}
