/*
 * Reacts to the unit-word load for one EconomistDetail. On success it fills the fragment's
 * srtRecyclerView with a deduplicated, sorted word list. While loading it shows a loading state,
 * and on error it shows the message in a toast and switches the fragment to tab 0. Tapping a word
 * row pauses playback, updates the play button and opens BookUnitWordListFragment over
 * main_content on the back stack, with the full list and the tapped position.
 */
package com.zentanix.android.ui.classsync

import android.arch.lifecycle.Observer
import android.support.design.widget.FloatingActionButton
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.EconomistDetail
import com.zentanix.android.data.api.model.TextSrt
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UnitMaterial
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import com.zentanix.android.ui.textbook.TextbookUnitFragment
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status

internal class UnitWordsObserver(
    private val fragment: EconomistDetailFragment,
    private val detail: EconomistDetail,
    private val words: ArrayList<TextSrt>?
) : Observer<Resource<ArrayList<UnitWordEntry>>> {
    override fun onChanged(resource: Resource<ArrayList<UnitWordEntry>>?) {
        showResult(resource)
    }

    private fun showResult(resource: Resource<ArrayList<UnitWordEntry>>?) {
        if (resource == null) {
            return
        }
        when (resource.status) {
            Status.SUCCESS -> {
                fragment.hideProgress()
                val rv = fragment.requireView().findViewById<RecyclerView>(R.id.srtRecyclerView)
                // Removes every item decoration left on the RecyclerView before the word adapter
                // takes it over.
                while (rv.itemDecorationCount > 0) {
                    rv.removeItemDecorationAt(0)
                }
                val wordList = ArrayList<UnitWordEntry>()
                // Duplicates are dropped by equals through contains, and the first occurrence
                // keeps its place; null data gives an empty list.
                resource.data?.forEach {
                    if (!wordList.contains(it)) {
                        wordList.add(it)
                    }
                }
                // Sorts by alphabetlistid first, where compareBy puts null first, and then by the
                // upper-cased label; ids 2, 1, 1 with labels B, C, A come out as (1,A), (1,C),
                // (2,B).
                val wordsData = wordList.sortedWith(compareBy<UnitWordEntry>(
                    AlphabetListIdMapper,
                    WordLabelMapper
                ))
                val adapter = TextbookUnitFragment.BookUnitWordAdapter()
                // Installed before the data is set, so rows respond to clicks as soon as they
                // appear; the listener reads adapter.data at tap time.
                adapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
                    override fun onItemChildClick(
                        baseAdapter: BaseQuickAdapter<Any, BaseViewHolder>,
                        view: View,
                        position: Int
                    ) {
                        val empty = emptyList<UnitMaterial>()
                        val tb = TextbookDirectory(
                            "",
                            "",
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
                            empty
                        )
                        val activity = fragment.activity
                        // If the fragment has no activity, the tap does nothing.
                        if (activity != null) {
                            fragment.pausePlayback()
                            fragment.requireView().findViewById<FloatingActionButton>(R.id.exo_play)
                                .setImageResource(R.drawable.ic_play)
                            // Flips exo_play's selected flag instead of setting it, so the result
                            // depends on the flag's state before the tap.
                            fragment.requireView().findViewById<FloatingActionButton>(R.id.exo_play).apply {
                                isSelected = !fragment.requireView().findViewById<FloatingActionButton>(
                                    R.id.exo_play
                                ).isSelected
                            }

                            // The screen is added on top, not replaced, and placed on the back
                            // stack so back returns here; adapter.data is copied into a new
                            // ArrayList first.
                            activity.supportFragmentManager
                                .beginTransaction()
                                .add(
                                    R.id.main_content,
                                    BookUnitWordListFragment.newInstance(
                                        ArrayList<UnitWordEntry>(adapter.data),
                                        TextbookDirectory(
                                            "",
                                            "WordLeanAllWord",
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
                                            empty
                                        ),
                                        position
                                    )
                                )
                                .addToBackStack(null)
                                .commit()
                        }
                    }
                }
                rv.adapter = adapter
                adapter.setNewData(wordsData)
            }
            Status.LOADING -> {
                // The loading state shows only when the fragment has no words for this detail id;
                // the != false check treats a missing entry the same as an empty list.
                if (fragment.wordsArray[detail.id]?.isEmpty() != false) {
                    fragment.showState(R.string.loading)
                }
            }
            Status.ERROR -> {
                fragment.hideProgress()
                resource.message?.let {
                    Toast.makeText(fragment.requireActivity(), it, Toast.LENGTH_SHORT).show()
                }
                // On failure the fragment goes back to tab 0 with the same detail and subtitle
                // list.
                fragment.showTab(0, detail, words)
            }
        }
    }
}
