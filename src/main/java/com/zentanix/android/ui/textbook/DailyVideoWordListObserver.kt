/*
 * Observes the word-list loading for the daily video screen. On success it removes duplicates,
 * sorts the words by AlphabetListIdSelector and then WordNameUpperSelector, groups them by initial
 * letter, and orders the groups with PairFirstComparator. It then drops words whose appendixonly
 * is 2 and puts a new adapter into the fragment's srtRecyclerView. On error it toasts the message
 * and switches the fragment to tab 0. While loading, it shows the loading state only when the
 * fragment has no cached words for the current clip.
 */
package com.zentanix.android.ui.textbook

import android.arch.lifecycle.Observer
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.widget.Toast
import com.zentanix.android.R
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status

/**
 * The success branch calls requireView, so the fragment must have a view when the result arrives.
 */
class DailyVideoWordListObserver(val fragment:UnitDailyVideoPlayFragment
) : Observer<Resource<ArrayList<UnitWordEntry>>> {
    override fun onChanged(resource: Resource<ArrayList<UnitWordEntry>>?) {
       updateWordList(resource)
    }

    /**
     * A null resource is ignored.
     */
    fun updateWordList(resource: Resource<ArrayList<UnitWordEntry>>?) {
        if (resource != null) {
            when (resource.status) {
                Status.SUCCESS -> {

                    fragment.hideProgress()
                    val rvBookUnitWordList = fragment.requireView().findViewById<RecyclerView>(R.id.srtRecyclerView)
                    // Removes every decoration, so earlier ones do not stack up on the list.
                    while (rvBookUnitWordList.itemDecorationCount > 0) {
                        rvBookUnitWordList.removeItemDecorationAt(0)
                    }
                    // Keeps the first of any entries that are equal under UnitWordEntry's equals,
                    // in arrival order.
                    var wordListWordId = ArrayList<UnitWordEntry>()
                    var sortedWordList = ArrayList<UnitWordEntry>()
                    //去重
                    resource?.data?.let { rawWordList ->
                        rawWordList?.let { wordList ->
                            wordList.forEach { unitWordEntry ->
                                if (!wordListWordId.contains(unitWordEntry)) {
                                    wordListWordId.add(unitWordEntry)
                                }
                            }
                        }

                    }
                    // Sorted by the alphabet-list selector first, with the upper-cased word name
                    // breaking ties; sortedWith is stable.
                    val sorted = wordListWordId.sortedWith(compareBy<UnitWordEntry>(AlphabetListIdSelector, WordNameUpperSelector))

                    //按字母分组
                    val groups = sorted.groupBy {
                        (if (!TextUtils.isEmpty(it.alphabetlistword)) {
                            // The group key is the upper-cased first character of
                            // alphabetlistword, or of wordName when that is empty; "apple" gives
                            // "A". When both are null or empty, the key is null.
                            it.alphabetlistword
                        } else it.wordName)?.firstOrNull()?.toString()?.toUpperCase()
                    }
                    //按字母分组排序
                    groups.toList().sortedWith(PairFirstComparator()).forEach {
                        it.second.forEach {
                            // Filtered after grouping, so a group made only of appendixonly 2
                            // words adds nothing, and the sorted order within each group is kept.
                            if (it.appendixonly != 2) sortedWordList.add(it)
                        }
                    }

                    // A new adapter for each success, with nothing carried over from the previous
                    // one.
                    var adapter = TextbookUnitFragment.BookUnitWordAdapter()
                    // The click listener is given the same list the adapter shows, so positions
                    // match between the two.
                    adapter.setOnItemChildClickListener(UnitWordListObserver(adapter, sortedWordList, fragment))
                    rvBookUnitWordList.adapter = adapter
                    (rvBookUnitWordList.adapter as TextbookUnitFragment.BookUnitWordAdapter).setNewData(sortedWordList)

                }
                Status.ERROR -> {
                    fragment.hideProgress()
                    // The message, if present, is toasted.
                    resource?.message?.let { Toast.makeText(fragment.requireActivity(), "$it", Toast.LENGTH_SHORT).show() }
                    // Tab 0 is selected after the error.
                    fragment.selectTabOf(0)
                }
                Status.LOADING -> {
                    val wordListCache = fragment.wordListCache
                    val clipEntry = fragment.getClipEntry()
                    // Looks up the cache by the clip's clipid, falling back to key 1 when there is
                    // no clip entry.
                    val cacheWordList = wordListCache.get(clipEntry?.clipid ?: 1)
                    // A cached list stays on screen without the loading state; only an empty or
                    // missing cache shows it.
                    if (cacheWordList.isNullOrEmpty()) fragment.showState(R.string.loading)
                }
            }

        }
    }

}
