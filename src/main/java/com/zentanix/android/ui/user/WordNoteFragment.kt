package com.zentanix.android.ui.user

import android.arch.lifecycle.Observer
import android.support.v4.widget.ContentLoadingProgressBar
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.charts.PieChart
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Glossary
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.UserGlossaryModel
import com.zentanix.android.vo.viewmodel.WordLearnModel

class WordNoteFragment : BaseFragment() {
    /**
     * Drives the loading, error and list views from the glossary Resource and builds the list for
     * the selected sort tab.
     */
    class ResourceObserver(private val fragment: WordNoteFragment) :
        Observer<Resource<ArrayList<Glossary>?>> {
        override fun onChanged(resource: Resource<ArrayList<Glossary>?>?) {
            handleResource(resource)
        }

        fun handleResource(resource: Resource<ArrayList<Glossary>?>?) {
            // A null resource is ignored and leaves the current views as they are.
            if (resource != null) {
                when (resource.status) {
                    Status.SUCCESS -> {
                        // requireView throws IllegalStateException when the fragment has no view,
                        // so this observer may only fire while the view exists.
                        fragment.requireView().findViewById<ContentLoadingProgressBar>(R.id.progress_bar).visibility =
                            View.GONE
                        fragment.requireView().findViewById<View>(R.id.errorLayout).visibility =
                            View.GONE
                        fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility =
                            View.VISIBLE
                        // The family tab shows the pie chart and grouped categories and leaves the
                        // list adapter unchanged.
                        if (fragment.requireView().findViewById<TextView>(R.id.sortFamily).isSelected) {
                            fragment.requireView().findViewById<PieChart>(R.id.pieChart).visibility =
                                View.VISIBLE
                            // Glossary rows without a wordEntry are dropped. The entries are
                            // sorted by wordfamilyid descending before groupBy, and groupBy keeps
                            // first-seen key order, so groups come out with the highest family id
                            // first, keyed by wordfamilyname. Null data gives an empty map.
                            val groupedByWordFamilyId = (resource.data
                                ?.filter { glossary -> glossary.wordEntry != null }
                                ?.map { glossary -> glossary.wordEntry!! }
                                ?: ArrayList())
                                .sortedWith(WordNoteFragment.ResourceObserver.WordFamilyIdComparator())
                                .groupBy { wordEntry -> wordEntry.wordfamilyname }
                            fragment.showCategoriesFor(groupedByWordFamilyId)
                        } else {
                            // Removing the item animator makes notifyItemChanged from checkbox
                            // toggles redraw in place instead of cross-fading.
                            fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator =
                                null
                            fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                                LinearLayoutManager(fragment.context)
                            val glossaryAdapter =
                                GlossaryAdapter()
                            val emptyView = LayoutInflater.from(fragment.context)
                                .inflate(R.layout.layout_error, null)
                            emptyView.findViewById<TextView>(R.id.errorTextView).text =
                                "目前没有生词哦"
                            glossaryAdapter.setEmptyView(emptyView)
                            glossaryAdapter.setOnItemChildClickListener(
                                GlossaryItemChildClickListener(
                                    glossaryAdapter,
                                    this
                                )
                            )
                            // Clearing before inflating keeps repeated SUCCESS emissions from
                            // stacking duplicate edit items in the toolbar.
                            fragment.requireView().findViewById<Toolbar>(R.id.toolbar_base).menu.clear()
                            fragment.requireView().findViewById<Toolbar>(R.id.toolbar_base)
                                .inflateMenu(R.menu.menu_edit)
                            fragment.requireView().findViewById<Toolbar>(R.id.toolbar_base)
                                .setOnMenuItemClickListener(
                                    DeleteModeMenuListener(
                                        glossaryAdapter,
                                        this
                                    )
                                )
                            glossaryAdapter.setOnItemChildLongClickListener(
                                GlossaryItemLongClickListener(
                                    glossaryAdapter,
                                    this
                                )
                            )
                            fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter =
                                glossaryAdapter
                            if (fragment.requireView().findViewById<TextView>(R.id.sortTime).isSelected) {
                                resource.data?.let {
                                    // sortWith reorders resource.data in place, so the list held
                                    // by the Resource keeps this order after the adapter receives
                                    // it. Several sort tabs may be selected at once. Each block
                                    // runs in turn, and because the sort is stable, the last
                                    // selected one decides the order while earlier orders break
                                    // its ties.
                                    if (it.size > 1) it.sortWith(
                                        WordNoteFragment.ResourceObserver.FormatTimeComparator()
                                    )
                                }
                            }

                            if (fragment.requireView().findViewById<TextView>(R.id.sortWord).isSelected) {
                                resource.data?.let {
                                    if (it.size > 1) it.sortWith(
                                        WordNoteFragment.ResourceObserver.WordNameComparator()
                                    )
                                }
                            }

                            if (fragment.requireView().findViewById<TextView>(R.id.sortTestCount).isSelected) {
                                resource.data?.let {
                                    if (it.size > 1) it.sortWith(
                                        WordNoteFragment.ResourceObserver.TestCountDescComparator()
                                    )
                                }
                            }

                            if (fragment.requireView().findViewById<TextView>(R.id.yixuan).isSelected) {
                                resource.data?.let {
                                    if (it.size > 1) it.sortWith(
                                        WordNoteFragment.ResourceObserver.TestCountDescAltComparator()
                                    )
                                }
                                // Only keep words listed in the current book's comma-separated word id list
                                val toList =
                                    resource.data?.filter { (fragment.getViewModel(WordLearnModel::class.java)).let { wordLearnModel ->
                                        wordLearnModel?.bookDetail?.value?.wordidlist?.split(",")?.contains(
                                            it.wordId
                                        )
                                    } == true }
                                // The word id must match a comma-split token exactly, so " 12"
                                // does not match "12". If the view model or bookDetail is absent,
                                // the predicate is not true for any row and the list shown is
                                // empty.
                                glossaryAdapter.setNewData(
                                    toList
                                )
                            } else {
                                glossaryAdapter.setNewData(resource.data)
                            }
                        }
                    }
                    // On error, the error layout replaces both the list and the progress bar.
                    Status.ERROR -> {
                        fragment.requireView().findViewById<View>(R.id.errorLayout).visibility =
                            View.VISIBLE
                        fragment.requireView().findViewById<ContentLoadingProgressBar>(R.id.progress_bar).visibility =
                            View.GONE
                        fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility =
                            View.GONE
                    }
                    // While loading, only the progress bar is visible.
                    Status.LOADING -> {
                        fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility =
                            View.GONE
                        fragment.requireView().findViewById<View>(R.id.errorLayout).visibility =
                            View.GONE
                        fragment.requireView().findViewById<ContentLoadingProgressBar>(R.id.progress_bar).visibility =
                            View.VISIBLE
                    }
                }
            }
        }

        private class WordFamilyIdComparator : Comparator<UnitWordEntry> {
            override fun compare(o1: UnitWordEntry, o2: UnitWordEntry): Int {
                // Arguments are swapped to get descending order. compareValues ranks null below
                // any value, so a null wordfamilyid sorts last.
                return compareValues(o2.wordfamilyid, o1.wordfamilyid)
            }
        }

        private class FormatTimeComparator : Comparator<Glossary> {
            override fun compare(o1: Glossary, o2: Glossary): Int {
                // Newest formatTimeDate comes first, and rows with a null date go to the end.
                return compareValues(o2.formatTimeDate, o1.formatTimeDate)
            }
        }

        private class TestCountDescComparator : Comparator<Glossary> {
            override fun compare(o1: Glossary, o2: Glossary): Int {
                // Highest testcount comes first. A missing wordEntry or testcount counts as null
                // and sorts last.
                return compareValues(o2.wordEntry?.testcount, o1.wordEntry?.testcount)
            }
        }

        private class TestCountDescAltComparator : Comparator<Glossary> {
            override fun compare(o1: Glossary, o2: Glossary): Int {
                return compareValues(o2.wordEntry?.testcount, o1.wordEntry?.testcount)
            }
        }

        private class WordNameComparator : Comparator<Glossary> {
            override fun compare(o1: Glossary, o2: Glossary): Int {
                // Ascending by wordName, with null names first.
                return compareValues(o1.wordEntry?.wordName, o2.wordEntry?.wordName)
            }
        }
    }

