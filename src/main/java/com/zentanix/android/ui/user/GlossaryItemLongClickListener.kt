/*
 * A long press on a glossary row toggles delete mode. Entering it selects the pressed row's
 * wordId, shows the delete button and wires it to a LongPressDeleteClickListener that reads this
 * listener's adapter and observer. Leaving it clears the selection and hides the button.
 */
package com.zentanix.android.ui.user

import android.support.v7.widget.AppCompatButton
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.ui.user.WordNoteFragment.ResourceObserver

class GlossaryItemLongClickListener constructor(
    internal val glossaryAdapter: WordNoteFragment.GlossaryAdapter,
    internal val observer: ResourceObserver
) :
    BaseQuickAdapter.OnItemChildLongClickListener {
    override fun onItemChildLongClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
        view: View,
        position: Int
    ): Boolean {
        glossaryAdapter.showCheckBox = !glossaryAdapter.showCheckBox
        // The selection is cleared in both directions, so a new delete mode starts with only the
        // pressed row selected.
        glossaryAdapter.selectedIds.clear()
        if (glossaryAdapter.showCheckBox) {
            val glossary = glossaryAdapter.getItem(position)
            glossary?.let {
                // A row with a null wordId is not selected.
                it.wordId?.let { it1 -> glossaryAdapter.selectedIds.add(it1) }
            }
        }
        val deleteButton = observer.fragment.requireView()
            .findViewById<AppCompatButton>(R.id.deleteButton)
        deleteButton.visibility = if (glossaryAdapter.showCheckBox) View.VISIBLE else View.GONE

        val btnDelete = observer.fragment.requireView()
            .findViewById<AppCompatButton>(R.id.deleteButton)
        btnDelete.setOnClickListener(
            LongPressDeleteClickListener(
                this
            )
        )
        glossaryAdapter.notifyDataSetChanged()
        return true
    }

}
