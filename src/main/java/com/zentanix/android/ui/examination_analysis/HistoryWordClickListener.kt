/*
 * Opens a word list for one tag group when its row is tapped, starting at the word last recorded
 * in history for that group. A title made of the book id and the tapped tag keys the history
 * lookup, which runs in the background. The sorting and the fragment transaction then run on the
 * UI thread. tags, map and the adapter must share positions: tags[position] both names the group
 * in map and matches the adapter's item at that row.
 */
package com.zentanix.android.ui.examination_analysis

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zentanix.android.R
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.ui.entrance.OutlineVocabularyWordFragment
import com.zentanix.android.ui.textbook.WordListFragment
import org.jetbrains.anko.doAsync

class HistoryWordClickListener(
        private val catorageAdapter: OutlineVocabularyWordFragment.CatorageListAdapter,
        private val fragment: BookWordDetailInfoFragment,
        private val list: ArrayList<*>,
        private val tags: ArrayList<String>,
        private val map: Map<String, List<UnitWordEntry>>
) : BaseQuickAdapter.OnItemChildClickListener {

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                //获取所有的单词历史记录中是此catorage的记录
                val listtitle = "${fragment.book.bookid}-${tags[position]}"
                catorageAdapter.doAsync {
                        // With no user, an empty user id is queried.
                        val his = fragment.database.wordHistoryDao.getWordHistory(fragment.user?.userid
                                ?: "", listtitle)
                        // The fragment transaction must run on the main thread. requireActivity
                        // throws if the fragment was detached while the query ran.
                        fragment.requireActivity().runOnUiThread {
                                val wordlist = map[tags!![position]]
                                val realdata = ArrayList<UnitWordEntry>()
                                var truposi = 0
                                // A tag missing from map yields an empty list, and the view opens
                                // at 0.
                                if (wordlist != null) {
                                        // Words are sorted by SetDataAlphabetListId, then
                                        // SetDataWordName. They are grouped by the uppercased
                                        // first letter of alphabetlistword, or of wordName when
                                        // that is empty. The groups are ordered by letter and
                                        // flattened; groupBy keeps the sorted order within each
                                        // letter.
                                        realdata.addAll(wordlist.sortedWith(compareBy<UnitWordEntry>(SetDataAlphabetListId, SetDataWordName)).groupBy { if (TextUtils.isEmpty(it.alphabetlistword)) it.wordName?.firstOrNull()?.toString()?.toUpperCase() else it.alphabetlistword?.firstOrNull()?.toString()?.toUpperCase() }.toList().sortedWith(PairFirstComparator()).map {
                                                it.second
                                        }.flatten())
                                }
                                // Matches by wordId against the history record. With no record or
                                // no match, truposi stays 0.
                                realdata.forEachIndexed { index, word ->
                                        if (word.wordId == his?.wordId) {
                                                truposi = index
                                        }
                                }

                                fragment.activity?.let {
                                        it.supportFragmentManager.beginTransaction().add(
                                                R.id.main_content,
                                                WordListFragment.newInstance(
                                                        catorageAdapter.getItem(position) + "",
                                                        ArrayList(realdata),
                                                        TextbookDirectory("", listtitle, "", "", "", "", "", "", 0, 0, 0, 0, listOf()),
                                                        truposi,
                                                        true
                                                )
                                        ).addToBackStack(null).commit()
                                }

                        }
                }


        }
}
