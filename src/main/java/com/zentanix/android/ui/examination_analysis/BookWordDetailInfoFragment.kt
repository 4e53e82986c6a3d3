/*
 * Loads every unit's word list for one book from the network and shows it in a single RecyclerView
 * under five views picked by the children of sortLayout: by unit, by first letter, ordered by the
 * appendixonly flag, as a word-family pie chart, and only the appendixonly 3 or 4 words. onCreate
 * reads the book and the preferences, onViewCreated configures the pinned headers and the chart
 * and starts the load, and a successful load hands the data to setupTabs, which rebuilds the
 * adapter through showTab on each tab click. Tapping a word opens BookUnitWordListFragment as a
 * pager. The last viewed word id is kept in SharedPreferences under the user id, a tab tag and the
 * book id, and scrollToSavedWord uses it to move the list back to that word.
 */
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
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.SharedPreferences
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.support.v7.widget.CardView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickAdapter
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Book
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.databinding.ItemTextbookUnitWordBinding
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.entrance.OutlineVocabularyWordFragment
import com.zentanix.android.util.DensityUtil
import com.zentanix.android.vo.Status
import com.zentanix.android.widget.CenterLayoutManager
import javax.inject.Inject
import retrofit2.Call

/**
 * Everything it shows comes from the "book" argument and from one network call; nothing is read
 * from the injected database here.
 */
class BookWordDetailInfoFragment : BaseFragment() {



    /**
     * Read in onCreate, so touching it earlier throws the lateinit exception.
     */
    lateinit var book: Book

