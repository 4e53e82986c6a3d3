/*
 * Opens a paged view of a book's words when a child view in the sectioned word list is tapped,
 * starting at the tapped word. It drops header rows and repeated entries from the adapter's data,
 * then finds the tapped word's index by idInChapter. It pushes a BookUnitWordListFragment onto the
 * back stack. Each page change saves the shown word under a key built from the book id alone and
 * asks the host fragment to scroll its list to that word.
 */
package com.zentanix.android.ui.examination_analysis

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.SectionEntity
import com.zentanix.android.R
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.ui.textbook.BookUnitWordListFragment

class BookWordClickListener(
        private val bookWordAdapter: BookWordDetailInfoFragment.BookWordAdapter,
        private val fragment: BookWordDetailInfoFragment,
        private val list: ArrayList<*>
) : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Only the second argument, the book id, carries data; every other field is empty
                // or zero.
                val catorage = TextbookDirectory("", fragment.book.bookid.toString(), "", "", "", "", "", "", 0, 0, 0, 0, listOf())
                //跳转到包含所有非头部单词的列表页面
                val uwentry = bookWordAdapter.getItem(position)
                // Stays 0 when nothing matches, so the pager then opens on the first word.
                var truposi = 0
                val oldData = bookWordAdapter.data.filter { !it.isHeader }
                // Because headers are removed and distinct() drops entries equal to an earlier
                // one, indexes shift: with headers at adapter positions 0 and 3, adapter position
                // 4 becomes index 2.
                val realData = ArrayList<UnitWordEntry>(oldData.map { it.t }.distinct())
                // The last match wins. A null tapped item or a null idInChapter matches any entry
                // whose idInChapter is null.
                realData.forEachIndexed { index, entry ->
                        if (entry.idInChapter == uwentry?.t?.idInChapter) truposi = index
                }

                val frag = BookUnitWordListFragment.newInstance(realData, catorage, truposi)
                frag.pageListener = object : BookUnitWordListFragment.PageSelectionListener {
                        override fun onPageChanged(position: Int) {
                                val lastViewedWord = "" + fragment.book.bookid
                                // position indexes realData, the same list given to the pager, so
                                // each page maps straight to its entry.
                                fragment.saveLastViewedWord(lastViewedWord, realData[position].idInChapter ?: "")
                                fragment.scrollToSavedWord(lastViewedWord, adapter!!.data as List<SectionEntity<UnitWordEntry>>)
                        }
                }
                // With no activity, for example once the fragment is detached, nothing opens.
                // Using add keeps the list underneath, so Back returns to it.
                fragment.activity?.let {
                        it.supportFragmentManager.beginTransaction().add(
                                R.id.main_content,
                                frag
                        ).addToBackStack(null).commit()
                }

        }
}
