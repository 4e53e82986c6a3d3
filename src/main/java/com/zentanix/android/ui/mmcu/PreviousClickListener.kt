/*
 * Steps the explain list back one item through an IntRef counter, wrapping from first to last; the
 * list must be non-empty.
 */
package com.zentanix.android.ui.mmcu

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.databinding.LayoutWordInfoBinding
import kotlin.jvm.internal.Ref

class PreviousClickListener(private val list: ArrayList<*>, private val adapter: ClassDetailFragment.ExplainAdapter, private val position: Ref.IntRef, private val binding: LayoutWordInfoBinding, private val entry: UnitWordEntry,private val slide: ExplainSlideContext) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Adding list.size keeps the value non-negative before the modulo: 0 with 4 items becomes
        // 3, shown as item 3.
        position.element--
        position.element += list.size
        (binding.explainRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position.element % list.size,0)
    }
}
