/*
 * Shows word lists for three top tabs (shengciben, wrongWord, jinrichaji), and each tab has a row
 * of sub-selectors that decides how its list is sorted or filtered. A click on a tab or
 * sub-selector only changes isSelected flags and then calls refreshContent. refreshContent picks a
 * UserGlossaryModel load from the selected tab and attaches an observer to the LiveData it
 * returns. ResourceObserver turns the shengciben result into a pie chart with a category grid, or
 * into a sorted GlossaryAdapter list; WordNoteGlossaryObserver fills the wrongWord list and runs a
 * selection mode that deletes the chosen ids. The views' isSelected flags are the shared state, so
 * they must be set before refreshContent runs, because the observers read them only after loading.
 */
package com.zentanix.android.ui.user

import android.arch.lifecycle.Observer
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.os.Bundle
import android.support.v4.widget.ContentLoadingProgressBar
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.zentanix.android.R
import com.zentanix.android.data.api.model.GetWordRecord
import com.zentanix.android.data.api.model.Glossary
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.databinding.ItemGetWordRecordBinding
import com.zentanix.android.databinding.ItemGlossaryBinding
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.entrance.OutlineVocabularyWordFragment
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.UserGlossaryModel
import com.zentanix.android.vo.viewmodel.WordLearnModel
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.appcompat.v7.titleResource

/**
 * Owns the tab state, the chart setup and the choice of load; the nested observers and adapters
 * reach back into it through requireView and getViewModel.
 */
