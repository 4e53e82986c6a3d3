package com.zentanix.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * Splits its height between its visible children, one pane above the other (a cloze question
 * moves its text and its answers in here, each pane scrolling on its own).
 */
class SplitPaneLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private fun panes(): List<View> = (0 until childCount).map { getChildAt(it) }.filter { it.visibility != View.GONE }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
        val panes = panes()
        val paneWidth = Math.max(width - paddingLeft - paddingRight, 0)
        val available = Math.max(height - paddingTop - paddingBottom, 0)
        panes.forEachIndexed { index, pane ->
            // The last pane takes what the division leaves over, so the panes fill the height.
            val paneHeight = if (index == panes.size - 1) available - available / panes.size * index else available / panes.size
            pane.measure(MeasureSpec.makeMeasureSpec(paneWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(paneHeight, MeasureSpec.EXACTLY))
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = paddingTop
        for (pane in panes()) {
            pane.layout(paddingLeft, top, paddingLeft + pane.measuredWidth, top + pane.measuredHeight)
            top += pane.measuredHeight
        }
    }
}
