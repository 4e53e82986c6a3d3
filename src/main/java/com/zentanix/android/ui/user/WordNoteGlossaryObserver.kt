/*
 * Renders a Resource holding a Glossary list into the WordNoteFragment's view. LOADING shows only
 * the progress bar, ERROR shows only the error layout, and SUCCESS builds a fresh GlossaryAdapter
 * and binds the click, long-click and toolbar menu listeners to it. It then sorts the data by
 * whichever sort tab is selected and shows it. The nested listeners hold that adapter and this
 * observer, and they reach the fragment through the observer's private field. Selection is stored
 * on each Glossary, so the word-book action collects whatever items are selected at the moment of
 * the tap.
 */
package com.zentanix.android.ui.user

import android.arch.lifecycle.Observer
import android.support.v4.widget.ContentLoadingProgressBar
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Glossary
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import java.util.ArrayList

//查询后的观察者
internal class WordNoteGlossaryObserver(private val fragment: WordNoteFragment) : Observer<Resource<ArrayList<Glossary>>> {
    //排序，丈量两个Glossary 生词
    class WordNameComparator : Comparator<Glossary> {
        /**
         * Sorts by the word text using case-sensitive String.compareTo, so "Zoo" comes before
         * "apple". A missing entry or word counts as "" and sorts first.
         */
        override fun compare(o1: Glossary, o2: Glossary): Int {
            return (o1.wordEntry?.word ?: "").compareTo(o2.wordEntry?.word ?: "")
        }
    }

    class FormatTimeComparator : Comparator<Glossary> {
        /**
         * Sorts ascending by the addTime text, compared as strings, and a missing addTime counts
         * as "". This matches time order only where the strings themselves sort that way.
         */
        override fun compare(o1: Glossary, o2: Glossary): Int {
            return (o1.addTime ?: "").compareTo(o2.addTime ?: "")
        }
    }

    class TestCountDescComparator : Comparator<Glossary> {
        override fun compare(o1: Glossary, o2: Glossary): Int {
            // Comparing o2 to o1 reverses the order, so the most-tested words come first: a total
            // of 3+2=5 goes before 1+1=2.
            return (o2.errorTime + o2.successTime).compareTo(o1.errorTime + o1.successTime)
        }
    }

