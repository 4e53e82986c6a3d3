/*
 * Handles a child click in the outline word list by opening a word pager at the clicked word. It
 * builds a directory record from the fragment's word type and drops section headers from the
 * adapter data to get a flat word list. It finds the clicked word's index in that list by wordId
 * and passes the list and index to the pager fragment, which is added over the main content and
 * put on the back stack. Each page change saves the word now shown and rescrolls the outline list,
 * both under a key built from the word type.
 */
package com.zentanix.android.ui.examination_analysis

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.SectionEntity
import com.zentanix.android.R
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.ui.textbook.BookUnitWordListFragment

internal class ItemChildClickListener(private val bookWordAdapter: OutLineWordFragment.BookWordAdapter, private val fragment: OutLineWordFragment, private val list: ArrayList<*>) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        val textbookDirectory = TextbookDirectory(
                "",
                fragment.wordType.barChatUrl,
                fragment.wordType.barChatUrl,
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                emptyList()
        )

        var pos = 0

        val sectionEntity = bookWordAdapter.getItem(position)

        // The clicked position counts header rows, so the index is looked up again in the
        // header-free list; if several entries share a wordId the last match wins, and with no
        // match pos stays 0.
        val realList = bookWordAdapter.data.filter { !it.isHeader }
        realList.forEachIndexed { index, sectionEntity2 ->
            if (sectionEntity2.t.wordId == sectionEntity?.t?.wordId) {
                pos = index
            }
        }

        val unitWordList = ArrayList(realList.map { it.t })

        val bookWordFragment = BookUnitWordListFragment.newInstance(
                unitWordList,
                textbookDirectory,
                pos
        )
        bookWordFragment.pageListener = object : BookUnitWordListFragment.PageSelectionListener {
            override fun onPageChanged(position: Int) {
                fragment.saveLastViewed("zimu" + fragment.wordType.barChatUrl, unitWordList[position].wordId)
                fragment.scrollToLastViewed("zimu" + fragment.wordType.barChatUrl, adapter.data as List<SectionEntity<UnitWordEntry>>)
            }
        }

        fragment.activity?.supportFragmentManager?.beginTransaction()
                ?.add(R.id.main_content, bookWordFragment)
                ?.addToBackStack(null)
                ?.commit()
    }
}
