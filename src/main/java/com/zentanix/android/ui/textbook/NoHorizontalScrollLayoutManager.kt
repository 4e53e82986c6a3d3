/*
 * A LinearLayoutManager whose RecyclerView cannot scroll horizontally, whatever orientation is
 * passed in.
 */
package com.zentanix.android.ui.textbook

import android.content.Context
import android.support.v7.widget.LinearLayoutManager

class NoHorizontalScrollLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean, private val fragment: UnitWordFragment) : LinearLayoutManager(context, orientation, reverseLayout) {
    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