class WordNoteFragment : BaseFragment() {
    /**
     * Builds the layout and wires every click handler but loads nothing; the first load happens in
     * onViewCreated. The click handlers capture the inflated view, so they always work on this
     * fragment's own layout.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_word_note, container, false)

        // This starting state must match what the shengciben click handler sets. refreshContent
        // picks its load only from these flags, and with no tab selected it falls through to the
        // record load.
        view.findViewById<LinearLayout>(R.id.shengciben).isSelected = true
        view.findViewById<LinearLayout>(R.id.wrongWord).isSelected = false
        view.findViewById<LinearLayout>(R.id.jinrichaji).isSelected = false
        view.findViewById<LinearLayout>(R.id.shengciLayout).visibility = View.VISIBLE
        view.findViewById<LinearLayout>(R.id.cuociLayout).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.chaciLayout).visibility = View.GONE

        // Each tab handler leaves exactly one tab selected and only its own sub-selector row
        // visible, then reloads, so refreshContent always sees one selected tab after a click.
        view.findViewById<LinearLayout>(R.id.shengciben).setOnClickListener {
            view.findViewById<LinearLayout>(R.id.shengciben).isSelected = true
            view.findViewById<LinearLayout>(R.id.wrongWord).isSelected = false
            view.findViewById<LinearLayout>(R.id.jinrichaji).isSelected = false
            view.findViewById<LinearLayout>(R.id.shengciLayout).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.cuociLayout).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.chaciLayout).visibility = View.GONE

            refreshContent()

        }

        view.findViewById<LinearLayout>(R.id.wrongWord).setOnClickListener {
            view.findViewById<LinearLayout>(R.id.shengciben).isSelected = false
            view.findViewById<LinearLayout>(R.id.wrongWord).isSelected = true
            view.findViewById<LinearLayout>(R.id.jinrichaji).isSelected = false
            view.findViewById<LinearLayout>(R.id.shengciLayout).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.cuociLayout).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.chaciLayout).visibility = View.GONE
            refreshContent()
        }

        view.findViewById<LinearLayout>(R.id.jinrichaji).setOnClickListener {
            view.findViewById<LinearLayout>(R.id.shengciben).isSelected = false
            view.findViewById<LinearLayout>(R.id.wrongWord).isSelected = false
            view.findViewById<LinearLayout>(R.id.jinrichaji).isSelected = true
            view.findViewById<LinearLayout>(R.id.shengciLayout).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.cuociLayout).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.chaciLayout).visibility = View.VISIBLE

            refreshContent()
        }

        // Whichever child comes first in each row's layout starts selected, so the layout order
        // decides the default sort or filter the observers apply.
        val chaciLayout = view.findViewById<ViewGroup>(R.id.chaciLayout)
        for (i in 0 until chaciLayout.childCount) {
            val child = chaciLayout.getChildAt(i)
            if (i == 0) {
                child.isSelected = true
            } else {
                child.isSelected = false
            }
            child.setOnClickListener {
                // Selection is single-choice and matched by view id. Any children that share an id
                // would be selected together.
                val chaciLayout = view.findViewById<ViewGroup>(R.id.chaciLayout)
                for (i in 0 until chaciLayout.childCount){
                    val childChild = chaciLayout.getChildAt(i)
                    childChild.isSelected = childChild.id == child.id
                }
                refreshContent()
            }
        }

        // Same single-choice wiring as the chaci row; this row is only visible while the wrongWord
        // tab is selected.
        val cuociLayout = view.findViewById<ViewGroup>(R.id.cuociLayout)
        for (i in 0 until cuociLayout.childCount) {
            val child = cuociLayout.getChildAt(i)
            child.isSelected = i == 0
            child.setOnClickListener {
                val cuociLayout = view.findViewById<ViewGroup>(R.id.cuociLayout)
                for (i in 0 until cuociLayout.childCount) {
                    val childChild = cuociLayout.getChildAt(i)
                    childChild.isSelected = childChild.id == child.id
                }
                refreshContent()
            }
        }

        // Same wiring for the shengciben row, whose children (sortFamily, sortTime, sortWord,
        // sortTestCount, yixuan) are read by ResourceObserver.
        val shengciLayout = view.findViewById<ViewGroup>(R.id.shengciLayout)
        for (i in 0 until shengciLayout.childCount) {
            val child = shengciLayout.getChildAt(i)
            child.isSelected = i == 0
            child.setOnClickListener {
                val shengciLayout = view.findViewById<ViewGroup>(R.id.shengciLayout)
                for (i in 0 until shengciLayout.childCount) {
                    val childChild = shengciLayout.getChildAt(i)
                    childChild.isSelected = childChild.id == child.id
                }
                refreshContent()
            }
        }
        return view
    }

    /**
     * The toolbar is set up before the first load because ResourceObserver and
     * WordNoteGlossaryObserver later clear and refill its menu. setupChart runs before
     * refreshContent, so the chart is configured before showCategories can give it data.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.toolbar_base).visibility = View.VISIBLE
        requireView().findViewById<Toolbar>(R.id.toolbar_base).titleResource = R.string.my_word_note
        requireView().findViewById<Toolbar>(R.id.toolbar_base).navigationIconResource = R.drawable.ic_action_back
        requireView().findViewById<Toolbar>(R.id.toolbar_base).setNavigationOnClickListener{
            // activity may be null once the fragment is detached; the back press is then skipped.
            activity?.onBackPressed()
        }
        setupChart()
        refreshContent()
    }

    /**
     * Handles the shengciben load. On success, the sub-selector flags decide between the category
     * chart and a flat list, and the flat list can be sorted or filtered.
     */
    class ResourceObserver(val fragment: WordNoteFragment) :
        Observer<Resource<ArrayList<Glossary>>> {
        override fun onChanged(resource: Resource<ArrayList<Glossary>>?) {
            handleResource(resource)
        }

        /**
         * A null resource is ignored. Data inside a resource may be null, and every branch below
         * handles that.
         */
        fun handleResource(resource: Resource<ArrayList<Glossary>?>?) {
            if (resource != null) {
                when (resource.status) {
                    Status.SUCCESS -> {
                        fragment.requireView().findViewById<ContentLoadingProgressBar>(R.id.progress_bar).visibility =
                            View.GONE
                        fragment.requireView().findViewById<View>(R.id.errorLayout).visibility =
                            View.GONE
                        fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility =
                            View.VISIBLE
                        // With sortFamily selected, the result becomes the pie chart plus a
                        // category grid instead of a glossary list.
                        if (fragment.requireView().findViewById<TextView>(R.id.sortFamily).isSelected) {
                            fragment.requireView().findViewById<PieChart>(R.id.pieChart).visibility =
                                View.VISIBLE
                            // Rows without a wordEntry are dropped. The rest are sorted by
                            // wordfamilyid in descending order and grouped by wordfamilyname, with
                            // a null name grouped under an empty key. groupBy keeps first-seen
                            // order, so with ids 3, 1, 3 the sort gives 3, 3, 1 and the id-3
                            // family becomes the first category.
                            val groupedByWordFamilyId = (resource.data
                                ?.filter { glossary -> glossary.wordEntry != null }
                                ?.map { glossary -> glossary.wordEntry!! }
                                ?: ArrayList())
                                .sortedWith(WordNoteFragment.ResourceObserver.WordFamilyIdComparator())
                                .groupBy { wordEntry -> wordEntry.wordfamilyname ?: "" }
                            fragment.showCategories(groupedByWordFamilyId)
                        } else {
                            // Each successful flat-list load builds a new GlossaryAdapter, so
                            // selection mode and selected ids start over every time.
                            fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator =
                                null
                            fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                                LinearLayoutManager(fragment.context)
                            val glossaryAdapter =
                                GlossaryAdapter()
                            // The empty view is shown by the adapter when the list set below is
                            // empty, including when the yixuan filter keeps nothing.
                            val emptyView = LayoutInflater.from(fragment.context)
                                .inflate(R.layout.layout_error, null)
                            emptyView.findViewById<TextView>(R.id.text_error).text =
                                "目前没有生词哦"
                            glossaryAdapter.setEmptyView(emptyView)
                            glossaryAdapter.setOnItemChildClickListener(
                                GlossaryItemChildClickListener(
                                    glossaryAdapter,
                                    this
                                )
                            )
                            // The menu is cleared before inflating, so repeated loads don't stack
                            // duplicate edit items.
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
                            // The sorts change resource.data in place and each check runs on its
                            // own. If several flags were set, sortWith is stable, so the last sort
                            // decides the order and earlier ones only break ties. Lists of zero or
                            // one item are not sorted.
                            if (fragment.requireView().findViewById<TextView>(R.id.sortTime).isSelected) {
                                resource.data?.let {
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

                            // yixuan sorts by test count and then keeps only words whose wordId
                            // exactly matches an entry in the book's comma-separated wordidlist.
                            // For example, "12,40" keeps "40" but not "4". If the view model,
                            // bookDetail or wordidlist is null, the test is not true, so the list
                            // ends up empty.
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
                                glossaryAdapter.setNewData(
                                    toList
                                )
                            } else {
                                // Every other sub-selector shows the whole, possibly sorted, list;
                                // null data shows the empty view.
                                glossaryAdapter.setNewData(resource.data)
                            }
                        }
                    }
                    // On error, only the error layout is shown; no message is shown here.
                    Status.ERROR -> {
                        fragment.requireView().findViewById<View>(R.id.errorLayout).visibility =
                            View.VISIBLE
                        fragment.requireView().findViewById<ContentLoadingProgressBar>(R.id.progress_bar).visibility =
                            View.GONE
                        fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility =
                            View.GONE
                    }
                    // On loading, the list and the error layout are hidden behind the progress
                    // bar.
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

        /**
         * Swapped arguments give descending wordfamilyid. compareValues ranks null below any
         * value, so entries with a null id sort last.
         */
        private class WordFamilyIdComparator : Comparator<UnitWordEntry> {
            override fun compare(o1: UnitWordEntry, o2: UnitWordEntry): Int {
                return compareValues(o2.wordfamilyid, o1.wordfamilyid)
            }
        }

        /**
         * Descending by formatTimeDate, with null dates last.
         */
        private class FormatTimeComparator : Comparator<Glossary> {
            override fun compare(o1: Glossary, o2: Glossary): Int {
                return compareValues(o2.formatTimeDate, o1.formatTimeDate)
            }
        }

        /**
         * Descending by testcount. Rows with no wordEntry or no testcount sort last.
         */
        private class TestCountDescComparator : Comparator<Glossary> {
            override fun compare(o1: Glossary, o2: Glossary): Int {
                return compareValues(o2.wordEntry?.testcount, o1.wordEntry?.testcount)
            }
        }

        /**
         * Same order as TestCountDescComparator, used for the yixuan list.
         */
        private class TestCountDescAltComparator : Comparator<Glossary> {
            override fun compare(o1: Glossary, o2: Glossary): Int {
                return compareValues(o2.wordEntry?.testcount, o1.wordEntry?.testcount)
            }
        }

        /**
         * Ascending by wordName. Rows with no wordEntry or wordName sort first, because null ranks
         * lowest.
         */
        private class WordNameComparator : Comparator<Glossary> {
            override fun compare(o1: Glossary, o2: Glossary): Int {
                return compareValues(o1.wordEntry?.wordName, o2.wordEntry?.wordName)
            }
        }
    }

    /**
     * Handles the wrongWord load and the selection mode used to delete entries from the user
     * glossary.
     */
    class WordNoteGlossaryObserver(
        val fragment: WordNoteFragment
    ) : Observer<Resource<ArrayList<Glossary>>> {
        override fun onChanged(result: Resource<ArrayList<Glossary>>?) {
            // Called on every change, so the progress bar hides on success or error, and also on a
            // null result.
            fragment.onLoadingStateChanged(result?.status == Status.LOADING)

            // The toast text includes the resource's message, which may be null.
            if (result?.status == Status.ERROR) {
                fragment.showToast("网络错误：${result.message}")
                fragment.requireView().findViewById<View>(R.id.errorLayout).visibility = View.VISIBLE
                fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            } else if (result?.status == Status.SUCCESS) {
                // A success with null data leaves the current list unchanged.
                if (result.data != null) {
                    // The list shown before may be the records' list; the glossary list then gets
                    // its own adapter with the row, edit and long-press handlers.
                    val recyclerView = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
                    fragment.requireView().findViewById<View>(R.id.errorLayout).visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                    // An adapter already in the RecyclerView is reused, which keeps its
                    // showCheckBox, selectedIds and listeners across reloads. Only a new adapter
                    // gets these listeners, the edit menu and a linear layout manager, which also
                    // replaces the grid set by showCategories.
                    val glossaryAdapter = recyclerView.adapter as? GlossaryAdapter ?: GlossaryAdapter().also {
                        it.setOnItemChildClickListener(ItemChildClickListener(it, this))
                        it.setOnItemChildLongClickListener(ItemChildLongClickListener(it, this))
                        fragment.requireView().findViewById<Toolbar>(R.id.toolbar_base).menu.clear()
                        fragment.requireView().findViewById<Toolbar>(R.id.toolbar_base).inflateMenu(R.menu.menu_edit)
                        fragment.requireView().findViewById<Toolbar>(R.id.toolbar_base).setOnMenuItemClickListener(MenuItemClickListener(it, this))
                        recyclerView.layoutManager = LinearLayoutManager(fragment.context)
                        recyclerView.adapter = it
                    }
                    glossaryAdapter.setNewData(result.data)
                }
            }
        }

        class ItemChildClickListener(
            private val glossaryAdapter: GlossaryAdapter,
            private val observer: WordNoteGlossaryObserver
        ) : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any?, BaseViewHolder?>, view: View, position: Int) {
                // In selection mode a tap toggles the row's id in selectedIds and rebinds only
                // that row. getItem returns null for a position outside the data, and then nothing
                // changes.
                if (glossaryAdapter.showCheckBox) {
                    (glossaryAdapter.getItem(position))?.let {
                        if (glossaryAdapter.selectedIds.contains(it.wordId)) {
                            glossaryAdapter.selectedIds.remove(it.wordId)
                        } else {
                            glossaryAdapter.selectedIds.add(it.wordId)
                        }
                        glossaryAdapter.notifyItemChanged(position)
                    }
                    // The delete button stays visible only while at least one id is selected.
                    observer.fragment.requireView().findViewById<AppCompatButton>(R.id.deleteButton).visibility =
                        if (glossaryAdapter.selectedIds.isNotEmpty()) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                } else {
                    // Rows without a word entry are skipped, so the opened list keeps the shown
                    // order and the start index counts only the entries before the tapped row.
                    val unitWords = glossaryAdapter.data.mapNotNull { it.wordEntry }.toList()
                    val startIndex = glossaryAdapter.data.take(position).count { it.wordEntry != null }
                    // The word list is added over main_content and pushed on the back stack, so
                    // back returns to this fragment, which stays in place.
                    observer.fragment.activity?.supportFragmentManager?.beginTransaction()
                        ?.add(
                            R.id.main_content,
                            BookUnitWordListFragment.newInstance(
                                ArrayList(unitWords),
                                null,
                                startIndex
                            )
                        )
                        ?.addToBackStack(null)
                        ?.commit()
                }
            }
        }

        /**
         * Any toolbar item toggles selection mode; the item itself is not checked.
         */
        class MenuItemClickListener(
            private val glossaryAdapter: GlossaryAdapter,
            private val observer: WordNoteGlossaryObserver
        ) : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem?): Boolean {
                glossaryAdapter.showCheckBox = !glossaryAdapter.showCheckBox
                // The selection is emptied on every toggle, so leaving and re-entering the mode
                // starts with nothing chosen, and the delete button stays hidden until a tap
                // selects a row.
                glossaryAdapter.selectedIds.clear()
                observer.fragment.requireView().findViewById<AppCompatButton>(R.id.deleteButton).visibility =
                    View.GONE
                // The listener is replaced on each toggle. It passes the adapter's own selectedIds
                // list to the model, then reloads the selected tab, and refreshContent hides the
                // button again.
                observer.fragment.requireView().findViewById<AppCompatButton>(R.id.deleteButton)
                    .setOnClickListener {
                        val userGlossaryModel =
                            observer.fragment.getViewModel(UserGlossaryModel::class.java)
                        userGlossaryModel?.removeWordsFromUserGlossary(glossaryAdapter.selectedIds)
                        observer.fragment.refreshContent()
                    }
                // Every row is rebound so checkImage visibility follows the new showCheckBox
                // value.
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
                // A long press toggles selection mode. Entering the mode preselects the pressed
                // row's id, when it has one, so the delete button shows at once. Leaving the mode
                // clears the ids and hides the button.
                glossaryAdapter.showCheckBox = !glossaryAdapter.showCheckBox
                glossaryAdapter.selectedIds.clear()
                if (glossaryAdapter.showCheckBox) {
                    glossaryAdapter.getItem(position)?.let {
                        it.wordId?.let {
                            glossaryAdapter.selectedIds.add(it)
                        }
                    }
                }
                observer.fragment.requireView().findViewById<AppCompatButton>(R.id.deleteButton).visibility =
                    if (glossaryAdapter.showCheckBox) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                // Same delete action as the menu listener: remove the selected ids through
                // UserGlossaryModel, then reload.
                observer.fragment.requireView().findViewById<AppCompatButton>(R.id.deleteButton)
                    .setOnClickListener {
                        val userGlossaryModel =
                            observer.fragment.getViewModel(UserGlossaryModel::class.java)
                        userGlossaryModel?.removeWordsFromUserGlossary(
                            glossaryAdapter.selectedIds
                        )
                        observer.fragment.refreshContent()
                    }
                // Returning true consumes the long press, so no ordinary tap follows it.
                glossaryAdapter.notifyDataSetChanged()
                return true
            }
        }

        /**
         * Descending by formatTimeDate, with null dates last.
         */
        private class FormatTimeComparator : Comparator<Glossary> {
            override fun compare(o1: Glossary, o2: Glossary): Int {
                return compareValues(o2.formatTimeDate, o1.formatTimeDate)
            }
        }

        /**
         * Descending by testcount. Rows without a wordEntry or testcount sort last.
         */
        private class TestCountDescComparator : Comparator<Glossary> {
            override fun compare(o1: Glossary, o2: Glossary): Int {
                return compareValues(o2.wordEntry?.testcount, o1.wordEntry?.testcount)
            }
        }

        /**
         * Ascending by wordName, with null names first.
         */
        private class WordNameComparator : Comparator<Glossary> {
            override fun compare(o1: Glossary, o2: Glossary): Int {
                return compareValues(o1.wordEntry?.wordName, o2.wordEntry?.wordName)
            }
        }
    }

