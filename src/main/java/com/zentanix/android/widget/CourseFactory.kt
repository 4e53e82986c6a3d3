/*
 * Models a course as pages, sub-pages and stroke painters, and replays each recorded stroke over
 * time into an Android Path. CoursePages holds CoursePage entries; each page carries one Content
 * and a list of SubPage objects, and each SubPage lists Painter strokes. A caller advances a
 * Painter with updateCurrentTime, which walks the points whose timestamps have passed and sends
 * the first to pathDown, the last to pathUp and the others to pathMove. Coordinates are divided by
 * the given RectF's width and height, so the Path is built in fractions of that rectangle. reset
 * rewinds the replay so playback can start again.
 */
package com.zentanix.android.widget

import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.Log
import java.util.ArrayList

object CourseFactory {


    class CoursePages {

        var size: Int = 0
        var currentPage: Int = 0
        var pageList: List<CoursePage>? = null

        override fun toString(): String {
            return "CoursePages(size=$size, currentPage=$currentPage, pageList=$pageList)"
        }
    }


    class CoursePage {
        constructor()
        constructor(id: Long, type: Int, creator: String, status: Int) {
            this.id = id
            this.type = type
            this.creator = creator
            this.status = status
        }

        var id: Long = 0
        var type = 0
        var creator = ""
        var status = 0
        /**
         * Being lateinit, reading content before it is assigned throws
         * UninitializedPropertyAccessException, and toString reads it too.
         */
        lateinit var content: Content
        var subPageList: List<SubPage>? = null

        override fun toString(): String {
            return "CoursePage(id=$id, type=$type, creator='$creator', status=$status, content=$content, subPageList=$subPageList)"
        }
    }


    class Content {
        var backImageUrl: String? = null
        var currentPosition = 0
        var imagePath: String? = null
        var audio: String? = null
        var rectx = 0f
        var recty = 0f
        var rectwidth = 0f
        var rectheight = 0f
        var backgroundx = 0f
        var backgroundy = 0f
        var backgroundwidth = 0f
        var backgroundheight = 0f
        var backgroundcolor = Color.BLACK


        override fun toString(): String {
            return "Content(backImageUrl=$backImageUrl, currentPosition=$currentPosition, imagePath=$imagePath, audio=$audio, rectx=$rectx, recty=$recty, rectwidth=$rectwidth, rectheight=$rectheight, backgroundx=$backgroundx, backgroundy=$backgroundy, backgroundwidth=$backgroundwidth, backgroundheight=$backgroundheight, backgroundcolor='$backgroundcolor')"
        }


    }


    class SubPage {

        var linePainters: List<Painter>? = null

        override fun toString(): String {
            return "SubPage(linePainters=$linePainters)"
        }
    }

    enum class PaintType(private val type: Int) {
        HandDraw(1),
        Line(16),
        LineDash(17),
        Circle(18),
        Rect(19),
        Ellipse(20),
        Curve(21),
        Arc(22),
        Text(23),
        Picture(32),
        Mask(33),
        Rubber(34),
        Pointer(35),
        Selector(36),
        Math(37),
        Grid(48),
        XAxis(49),
        YAxis(50);

        fun getType(): Int {
            return type
        }
    }

    /**
     * Checks every PaintType code in declaration order; an unmatched code such as 99 falls back to
     * HandDraw instead of failing.
     */
    fun getPainType(type: Int): PaintType {
        PaintType.values().forEach {
            if (it.getType() == type) return it
        }
        return PaintType.HandDraw
    }

    class Painter {
        var id: Long = 0
        var paint: Paint = Paint()
        /**
         * The path is a val, so replay clears it through reset rather than replacing it.
         */
        val path = Path()
        var type = PaintType.HandDraw
        var xPoints: ArrayList<Float>? = null
        var yPoints: ArrayList<Float>? = null
        var times: ArrayList<Long>? = null
        /**
         * The 1.0f initial value bypasses this setter, so the paint keeps the 3f width from init
         * until lineWidth is assigned.
         */
        var lineWidth = 1.0f
            set(value) {
                field = value
                paint.strokeWidth = field
            }
        var lineColor = Color.BLACK
            set(value) {
                field = value
                paint.color = field
            }
        /**
         * Index of the next point to replay; pathMove also reads the point just before it as the
         * previous stroke position.
         */
        private var currentPosition = 0
        var lineIsDash = false
            set(value) {
                field = value
                if (field)
                    // Dashes of 6 drawn and 6 skipped, with a phase of 1.
                    paint.pathEffect = DashPathEffect(floatArrayOf(6f, 6f), 1f)

            }

