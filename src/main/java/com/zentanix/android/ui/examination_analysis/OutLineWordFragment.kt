/*
 * Shows the outline vocabulary for one word type and lets the user view it by frequency, by
 * alphabet, by word family or by word category, then open a pager on any word. loadWords reads
 * three level switches from the "OutLineFilter" preferences and gets the list through a
 * NetworkBoundResource whose cache is a map in CacheViewModel keyed by word type. It drops
 * filtered words and hands the result to setupSortTabs, which renders mode 0 and wires each tab to
 * showWordsByMode. The list modes use BookWordAdapter with pinned section headers, while the pie
 * modes fill the shared PieChart and a four-column grid whose cells open WordListFragment through
 * the nested click listeners. The last word viewed is stored per user and tag in a second
 * preferences file, so the list can scroll back to it.
 */
package com.zentanix.android.ui.examination_analysis

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.SectionEntity
import com.zentanix.android.R
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.EntranceWordByTest
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.WordHistory
import com.zentanix.android.ui.entrance.OutlineVocabularyWordFragment
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import com.zentanix.android.ui.textbook.WordListFragment
import org.jetbrains.anko.doAsync
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.databinding.DataBindingUtil
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.CardView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.databinding.ItemTextbookUnitWordBinding
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.DensityUtil
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.CacheViewModel
import com.zentanix.android.widget.CenterLayoutManager
import javax.inject.Inject
import org.jetbrains.anko.appcompat.v7.navigationIconResource

class OutLineWordFragment : BaseFragment() {

    @Inject
    lateinit var database: AppDatabase

    /**
     * Used by loadWords for the outline request and by TestWordClickListener to fetch words by id.
     */
    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Holds the last-viewed word ids per user and tag. It is set in onCreate, so saveLastViewed
     * and loadLastViewed must not run before that.
     */
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Selects which outline is shown. Its barChatUrl is the request parameter and the stem of
     * every history and last-viewed tag, and the type itself is the cache key.
     */
    lateinit var wordType: OutlineVocabularyWordFragment.WordType

    val wordsByTest = ArrayList<EntranceWordByTest>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws unless the fragment was built through newInstance, because both the argument
        // bundle and its "wordType" entry are required.
        wordType = arguments!!.getSerializable("wordType") as OutlineVocabularyWordFragment.WordType
        sharedPreferences = context!!.getSharedPreferences("OutLineWordFragment", Context.MODE_PRIVATE)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragmnet_outline_word, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The filter button opens a bottom sheet preset with the three saved switches. Nothing is
        // written until Save is pressed, so dismissing the sheet any other way keeps the old
        // settings.
        requireView().findViewById<TextView>(R.id.filterSettingButton).setOnClickListener {
            val sheetDialog = BottomSheetDialog(context!!)
            val sharePres = context!!.getSharedPreferences("OutLineFilter", Context.MODE_PRIVATE)
            val littleEnable = sharePres.getBoolean("littleEnable", false)
            val middleEnable = sharePres.getBoolean("middleEnable", false)
            val highEnable = sharePres.getBoolean("highEnable", false)
            val filterView = LayoutInflater.from(context).inflate(R.layout.layout_filter_level_word, null)
            filterView.findViewById<Switch>(R.id.littleFilterSwitch).isChecked = littleEnable
            filterView.findViewById<Switch>(R.id.middleFilterSwitch).isChecked = middleEnable
            filterView.findViewById<Switch>(R.id.highFilterSwitch).isChecked = highEnable
            // Save stores all three switch states and then reloads, so the new filters apply to
            // the list and the tabs.
            filterView.findViewById<TextView>(R.id.saveButton).setOnClickListener {
                sharePres.edit()
                    .putBoolean("littleEnable", filterView.findViewById<Switch>(R.id.littleFilterSwitch).isChecked)
                    .putBoolean("middleEnable", filterView.findViewById<Switch>(R.id.middleFilterSwitch).isChecked)
                    .putBoolean("highEnable", filterView.findViewById<Switch>(R.id.highFilterSwitch).isChecked)
                    .apply()
                loadWords()
                sheetDialog.dismiss()
            }
            sheetDialog.setContentView(filterView)
            sheetDialog.show()
        }

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // Each known type gets a fixed title, and any other type falls back to its barChatUrl.
        toolbar.title = when (wordType) {
            OutlineVocabularyWordFragment.WordType.CET4 -> "四级大纲词汇"
            OutlineVocabularyWordFragment.WordType.CET6 -> "六级大纲词汇"
            OutlineVocabularyWordFragment.WordType.MAJOR4 -> "专四大纲词汇"
            OutlineVocabularyWordFragment.WordType.MAJOR8 -> "专八大纲词汇"
            OutlineVocabularyWordFragment.WordType.Graduate -> "考研大纲词汇"
            else -> wordType.barChatUrl + ""
        }

