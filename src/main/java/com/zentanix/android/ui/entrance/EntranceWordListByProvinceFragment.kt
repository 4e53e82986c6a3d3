/*
 * Shows one bar chart per province of word counts by category for the exam level chosen by
 * paperType, and opens a word list when a bar is tapped. onViewCreated maps paperType to a level
 * and calls loadWordsByLevel, which fetches through a NetworkBoundResource whose "database" is
 * only a captured list: saveCallResult stores the fetched items and loadFromDb returns them. On
 * success displayWords sorts the provinces and hands them to WordInfoAdapter, which builds each
 * chart. A single tap on a bar turns its x position into a category and calls
 * showWordsForCategory, which fetches that category's words, looks up the user's word history for
 * the same book id, and pushes BookUnitWordListFragment at the last studied word.
 */
package com.zentanix.android.ui.entrance

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Book
import com.zentanix.android.data.api.model.EntranceWordByProvince
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.WordHistory
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import com.zentanix.android.vo.Status

import kotlinx.android.synthetic.main.layout_recyclerview.*

import org.jetbrains.anko.sdk27.coroutines.onClick

import javax.inject.Inject

import retrofit2.Call

class EntranceWordListByProvinceFragment : BaseFragment() {

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var database: AppDatabase

    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Starts at 1 and is overwritten from the arguments in onViewCreated; the adapter also reads
     * it to build the book id for word history.
     */
    var paperType = 1

    companion object {
        /**
         * Stores paperType under the "paperType" key, which onViewCreated reads back, so the two
         * keys must stay the same.
         */
        fun newInstance(paperType: Int): EntranceWordListByProvinceFragment {
            return EntranceWordListByProvinceFragment().apply {
                val bundle = Bundle()
                bundle.putInt("paperType", paperType)
                arguments = bundle
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_recyclerview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to 1 only when there are no arguments; if arguments exist without the key,
        // Bundle.getInt gives 0, which the when below treats as level 6.
        paperType = arguments?.getInt("paperType") ?: 1
        // Example: paperType 2 gives level 9 and 3 gives level 12; 1, 0 or any other value gives
        // 6.
        val level = when (paperType) {
            2 -> 9
            3 -> 12
            else -> 6
        }
        loadWordsByLevel(level)

        // Pull to refresh and a tap on the error layout repeat the same request with the level
        // fixed above.
        swipeRefreshLayout.setOnRefreshListener {
            loadWordsByLevel(level)
        }
        layout_error.onClick {
            loadWordsByLevel(level)
        }
    }

    /**
     * Each call builds a new resource and registers a new observer on this fragment. shouldFetch
     * answers true whatever is cached, so the resource is told to go to the network every time.
     */
    private fun loadWordsByLevel(level: Int) {
        var result = arrayListOf<EntranceWordByProvince>()
        val model = object : NetworkBoundResource<ArrayList<EntranceWordByProvince>, ArrayList<EntranceWordByProvince>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<EntranceWordByProvince>) {
                result = item
            }

            override fun shouldFetch(data: ArrayList<EntranceWordByProvince>?): Boolean = true

            override fun loadFromDb(): ArrayList<EntranceWordByProvince> = result

            override fun createCall(): Call<ApiResponse<ArrayList<EntranceWordByProvince>>> = apiHelper.getEntranceTestByProvince(level)
        }
        // SUCCESS and ERROR both stop the refresh spinner before changing state; the safe calls
        // let this run even when the synthetic view is null.
        model.asLiveData().observe(this, Observer { resource ->
            if (resource != null) {
                when (resource.status) {
                    Status.SUCCESS -> {
                        swipeRefreshLayout?.setRefreshing(false)
                        showContent()
                        displayWords(resource.data)
                    }
                    Status.ERROR -> {
                        swipeRefreshLayout?.setRefreshing(false)
                        showError(resource.message)
                    }
                    Status.LOADING -> {
                        showProgress(R.string.loading)
                    }
                }
            }
        })
    }

    /**
     * A null list stays null after sortedWith, so the adapter is given null data.
     */
    private fun displayWords(list: List<EntranceWordByProvince>?) {

        // provinces matching the user's own province come first
        val sortedList = list?.sortedWith(Comparator { first, second ->
            var result = 0
            // The score starts at 0, drops by 1 when the user's province name contains the first
            // province and rises by 1 when it contains the second. Example: with user province
            // "AB", first "A" and second "C" give -1, so first comes earlier. When both match,
            // neither matches or there is no user, the score is 0 and the stable sort keeps the
            // server order. An empty province string matches any name.
            if (user != null) {
                if ((user!!.provincename ?: "").contains(first.province)) {
                    result--
                }
                if ((user!!.provincename ?: "").contains(second.province)) {
                    result++
                }
            }
            result
        })


        // A new adapter and layout manager replace the old ones on every display.
        val adapter = WordInfoAdapter(this)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
        adapter.setNewData(sortedList)
    }

    /**
     * Holds the fragment so that rows can reach its injected executors, database and api helper,
     * its paperType and user, and its progress and message methods.
     */
    class WordInfoAdapter(val baseFragment: EntranceWordListByProvinceFragment) : BaseQuickAdapter<EntranceWordByProvince, BaseViewHolder>(R.layout.fragment_entrance_word_list) {

