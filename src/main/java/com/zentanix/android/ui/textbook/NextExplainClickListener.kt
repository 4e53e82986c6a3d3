/*
 * Each click advances the shared explanation index and scrolls that item to the top of the list,
 * wrapping back to the first item after the last.
 */
package com.zentanix.android.ui.textbook

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.zentanix.android.R

import kotlin.jvm.internal.Ref

internal class NextExplainClickListener(private val list: ArrayList<*>, private val adapter: UnitWordFragment.ExplainAdapter, private val ref: Ref.IntRef, private val fragment: UnitWordFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        // With 3 items and index 2, the index becomes 3 and position 3 % 3 = 0 is shown. The list
        // must not be empty.
        val pre = ++ref.element
        (fragment.requireView().findViewById<RecyclerView>(R.id.explainRecyclerView).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(pre % list.size, 0)
    }
}