        // 1092: section header view type of BaseSectionQuickAdapter
        val decoration = PinnedHeaderItemDecoration.Builder(1092)
                .setHeaderClickListener(SectionHeaderCallback())
                .disableHeaderClick(false)
                .create()
        // The decoration is added once per view creation and stays attached while the sort modes
        // swap adapters.
        requireView().findViewById<RecyclerView>(R.id.wordRecyclerView).addItemDecoration(decoration)

        // The chart is configured once here, and later pie modes only replace its data.
        setupPieChart()

        loadWords()

        // Tapping the error layout retries the whole load with the current filters.
        requireView().findViewById<View>(R.id.layout_error).setOnClickListener {
            loadWords()
        }
    }


    /**
     * The filter flags are read once per call and captured by the observer, so a changed setting
     * takes effect only through another call. Each call builds a fresh resource that uses the
     * cached list for wordType when it holds words and otherwise requests the outline list and
     * stores it back.
     */
    fun loadWords() {
        val sharePres = context!!.getSharedPreferences("OutLineFilter", Context.MODE_PRIVATE)
        val littleEnable = sharePres.getBoolean("littleEnable", false)
        val middleEnable = sharePres.getBoolean("middleEnable", false)
        val highEnable = sharePres.getBoolean("highEnable", false)
        val cacheViewModel = getViewModel(CacheViewModel::class.java)
        val datas =
                object : NetworkBoundResource<ArrayList<UnitWordEntry>, ArrayList<UnitWordEntry>>(appExecutors) {
                    override fun saveCallResult(item: ArrayList<UnitWordEntry>) {
                        // Writes the fetched list into the view model map so later loads of this
                        // type can skip the request.
                        cacheViewModel?.wordsByType?.put(wordType, item)
                    }

                    override fun shouldFetch(data: ArrayList<UnitWordEntry>?): Boolean {
                        // A cached empty list counts as missing, so shouldFetch asks for a request
                        // again.
                        return data == null || data.isEmpty()
                    }

                    override fun loadFromDb(): ArrayList<UnitWordEntry> {
                        return cacheViewModel?.wordsByType?.get(wordType) ?: arrayListOf()
                    }

                    override fun createCall(): Call<ApiResponse<ArrayList<UnitWordEntry>>> {
                        return apiHelper.getOutlineWordList(wordType.barChatUrl)
                    }
                }.asLiveData()

        datas.observe(this, Observer<Resource<ArrayList<UnitWordEntry>>> {
            // Null emissions are ignored.
            it ?: return@Observer
            when (it.status) {
                Status.SUCCESS -> {
                    showContent()
                    // The filters run in turn and each produces a new list, so the cached list
                    // itself is never changed. A word is kept only when the grade field of every
                    // enabled flag is not 1. With little and middle both on, a word with grade6 =
                    // 0 and grade9 = 1 passes the first filter and is dropped by the second.
                    var data = it.data ?: arrayListOf()
                    if (littleEnable)
                        data = ArrayList(data.filter {
                            it.grade6 != 1
                        })
                    if (middleEnable)
                        data = ArrayList(data.filter {
                            it.grade9 != 1
                        })
                    if (highEnable)
                        data = ArrayList(data.filter {
                            it.grade12 != 1
                        })
                    // Every successful load resets the view to the first tab.
                    setupSortTabs(data)
                }
                Status.ERROR -> {
                    showError(it.message)
                }

                Status.LOADING -> {
                    showLoading()
                }
            }
        })
    }

    /**
     * A null list leaves the tabs and the content unchanged. Tab i shows mode i, so the sortLayout
     * children must be ordered frequency, alphabet, family, category. Tab 0 is selected and
     * rendered at once, and each tab's listener keeps this filtered list from the latest load.
     */
    private fun setupSortTabs(words: ArrayList<UnitWordEntry>?) {
        words ?: return
        val container = requireView().findViewById<LinearLayout>(R.id.sortLayout)
        for (i in 0 until container.childCount) {
            val indexView = container.getChildAt(i)
            if (i == 0) {
                showWordsByMode(i, words)
                indexView.isSelected = true
            } else {
                indexView.isSelected = false
            }
            indexView.setOnClickListener(SortTabClickListener(i, this, words))
        }

    }

    /**
     * which picks the view mode from 0 to 3, and any other value only updates the count label. The
     * count shown is the size of the filtered list passed in.
     */
    fun showWordsByMode(which: Int, book: ArrayList<UnitWordEntry>) {
        requireView().findViewById<TextView>(R.id.bookWordCountText).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.bookWordCountText).text = wordType.name.toUpperCase() + "" + book.size + ""

        when (which) {
        //词频排序
            0 -> {
                // The list modes install a CenterLayoutManager because scrollToLastViewed casts
                // the manager to LinearLayoutManager. The pie modes replace it with a grid.
                requireView().findViewById<RecyclerView>(R.id.wordRecyclerView).layoutManager = CenterLayoutManager(context)
                requireView().findViewById<PieChart>(R.id.pieChart).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.wordRecyclerView).visibility = View.VISIBLE
                // Frequency mode has no headers: each word becomes one entry ordered by
                // TestCountComparator, so adapter positions equal word positions.
                val list = book.sortedWith(TestCountComparator()).map { BookWordDetailInfoFragment.EntrySectionEntry(it, it) }
                requireView().findViewById<RecyclerView>(R.id.wordRecyclerView).adapter = BookWordAdapter(list).apply {
                    this.setOnItemChildClickListener(BookWordClickListener(this, this@OutLineWordFragment))
                }
                // The frequency list restores the word saved under the cipin tag, which
                // BookWordClickListener updates while the user pages.
                scrollToLastViewed("cipin" + wordType.barChatUrl, list)

            }
        //字母表排序 a-z
            1 -> {
                requireView().findViewById<RecyclerView>(R.id.wordRecyclerView).layoutManager = CenterLayoutManager(context)
                requireView().findViewById<RecyclerView>(R.id.wordRecyclerView).visibility = View.VISIBLE
                requireView().findViewById<PieChart>(R.id.pieChart).visibility = View.GONE
                val data = ArrayList<SectionEntity<UnitWordEntry>>()
                // Words are sorted by wordName and grouped by the upper-cased first letter of
                // alphabetlistword, or of wordName when alphabetlistword is empty, and groupBy
                // keeps each group in sorted order. With no alphabetlistword, Bee, ant and apple
                // sort as Bee, ant, apple and form group B (Bee) and group A (ant, apple).
                // FirstStringComparator then orders the groups.
                book.sortedWith(compareBy { it.wordName })
                        .groupBy {
                            if (TextUtils.isEmpty(it.alphabetlistword))
                                it.wordName?.firstOrNull()?.toString()?.toUpperCase()
                            else
                                it.alphabetlistword?.firstOrNull()?.toString()?.toUpperCase()
                        }
                        .toList()
                        .sortedWith(FirstStringComparator())
                        .map {
                            // Each group adds one header built from its letter and the number of
                            // its words whose appendixonly is not 2, followed by only those words.
                            // A group made wholly of appendixonly 2 words still gets a header,
                            // with a count of 0.
                            data.add(BookWordDetailInfoFragment.PairSectionEntry(it, true, it.first + " (" + it.second.filter { x -> x.appendixonly != 2 }.size + "")
                            )
                            data.addAll(it.second.filter { x -> x.appendixonly != 2 }.map { x -> BookWordDetailInfoFragment.EntrySectionEntry(x, x) })
                        }
                requireView().findViewById<RecyclerView>(R.id.wordRecyclerView).adapter = BookWordAdapter(data).apply {
                    this.setOnItemChildClickListener(ItemChildClickListener(this, this@OutLineWordFragment, data))
                }
                // Alphabet mode uses a tag without the cipin prefix, so its saved position is kept
                // apart from the frequency list's.
                scrollToLastViewed("" + wordType.barChatUrl, data)
            }
        //词族饼图
            2 -> {
                requireView().findViewById<PieChart>(R.id.pieChart).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.wordRecyclerView).visibility = View.VISIBLE
                // groupBy keeps keys in the order first seen, so the slices and grid cells follow
                // WordFamilyIdComparator order.
                showCategoryPie(book.sortedWith(WordFamilyIdComparator())
                        .groupBy { it.wordfamilyname }
                )
            }

        //词类饼图
            3 -> {
                requireView().findViewById<PieChart>(R.id.pieChart).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.wordRecyclerView).visibility = View.VISIBLE
                // Works the same as mode 2 but keys on wordcategoryname and orders by
                // WordCategoryIdComparator.
                showCategoryPie(book.sortedWith(WordCategoryIdComparator())
                        .groupBy { it.wordcategoryname })
            }

        }
    }

    /**
     * Each field is read as name-count text split on the hyphen, so a value such as Verb-12 gives
     * the label Verb and a slice of 12. Only the first test in the list is used. An empty grammar
     * field yields the label 0 and a count of 0, while every other field must hold a hyphen
     * followed by an integer or parsing throws.
     */
    private fun showTestStatistics(tests: ArrayList<EntranceWordByTest>?) {
        tests?.let {
            if (it.isEmpty())
                return
            val test = tests[0]
            val concreteNounCount = test.concreteNoun.split("-")[1].toInt()
            val abstractNounCount = test.abstractNoun.split("-")[1].toInt()
            val verbCount = test.verb.split("-")[1].toInt()
            val advCount = test.getAdv().split("-")[1].toInt()
            val adjCount = test.getAdj().split("-")[1].toInt()
            val geographyCount = test.geography.split("-")[1].toInt()
            val grammarCount = if (TextUtils.isEmpty(test.grammar)) 0 else test.grammar.split("-")[1].toInt()
            val numUnitCount = test.numUnit.split("-")[1].toInt()

            // The labels keep the same order as the counts, and TestWordClickListener relies on
            // this to map grid positions 0 to 7 to the matching word id fields.
            val names = arrayListOf(
                    test.concreteNoun.split("-")[0],
                    test.abstractNoun.split("-")[0],
                    test.verb.split("-")[0],
                    test.getAdv().split("-")[0],
                    test.getAdj().split("-")[0],
                    test.geography.split("-")[0],
                    if (TextUtils.isEmpty(test.grammar)) "0" else test.grammar.split("-")[0],
                    test.numUnit.split("-")[0]
            )

            val values = arrayListOf(
                    PieEntry(concreteNounCount.toFloat()),
                    PieEntry(abstractNounCount.toFloat()),
                    PieEntry(verbCount.toFloat()),
                    PieEntry(advCount.toFloat()),
                    PieEntry(adjCount.toFloat()),
                    PieEntry(geographyCount.toFloat()),
                    PieEntry(grammarCount.toFloat()),
                    PieEntry(numUnitCount.toFloat())
            )
            showTestPie(test, names, values)
        }
    }

    private fun setupPieChart() {

        // configure pie chart
        requireView().findViewById<PieChart>(R.id.pieChart).apply {
            // Percent values make each slice show its share rather than its raw count, and the raw
            // total goes in the center text set by the show methods.
            setUsePercentValues(true)
            val desc = com.github.mikephil.charting.components.Description()
            desc.setText("")
            setDescription(desc)
            setExtraOffsets(5f, 10f, 5f, 5f)

            setDrawSliceText(false) // 是否显示扇形内的文字
            setDrawHoleEnabled(true)  // 是否显示中心空洞
            setTransparentCircleAlpha(110)

            setHoleRadius(45f) // 设置中心空洞的大小（曲线的半径）
            setTransparentCircleRadius(48f) // 设置空洞外圈半透明区域的半径
            setDrawCenterText(true)
            // Shown until a pie mode first calls setData.
            setNoDataText(resources.getString(R.string.empty_data))
            setUsePercentValues(true)

            setRotationAngle(0f)

            setRotationEnabled(true)  // 旋转
            setHighlightPerTapEnabled(true)

            // The Y animation runs once at setup, and later data updates only redraw.
            animateY(1000, Easing.EasingOption.EaseInOutQuad)
            val legend = getLegend()
            legend.setEnabled(false)
        }
    }


    /**
     * dataList and values are filled in the map's iteration order, so grid position i, slice i and
     * values[i] all refer to the same group. A null group key is replaced by a blank label.
     */
    private fun showCategoryPie(pairs: Map<String?, List<UnitWordEntry>>) {
        val dataList = ArrayList<String>()
        val values = ArrayList<List<UnitWordEntry>>(pairs.size)
        pairs.forEach {
            dataList.add(it.key ?: "")
            values.add(it.value)
        }
        val values1 = values.map {
            PieEntry(it.size.toFloat())
        }
        val dataSet = PieDataSet(values1.toList(), "").apply {
            setSliceSpace(2f)
            setSelectionShift(5f)

            val colors = listOf(
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
            ).map { Color.parseColor(it) }
            setColors(colors)
        }

        requireView().findViewById<RecyclerView>(R.id.wordRecyclerView).layoutManager = GridLayoutManager(context, 4)
        requireView().findViewById<RecyclerView>(R.id.wordRecyclerView).adapter = OutlineVocabularyWordFragment.CatorageListAdapter()
            .apply {
                // The grid cells get their own PieEntry objects built from the same group sizes as
                // the slices.
                counts = ArrayList(values.map {
                    PieEntry(it.size.toFloat())
                })
                setNewData(dataList)
                // The listener receives the labels and the original map, so a tapped cell can look
                // up its words by label.
                setOnItemChildClickListener(OutlineWordClickListener(
                        this@apply, this@OutLineWordFragment, values, dataList, pairs
                ))
            }

        val data = com.github.mikephil.charting.data.PieData(dataSet)
        data.setValueFormatter(com.github.mikephil.charting.formatter.PercentFormatter())
        data.setValueTextSize(12f)
        data.setValueTextColor(resources.getColor(R.color.white))
        // The center text totals the words across all groups; groups of 30, 20 and 10 give 60.
        val count = pairs.values.sumBy { it.size }
        requireView().findViewById<PieChart>(R.id.pieChart).setCenterText("" + count + "")

        requireView().findViewById<PieChart>(R.id.pieChart).setData(data)

        // undo all highlights
        requireView().findViewById<PieChart>(R.id.pieChart).highlightValues(null as Array<com.github.mikephil.charting.highlight.Highlight>?)
        // Redraws the chart so the new slices replace the old ones on screen.
        requireView().findViewById<PieChart>(R.id.pieChart).invalidate()
    }

    /**
     * Uses the same layout as showCategoryPie, but the grid and slices come from one test's eight
     * fields and taps go to TestWordClickListener.
     */
    private fun showTestPie(test: EntranceWordByTest, keys: ArrayList<String>, values: ArrayList<PieEntry>) {
        val dataSet = PieDataSet(values.toMutableList(), "").apply {
            // add a lot of colors

            setSliceSpace(2f)
            setSelectionShift(5f)


            val colors = listOf(
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
            ).map { Color.parseColor(it) }

            setColors(colors)
        }

        requireView().findViewById<RecyclerView>(R.id.wordRecyclerView).layoutManager = GridLayoutManager(context, 4)
        requireView().findViewById<RecyclerView>(R.id.wordRecyclerView).adapter = OutlineVocabularyWordFragment.CatorageListAdapter()
            .apply {
                // The grid counts share the same PieEntry objects as the chart data set.
                counts = values
                setNewData(keys)
                setOnItemChildClickListener(TestWordClickListener(
                        this@apply, this@OutLineWordFragment, values, keys, test
                ))
            }

        val data = com.github.mikephil.charting.data.PieData(dataSet)
        data.setValueFormatter(com.github.mikephil.charting.formatter.PercentFormatter())
        data.setValueTextSize(12f)
        data.setValueTextColor(resources.getColor(R.color.white))

        // The center text sums the eight slice values, truncating each float back to an integer.
        requireView().findViewById<PieChart>(R.id.pieChart).setCenterText("" + values.sumBy { it.value.toInt() } + "")

        requireView().findViewById<PieChart>(R.id.pieChart).setData(data)

        // undo all highlights
        requireView().findViewById<PieChart>(R.id.pieChart).highlightValues(null as Array<com.github.mikephil.charting.highlight.Highlight>?)
        requireView().findViewById<PieChart>(R.id.pieChart).invalidate()
    }

    /**
     * Finds the first entry whose word id equals the id saved under tag, marks it selected and
     * scrolls it near the middle of the list. When nothing matches, the list is left as it is. The
     * adapter must be a BookWordAdapter and the manager a LinearLayoutManager, so only the list
     * modes call this. The offset is half the list height minus 63 dp: a 1200 px tall list where
     * 63 dp is 126 px gives 600 - 126 = 474 px from the top.
     */
    fun scrollToLastViewed(tag: String, array: List<SectionEntity<UnitWordEntry>>?) {
        val lastView = loadLastViewed(tag)
        array?.forEachIndexed { index, unitWordEntry ->
            if (unitWordEntry.t?.wordId ?: "" == lastView) {
                requireView().findViewById<RecyclerView>(R.id.wordRecyclerView).adapter.apply {
                    (this as BookWordAdapter).selectedPosition = index
                }
                (requireView().findViewById<RecyclerView>(R.id.wordRecyclerView).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, requireView().findViewById<RecyclerView>(R.id.wordRecyclerView).height / 2 - DensityUtil.dpToPx(63f, context).toInt())
                (requireView().findViewById<RecyclerView>(R.id.wordRecyclerView).adapter as BookWordAdapter).notifyDataSetChanged()
                return
            }
        }
    }

    /**
     * The key combines the user id (or -1 when there is no user), a fixed middle part and the tag.
     * User 42 with tag cipinabc gives 42BookWordLastViewcipinabc, so each user and each mode keeps
     * its own word.
     */
    fun saveLastViewed(tag: String, wordId: String) {
        sharedPreferences.edit().putString("" + (user?.userid ?: "-1") + "BookWordLastView" + tag, wordId).apply()
    }


    /**
     * Reads the key written by saveLastViewed and never returns null.
     */
    private fun loadLastViewed(tag: String): String {
        return sharedPreferences.getString("" + (user?.userid ?: "-1") + "BookWordLastView" + tag, "") ?: ""
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Shows section headers from item_book_word_section and words from item_textbook_unit_word,
     * and both list modes use it.
     */
    class BookWordAdapter(data: List<SectionEntity<UnitWordEntry>>) :
            BaseSectionQuickAdapter<SectionEntity<UnitWordEntry>, BaseViewHolder>(R.layout.item_textbook_unit_word,
                    R.layout.item_book_word_section, data) {

        /**
         * Adapter position of the highlighted word, where -1 means none. scrollToLastViewed sets
         * it.
         */
        var selectedPosition = -1


        override fun convert(helper: BaseViewHolder, item: SectionEntity<UnitWordEntry>) {
            convertItem(helper, item)
        }

        override fun convertHead(helper: BaseViewHolder, item: SectionEntity<UnitWordEntry>) {
            helper.setText(R.id.headerTxt, item.header)
        }

        private val bindingComponent = FragmentDataBindingComponent()
        private fun convertItem(helper: BaseViewHolder, item: SectionEntity<UnitWordEntry>) {
            val dataBinding = helper?.let {
                // Binds the row's generated binding with the fragment binding component so the
                // layout shows the word's fields.
                DataBindingUtil.bind<ItemTextbookUnitWordBinding>(it.itemView, bindingComponent)
            }

            val word = item.t

            // Every bind sets the card color explicitly, so recycled rows do not keep an old
            // highlight.
            helper.getView<CardView>(R.id.soundWordCard).setCardBackgroundColor(mContext.resources.getColor(if (helper.adapterPosition == selectedPosition) R.color.light_blue else R.color.white))


            dataBinding?.item = word
            // Bold marks words whose appendixonly is 0, and null or any other value uses the
            // normal face.
            helper.getView<TextView>(R.id.wordTitle).typeface =
                    if (word.appendixonly == null || word.appendixonly != 0)
                        Typeface.DEFAULT
                    else
                        Typeface.DEFAULT_BOLD

            // The pronunciations and the explanation are appended only when non-blank, then passed
            // through Html.fromHtml, so markup in the formatted text is rendered.
            val highLightInfo = StringBuilder()
            if (word.pronunciation?.isNotBlank() == true)
                highLightInfo.append(
                        word.pronunciationFormat()
                )
            highLightInfo.append("")
            if (word.pronunciation_eng?.isNotBlank() == true)
                highLightInfo.append(
                        word.pronunciationEnglishFormat()
                )
            highLightInfo.append("")
            if (word.explain?.isNotBlank() == true)
                highLightInfo.append(
                        StringBuilder().append(mContext.getString(R.string.explain))
                                .append("")
                                .append(word.explain)
                                .toString())

            helper.setText(R.id.explain, Html.fromHtml(highLightInfo.toString()))
            // Only taps on the card reach the item child click listener.
            helper.addOnClickListener(R.id.soundWordCard)

        }

    }

    companion object {
        /**
         * The only place that sets the wordType argument that onCreate requires.
         */
        fun newInstance(wordType: OutlineVocabularyWordFragment.WordType): OutLineWordFragment {
            val fragment = OutLineWordFragment()
            val data = Bundle()
            data.putSerializable("wordType", wordType)
            fragment.arguments = data
            return fragment
        }
    }
    
    /**
     * Header taps and long presses are accepted but do nothing.
     */
    internal class SectionHeaderCallback : com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener {
        override fun onHeaderClick(itemView: View?, adapterPosition: Int, recyclerViewWidth: Int) {
            // Default implementation
        }
        override fun onHeaderLongClick(holder: View?, position: Int, headerViewType: Int) {
            // Default implementation
        }
    }

    /**
     * Each tab gets one listener holding its index and the list from the load that created it.
     */
    internal class SortTabClickListener(
        private val index: Int,
        private val fragment: OutLineWordFragment,
        private val list: ArrayList<UnitWordEntry>
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val sortLayout = fragment.requireView().findViewById<LinearLayout>(R.id.sortLayout)
            val children = sortLayout.childCount - 1
            // Marks only the tapped tab as selected before rendering its mode.
            for (j in 0..children) sortLayout.getChildAt(j).isSelected = (j == index)
            fragment.showWordsByMode(index, list)
        }
    }

    /**
     * Opens the words of a tapped family or category cell in WordListFragment, starting at the
     * word last viewed under that group's tag.
     */
    internal class OutlineWordClickListener(
        private val categoryAdapter: OutlineVocabularyWordFragment.CatorageListAdapter,
        private val fragment: OutLineWordFragment,
        private val list: ArrayList<*>,
        private val tags: ArrayList<String>,
        private val wordsByTag: Map<String?, List<UnitWordEntry>>
    ) : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(
            adapter: BaseQuickAdapter<Any, BaseViewHolder>,
            view: View,
            position: Int
        ) {
            // The history tag joins barChatUrl and the cell label with a hyphen, and the same tag
            // goes into the TextbookDirectory handed to the next page.
            val tag = fragment.wordType.barChatUrl + "-" + tags[position]
            // The history lookup runs on a background thread, while the list and the fragment
            // transaction are built back on the UI thread.
            categoryAdapter.doAsync {
                val wordHistory = fragment.database.wordHistoryDao.getWordHistory(
                    fragment.user?.userid ?: "",
                    tag
                )

                val finalWordHistory = wordHistory
                fragment.requireActivity().runOnUiThread {
                    var refElement = 0
                    var currentPosition = 0
                    val words = wordsByTag[tags[position]]
                    val list = ArrayList<UnitWordEntry>()
                    // The sort key is alphabetlistword when present, otherwise wordName, in plain
                    // string order, where upper case sorts first. Bee, ant and apple sort as Bee,
                    // ant, apple, form groups B (Bee) and A (ant, apple), and are appended with A
                    // first, giving ant, apple, Bee.
                    if (words != null) {
                        // Group the words by their upper-case initial and append the groups in alphabetical order
                        words.sortedBy { word ->
                            if (TextUtils.isEmpty(word.alphabetlistword)) {
                                word.wordName
                            } else {
                                word.alphabetlistword
                            }
                        }.groupBy { word ->
                            if (TextUtils.isEmpty(word.alphabetlistword)) {
                                word.wordName
                            } else {
                                word.alphabetlistword
                            }?.firstOrNull()?.toString()?.toUpperCase()
                        }.toList()
                            .sortedBy { (key, _) -> key }.map { (_, wordList) ->
                            list.addAll(wordList)
                        }

                    }
                    // currentPosition becomes the index of the history word in the final list. It
                    // stays 0 when there is no history or the word is absent, and a later
                    // duplicate id wins.
                    for (item in list) {
                        if (item.wordId == finalWordHistory?.wordId)
                            currentPosition = refElement
                        refElement += 1
                    }
                    // The word list is added over main_content and pushed to the back stack, so
                    // Back returns here. Nothing opens if the fragment has no activity.
                    fragment.activity?.let {
                        it.supportFragmentManager.beginTransaction()
                            .add(
                                R.id.main_content,
                                WordListFragment.newInstance(
                                    "" + categoryAdapter.getItem(position),
                                    ArrayList(list),
                                    TextbookDirectory(
                                        "", tag, "", "", "", "",
                                        "", "", 0, 0, 0, 0, listOf()
                                    ), currentPosition, true
                                )
                            )
                            .addToBackStack(null)
                            .commit()
                    }
                }
            }
        }
    }

    /**
     * Opens the words of one test category. It picks the id list for the tapped cell, loads that
     * cell's history, fetches the words by id and opens WordListFragment at the history word.
     */
    internal class TestWordClickListener(
        private val categoryAdapter: OutlineVocabularyWordFragment.CatorageListAdapter,
        private val fragment: OutLineWordFragment,
        private val list: ArrayList<*>,
        private val tags: ArrayList<String>,
        private val test: EntranceWordByTest
    ) : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(
            adapter: BaseQuickAdapter<Any, BaseViewHolder>,
            view: View,
            position: Int
        ) {
            var wordIds = ""

            // Positions 0 to 7 match the label order built in showTestStatistics, and any other
            // position keeps the initial value.
            when (position) {
                0 -> {
                    wordIds = test.concreteNounWordIds
                }
                1 -> {
                    wordIds = test.abstractNounWordIds
                }
                2 -> {
                    wordIds = test.verbWordIds
                }
                3 -> {
                    wordIds = test.advWordIds
                }
                4 -> {
                    wordIds = test.adjWordIds
                }
                5 -> {
                    wordIds = test.geographyWordIds
                }
                6 -> {
                    wordIds = test.grammarWordIds
                }
                7 -> {
                    wordIds = test.numUnitWordIds
                }
            }


            // The loading state shown here is cleared by hideLoading in both network callbacks.
            fragment.showState(R.string.loading)
            // Tags are one-based per cell, so position 2 of a test named T gives T-3.
            val mWordNodeTag = test.testname + "-" + (position+1)
            categoryAdapter.doAsync {
                val wordHistoryDabase = fragment.database ?: null
                var wordHistory: WordHistory? = null
                val wordHistoryDao = wordHistoryDabase?.wordHistoryDao
                if (wordHistoryDabase != null && wordHistoryDao != null) {
                    wordHistory = wordHistoryDao.getWordHistory(
                        fragment.user?.userid ?: "",
                        mWordNodeTag
                    )
                }
                val finalWordHistory = wordHistory
                fragment.requireActivity().runOnUiThread {
                    // The request is enqueued from the UI thread and its callbacks arrive
                    // asynchronously.
                    fragment.apiHelper.getWordListByIds(wordIds).enqueue(object : Callback<ApiResponse<ArrayList<UnitWordEntry>>> {
                        override fun onFailure(call: Call<ApiResponse<ArrayList<UnitWordEntry>>>, t: Throwable) {
                            fragment.hideLoading()
                            fragment.showPosition(R.string.error_network)
                        }

                        override fun onResponse(call: Call<ApiResponse<ArrayList<UnitWordEntry>>>, response: Response<ApiResponse<ArrayList<UnitWordEntry>>>) {
                            fragment.hideLoading()
                            // A null body only clears the loading state, and a failed ApiResponse
                            // shows its message.
                            response.body()?.let {
                                if (it.isSucceed()) {
                                    var currentPosition = 0
                                    var refElement = 0
                                    val chapterList = ArrayList<UnitWordEntry>()
                                    // Positions are counted while copying, so currentPosition ends
                                    // as the index of the history word, or 0.
                                    it.data?.forEach {
                                        if (it.wordId == finalWordHistory?.wordId) {
                                            currentPosition = refElement
                                        }
                                        chapterList.add(it)
                                        refElement += 1
                                    }
                                    fragment.activity?.let {
                                        it.supportFragmentManager.beginTransaction()
                                            .add(
                                                R.id.main_content,
                                                WordListFragment.newInstance(
                                                    "" + categoryAdapter.getItem(position),
                                                    chapterList,
                                                    TextbookDirectory(
                                                        "", mWordNodeTag, "", "", "", "",
                                                        "", "", 0, 0, 0, 0, listOf()
                                                    ), currentPosition, true
                                                )
                                            )
                                            .addToBackStack(null)
                                            .commit()
                                    }
                                } else {
                                    fragment.showMessage(it.message)
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Opens the tapped word of the frequency list in a pager and keeps this list scrolled to the
     * page being viewed.
     */
    internal class BookWordClickListener(
        private val bookWordAdapter: BookWordAdapter,
        private val fragment: OutLineWordFragment
    ) : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(
            adapter: BaseQuickAdapter<Any, BaseViewHolder>,
            view: View,
            position: Int
        ) {
            val tag = fragment.wordType.barChatUrl
            val textbookDirectory = TextbookDirectory(
                "", tag, fragment.wordType.barChatUrl, "", "", "",
                "", "", 0, 0, 0,
                0, emptyList()
            )
            var refElement = 0
            var currentPosition = 0
            val selectedEntry = bookWordAdapter.getItem(position)
            // Headers are skipped, so currentPosition counts words only. Frequency mode has no
            // headers, so it equals the adapter position.
            val sections = bookWordAdapter.data.filter { entry -> !entry.isHeader }
            sections.forEach { entry ->
                if (entry.t.wordId == selectedEntry?.t?.wordId) {
                    currentPosition = refElement
                }
                refElement += 1
            }
            val chapterList= ArrayList<UnitWordEntry>(sections.map { it.t })
            val wordListFragment = BookUnitWordListFragment.newInstance(
                    chapterList, textbookDirectory,
                    currentPosition
            )
            wordListFragment.pageListener = object : BookUnitWordListFragment.PageSelectionListener{
                override fun onPageChanged(position: Int) {
                    // Each page change saves that word under the cipin tag and re-scrolls this
                    // list, so the highlight follows the pager when the user goes back.
                    fragment.saveLastViewed("cipin"+fragment.wordType.barChatUrl, chapterList[position].wordId)
                    fragment.scrollToLastViewed("cipin"+fragment.wordType.barChatUrl, adapter.data as List<SectionEntity<UnitWordEntry>>)
                }
            }
           // Added over main_content with a back stack entry, so this list stays beneath the
           // pager.
           fragment.activity?.let {
               it.supportFragmentManager.beginTransaction()
                       .add(R.id.main_content, wordListFragment)
                       .addToBackStack(null)
                       .commit()
           }
        }
    }
}
