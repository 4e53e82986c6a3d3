package com.zentanix.android.ui.examination_analysis

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.SectionEntity
import com.zentanix.android.R
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.UnitWordInfo
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import java.util.Comparator

class BookWordDetailInfoFragment {
    class PairSectionEntry(
        private val pair: Pair<*, *>,
        isHeader: Boolean,
        header: String
    ) : SectionEntity<UnitWordEntry>(isHeader, header)

    class EntrySectionEntry(
        val entry: UnitWordEntry,
        item: UnitWordEntry?
    ) : SectionEntity<UnitWordEntry>(item)

    class WordInfoSectionEntry(
        val info: UnitWordInfo,
        isHeader: Boolean,
        header: String
    ) : SectionEntity<UnitWordEntry>(isHeader, header)

    class ListEntrySectionEntry(
        val unitWordEntry: UnitWordEntry,
        item: UnitWordEntry?
    ) : SectionEntity<UnitWordEntry>(item)

    class IndexedEntrySectionEntry(
        val entry: UnitWordEntry,
        item: UnitWordEntry?
    ) : SectionEntity<UnitWordEntry>(item)

    class FirstEntrySectionEntry(
        val entry: UnitWordEntry,
        item: UnitWordEntry?
    ) : SectionEntity<UnitWordEntry>(item)

    private object SortWordNameSelector : (UnitWordEntry) -> String? {
        override fun invoke(entry: UnitWordEntry): String? {
            // alphabetlistword takes priority; wordName is used only when it is null or empty. The
            // result is upper-cased so case does not affect ordering, and it is null when both are
            // null.
            return (if (TextUtils.isEmpty(entry.alphabetlistword)) entry.wordName else entry.alphabetlistword)
                ?.toUpperCase()
        }
    }

    private object SortAlphabetListIdSelector : (UnitWordEntry) -> Int? {
        override fun invoke(entry: UnitWordEntry): Int? {
            return entry.alphabetlistid
        }
    }

    private class UnitWordItemClickListener(
        private val wordAdapter: BookWordAdapter,
        private val target: BookWordDetailInfoFragment
    ) : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(
            baseQuickAdapter: BaseQuickAdapter<Any?, BaseViewHolder?>,
            view: View,
            i: Int
        ) {
            // Only the book id is filled in; every other field is empty, zero or an empty list.
            val book = TextbookDirectory(
                "",
                "${target.book3.bookid}",
                "",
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
            val sectionEntity1 = wordAdapter.getItem(i) as SectionEntity<UnitWordEntry>?
            val dataToSearch1 = wordAdapter.data as List<SectionEntity<UnitWordEntry>>
            // Position of the clicked word among the non-header items
            var itemPosition = 0
            // Only non-header items are counted, so the index lines up with the header-free list
            // handed to the pager below. The last match wins, and if nothing matches the pager
            // opens at 0.
            for ((index, sectionEntity2) in dataToSearch1
                .filter { it.isHeader.not() }.withIndex()) {
                // A word counts as the clicked one only if both its idInChapter and its header
                // match.
                if ((sectionEntity2.t.idInChapter == sectionEntity1?.t?.idInChapter)
                    && sectionEntity2.header == sectionEntity1?.header) {
                    itemPosition = index
                }
            }

            // Same filter as the loop above, so itemPosition and the pager's position both index
            // this list.
            val baseQuickAdapter2 = dataToSearch1.filter { it.isHeader.not() }.map { e -> e.t }
            val book2 = book
            val interpreter =
                BookUnitWordListFragment.newInstance(
                    ArrayList(baseQuickAdapter2.toList()),
                    book2,
                    itemPosition
                )

            interpreter.setPageSelectionListener(object :
                BookUnitWordListFragment.PageSelectionListener {
                override fun onPageChanged(position: Int) {
                    val key = "duanyu" + target.book3.bookid
                    // The pager position indexes the header-free list, not the adapter data. A
                    // null idInChapter is saved as an empty string.
                    val lastViewedChapter = baseQuickAdapter2[position].idInChapter ?: ""
                    target.saveLastViewedWord(key, lastViewedChapter)
                    // Scrolling looks in the adapter's full data, headers included, using the same
                    // "duanyu" + bookid key the word was just saved under.
                    target.scrollToSavedWord("duanyu" + target.book3.bookid, baseQuickAdapter.data as List<SectionEntity<UnitWordEntry>>)

                }
            })

            // If the fragment is detached there is no activity, so the click does nothing visible.
            val activity = target.activity
            if (activity != null) {
                activity.supportFragmentManager.beginTransaction()
                    .add(R.id.main_content, interpreter)
                    .addToBackStack(null)
                    .commit()
            }
        }
    }

