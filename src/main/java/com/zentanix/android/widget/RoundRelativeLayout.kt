/*
 * Paints a filled shape behind a RelativeLayout's children, using either one radius for all four
 * corners or a separate radius per corner. Values come from XML in the three-argument constructor
 * or from the setters, each of which invalidates so that onDraw rebuilds the outline in the reused
 * path and rectF fields. View.draw runs onDraw before it draws the children, so the children sit
 * on top of this shape.
 */
package com.zentanix.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import com.zentanix.android.R

class RoundRelativeLayout : RelativeLayout, ViewTreeObserver.OnGlobalLayoutListener {

    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    /**
     * Defaults differ by path: a layout built from code starts at 10, while an inflated layout
     * without all_round_radius gets 0, which sends onDraw to the per-corner branch. Every
     * assignment invalidates, including the one in the constructor.
     */
    private var roundRadius: Int = 10
        set(value) {
            field = value
            invalidate()
        }
    var bgColor: Int = Color.parseColor("#2893F3")

    /**
     * Per-corner radii in pixels; in the per-corner branch a corner left at 0 stays square.
     */
    private var leftTopRoundRadius: Int = 0
    private var leftBottomRoundRadius: Int = 0
    private var rightTopRoundRadius: Int = 0
    private var rightBottomRoundRadius: Int = 0

