/*
 * Reacts to the word list load for a listening item and drives the fragment's progress and state
 * views. On success it rebuilds the subtitle RecyclerView as a pinned-header word list: it removes
 * old decorations, deduplicates and sorts the entries, and installs a word adapter. Tapping an
 * item child pauses playback and opens a word list screen. On error it shows the message and
 * returns the fragment to tab 0 with the detail and subtitle list given at construction. While
 * loading, the loading state appears only when no cached words exist for the media id.
 */
package com.zentanix.android.ui.classsync

import android.arch.lifecycle.Observer
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ListeningDetail
import com.zentanix.android.data.api.model.TextSrt
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import com.zentanix.android.ui.textbook.TextbookUnitFragment
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import android.support.design.widget.FloatingActionButton

private class WordListObserver(
    private val fragment: ListenDetailPlayFragment,
    private val detail: ListeningDetail,
    private val list: ArrayList<TextSrt>
) : Observer<Resource<ArrayList<UnitWordEntry>>> {
    override fun onChanged(resource: Resource<ArrayList<UnitWordEntry>>?) {
        handleResource(resource)
    }

    private fun handleResource(resource: Resource<ArrayList<UnitWordEntry>>?) {
        if (resource == null) return
        when (resource.status) {
            Status.SUCCESS -> {
                fragment.hideProgress()
                val recycleview = fragment.requireView().findViewById<RecyclerView>(R.id.srtRecyclerView)
                // Every existing decoration is removed first, so repeated successes don't stack
                // pinned-header decorations.
                while (recycleview.itemDecorationCount > 0) {
                    recycleview.removeItemDecorationAt(0)
                }
                recycleview.addItemDecoration(
                    PinnedHeaderItemDecoration.Builder(1092)
                        .setHeaderClickListener(object : com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener {
                            override fun onHeaderClick(view: View?, id: Int, position: Int) {
                            }

                            override fun onHeaderLongClick(view: View?, id: Int, position: Int) {
                            }

                        })
                        .disableHeaderClick(false)
                        .create()
                )
                // Deduplicates with contains, which depends on UnitWordEntry equality and compares
                // each entry against all kept ones; the first occurrence of each entry is kept.
                val wordList = ArrayList<UnitWordEntry>()
                resource.data?.forEach {
                    if (!wordList.contains(it)) {
                        wordList.add(it)
                    }
                }
                // Sorts by alphabetlistid, then by the uppercased word name; compareBy treats null
                // keys as smaller, so they come first.
                val list = wordList.sortedWith(compareBy(AlphabetListIdSelector, WordNameUpperSelector))
                val adapter = TextbookUnitFragment.BookUnitWordAdapter()
                adapter.setOnItemChildClickListener { _, _, position ->
                    val unit = TextbookDirectory("", "", "", "", "", "", "", "", 0, 0, 0, 0, listOf())
                    fragment.activity?.let {
                        // Before the word list opens, playback pauses and the play button shows
                        // the play icon and flips its selected state.
                        fragment.pausePlayback()
                        fragment.requireView().findViewById<FloatingActionButton>(R.id.exo_play)
                            .setImageResource(R.drawable.ic_play)
                        fragment.requireView().findViewById<FloatingActionButton>(R.id.exo_play).isSelected =
                            !fragment.requireView().findViewById<FloatingActionButton>(R.id.exo_play).isSelected
                        // Passes a copy of all adapter data, a directory tagged WordLeanAllWord
                        // and the tapped position to the word list screen.
                        it.supportFragmentManager.beginTransaction().add(
                            R.id.main_content, BookUnitWordListFragment.newInstance(
                                ArrayList<UnitWordEntry>(adapter.data),
                                TextbookDirectory("", "WordLeanAllWord", "", "", "", "", "", "", 0, 0, 0, 0, listOf()),
                                position
                            )
                        ).addToBackStack(null).commit()
                    }
                }
                // The adapter is attached first, and setNewData then fills it through the
                // RecyclerView's adapter reference.
                recycleview.adapter = adapter
                (recycleview.adapter as TextbookUnitFragment.BookUnitWordAdapter).setNewData(list)
            }
            Status.ERROR -> {
                fragment.hideProgress()
                resource.message?.let { Toast.makeText(fragment.requireActivity(), it, Toast.LENGTH_SHORT).show() }
                // Falls back to tab 0 with the detail and subtitle list this observer was built
                // with.
                fragment.showTabContent(0, detail, list)
            }
            Status.LOADING -> {
                // When cached words exist for this media id, the loading state is not shown.
                if (fragment.wordListCache[detail.mediaid].isNullOrEmpty()) {
                    fragment.showState(R.string.loading)
                }
            }
        }
    }

}