    private class WordListItemClickListener(
        private val wordAdapter: BookWordAdapter,
        private val target: BookWordDetailInfoFragment,
        private val list: ArrayList<UnitWordEntry>
    ) : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(
            baseQuickAdapter: BaseQuickAdapter<Any?, BaseViewHolder?>,
            view: View,
            i: Int
        ) {
            val book = TextbookDirectory(
                "",
                "${target.book3.bookid}",
                "",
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
            val sectionEntity1 = wordAdapter.getItem(i) as SectionEntity<UnitWordEntry>?
            val dataToSearch1 = wordAdapter.data as List<SectionEntity<UnitWordEntry>>
            // Position of the clicked word among the non-header items
            var itemPosition = 0
            for ((index, sectionEntity2) in dataToSearch1
                .filter { it.isHeader.not() }.withIndex()) {
                // Unlike the other listener, only idInChapter is compared, so the same id under
                // two headers resolves to the later one.
                if (sectionEntity2.t.idInChapter == sectionEntity1?.t?.idInChapter) {
                    itemPosition = index
                }
            }

            val baseQuickAdapter2 = dataToSearch1.filter { it.isHeader.not() }.map { e -> e.t }
            val book2 = book
            val interpreter =
                BookUnitWordListFragment.newInstance(
                    ArrayList(baseQuickAdapter2.toList()),
                    book2,
                    itemPosition
                )

            interpreter.setPageSelectionListener(object :
                BookUnitWordListFragment.PageSelectionListener {
                override fun onPageChanged(position: Int) {
                    val key = "duanyu" + target.book3.bookid
                    val lastViewedChapter = baseQuickAdapter2[position].idInChapter ?: ""
                    target.saveLastViewedWord(key, lastViewedChapter)
                    target.scrollToSavedWord("duanyu" + target.book3.bookid, baseQuickAdapter.data as List<SectionEntity<UnitWordEntry>>)

                }
            })

            val activity = target.activity
            if (activity != null) {
                activity.supportFragmentManager.beginTransaction()
                    .add(R.id.main_content, interpreter)
                    .addToBackStack(null)
                    .commit()
            }
        }
    }

    private object SetDataWordNameSelector : (UnitWordEntry) -> String? {
        override fun invoke(entry: UnitWordEntry): String? {
            return (if (TextUtils.isEmpty(entry.alphabetlistword)) entry.wordName else entry.alphabetlistword)
                ?.toUpperCase()
        }
    }

    private object SetDataAlphabetListIdSelector : (UnitWordEntry) -> Int? {
        override fun invoke(entry: UnitWordEntry): Int? {
            return entry.alphabetlistid
        }
    }

    /**
     * Both arguments must be Pairs whose first is a non-null String, otherwise the cast throws.
     */
    class PairFirstComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            return compareValues(((a as Pair<*, *>).first as String), ((b as Pair<*, *>).first as String))
        }
    }

    class PairKeyComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            return compareValues(((a as Pair<*, *>).first as String), ((b as Pair<*, *>).first as String))
        }
    }

    /**
     * A missing page number counts as 0, so it sorts before any positive page.
     */
    class PageNumberComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            return compareValues(
                (a as UnitWordInfo).pagenumber ?: 0,
                (b as UnitWordInfo).pagenumber ?: 0
            )
        }
    }

    private object UpdateIndexWordNameSelector : (UnitWordEntry) -> String? {
        override fun invoke(entry: UnitWordEntry): String? {
            return (if (TextUtils.isEmpty(entry.alphabetlistword)) entry.wordName else entry.alphabetlistword)
                ?.toUpperCase()
        }
    }

    private object UpdateIndexAlphabetListIdSelector : (UnitWordEntry) -> Int? {
        override fun invoke(entry: UnitWordEntry): Int? {
            return entry.alphabetlistid
        }
    }

    /**
     * Arguments are swapped, so higher testcount comes first. compareValues ranks null lowest,
     * which puts null counts last.
     */
    class TestCountComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            return compareValues((b as UnitWordEntry).testcount, (a as UnitWordEntry).testcount)
        }
    }

    /**
     * Arguments are swapped, giving descending wordfamilyid with null ids last.
     */
    class WordFamilyIdComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            return compareValues((b as UnitWordEntry).wordfamilyid, (a as UnitWordEntry).wordfamilyid)
        }
    }

}
