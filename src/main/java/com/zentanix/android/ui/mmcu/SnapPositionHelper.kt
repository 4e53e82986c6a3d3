/*
 * A LinearSnapHelper that stores each snap target it picks, NO_POSITION included, in an IntRef, so
 * code holding the same IntRef sees the latest target.
 */
package com.zentanix.android.ui.mmcu

import android.support.v7.widget.LinearSnapHelper
import android.support.v7.widget.RecyclerView
import kotlin.jvm.internal.Ref

class SnapPositionHelper(private val ref: Ref.IntRef) : LinearSnapHelper() {

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        ref.element =  super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
        return ref.element
    }
}
