/*
 * A LinearSnapHelper that stores the target position of each fling in a shared IntRef before
 * returning it, so other code can read which item the list will settle on.
 */
package com.zentanix.android.ui.textbook

import android.support.v7.widget.LinearSnapHelper
import android.support.v7.widget.RecyclerView

import kotlin.jvm.internal.Ref

class SnapPositionHelper(private val position: Ref.IntRef) : LinearSnapHelper() {
    override fun findTargetSnapPosition(manager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        position.element = super.findTargetSnapPosition(manager, velocityX, velocityY)
        return position.element
    }
}