    /**
     * Holds the fragment for the nested tap, menu and long-press listeners.
     */
    class WordNoteGlossaryObserver(
        private val fragment: WordNoteFragment
    ) {
        /**
         * Handles taps on row children, either selecting the row or opening the word list.
         */
        class ItemChildClickListener(
            private val glossaryAdapter: GlossaryAdapter,
            private val observer: WordNoteGlossaryObserver
        ) : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any?, BaseViewHolder?>, view: View, position: Int) {
                // In selection mode, a tap toggles the tapped word's id in selectedIds. Otherwise
                // the tap opens the word list.
                if (glossaryAdapter.showCheckBox) {
                    (glossaryAdapter.getItem(position))?.let {
                        if (glossaryAdapter.selectedIds.contains(it.wordId)) {
                            glossaryAdapter.selectedIds.remove(it.wordId)
                        } else {
                            glossaryAdapter.selectedIds.add(it.wordId)
                        }
                        glossaryAdapter.notifyItemChanged(position)
                    }
                    // The delete button is shown only while at least one id is selected.
                    observer.fragment.requireView().findViewById<AppCompatButton>(R.id.deleteButton).visibility =
                        if (glossaryAdapter.selectedIds.isNotEmpty()) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                } else {
                    // position indexes glossaryAdapter.data, so the opened list contains every
                    // entry in the shown order and starts at the tapped word.
                    val unitWords = glossaryAdapter.data.map { it.wordEntry!! }.toList()
                    // add plus addToBackStack places the word list on top of this fragment, and
                    // Back returns here. If the activity is gone, nothing opens.
                    observer.fragment.activity?.supportFragmentManager?.beginTransaction()
                        ?.add(
                            R.id.main_content,
                            BookUnitWordListFragment.newInstance(
                                ArrayList(unitWords),
                                null,
                                position
                            )
                        )
                        ?.addToBackStack(null)
                        ?.commit()
                }
            }
        }

        /**
         * The edit menu item toggles selection mode and wires up the delete button.
         */
        class MenuItemClickListener(
            private val glossaryAdapter: GlossaryAdapter,
            private val observer: WordNoteGlossaryObserver
        ) : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem?): Boolean {
                // Each toggle clears selectedIds, so entering or leaving selection mode never
                // carries over old ids.
                glossaryAdapter.showCheckBox = !glossaryAdapter.showCheckBox
                glossaryAdapter.selectedIds.clear()
                observer.fragment.requireView().findViewById<AppCompatButton>(R.id.deleteButton).visibility =
                    View.GONE
                // The delete handler is set again on every toggle. It removes the selected ids,
                // then refreshContent reloads the list.
                observer.fragment.requireView().findViewById<AppCompatButton>(R.id.deleteButton)
                    .setOnClickListener {
                        val userGlossaryModel =
                            observer.fragment.getViewModel(UserGlossaryModel::class.java)
                        userGlossaryModel?.removeWordsFromUserGlossary(glossaryAdapter.selectedIds)
                        observer.fragment.refreshContent()
                    }
                // The whole list is rebound so every row shows or hides its checkbox.
                glossaryAdapter.notifyDataSetChanged()
                return true
            }
        }

        class ItemChildLongClickListener(
            private val glossaryAdapter: GlossaryAdapter,
            private val observer: WordNoteGlossaryObserver
        ) : BaseQuickAdapter.OnItemChildLongClickListener {
            override fun onItemChildLongClick(
                adapter: BaseQuickAdapter<Any?, BaseViewHolder?>,
                view: View,
                position: Int
            ): Boolean {
                // A long press toggles selection mode. When entering, the pressed word starts
                // selected. When leaving, the selection is cleared.
                glossaryAdapter.showCheckBox = !glossaryAdapter.showCheckBox
                glossaryAdapter.selectedIds.clear()
                if (glossaryAdapter.showCheckBox) {
                    glossaryAdapter.getItem(position)?.let {
                        it.wordId?.let {
                            glossaryAdapter.selectedIds.add(it)
                        }
                    }
                }
                // Unlike the tap handler, this shows the button whenever selection mode is on,
                // even if the pressed item had no wordId.
                observer.fragment.requireView().findViewById<AppCompatButton>(R.id.deleteButton).visibility =
                    if (glossaryAdapter.showCheckBox) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                observer.fragment.requireView().findViewById<AppCompatButton>(R.id.deleteButton)
                    .setOnClickListener {
                        val userGlossaryModel =
                            observer.fragment.getViewModel(UserGlossaryModel::class.java)
                        userGlossaryModel?.removeWordsFromUserGlossary(
                            glossaryAdapter.selectedIds
                        )
                        observer.fragment.refreshContent()
                    }
                glossaryAdapter.notifyDataSetChanged()
                // Returning true marks the long press as handled.
                return true
            }
        }

        private class FormatTimeComparator : Comparator<Glossary> {
            override fun compare(o1: Glossary, o2: Glossary): Int {
                return compareValues(o2.formatTimeDate, o1.formatTimeDate)
            }
        }

        private class TestCountDescComparator : Comparator<Glossary> {
            override fun compare(o1: Glossary, o2: Glossary): Int {
                return compareValues(o2.wordEntry?.testcount, o1.wordEntry?.testcount)
            }
        }

        private class WordNameComparator : Comparator<Glossary> {
            override fun compare(o1: Glossary, o2: Glossary): Int {
                return compareValues(o1.wordEntry?.wordName, o2.wordEntry?.wordName)
            }
        }
    }


}
