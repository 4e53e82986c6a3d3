/*
 * Moves the explain list forward one item by incrementing an IntRef counter and scrolling there
 * with no offset; the list must be non-empty or the modulo throws.
 */
package com.zentanix.android.ui.mmcu

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.databinding.LayoutWordInfoBinding
import kotlin.jvm.internal.Ref

class NextClickListener(private val list: ArrayList<*>, private val adapter: ClassDetailFragment.ExplainAdapter, private val position: Ref.IntRef, private val binding: LayoutWordInfoBinding, private val entry: UnitWordEntry,private val slide: ExplainSlideContext) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The counter only grows here and the modulo wraps it, so 5 with 5 items shows item 0.
        position.element++
        (binding.explainRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position.element % list.size,0)
    }
}