    var paint = Paint()
    val path = Path()
    val rectF = RectF()
    val rect = Rect()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        attrs?.let {
            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.RoundRelativeLayout)
            this.roundRadius = typeArray.getDimensionPixelOffset(R.styleable.RoundRelativeLayout_all_round_radius, 0)
            this.bgColor = typeArray.getColor(R.styleable.RoundRelativeLayout_round_bg_color, Color.parseColor("#2893F3"))
            this.leftTopRoundRadius = typeArray.getDimensionPixelOffset(R.styleable.RoundRelativeLayout_left_top_round_radius, 0)
            this.leftBottomRoundRadius = typeArray.getDimensionPixelOffset(R.styleable.RoundRelativeLayout_left_bottom_round_radius, 0)
            this.rightTopRoundRadius = typeArray.getDimensionPixelOffset(R.styleable.RoundRelativeLayout_right_top_round_radius, 0)
            this.rightBottomRoundRadius = typeArray.getDimensionPixelOffset(R.styleable.RoundRelativeLayout_right_bottom_round_radius, 0)
            typeArray.recycle()
        }
        // A ViewGroup skips onDraw unless this flag is cleared, so the background would not
        // paint. It is cleared for every constructor path.
        setWillNotDraw(false)

    }

    fun setLeftTopRoundRadius(radius: Int) {
        this.leftTopRoundRadius = radius
        invalidate()
    }

    fun setLeftBottomRoundRadius(radius: Int) {
        this.leftBottomRoundRadius = radius
        invalidate()
    }

    fun setRightBottomRoundRadius(radius: Int) {
        this.rightBottomRoundRadius = radius
        invalidate()
    }

    override fun onGlobalLayout() {

        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // the inner listener is only created, never registered
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        this@RoundRelativeLayout.viewWidth = width
                        this@RoundRelativeLayout.viewHeight = height
                        viewTreeObserver.removeOnGlobalLayoutListener(this@RoundRelativeLayout)
                    }
                }
            }
        })
    }

    fun setBGColor(color: Int) {
        this.bgColor = color
        invalidate()
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        paint.run {
            color = bgColor
            isAntiAlias = true
            strokeWidth = 0f
            style = Paint.Style.FILL_AND_STROKE
        }
        val path = path
        path.reset()
        path.fillType = Path.FillType.WINDING
        // The all-corner radius is drawn unless a per-corner radius is set; the per-corner radii
        // are read when one of them is above 0 or roundRadius is 0 or less.
        if (this.roundRadius > 0 && maxOf(leftTopRoundRadius, leftBottomRoundRadius, rightTopRoundRadius, rightBottomRoundRadius) <= 0) {
            // Uses the same construction with one radius r at every corner: each arc sits in a 2r
            // by 2r box in its corner, and straight lines join the arc ends.
            path.moveTo(0f, roundRadius.toFloat())
            rectF.set(0f, 0f, roundRadius * 2f, roundRadius * 2f)
            path.addArc(rectF, 180f, 90f)

            path.lineTo(width - roundRadius.toFloat(), 0f)
            rectF.set(width - roundRadius * 2f, 0f, width.toFloat(), roundRadius * 2f)
            path.addArc(rectF, -90f, 90f)

            path.lineTo(width.toFloat(), height - roundRadius.toFloat())

            rectF.set(width - roundRadius * 2f, height - roundRadius * 2f, width.toFloat(), height.toFloat())
            path.addArc(rectF, 0f, 90f)

            path.lineTo(roundRadius.toFloat(), height.toFloat())

            rectF.set(0f, height - roundRadius * 2f, roundRadius * 2f, height.toFloat())
            path.addArc(rectF, 90f, 90f)

            path.lineTo(0f, roundRadius.toFloat())
            path.close()
            // A second closed quadrilateral through the four points where the edges meet the arcs
            // is added to the same path and filled with it under WINDING.
            path.moveTo(0f, roundRadius.toFloat())
            path.lineTo(width - roundRadius.toFloat(), 0f)
            path.lineTo(width.toFloat(), height - roundRadius.toFloat())
            path.lineTo(roundRadius.toFloat(), height.toFloat())
            path.close()
            canvas?.drawPath(path, paint)
        } else {
            // Example: a 200 by 80 layout with only left_top set to 12 moves to (0,12), adds the
            // arc in box (0,0,24,24), then runs straight to (200,0), (200,80) and (0,80) and back
            // to (0,12). Each zero radius puts the line end on the corner itself, and with every
            // radius at 0 the result is the plain rectangle.
            path.moveTo(0f, leftTopRoundRadius.toFloat())

            // The arc is skipped for a zero radius, so the outline keeps a sharp corner there.
            if (leftTopRoundRadius > 0) {
                rectF.set(0f, 0f, leftTopRoundRadius * 2f, leftTopRoundRadius * 2f)
                path.addArc(rectF, 180f, 90f)
            }
            path.lineTo(width - rightTopRoundRadius.toFloat(), 0f)

            if (rightTopRoundRadius > 0) {
                rectF.set(width - rightTopRoundRadius * 2f, 0f, width.toFloat(), rightTopRoundRadius * 2f)
                path.addArc(rectF, -90f, 90f)
            }
            path.lineTo(width.toFloat(), height - rightBottomRoundRadius.toFloat())

            if (rightBottomRoundRadius > 0) {
                rectF.set(width - rightBottomRoundRadius * 2f, height - rightBottomRoundRadius * 2f, width.toFloat(), height.toFloat())
                path.addArc(rectF, 0f, 90f)
            }
            path.lineTo(leftBottomRoundRadius.toFloat(), height.toFloat())
            if (leftBottomRoundRadius > 0) {
                rectF.set(0f, height - leftBottomRoundRadius * 2f, leftBottomRoundRadius * 2f, height.toFloat())
                path.addArc(rectF, 90f, 90f)
            }
            path.lineTo(0f, leftTopRoundRadius.toFloat())
            path.close()
            // This quadrilateral uses the per-corner offsets; when all of them are 0 it coincides
            // with the full rectangle.
            path.moveTo(0f, leftTopRoundRadius.toFloat())
            path.lineTo(width - rightTopRoundRadius.toFloat(), 0f)
            path.lineTo(width.toFloat(), height - rightBottomRoundRadius.toFloat())
            path.lineTo(leftBottomRoundRadius.toFloat(), height.toFloat())
            path.close()
            canvas?.drawPath(path, paint)
        }

    }

}