    /**
     * Hides the delete button and the pie chart, then starts the load for the selected tab. The
     * final branch covers jinrichaji and also the case where no tab is selected. Each call
     * attaches a new observer instance to the returned LiveData, tied to this fragment's
     * lifecycle.
     */
    fun refreshContent() {

        requireView().findViewById<AppCompatButton>(R.id.deleteButton).visibility = View.GONE
        requireView().findViewById<PieChart>(R.id.pieChart).visibility = View.GONE

        if (requireView().findViewById<LinearLayout>(R.id.shengciben).isSelected) {
            getViewModel(UserGlossaryModel::class.java)?.loadUserWordBook()?.observe(this@WordNoteFragment, ResourceObserver(this@WordNoteFragment))
        } else if (requireView().findViewById<LinearLayout>(R.id.wrongWord).isSelected) {
            getViewModel(UserGlossaryModel::class.java)?.loadUserGlossary()?.observe(this@WordNoteFragment, WordNoteGlossaryObserver(this@WordNoteFragment))
        } else {
            getViewModel(UserGlossaryModel::class.java)?.loadUserGetWordRecords()?.observe(this@WordNoteFragment, WordNoteRecordObserver(this@WordNoteFragment))
        }
    }

    /**
     * The progress bar shows while a list loads.
     */
    fun onLoadingStateChanged(loading: Boolean) {
        // A null result from WordNoteGlossaryObserver counts as not loading, so the bar hides.
        requireView().findViewById<ContentLoadingProgressBar>(R.id.progress_bar).visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Configures the pie chart once. It shows percentage values without slice labels or a legend,
     * and has a centre hole for the total text set by showCategories. The transparent ring (48) is
     * drawn just outside the hole (45), both as percentages of the chart radius.
     */
    private fun setupChart() {

        requireView().findViewById<PieChart>(R.id.pieChart).apply {
            setUsePercentValues(true)

            description = Description().apply { text = "" }

            setExtraOffsets(5f, 10f, 5f, 5f)

            setDrawSliceText(false)

            isDrawHoleEnabled = true

            setTransparentCircleAlpha(110)
            holeRadius = 45f

            transparentCircleRadius = 48f

            setDrawCenterText(true)

            // This text shows until showCategories gives the chart data.
            setNoDataText(resources.getString(R.string.empty_data))

            setUsePercentValues(true)

            rotationAngle = 0F

            isRotationEnabled = true

            isHighlightPerTapEnabled = true

            // The one-second Y animation runs here, at setup, before any data exists.
            animateY(1000, Easing.EasingOption.EaseInOutQuad)

            legend.setEnabled(false)
        }

    }

    /**
     * Holds the glossary rows plus the selection state (showCheckBox, selectedIds). The click
     * listeners change that state and then call notify so convert redraws the rows.
     */
    class GlossaryAdapter: BaseQuickAdapter<Glossary, BaseViewHolder>(R.layout.item_glossary) {

        var showCheckBox = false

        var selectedIds: ArrayList<String> = arrayListOf()

        override fun convert(helper: BaseViewHolder, item: Glossary) {
            // bind returns the binding for a row view, so the Glossary is pushed into the layout
            // on every rebind.
            DataBindingUtil.bind<ItemGlossaryBinding>(helper.itemView)?.glossary = item
            // The check image picks its drawable from whether the row's wordId is in selectedIds,
            // and is only shown in selection mode.
            helper.getView<ImageView>(R.id.checkImage).setImageResource(if (this.selectedIds.contains(item.wordId)) R.drawable.zhenglide else R.drawable.zhengli)
            helper.getView<ImageView>(R.id.checkImage).visibility = if (this.showCheckBox) View.VISIBLE else View.GONE
            // itemLayout is registered for both click and long click, so the child click and
            // long-click listeners receive the row position.
            helper.addOnClickListener(R.id.itemLayout)
            helper.addOnLongClickListener(R.id.itemLayout)
        }
    }

    /**
     * Binds a GetWordRecord into the row layout and forwards btnDelete and itemLayout clicks to
     * the adapter's child-click listener.
     */
    class WordRecordAdapter: BaseQuickAdapter<GetWordRecord, BaseViewHolder>(R.layout.item_get_word_record) {

        override fun convert(helper: BaseViewHolder, item: GetWordRecord) {
            DataBindingUtil.bind<ItemGetWordRecordBinding>(helper.itemView)?.glossary = item
            helper.addOnClickListener(R.id.btnDelete)
            helper.addOnClickListener(R.id.itemLayout)
        }
    }

    /**
     * Splits the map into parallel name and list collections in map order, so slice i of the chart
     * and cell i of the grid refer to the same category. Example: {"A": 3 entries, "B": 1 entry}
     * gives slices of 75% and 25%.
     */
    fun showCategories(categories: Map<String, List<UnitWordEntry>>) {
        val categoryNames = mutableListOf<String>()
        val categoryGlossaries = mutableListOf<List<UnitWordEntry>>()
        categories.forEach { (categoryName, glossaryList) ->
            categoryNames.add(categoryName)
            categoryGlossaries.add (glossaryList)
        }

        val pieDataSet = PieDataSet(categoryGlossaries.map { PieEntry(it.size.toFloat()) }.toList(), "").apply {
            this.setSliceSpace(2f)
            this.setSelectionShift(5f)

            // MPAndroidChart applies the colours to slices in turn and wraps around, so with these
            // nine colours a tenth category reuses the first.
            val list = listOf("#029aff", "#66b5ff", "#9bd4ff", "#6678ff", "#8932ff", "#f999ff", "#f1458a", "#e4c621", "#10c3b8")
            val colors = mutableListOf<Int>()
            for (c in list) {
                colors.add(Color.parseColor(c))
            }
            this.setColors(colors.toList())
        }

        // The category grid uses four columns and replaces any glossary list shown before.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this@WordNoteFragment.context, 4)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = OutlineVocabularyWordFragment.CatorageListAdapter().apply {
            // counts gets one PieEntry per category, in the same order as the names passed to
            // setNewData.
            counts = ArrayList(categoryGlossaries.map { PieEntry(it.size.toFloat()) }.toList())
            setNewData(categoryNames)
            // Tapping a cell calls showCategories again with only that category, so the chart
            // becomes one full slice and the grid one cell. Getting the full set back needs
            // another load.
            setOnItemChildClickListener { _, _, position ->
                if (position in categoryGlossaries.indices) {
                    showCategories(categories.filterKeys { it == categoryNames[position] })
                }
            }
        }

        PieData(pieDataSet).apply {

            // PercentFormatter matches setUsePercentValues, so slice labels show percentages
            // rather than counts.
            setValueFormatter(com.github.mikephil.charting.formatter.PercentFormatter())

            setValueTextSize(12f)
            setValueTextColor(resources.getColor(R.color.white))
        }.also { data ->
            val size = categories.values.map { it.size } .sum()
            val catories = "词汇分类\r\n共${size}个"
            requireView().findViewById<PieChart>(R.id.pieChart).centerText = catories

            requireView().findViewById<PieChart>(R.id.pieChart).data = data
            // Clearing the highlight removes any slice left selected from earlier data before
            // invalidate redraws the chart.
            requireView().findViewById<PieChart>(R.id.pieChart).highlightValues(null)
            requireView().findViewById<PieChart>(R.id.pieChart).invalidate()
        }

    }
}