    /**
     * Private preferences file that holds only the last viewed word ids, written by
     * saveLastViewedWord and read by loadLastViewedWord.
     */
    lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if the fragment was created without arguments or if "book" is not a Book.
        book = arguments!!.getSerializable("book") as Book
        sharedPreferences = context!!.getSharedPreferences("BookWordFragment", Context.MODE_PRIVATE)
    }


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        // The layout is inflated without attaching it to the container (attachToRoot is false).
        return inflater.inflate(R.layout.fragmnet_book_word_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 1092: view type of the section headers
        requireView().findViewById<RecyclerView>(R.id.wordRecyclerView).addItemDecoration(
            PinnedHeaderItemDecoration.Builder(1092)
                .setHeaderClickListener(object : OnHeaderClickAdapter() {})
                .disableHeaderClick(false)
                .create()
        )
        // This must run after the view exists, because it finds the chart through requireView. The
        // chart is styled here before any data arrives.
        initPieChart()
        loadBookWords()

        // Each retry builds a new resource and adds another observer on this fragment.
        requireView().findViewById<View>(R.id.layout_error).setOnClickListener { loadBookWords() }

    }

    fun loadBookWords() {
        // The only storage the resource reads and writes. It belongs to this single load call.
        val results = ArrayList<UnitWordInfo>()
        object : NetworkBoundResource<ArrayList<UnitWordInfo>, ArrayList<UnitWordInfo>>(appExecutors) {
            // The response fully replaces the list, so retries never pile up entries.
            override fun saveCallResult(item: ArrayList<UnitWordInfo>) {
                results.clear()
                results.addAll(item)
            }

            override fun shouldFetch(data: ArrayList<UnitWordInfo>?): Boolean {
                // Always true, so every load goes to the network.
                return true
            }

            override fun loadFromDb(): ArrayList<UnitWordInfo> {
                // Returns the same list instance. It is empty until saveCallResult has run.
                return results
            }

            override fun createCall(): Call<ApiResponse<ArrayList<UnitWordInfo>>> {

                return apiHelper.getBookWordListById(book.bookid.toString())
            }

        }.asLiveData().observe(this, Observer { resource ->
            if (resource != null) {
                // A null resource is ignored. LOADING, SUCCESS and ERROR map to the base
                // fragment's loading, content and error states.
                when (resource.status) {
                    Status.SUCCESS -> {
                        showContent()
                        // resource.data may be null, in which case setupTabs returns without
                        // touching the tabs.
                        setupTabs(resource.data)
                    }
                    Status.ERROR -> showError(resource.message)
                    Status.LOADING -> showLoading()
                }
            }
        })
    }

    /**
     * Computes the appendix-word flag, then wires each child of sortLayout to showTab with its own
     * index. It draws tab 0 right away.
     */
    private fun setupTabs(data: ArrayList<UnitWordInfo>?) {
        if (data == null) return

        // Merges the words of all units, dropping duplicates by equals. A word listed in two units
        // appears once.
        val wordList = ArrayList<UnitWordEntry>()
        data.forEach {
            it.wordList.forEach { word ->
                if (!wordList.contains(word)) wordList.add(word)
            }
        }
        var appendixCount = 0
        wordList.forEach {
            // Counts words flagged 3 or 4. Example: flags [0, 3, 1] give a count of 1, so duanYu
            // becomes visible.
            if (it.appendixonly == 4 || it.appendixonly == 3) {
                appendixCount++
            }
        }
        requireView().findViewById<TextView>(R.id.duanYu).visibility = if (appendixCount > 0) View.VISIBLE else View.GONE

        val sortLayout = requireView().findViewById<LinearLayout>(R.id.sortLayout)
        // Child index i is passed straight to showTab. Only indices 0 to 4 have a branch, so a
        // sixth child would show nothing new.
        val tabCounts = sortLayout.childCount
        for (i in 0 until tabCounts) {
            val tabView = sortLayout.getChildAt(i)
            // Only the first tab is drawn and selected at setup. The others wait for a click.
            if (i == 0) {
                showTab(i, data)
                tabView.isSelected = true
            }
            // Each listener captures its own i and the same data list. A click clears every
            // child's selection before selecting the clicked one.
            tabView.setOnClickListener { clickedView ->
                for (j in 0 until sortLayout.childCount) {
                    sortLayout.getChildAt(j).isSelected = false
                }
                clickedView.isSelected = true
                showTab(i, data)
            }
        }
    }

    /**
     * Each branch rebuilds the count text and, except tab 3, a new adapter and layout manager. It
     * then restores the last viewed word for that tab's key. Tab 3 puts a GridLayoutManager on the
     * same RecyclerView, so the other tabs set a CenterLayoutManager again.
     */
    fun showTab(position: Int, data: ArrayList<UnitWordInfo>) {
        when (position) {
            0 -> {
                val recyclerView = requireView().findViewById<RecyclerView>(R.id.wordRecyclerView)
                recyclerView.layoutManager = CenterLayoutManager(context)
                requireView().findViewById<PieChart>(R.id.pieChart).visibility = View.GONE

                val chapterWordInfoList = ArrayList<UnitWordEntry>()
                val sectionList = ArrayList<SectionEntity<UnitWordEntry>>()
                // Units are ordered by unitCode. Each unit adds one header entity followed by its
                // filtered words.
                data.sortedBy { it.unitCode }.forEach { info ->
                    // words marked with appendixonly 1 or 4 are not listed per unit
                    val unitWords = info.wordList.filter { it.appendixonly != 1 && it.appendixonly != 4 }
                    // The count in the header is the number of words left after the appendixonly
                    // filter.
                    val title = info.unitTitle + " (" + unitWords.size + ""
                    sectionList.add(object : SectionEntity<UnitWordEntry>(true, title) {})
                    val unitEntries = unitWords.map { word ->
                        val entry = object : SectionEntity<UnitWordEntry>(word) {}
                        // Each word entity stores its unitCode as header.
                        // UnitWordItemClickListener compares this value so that the same word in
                        // two units resolves to the unit that was tapped.
                        entry.header = info.unitCode
                        entry
                    }
                    // Words are not deduplicated here, so a word in two units is counted twice in
                    // the total below.
                    chapterWordInfoList.addAll(unitWords)
                    sectionList.addAll(unitEntries)
                }

                val countText = requireView().findViewById<TextView>(R.id.bookWordCountText)
                countText.visibility = View.VISIBLE
                countText.text = book.bookname + "" + chapterWordInfoList.size + ""

                val wordListAdapter = BookWordAdapter(sectionList)
                // itemPosition is an adapter position that counts header rows. It is stored as
                // selectedPosition so that bindWordItem highlights that card.
                wordListAdapter.setOnItemChildClickListener { adapter, view, itemPosition ->
                    wordListAdapter.selectedPosition = itemPosition
                    wordListAdapter.notifyDataSetChanged()
                    // Saved under "danyuan" + bookid. UnitWordItemClickListener's page listener
                    // saves under the same key.
                    saveLastViewedWord("danyuan" + book.bookid, wordListAdapter.data[itemPosition].t?.idInChapter ?: "")
                    UnitWordItemClickListener(wordListAdapter, this).onItemChildClick(adapter as BaseQuickAdapter<Any?, BaseViewHolder?>, view, itemPosition)
                }
                recyclerView.adapter = wordListAdapter
                // Called after the adapter is set, because scrollToSavedWord casts
                // recyclerView.adapter to BookWordAdapter.
                scrollToSavedWord("danyuan" + book.bookid, sectionList)
            }
            1 -> {
                val recyclerView = requireView().findViewById<RecyclerView>(R.id.wordRecyclerView)
                recyclerView.layoutManager = CenterLayoutManager(context)
                requireView().findViewById<PieChart>(R.id.pieChart).visibility = View.GONE

                val chapterWordInfoList = ArrayList<UnitWordEntry>()
                val sectionList = ArrayList<SectionEntity<UnitWordEntry>>()
                // Merged across units without duplicates, so the total counts each distinct word
                // once.
                data.forEach {
                    it.wordList.forEach { word -> if (!chapterWordInfoList.contains(word)) chapterWordInfoList.add(word) }
                }

                val countText = requireView().findViewById<TextView>(R.id.bookWordCountText)
                countText.visibility = View.VISIBLE
                countText.text = book.bookname + "" + chapterWordInfoList.size + ""

                // grouped by the upper-cased first letter of the list word, or of the word itself
                chapterWordInfoList.sortedWith(compareBy<UnitWordEntry>({ it.alphabetlistword }, { it.wordName }))
                    .groupBy { word ->
                        val name = if (TextUtils.isEmpty(word.alphabetlistword)) word.wordName else word.alphabetlistword
                        name?.firstOrNull()?.toString()?.toUpperCase()
                    }
                    .toList()
                    .sortedBy { it.first }
                    .forEach { pair ->
                        // words marked with appendixonly 2 or 3 are not listed by letter
                        val letterWords = pair.second.filter { it.appendixonly != 2 && it.appendixonly != 3 }
                        // The header count covers only the words left after the filter, while the
                        // total above counts the filtered words too.
                        val title = "${pair.first} (" + letterWords.size + ""
                        sectionList.add(object : SectionEntity<UnitWordEntry>(true, title) {})
                        // Header is not set on these word entities, unlike tab 0.
                        sectionList.addAll(letterWords.map { word -> object : SectionEntity<UnitWordEntry>(word) {} })
                    }

                val wordListAdapter = BookWordAdapter(sectionList)
                wordListAdapter.setOnItemChildClickListener { adapter, view, itemPosition ->
                    wordListAdapter.selectedPosition = itemPosition
                    wordListAdapter.notifyDataSetChanged()
                    // Indexes sectionList with the adapter position and saves under "" + bookid,
                    // the same key tab 4 uses, so both tabs share one saved word.
                    saveLastViewedWord("" + book.bookid, sectionList[itemPosition].t?.idInChapter ?: "")
                    WordListItemClickListener(wordListAdapter, this, chapterWordInfoList).onItemChildClick(adapter as BaseQuickAdapter<Any?, BaseViewHolder?>, view, itemPosition)
                }
                recyclerView.adapter = wordListAdapter
                scrollToSavedWord("" + book.bookid, sectionList)
            }
            2 -> {
                val recyclerView = requireView().findViewById<RecyclerView>(R.id.wordRecyclerView)
                recyclerView.layoutManager = CenterLayoutManager(context)
                requireView().findViewById<PieChart>(R.id.pieChart).visibility = View.GONE

                val chapterWordInfoList = ArrayList<UnitWordEntry>()
                data.forEach {
                    it.wordList.forEach { word -> if (!chapterWordInfoList.contains(word)) chapterWordInfoList.add(word) }
                }

                val countText = requireView().findViewById<TextView>(R.id.bookWordCountText)
                countText.visibility = View.VISIBLE
                countText.text = book.bookname + "" + chapterWordInfoList.size + ""

                // A flat list with no headers. sortedBy is stable, so words with equal
                // appendixonly keep their order of first appearance across units.
                val sectionList: List<SectionEntity<UnitWordEntry>> = chapterWordInfoList
                    .sortedBy { it.appendixonly }
                    .map { word -> object : SectionEntity<UnitWordEntry>(word) {} }

                val wordListAdapter = BookWordAdapter(sectionList)
                wordListAdapter.setOnItemChildClickListener { adapter, view, itemPosition ->
                    wordListAdapter.selectedPosition = itemPosition
                    wordListAdapter.notifyDataSetChanged()
                    // Saved under "cipin" + bookid, a key only this tab writes from its own click.
                    saveLastViewedWord("cipin" + book.bookid, wordListAdapter.data[itemPosition].t?.idInChapter ?: "")
                    WordListItemClickListener(wordListAdapter, this, chapterWordInfoList).onItemChildClick(adapter as BaseQuickAdapter<Any?, BaseViewHolder?>, view, itemPosition)
                }
                recyclerView.adapter = wordListAdapter
                scrollToSavedWord("cipin" + book.bookid, sectionList)
            }
            3 -> {
                // The RecyclerView stays visible and is reused by showWordFamilyChart as a grid of
                // family names below the chart.
                requireView().findViewById<PieChart>(R.id.pieChart).visibility = View.VISIBLE

                val allWords = ArrayList<UnitWordEntry>()
                // Duplicates across units are kept, so the total and every slice count each
                // occurrence.
                data.forEach { allWords.addAll(it.wordList) }

                val countText = requireView().findViewById<TextView>(R.id.bookWordCountText)
                countText.visibility = View.VISIBLE
                countText.text = book.bookname + "" + allWords.size + ""

                // groupBy keeps the order in which keys first appear, so the families arrive
                // sorted by wordfamilyname, with a null name first.
                showWordFamilyChart(allWords.sortedBy { it.wordfamilyname }.groupBy { it.wordfamilyname })
            }
            4 -> {
                val recyclerView = requireView().findViewById<RecyclerView>(R.id.wordRecyclerView)
                recyclerView.layoutManager = CenterLayoutManager(context)
                requireView().findViewById<PieChart>(R.id.pieChart).visibility = View.GONE

                val chapterWordInfoList = ArrayList<UnitWordEntry>()
                val sectionList = ArrayList<SectionEntity<UnitWordEntry>>()
                // only words marked with appendixonly 3 or 4
                data.forEach {
                    it.wordList.forEach { word ->
                        if (!chapterWordInfoList.contains(word) && (word.appendixonly == 3 || word.appendixonly == 4)) {
                            chapterWordInfoList.add(word)
                        }
                    }
                }

                val countText = requireView().findViewById<TextView>(R.id.bookWordCountText)
                countText.visibility = View.VISIBLE
                countText.text = book.bookname + "" + chapterWordInfoList.size + ""

                // Same letter ordering as tab 1, but no header rows are added, so the grouping
                // only sets the order of the flat list.
                chapterWordInfoList.sortedWith(compareBy<UnitWordEntry>({ it.alphabetlistword }, { it.wordName }))
                    .groupBy { word ->
                        val name = if (TextUtils.isEmpty(word.alphabetlistword)) word.wordName else word.alphabetlistword
                        name?.firstOrNull()?.toString()?.toUpperCase()
                    }
                    .toList()
                    .sortedBy { it.first }
                    .forEach { pair ->
                        pair.second.forEach { word ->
                            sectionList.add(object : SectionEntity<UnitWordEntry>(word) {})
                        }
                    }

                val wordListAdapter = BookWordAdapter(sectionList)
                wordListAdapter.setOnItemChildClickListener { adapter, view, itemPosition ->
                    wordListAdapter.selectedPosition = itemPosition
                    wordListAdapter.notifyDataSetChanged()
                    // Shares the "" + bookid key with tab 1. A word saved in one tab is looked up
                    // in the other.
                    saveLastViewedWord("" + book.bookid, sectionList[itemPosition].t?.idInChapter ?: "")
                    WordListItemClickListener(wordListAdapter, this, chapterWordInfoList).onItemChildClick(adapter as BaseQuickAdapter<Any?, BaseViewHolder?>, view, itemPosition)
                }
                recyclerView.adapter = wordListAdapter
                scrollToSavedWord("" + book.bookid, sectionList)
            }
        }
    }

    /**
     * Called once from onViewCreated. Data is supplied later by showWordFamilyChart, and until
     * then the chart shows the empty_data string.
     */
    private fun initPieChart() {
        val chart = requireView().findViewById<PieChart>(R.id.pieChart)
        // Slice values become percentages of the total. Example: two families of 3 and 1 words
        // show 75% and 25%.
        chart.setUsePercentValues(true)
        val description = Description()
        description.setText("")
        chart.setDescription(description)
        chart.setExtraOffsets(5f, 10f, 5f, 5f)
        chart.setDrawSliceText(false)
        chart.setDrawHoleEnabled(true)
        chart.setTransparentCircleAlpha(110)
        chart.setHoleRadius(45f)
        chart.setTransparentCircleRadius(48f)
        chart.setDrawCenterText(true)
        chart.setNoDataText(resources.getString(R.string.empty_data))
        chart.setUsePercentValues(true)
        chart.setRotationAngle(0f)
        chart.setRotationEnabled(true)
        chart.setHighlightPerTapEnabled(true)
        // The animation is started at setup, before any data is set.
        chart.animateY(1000, Easing.EasingOption.EaseInOutQuad)
        val legend: Legend = chart.legend
        // The legend is off. The family grid built in showWordFamilyChart lists the names instead.
        legend.setEnabled(false)
    }

    /**
     * Walks the map once into two parallel lists, so grid position i, slice i and familyWords[i]
     * all refer to the same family.
     */
    private fun showWordFamilyChart(map: Map<String?, List<UnitWordEntry>>) {
        val familyNames = ArrayList<String>()
        val familyWords = ArrayList<List<UnitWordEntry>>()
        for ((key, value) in map) {
            // A null family name is shown as an empty label.
            familyNames.add(key ?: "")
            familyWords.add(value)
        }

        // Each slice's value is the word count of one family, in map order.
        val pieEntries = familyWords.map { PieEntry(it.size.toFloat()) }.toMutableList()
        val dataSet = PieDataSet(pieEntries, "")
        dataSet.setSliceSpace(2f)
        dataSet.setSelectionShift(5f)
        dataSet.setColors(listOf("", "", "", "", "", "", "", "", "").map { Color.parseColor(it) }.toMutableList())

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.wordRecyclerView)
        // A four-column grid replaces the linear layout manager. scrollToSavedWord cannot run
        // against this tab because it casts to LinearLayoutManager.
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        val familyAdapter = OutlineVocabularyWordFragment.CatorageListAdapter()
        // The grid gets its own PieEntry objects with the same counts as the slices.
        familyAdapter.counts = ArrayList<PieEntry>(familyWords.map { PieEntry(it.size.toFloat()) }.toMutableList())
        familyAdapter.setNewData(familyNames)
        // Tapping a family puts its name and word count in the chart's center, using the parallel
        // lists by grid position.
        familyAdapter.setOnItemChildClickListener { _, _, itemPosition ->
            requireView().findViewById<PieChart>(R.id.pieChart)
                .setCenterText(familyNames[itemPosition] + "" + familyWords[itemPosition].size + "")
        }
        recyclerView.adapter = familyAdapter

        val pieData = PieData(dataSet)
        pieData.setValueFormatter(com.github.mikephil.charting.formatter.PercentFormatter())
        pieData.setValueTextSize(12f)
        pieData.setValueTextColor(resources.getColor(R.color.white))

        // The sum of all group sizes equals allWords.size, with duplicates included.
        var total = 0
        for (words in map.values) {
            total += words.size
        }
        val pieChart = requireView().findViewById<PieChart>(R.id.pieChart)
        pieChart.setCenterText("" + total + "")
        pieChart.setData(pieData)
        // Clears any slice highlighted in an earlier draw before the redraw.
        pieChart.highlightValues(null)
        pieChart.invalidate()
    }



    /**
     * Finds the first entity whose word id equals the saved id and selects it. It scrolls that
     * entity near the middle of the list and stops. If no entity matches, nothing changes. The
     * adapter must already be a BookWordAdapter and the layout manager a LinearLayoutManager, or
     * the casts throw.
     */
    fun scrollToSavedWord(tag: String, saveWordList: List<SectionEntity<UnitWordEntry>>?) {
        val idInChapter = loadLastViewedWord(tag)
        // A null list means there is nothing to search.
        val list = saveWordList ?: return

        for (index in list.indices) {
            // Header entities have a null t, so their id compares as an empty string.
            val wordId = list[index].t?.idInChapter ?: ""
            if (wordId == idInChapter) {
                // The offset puts the row about 63dp above the vertical center. Example: a 1200px
                // tall list at density 2 gives 600 - 126 = 474px from the top.
                val recyclerView = requireView().findViewById<RecyclerView>(R.id.wordRecyclerView)
                (recyclerView.adapter as BookWordAdapter).selectedPosition = index
                (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    index,
                    recyclerView.height / 2 - DensityUtil.dpToPx(63f, context).toInt()
                )
                (recyclerView.adapter as BookWordAdapter).notifyDataSetChanged()
                return
            }
        }
    }

    /**
     * The key is the user id, or "-1" without a user, then "BookWordLastView", then the tag.
     * Example: user 42 with tag "cipin7" writes "42BookWordLastViewcipin7". apply writes in the
     * background.
     */
    fun saveLastViewedWord(tag: String, wordId: String) {
        sharedPreferences.edit().putString(
            (user?.userid ?: "-1") + "BookWordLastView" + tag,
            wordId
        ).apply()
    }

    private fun loadLastViewedWord(filterTag: String): String {
        // Builds the same key as saveLastViewedWord and returns an empty string when nothing is
        // stored.
        return sharedPreferences.getString((user?.userid ?: "-1") + "BookWordLastView" + filterTag, "") ?: ""
    }

    /**
     * Injected fields are used by loadBookWords and must be set before onViewCreated runs.
     */
    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var database: AppDatabase

    /**
     * Section adapter: header entities use item_book_word_section and word entities use
     * item_textbook_unit_word.
     */
    class BookWordAdapter(data: List<SectionEntity<UnitWordEntry>>) : BaseSectionQuickAdapter<SectionEntity<UnitWordEntry>, BaseViewHolder>(R.layout.item_textbook_unit_word, R.layout.item_book_word_section, data) {

        private val bindingComponent = FragmentDataBindingComponent()

        /**
         * -1 highlights no row. Because it is compared with adapterPosition, it counts header rows
         * as well.
         */
        var selectedPosition = -1


        override fun convertHead(helper: BaseViewHolder, item: SectionEntity<UnitWordEntry>) {
            // Header entities carry their title in header, which was built in showTab.
            helper.setText(R.id.text, item.header)
        }

        override fun convert(helper: BaseViewHolder, item: SectionEntity<UnitWordEntry>?) {
            // convert is reached only for word rows, whose t was set from a word.
            bindWordItem(helper, item!!)
        }


        protected fun bindWordItem(helper: BaseViewHolder, item: SectionEntity<UnitWordEntry>) {
            val word = item.t
            // Binds the row's existing view each time it is shown. A null binding only skips
            // setting the item.
            val binding = DataBindingUtil.bind<ItemTextbookUnitWordBinding>(helper.itemView, bindingComponent)
            val cardView = helper.getView<CardView>(R.id.cardView)
            // Only the row whose adapter position equals selectedPosition gets the light blue
            // card.
            val color = if (helper.adapterPosition == selectedPosition) mContext.resources.getColor(R.color.light_blue) else mContext.resources.getColor(R.color.white)
            cardView.setCardBackgroundColor(color)
            binding?.item = word

            // Words flagged appendixonly 0 get a bold title; all others get the default face.
            helper.getView<TextView>(R.id.wordTitle).typeface = if (word.appendixonly == 0 ) Typeface.DEFAULT_BOLD else Typeface.DEFAULT

            val sb = StringBuilder()
            // Each part is appended only when its text is not blank after trimming.
            if (!word.pronunciation?.trim().isNullOrEmpty()) {
                sb.append(word.pronunciationFormat())
            }
            sb.append("")
            if (!word.pronunciation_eng?.trim().isNullOrEmpty()) {
                sb.append(word.pronunciationEnglishFormat())
            }
            sb.append("")
            if (!word.explain?.trim().isNullOrEmpty()) {
                sb.append(mContext.getString(R.string.explain) + "${word.explain}")
            }

            // The assembled text is parsed as HTML, so tags inside pronunciation or explain are
            // rendered rather than shown.
            helper.setText(R.id.explain, Html.fromHtml(sb.toString()))

            // Registers the card as the child view whose clicks reach the fragment's
            // setOnItemChildClickListener.
            helper.addOnClickListener(R.id.cardView)
        }
    }
    /**
     * A header entity that also holds a Pair, kept private to the entity.
     */
    class PairSectionEntry(
        private val pair: Pair<*, *>,
        isHeader: Boolean,
        header: String
    ) : SectionEntity<UnitWordEntry>(isHeader, header)

    /**
     * A word entity that keeps a separate reference to entry next to the section item.
     */
    class EntrySectionEntry(
        val entry: UnitWordEntry,
        item: UnitWordEntry?
    ) : SectionEntity<UnitWordEntry>(item)

    /**
     * A header entity that keeps the UnitWordInfo its header belongs to.
     */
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

    /**
     * Returns alphabetlistword upper-cased, or wordName when that is null or empty. Example: an
     * empty alphabetlistword with wordName "ant" gives "ANT". It returns null when the chosen name
     * is null.
     */
    private object SortWordNameSelector : (UnitWordEntry) -> String? {
        override fun invoke(entry: UnitWordEntry): String? {
            return (if (TextUtils.isEmpty(entry.alphabetlistword)) entry.wordName else entry.alphabetlistword)
                ?.toUpperCase()
        }
    }

    /**
     * Returns alphabetlistid unchanged, which may be null.
     */
    private object SortAlphabetListIdSelector : (UnitWordEntry) -> Int? {
        override fun invoke(entry: UnitWordEntry): Int? {
            return entry.alphabetlistid
        }
    }

    /**
     * Opens the word pager for tab 0 at the tapped word. Only the unit tab uses it.
     */
    class UnitWordItemClickListener(
        private val wordAdapter: BookWordAdapter,
        val target: BookWordDetailInfoFragment
    ) : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(
            baseQuickAdapter: BaseQuickAdapter<Any?, BaseViewHolder?>,
            view: View,
            i: Int
        ) {
            // The directory passed to the pager carries only the book id; every other field is
            // empty or zero.
            val book = TextbookDirectory(
                "",
                "${target.book.bookid}",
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
            val clickedEntity = wordAdapter.getItem(i)
            // Contains header entities too, so they are filtered out below before positions are
            // counted.
            val entries = wordAdapter.data as List<SectionEntity<UnitWordEntry>>
            // Position of the clicked word among the non-header items
            var itemPosition = 0
            // Counts the clicked word's position among word rows only. Both idInChapter and header
            // (the unitCode) must match, so the same word in two units is found in the unit that
            // was tapped. The last match wins. Example: [H, a, b, H, c] and a tap on c gives 2.
            for ((index, entity) in entries
                .filter { it.isHeader.not() }.withIndex()) {
                if ((entity.t.idInChapter == clickedEntity?.t?.idInChapter)
                    && entity.header == clickedEntity?.header) {
                    itemPosition = index
                }
            }

            // Duplicates across units are kept, so pager position n is word-row index n in the
            // list.
            val words = entries.filter { it.isHeader.not() }.map { e -> e.t }
            val wordListFragment =
                BookUnitWordListFragment.newInstance(
                    ArrayList(words.toList()),
                    book,
                    itemPosition
                )

            wordListFragment.pageListener = object :
                BookUnitWordListFragment.PageSelectionListener {
                // position indexes words, so the id saved and then searched for is the word on the
                // current page.
                override fun onPageChanged(position: Int) {
                    val key = "danyuan" + target.book.bookid
                    val lastViewedChapter = words[position].idInChapter ?: ""
                    target.saveLastViewedWord(key, lastViewedChapter)
                    // Scrolling looks in the adapter's full data, headers included, using the same
                    // "danyuan" + bookid key the word was just saved under.
                    target.scrollToSavedWord(key, baseQuickAdapter.data as List<SectionEntity<UnitWordEntry>>)

                }
            }

            val activity = target.activity
            if (activity != null) {
                // The pager is added on top of main_content and pushed to the back stack, so back
                // returns to this list. Nothing happens when the fragment is detached.
                activity.supportFragmentManager.beginTransaction()
                    .add(R.id.main_content, wordListFragment)
                    .addToBackStack(null)
                    .commit()
            }
        }
    }

    /**
     * Opens the word pager for tabs 1, 2 and 4. It works like UnitWordItemClickListener but
     * matches on the word id alone.
     */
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
                "${target.book.bookid}",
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
            val clickedEntity = wordAdapter.getItem(i)
            val entries = wordAdapter.data as List<SectionEntity<UnitWordEntry>>
            // Position of the clicked word among the non-header items
            var itemPosition = 0
            for ((index, entity) in entries
                .filter { it.isHeader.not() }.withIndex()) {
                // Matching on idInChapter alone, so the last word row with that id wins when it
                // appears more than once.
                if (entity.t.idInChapter == clickedEntity?.t?.idInChapter) {
                    itemPosition = index
                }
            }

            val words = entries.filter { it.isHeader.not() }.map { e -> e.t }
            val wordListFragment =
                BookUnitWordListFragment.newInstance(
                    ArrayList(words.toList()),
                    book,
                    itemPosition
                )

            wordListFragment.pageListener = object :
                BookUnitWordListFragment.PageSelectionListener {
                override fun onPageChanged(position: Int) {
                    // Page changes save under "duanyu" + bookid, whichever of the three tabs
                    // opened the pager.
                    val key = "duanyu" + target.book.bookid
                    val lastViewedChapter = words[position].idInChapter ?: ""
                    target.saveLastViewedWord(key, lastViewedChapter)
                    target.scrollToSavedWord("duanyu" + target.book.bookid, baseQuickAdapter.data as List<SectionEntity<UnitWordEntry>>)

                }
            }

            val activity = target.activity
            if (activity != null) {
                activity.supportFragmentManager.beginTransaction()
                    .add(R.id.main_content, wordListFragment)
                    .addToBackStack(null)
                    .commit()
            }
        }
    }

    /**
     * Same result as SortWordNameSelector: the list word or word name, upper-cased.
     */
    private object SetDataWordNameSelector : (UnitWordEntry) -> String? {
        override fun invoke(entry: UnitWordEntry): String? {
            return (if (TextUtils.isEmpty(entry.alphabetlistword)) entry.wordName else entry.alphabetlistword)
                ?.toUpperCase()
        }
    }

    /**
     * Same result as SortAlphabetListIdSelector.
     */
    private object SetDataAlphabetListIdSelector : (UnitWordEntry) -> Int? {
        override fun invoke(entry: UnitWordEntry): Int? {
            return entry.alphabetlistid
        }
    }

    /**
     * Orders Pairs by their first value, which must be a non-null String, or the casts throw.
     * Example: ("B", x) sorts after ("A", y).
     */
    class PairFirstComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            return compareValues(((a as Pair<*, *>).first as String), ((b as Pair<*, *>).first as String))
        }
    }

    /**
     * Gives the same ordering as PairFirstComparator.
     */
    class PairKeyComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            return compareValues(((a as Pair<*, *>).first as String), ((b as Pair<*, *>).first as String))
        }
    }

    /**
     * Orders UnitWordInfo by pagenumber, with a null page number treated as 0.
     */
    class PageNumberComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            return compareValues(
                (a as UnitWordInfo).pagenumber ?: 0,
                (b as UnitWordInfo).pagenumber ?: 0
            )
        }
    }

    /**
     * Same result as SortWordNameSelector.
     */
    private object UpdateIndexWordNameSelector : (UnitWordEntry) -> String? {
        override fun invoke(entry: UnitWordEntry): String? {
            return (if (TextUtils.isEmpty(entry.alphabetlistword)) entry.wordName else entry.alphabetlistword)
                ?.toUpperCase()
        }
    }

    /**
     * Same result as SortAlphabetListIdSelector.
     */
    private object UpdateIndexAlphabetListIdSelector : (UnitWordEntry) -> Int? {
        override fun invoke(entry: UnitWordEntry): Int? {
            return entry.alphabetlistid
        }
    }

    /**
     * Arguments are swapped, giving descending testcount. Example: counts 5 and 2 sort as 5, then
     * 2.
     */
    class TestCountComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            return compareValues((b as UnitWordEntry).testcount, (a as UnitWordEntry).testcount)
        }
    }

    /**
     * Arguments are swapped, giving descending wordfamilyid.
     */
    class WordFamilyIdComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            return compareValues((b as UnitWordEntry).wordfamilyid, (a as UnitWordEntry).wordfamilyid)
        }
    }

}