        var book: Book? = null

        override fun convert(helper: BaseViewHolder, item: EntranceWordByProvince) {
            bindChart(helper, item)
        }


        /**
         * Reconfigures the reused chart view for each row. Bars sit at x 1 through 8, in this
         * order: concrete noun, abstract noun, verb, adv/adj, geography, grammar, number/unit,
         * adv. XAxisLabelFormatter and showWordsForCategory use the same order, so a change must
         * be made in all three places.
         */
        private fun bindChart(helper: BaseViewHolder, item: EntranceWordByProvince) {
            val chart = helper.getView<BarChart>(R.id.chart)
            val legend: Legend
            chart.description.isEnabled = false
            chart.setNoDataText(mContext.getString(R.string.empty_data))
            chart.setPinchZoom(true)
            chart.setScaleEnabled(true)
            chart.isClickable = false
            chart.setBackgroundColor(Color.WHITE)
            chart.setDrawGridBackground(false)
            chart.setDrawBarShadow(false)
            chart.isHighlightFullBarEnabled = false
            chart.setDrawBorders(false)

            // Both axes animate over 1000 ms.
            chart.animateY(1000, Easing.EasingOption.Linear)
            chart.animateX(1000, Easing.EasingOption.Linear)

            // categories are placed along the bottom x-axis
            val xAxis: XAxis = chart.xAxis
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            // The x range is 0..8 when adv is empty and 0..9 otherwise.
            xAxis.setAxisMaximum(if (TextUtils.isEmpty(item.adv)) 8f else 9f)
            xAxis.setAxisMinimum(0f)
            xAxis.setDrawGridLines(false)
            // A granularity of 1 keeps axis labels on whole x values, which XAxisLabelFormatter
            // maps to category names.
            xAxis.setGranularity(1f)

            xAxis.valueFormatter = XAxisLabelFormatter(item)


            // each category is stored as "label-count"
            val conreteNoun = item.concreteNoun.split("-")[1].toInt()
            val abstractNoun = item.abstractNoun.split("-")[1].toInt()
            val verb = item.verb.split("-")[1].toInt()
            val advAdj = item.advAdj.split("-")[1].toInt()
            // adv and grammar may be absent. Either one counts as 0 when null or empty.
            val adv = if (TextUtils.isEmpty(item.adv)) 0 else item.adv!!.split("-")[1].toInt()
            val geography = item.geography.split("-")[1].toInt()
            val grammar = if (TextUtils.isEmpty(item.grammar)) 0 else item.grammar!!.split("-")[1].toInt()
            val numUnit = item.numUnit.split("-")[1].toInt()

            // The title shows the sum of all eight counts, with adv and grammar counted as 0 when
            // absent.
            val count = conreteNoun + adv + abstractNoun + verb + advAdj + geography + grammar + numUnit
            helper.setText(R.id.title, "${item.province} (共${count}个)")

            val leftAxis = chart.axisLeft
            leftAxis.valueFormatter = IntegerValueFormatter
            leftAxis.setDrawGridLines(false)
            leftAxis.setAxisMinimum(0f)

            val maxCount = Math.max(numUnit, Math.max(Math.max(Math.max(conreteNoun, abstractNoun), Math.max(verb, advAdj)), Math.max(geography, Math.max(grammar, adv)))).toFloat()

            // Adds 20% headroom above the tallest bar: a max of 50 gives an axis top of 60. When
            // every count is 0, the axis spans 0..0.
            leftAxis.setAxisMaximum(maxCount + maxCount / 5)

            val rightAxis = chart.axisRight
            rightAxis.setAxisMinimum(0f)
            rightAxis.isEnabled = false


            legend = chart.legend
            legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
            legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
            legend.orientation = Legend.LegendOrientation.HORIZONTAL
            legend.setDrawInside(false)
            legend.direction = Legend.LegendDirection.LEFT_TO_RIGHT
            legend.form = Legend.LegendForm.NONE
            legend.setFormSize(0f)
            legend.setTextSize(16f)
            legend.setXEntrySpace(6f)
            // The legend is set up fully but then hidden.
            legend.isEnabled = false


            val entries = ArrayList<BarEntry>()

            for (i in 0..7) {
                val y = when (i) {
                    0 -> conreteNoun.toFloat()
                    1 -> abstractNoun.toFloat()
                    2 -> verb.toFloat()
                    3 -> advAdj.toFloat()
                    4 -> geography.toFloat()
                    5 -> grammar.toFloat()
                    6 -> numUnit.toFloat()
                    7 -> adv.toFloat()
                    else -> 0f
                }
                // i runs from 0 to 7, so x goes from 1 to 8. The count is stored both as the bar
                // height and as the entry's data.
                entries.add(BarEntry(i + 1f, y, y))
            }

            val set1 = BarDataSet(entries, item.province.toString())

            // Only a single tap does anything. The tapped bar's x value (1 to 8) becomes the
            // category index for showWordsForCategory.
            chart.setOnChartGestureListener(object : OnChartGestureListener {
                // tapping a bar opens the words of that category
                override fun onChartSingleTapped(me: MotionEvent) {
                    // null where no bar is: such a tap does nothing
                    val entry = chart.getEntryByTouchPoint(me.x, me.y) ?: return
                    showWordsForCategory(item, entry.x.toInt())
                }

                override fun onChartDoubleTapped(me: MotionEvent?) {

                }

                override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {

                }

                override fun onChartLongPressed(me: MotionEvent?) {

                }

                override fun onChartScale(me: MotionEvent?, dX: Float, dY: Float) {
                }

                override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {
                }

                override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
                }

                override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
                }
            })
            // Installs BarSelectionListener, although highlighting is turned off on the data set
            // below.
            chart.setOnChartValueSelectedListener(BarSelectionListener(chart))