    class ItemChildLongClickListener(private val adapter: WordNoteFragment.GlossaryAdapter, private val observer: WordNoteGlossaryObserver) : BaseQuickAdapter.OnItemChildLongClickListener {
        /**
         * A long press on a row toggles its selection, and notifyItemChanged redraws only that
         * row. Returning true consumes the press for any child view.
         */
        override fun onItemChildLongClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int): Boolean {
            when (view.id) {
                R.id.itemLayout -> {
                    this.adapter.getItem(i)?.switchSelected()
                    this.adapter.notifyItemChanged(i)
                }
            }
            return true
        }
    }

    class MenuItemClickListener(private val adapter: WordNoteFragment.GlossaryAdapter, private val observer: WordNoteGlossaryObserver) : Toolbar.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.select_all -> {
                    // Turns on the select actions first, then passes every current item to
                    // toggleSelection.
                    observer.fragment.showSelectAction(true)
                    observer.fragment.toggleSelection(adapter, adapter.data.toSet())
                }
                R.id.word_book -> {
                    val fragment = TestTypeDialogFragment()
                    // Gives the dialog a new list holding only the items selected at this moment.
                    fragment.setAttachWordList(ArrayList(adapter.data.filter { it.isSelected }))
                    fragment.show(observer.fragment.fragmentManager, "options")
                }
            }
            return true
        }

    }

    class ItemChildClickListener(private val adapter: WordNoteFragment.GlossaryAdapter, private val observer: WordNoteGlossaryObserver) : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            when (view.id) {
                R.id.testByWordCb -> {
                    val glossary = this.adapter.getItem(position)
                    // A null testByWord counts as false, so the first tap sets it to true. The !!
                    // throws if getItem returns null.
                    glossary!!.testByWord = !(glossary.testByWord ?: false)
                }
                R.id.detail -> {
                    // This reads the callback's own adapter and casts to Glossary. It is the same
                    // adapter the listener was registered on.
                    val item = adapter.data[position]
                    val fragment = GlossaryDetailFragment()
                    fragment.setGlossary(item as Glossary)
                    // The detail screen is added over main_content and put on the back stack, so
                    // Back returns to the list.
                    observer.fragment.activity!!.supportFragmentManager.beginTransaction().add(R.id.main_content, fragment).addToBackStack(null).commit()
                }
                R.id.itemLayout -> {
                    // In select mode a tap toggles the row; otherwise the tap opens the word list
                    // at this row.
                    if (this.adapter.isSelectMode) {
                        val glossary = this.adapter.getItem(position)
                        glossary!!.switchSelected()
                        this.adapter.notifyItemChanged(position)
                    } else {
                        // The adapter data already lacks null entries because of the filter in
                        // renderGlossaries, so position still points at the tapped word.
                        val wordList = this.adapter.data.filter { it.wordEntry != null }.map { it.wordEntry!! }.let { ArrayList(it) }
                        observer.fragment.activity!!.supportFragmentManager.beginTransaction().add(R.id.main_content, BookUnitWordListFragment.newInstance(wordList, null, position)).addToBackStack(null).commit()
                    }
                }
                R.id.selectCb -> {
                    // The checkbox toggles selection the same way a row tap does in select mode.
                    val glossary = this.adapter.getItem(position)
                    glossary!!.switchSelected()
                    this.adapter.notifyItemChanged(position)
                }
            }
        }
    }

    override fun onChanged(glossaries: Resource<ArrayList<Glossary>>?) {
        renderGlossaries(glossaries)
    }

    private fun renderGlossaries(glossaries: Resource<ArrayList<Glossary>>?) {
        // A null Resource is ignored, and statuses not handled below change nothing.
        if (glossaries == null) return
        when (glossaries.status) {
            Status.SUCCESS -> {
                fragment.requireView().findViewById<ContentLoadingProgressBar>(R.id.progress_bar).visibility = View.GONE
                fragment.requireView().findViewById<View>(R.id.errorLayout).visibility = View.GONE
                fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                // With no item animator, notifyItemChanged redraws the toggled rows without
                // animation.
                fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = null
                fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(fragment.context)
                // Each SUCCESS builds a new adapter, so every listener below is bound again to
                // this instance.
                val glossaryAdapter = WordNoteFragment.GlossaryAdapter()

                val emptyView = LayoutInflater.from(fragment.context).inflate(R.layout.layout_error, null)
                (emptyView.findViewById<View>(R.id.errorTv) as TextView).text = "目前没有生词哦"
                glossaryAdapter.emptyView = emptyView
                glossaryAdapter.setOnItemChildClickListener(ItemChildClickListener(glossaryAdapter, this))
                // Clearing the menu first keeps repeated SUCCESS updates from stacking duplicate
                // menu items.
                fragment.requireView().findViewById<Toolbar>(R.id.toolbar_base).menu.clear()
                fragment.requireView().findViewById<Toolbar>(R.id.toolbar_base).inflateMenu(R.menu.menu_edit)
                fragment.requireView().findViewById<Toolbar>(R.id.toolbar_base).setOnMenuItemClickListener(MenuItemClickListener(glossaryAdapter, this))
                glossaryAdapter.onItemChildLongClickListener = ItemChildLongClickListener(glossaryAdapter, this)
                fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = glossaryAdapter

                // The sorts run in place on the Resource's own list. If several tabs are selected,
                // the later sort wins, and because sortWith is stable, ties keep the earlier
                // order.
                if (fragment.requireView().findViewById<TextView>(R.id.sortByTime).isSelected && glossaries.data != null && glossaries.data.size > 1) {
                    glossaries.data.sortWith(FormatTimeComparator())
                }

                if (fragment.requireView().findViewById<TextView>(R.id.sortByWord).isSelected && glossaries.data != null && glossaries.data.size > 1) {
                    glossaries.data.sortWith(WordNameComparator())
                }

                if (fragment.requireView().findViewById<TextView>(R.id.sortByTestCount).isSelected && glossaries.data != null && glossaries.data.size > 1) {
                    glossaries.data.sortWith(TestCountDescComparator())
                }

                // Entries without a wordEntry are dropped here, so adapter positions line up with
                // the word list built on a row tap.
                val wordList = glossaries.data?.filter { it.wordEntry != null }
                glossaryAdapter.setNewData(wordList)
            }
            Status.ERROR -> {
                fragment.requireView().findViewById<View>(R.id.errorLayout).visibility = View.VISIBLE
                fragment.requireView().findViewById<ContentLoadingProgressBar>(R.id.progress_bar).visibility = View.GONE
                fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            }
            Status.LOADING -> {
                fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                fragment.requireView().findViewById<View>(R.id.errorLayout).visibility = View.GONE
                fragment.requireView().findViewById<ContentLoadingProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }
}
