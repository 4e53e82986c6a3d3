/*
 * Keeps the unit word list in step with a word pager. On each page change it saves the shown
 * word's idInChapter under "danyuan" plus the book id, then has the target fragment scroll the
 * adapter's data to that word. list must be the same list the pager shows, so a page position
 * indexes it directly.
 */
package com.zentanix.android.ui.examination_analysis

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.SectionEntity
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.ui.examination_analysis.BookWordDetailInfoFragment.UnitWordItemClickListener
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import kotlin.jvm.internal.Ref

class UnitWordItemPageListener(
        private val list: ArrayList<UnitWordEntry>,
        private val listener: UnitWordItemClickListener,
        private val entity: SectionEntity<*>?,
        private val truposi: Ref.IntRef,
        private val directory: TextbookDirectory,
        private val adapter: BaseQuickAdapter<*, *>?
) : BookUnitWordListFragment.PageSelectionListener {
    override fun onPageChanged(position: Int) {
        // An entry without idInChapter is stored as an empty string.
        listener.target.saveLastViewedWord("danyuan" + listener.target.book.bookid, list[position].idInChapter
                ?: "")
        // Uses the same key as the save above, so the scroll targets the word just stored.
        listener.target.scrollToSavedWord("danyuan" + listener.target.book.bookid, adapter!!.data as List<SectionEntity<UnitWordEntry>>)
    }
}
