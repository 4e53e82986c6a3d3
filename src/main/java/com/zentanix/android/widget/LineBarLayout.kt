/*
 * Draws a thick, rounded connecting line through the centres of all child views, each point raised
 * by 10dp, underneath the children. dispatchDraw rebuilds the path on every draw from the
 * children's current positions, so the line follows layout changes. It then lets the children
 * paint over it. Paint settings are applied once, from every constructor.
 */
package com.zentanix.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.widget.LinearLayout
import com.zentanix.android.R
import com.zentanix.android.util.DensityUtil

class LineBarLayout : LinearLayout {
    private var barPaint = Paint()
    private var barPath = Path()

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
        invalidateTextPaintAndMeasurements()
    }

    override fun dispatchDraw(canvas: Canvas?) {
        // Reset clears the previous frame's points before new ones are added.
        barPath.reset()
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            val centerX = child.left + child.width/2f
            val centerY: Float = (child.top + child.height / 2f) -
                    DensityUtil.dpToPx(10f, child.context).toInt()
            // The first child starts the line and each later child extends it in child order. With
            // no children the path stays empty.
            if (index == 0) {
                barPath.moveTo(centerX, centerY)
            } else {
                barPath.lineTo(centerX, centerY)
            }
        }
        canvas?.drawPath(barPath, barPaint)
        // Drawing the line before super puts it behind the children.
        super.dispatchDraw(canvas)
    }

    private fun invalidateTextPaintAndMeasurements() {
        with(barPaint) {
            color = context.resources.getColor(R.color.alphabet_border)
            // The stroke is 10dp wide, the same amount the points are raised.
            strokeWidth = DensityUtil.dpToPx(10f, context)
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
        }
    }
}
