/*
 * Measures each attached page with the pager's width spec and no height limit, then hands the
 * tallest result to ViewPager as an exact height.
 */
package com.zentanix.android.widget

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.View

//高度取所有子 view 中最高的那个

class WrapContentViewPager : ViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxChildHeight = 0

        for (i in 0 until childCount) {
            val itemView = getChildAt(i)
            // Only pages currently added as children count. With no children the height becomes 0,
            // and the parent's own height spec is ignored.
            itemView.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val itemViewHeight = itemView.measuredHeight
            if (itemViewHeight > maxChildHeight) {
                maxChildHeight = itemViewHeight
            }
        }


        val heightSize = View.MeasureSpec.makeMeasureSpec(maxChildHeight, View.MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, heightSize)
    }
}
