/*
 * Passes context, orientation and reverse flag to LinearLayoutManager and keeps the other
 * constructor values as private fields.
 */
package com.zentanix.android.ui.mmcu

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.databinding.LayoutWordInfoBinding

/**
 * ExplainLayoutManager - layout manager that disables horizontal scrolling
 */
class ExplainLayoutManager(
    context: Context?,
    orientation: Int,
    reverseLayout: Boolean,
    private val binding: LayoutWordInfoBinding,
    private val entry: UnitWordEntry,
    private val slide: ExplainSlideContext
) : LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * Returning false blocks horizontal drags and flings, so a horizontal list moves only by code
     * such as scrollToPositionWithOffset.
     */
    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