        init {
            paint.isAntiAlias = true
            paint.isDither = true
            paint.style = Paint.Style.STROKE
            paint.strokeJoin = Paint.Join.ROUND
            paint.strokeCap = Paint.Cap.ROUND
            paint.strokeWidth = 3f
        }

        fun reset() {
            currentPosition = 0
            path.reset()
        }

        /**
         * Resumes from currentPosition, so calls with rising times only add new points, and it
         * returns at the first point later than time. For example, with times [0, 40, 80], time 50
         * draws points 0 and 1 and leaves currentPosition at 2. A later call at 90 ends the stroke
         * with pathUp. With times null every point counts as Long.MAX_VALUE, so nothing is drawn
         * unless time equals that value. yPoints must be non-null and at least as long as xPoints.
         */
        fun updateCurrentTime(mRectF: RectF, time: Long) {
            xPoints?.let { xPoints ->
                for (i in currentPosition until xPoints.size) {
                    val timePoint = times?.get(i) ?: Long.MAX_VALUE
                    if (timePoint > time) {
                        return
                    }
                    // Set before dispatch so pathMove treats point i - 1 as the previous point.
                    currentPosition = i
                    // A one-point stroke only takes this branch and never reaches pathUp.
                    if (i == 0) {
                        pathDown(mRectF, xPoints[i], yPoints!![i])
                    } else if (i == xPoints.size - 1) {
                        pathUp(mRectF, xPoints[i], yPoints!![i])
                    } else {
                        pathMove(mRectF, xPoints[i], yPoints!![i])
                    }
                    currentPosition = i + 1

                }
            }
        }

        /**
         * For HandDraw this starts a new subpath at the scaled point; the listed shape types hand
         * the point to pathMove.
         */
        internal fun pathDown(mRectF: RectF, xPoint: Float, yPoint: Float) {
            val xPointTrue = xPoint / mRectF.width()
            val yPointTrue = yPoint / mRectF.height()
            when (type) {
                PaintType.HandDraw -> {
                    path.moveTo(xPointTrue, yPointTrue)
                }
                PaintType.Line, PaintType.LineDash, PaintType.Circle, PaintType.Rect -> {
                    pathMove(mRectF, xPoint, yPoint)
                }
                else -> {
                    TODO()
                }
            }
        }

        internal fun pathUp(mRectF: RectF, xPoint: Float, yPoint: Float) {
            val xPointTrue = xPoint / mRectF.width()
            val yPointTrue = yPoint / mRectF.height()
            when (type) {

                PaintType.HandDraw -> {
                    // The last point is joined with a straight line instead of a curve.
                    path.lineTo(xPointTrue, yPointTrue)

                }
                PaintType.Line, PaintType.LineDash, PaintType.Circle, PaintType.Rect -> {
                    pathMove(mRectF, xPoint, yPoint)
                }

                else -> {
                    TODO()
                }
            }
        }


        /**
         * Uses the previous raw point as the control point and curves to the midpoint between it
         * and the new point, both scaled by the rectangle. For example, previous (100, 100) and
         * new (200, 100) in a 400 by 200 rect give control (0.25, 0.5) and end (0.375, 0.5).
         */
        internal fun pathMove(mRectF: RectF, xPoint: Float, yPoint: Float) {
            Log.e("pathMove", "xPoint:$xPoint yPoint:$yPoint")
            val xPointTrue = xPoint / mRectF.width()
            val yPointTrue = yPoint / mRectF.height()
            when (type) {
                PaintType.HandDraw -> {
                    val lastX =
                        if (currentPosition > 0) xPoints?.get(currentPosition - 1) ?: xPoint else xPoint
                    val lastY =
                        if (currentPosition > 0) yPoints?.get(currentPosition - 1) ?: yPoint else yPoint
                    val lastXTrue = lastX / mRectF.width()
                    val lastYTrue = lastY / mRectF.height()
                    // smooth the stroke by curving through the midpoint to the new point
                    path.quadTo(lastXTrue, lastYTrue, (xPointTrue + lastXTrue) / 2, (yPointTrue + lastYTrue) / 2)
                }
                else -> {
                    TODO()
                }
            }
        }


        override fun toString(): String {
            return "Painter(id=$id, type=$type, xPoints=$xPoints, yPoints=$yPoints, times=$times, lineWidth=$lineWidth, lineColor='$lineColor', lineIsDash=$lineIsDash)"
        }


    }


}