            set1.setHighlightEnabled(false)
            // The chart library applies the four colors in turn, so bar 5 repeats the color of bar
            // 1.
            set1.setColors(listOf(Color.parseColor("#108f28"), Color.parseColor("#83c652"), Color.parseColor("#b7e743"), Color.parseColor("#ffdf2e")))
            set1.setBarBorderWidth(1f)
            set1.setFormSize(15f)
            set1.setDrawValues(true)
            set1.setValueTextSize(14f)
            set1.setValueTextColor(ContextCompat.getColor(mContext!!, R.color.gray))
            // Zero-count bars get no value label.
            set1.valueFormatter = BarLabelFormatter


            val data = BarData(set1)

            chart.data = data
        }

        /**
         * Category i runs from 1 to 8 in the bar order; any other i gives an empty id list.
         * Example: provinceid 11, paperType 2 and i 3 give book id "11-2-3", which is the key for
         * the word history lookup and for the TextbookDirectory passed on.
         */
        fun showWordsForCategory(item: EntranceWordByProvince, i: Int) {
            val wordIdListString = when (i) {
                1 -> item.concreteNounWordIdListString
                2 -> item.abstractNounWordIdListString
                3 -> item.verbWordIdListString
                4 -> item.advAdjWordIdListString
                5 -> item.geographyWordIdListString
                6 -> item.grammarWordIdListString
                7 -> item.numUnitWordIdListString
                8 -> item.advWordIdListString
                else -> ""
            }
            val bookId = "${item.provinceid}-${baseFragment.paperType}-$i"

            // saveCallResult fills both of these captured values, and the SUCCESS branch reads
            // wordHistory to pick the start position.
            var wordHistory: WordHistory? = null

            var result = arrayListOf<UnitWordEntry>()

            val model = object : NetworkBoundResource<ArrayList<UnitWordEntry>, ArrayList<UnitWordEntry>>(baseFragment.appExecutors) {
                override fun saveCallResult(item: ArrayList<UnitWordEntry>) {
                    val wordHistoryDao = baseFragment.database.wordHistoryDao
                    // With no user, the lookup uses an empty user id.
                    wordHistory = wordHistoryDao.getWordHistory(baseFragment.user?.userid ?: "", bookId)
                    result = item
                }

                override fun shouldFetch(data: ArrayList<UnitWordEntry>?): Boolean = true

                override fun loadFromDb(): ArrayList<UnitWordEntry> = result

                override fun createCall(): Call<ApiResponse<ArrayList<UnitWordEntry>>> = baseFragment.apiHelper.getWordListByIds(wordIdListString)
            }
            model.asLiveData().observe(baseFragment, Observer { resource ->
                if (resource != null) {
                    when (resource.status) {
                        Status.SUCCESS -> {
                            baseFragment.hideProgress()
                            val word = ArrayList<UnitWordEntry>()
                            // resume at the last word the user studied
                            var position = 0
                            // position ends at the index of the last entry whose wordId equals the
                            // history's wordId. With no history or no match it stays 0. Example:
                            // if the history word sits at index 4, the list opens at 4.
                            resource.data?.forEachIndexed { index, unitWordEntry ->
                                if (unitWordEntry.wordId == wordHistory?.wordId)
                                    position = index
                                word.add(unitWordEntry)
                            }
                            // Nothing opens when the fragment has no activity. The word list is
                            // added over main_content on the back stack, so Back returns to the
                            // charts.
                            baseFragment.activity?.let {
                                val ft = it.supportFragmentManager.beginTransaction()
                                // Only the book id in the directory carries data; every other
                                // field is empty, zero or an empty list.
                                ft.add(R.id.main_content, BookUnitWordListFragment.newInstance(word, TextbookDirectory("", bookId, "", "", "", "", "", "", 0, 0, 0, 0, emptyList()), position)).addToBackStack(null).commit()
                            }
                        }
                        Status.ERROR -> {
                            baseFragment.hideProgress()
                            // An error with a null message hides progress without showing text.
                            resource.message?.let {
                                baseFragment.showMessage(it)
                            }
                        }
                        Status.LOADING -> {
                            // Loading uses showState here, where the fragment's own load uses
                            // showProgress.
                            baseFragment.showState(R.string.loading)
                        }
                    }
                }
            })
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
