/*
 * Opens a word list for a tapped vocabulary category. The position indexes both keys, which finds
 * the category's Glossary list in wordMap, and categoryAdapter, whose item text becomes the title
 * after a fixed prefix. The word entries are handed to a WordListFragment, which is added over
 * main_content on the back stack.
 */
package com.zentanix.android.ui.user

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Glossary
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.ui.entrance.OutlineVocabularyWordFragment
import com.zentanix.android.ui.textbook.WordListFragment

class GlossaryCategoryClickListener constructor(
    private val categoryAdapter: OutlineVocabularyWordFragment.CatorageListAdapter,
    private val fragment: WordNoteFragment,
    private val sourceList: ArrayList<*>,
    private val keys: ArrayList<*>,
    private val wordMap: MutableMap<*, *>
) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        // keys and the category adapter must share the same order, since the same position is used
        // in both.
        val wordList = wordMap[keys[position]] as List<Glossary>
        // Without an attached activity the tap is ignored.
        fragment.activity?.let {
            // Begin the transaction
            it.supportFragmentManager.beginTransaction()
                .add(
                    R.id.main_content,
                    WordListFragment.newInstance(
                        "词汇分类.${categoryAdapter.getItem(position) as String}",
                        ArrayList(wordList.mapNotNull { it.wordEntry }),
                        TextbookDirectory("", "tag", "", "", "", "", "", "", 0, 0, 0, 0, listOf()),
                        0,
                        true
                    )
                )// Add this transaction to the back stack
                .addToBackStack(null)
                // Commit the transaction
                .commit()
        }
    }
}
