/*
 * Each click moves the shared explanation index back by one and scrolls that item to the top,
 * wrapping from the first item to the last.
 */
package com.zentanix.android.ui.textbook

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.zentanix.android.R

import kotlin.jvm.internal.Ref

internal class PreviousExplainClickListener(private val list: ArrayList<*>, private val adapter: UnitWordFragment.ExplainAdapter, private val ref: Ref.IntRef, private val fragment: UnitWordFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Adding list.size keeps the index non-negative before the modulo. With 3 items and index
        // 0, the index becomes -1 + 3 = 2, so position 2 is shown.
        ref.element--
        ref.element += list.size
        val pre = ref.element

        (fragment.requireView().findViewById<RecyclerView>(R.id.explainRecyclerView).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(pre % list.size, 0)
    }
}
