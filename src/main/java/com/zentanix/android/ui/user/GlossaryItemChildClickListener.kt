/*
 * Handles taps on a glossary row in two modes, chosen by the adapter's showCheckBox flag. In
 * delete mode a tap toggles the row's wordId in selectedIds and shows the delete button only while
 * something is selected. Otherwise the tap opens BookUnitWordListFragment at the tapped word, over
 * all entries that have a word.
 */
package com.zentanix.android.ui.user

import android.support.v7.widget.AppCompatButton
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.ui.user.WordNoteFragment.ResourceObserver
import com.zentanix.android.ui.textbook.BookUnitWordListFragment

class GlossaryItemChildClickListener constructor(
    private val glossaryAdapter: WordNoteFragment.GlossaryAdapter,
    private val observer: ResourceObserver
) :
    BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        if (glossaryAdapter.showCheckBox) {
            val glossary = glossaryAdapter.getItem(position)

            glossary?.apply {
                if (glossaryAdapter.selectedIds.contains(glossary.wordId)) {
                    glossaryAdapter.selectedIds.remove(glossary.wordId)
                } else {
                    glossaryAdapter.selectedIds.add(glossary.wordId)
                }
                // Only this row is rebound, which is enough to redraw its checkbox.
                glossaryAdapter.notifyItemChanged(position)
            }
            val deleteButton = observer.fragment.requireView()
                .findViewById<AppCompatButton>(R.id.deleteButton)
            deleteButton.visibility = if (glossaryAdapter.selectedIds.isEmpty()) View.GONE else View.VISIBLE

        } else {
            // Rows without a wordEntry are skipped, so the adapter position must be remapped into
            // this shorter list.
            val glossaries = glossaryAdapter.data.filter {
                it.wordEntry != null
            }.map { it.wordEntry!! }.toMutableList()
            // Counts the word-bearing rows before the tap. For example, rows [w, null, w, w]
            // tapped at 3 give index 2, the tapped word in the filtered list.
            val wordPosition = glossaryAdapter.data.take(position).count { it.wordEntry != null }
            observer.fragment.activity?.supportFragmentManager?.beginTransaction()
                ?.add(
                    R.id.main_content,
                    BookUnitWordListFragment.newInstance(ArrayList(glossaries), null, wordPosition)
                )// Add this transaction to the back stack
                ?.addToBackStack(null)
                // Commit the transaction
                ?.commit()
        }

    }
}
