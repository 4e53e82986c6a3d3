/*
 * Shows entrance-test vocabulary statistics for one paper type as a list of bar charts, one row
 * per category. onViewCreated turns the paperType argument into a level id. loadWordList fetches
 * that level's categories on the first load, on pull-to-refresh and on taps on the error view.
 * Each row's chart has four bars at x positions 1 to 4 (high, mid and low frequency, then one-time
 * words) and its own BarChartGestureListener. That listener reaches back into this fragment for
 * database, apiHelper, user and paperType.
 */
package com.zentanix.android.ui.entrance

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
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
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Book
import com.zentanix.android.data.api.model.EntranceWord
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.vo.Status
import org.jetbrains.anko.sdk27.coroutines.onClick
import retrofit2.Call
import javax.inject.Inject
import kotlin.math.max

class EntranceWordListFragment : BaseFragment() {

    @Inject
    lateinit var database: AppDatabase
    @Inject
    lateinit var apiHelper: ApiHelper
    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Overwritten from the arguments in onViewCreated; it also picks the toolbar title and forms
     * part of the word history key built on bar taps.
     */
    var paperType: Int = 1

    /**
     * Keeps the fragment so each chart's tap listener can reach its database, API helper and paper
     * type; with a null fragment, taps open nothing.
     */
    class WordInfoAdapter(val fragment: EntranceWordListFragment?) : BaseQuickAdapter<EntranceWord, BaseViewHolder>(R.layout.fragment_entrance_word_list) {


        var book: Book? = null

        override fun convert(helper: BaseViewHolder, item: EntranceWord) {
            bindWordInfo(helper, item)

        }

        /**
         * Every bind reconfigures the recycled chart from scratch and attaches new listeners bound
         * to this item, so a tap always refers to the row's current category.
         */
        protected fun bindWordInfo(helper: BaseViewHolder, item: EntranceWord) {
            helper.setText(R.id.title, item.category + " (共" + item.totalcount + "个)")

            val chart = helper.getView<View>(R.id.chart) as BarChart
            val desc = chart.description
            desc.setEnabled(false)

            chart.setNoDataText(mContext.getString(R.string.empty_data))//没有数据时显示的文字
            chart.setPinchZoom(false)
            //是否可以缩放
            chart.setScaleEnabled(false)
            //禁止点击事件
            chart.isClickable = false
            chart.setBackgroundColor(Color.WHITE)// 设置背景
            chart.setDrawGridBackground(false)// 是否显示表格颜色
            chart.setDrawBarShadow(false)
            chart.setHighlightFullBarEnabled(false)
            chart.setDrawBorders(false) //是否添加边框

            // Both 1000 ms animations replay whenever the row is bound.
            chart.animateY(1000, Easing.EasingOption.Linear)
            chart.animateX(1000, Easing.EasingOption.Linear)

            val xAxis = chart.xAxis
            xAxis.position = XAxis.XAxisPosition.BOTTOM//设置X轴的显示位置
            // The axis spans 0 to 5, so the bars at 1 to 4 keep a margin at both ends; granularity
            // 1 keeps labels on whole positions, which FrequencyAxisLabelFormatter turns into band
            // names.
            xAxis.setAxisMaximum(5f)
            xAxis.setAxisMinimum(0f)
            xAxis.setDrawGridLines(false)
            xAxis.setGranularity(1f)
            xAxis.valueFormatter = FrequencyAxisLabelFormatter

            // 获取左轴的属性
            val leftAxis = chart.axisLeft
            // 获取右轴的属性
            val rightAxis = chart.axisRight

            leftAxis.valueFormatter = ValueAxisLabelFormatter
            leftAxis.setDrawGridLines(false)
            leftAxis.setAxisMinimum(0f)

            // 纵轴上限比最大的词汇数多出五分之一
            val totalFrequency = max(max(
                    item.lowfrequency.toInt(),
                    item.midfrequency.toInt()),
                    max(item.onetime?.toInt() ?: 0, item.highfrequency.toInt())).toFloat()
            // Adds headroom of one fifth above the largest band: counts of 120, 80, 40 and 10 give
            // a maximum of 120 and an axis top of 144; a missing one-time count counts as 0.
            leftAxis.setAxisMaximum(totalFrequency + totalFrequency / 5)


            rightAxis.setAxisMinimum(0f)
            // Only the left axis is shown, and it is the one the tap listener uses to convert
            // touch points.
            rightAxis.setEnabled(false)
            val mLegend = chart.legend
            mLegend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
            mLegend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
            mLegend.orientation = Legend.LegendOrientation.HORIZONTAL//水平方向
            mLegend.setDrawInside(false)
            mLegend.direction = Legend.LegendDirection.LEFT_TO_RIGHT//方向是由左向右
            mLegend.form = Legend.LegendForm.NONE
            mLegend.setFormSize(0f)
            mLegend.setTextSize(16f)
            mLegend.setXEntrySpace(6f)
            mLegend.setEnabled(false)

            val yVals = ArrayList<BarEntry>()
            // The order here (high, mid, low, then one-time) must match the band order in
            // BarChartGestureListener and FrequencyAxisLabelFormatter.
            for (index in 0 until 4) {//柱形图数目
                var multi = 0f;

                when (index) {
                    0 -> {
                        multi = item.highfrequency.toFloat()
                    }
                    1 -> {
                        multi = item.midfrequency.toFloat()
                    }
                    2 -> {
                        multi = item.lowfrequency.toFloat()
                    }
                    3 -> {
                        multi = item.onetime?.toFloat() ?: 0f
                    }
                }
                //数据
                val entry = BarEntry(index.toFloat() + 1, multi, multi)
                // Each count goes in as both y and data at x = index + 1; the tap listener casts
                // data back to Float to test the tap height.
                yVals.add(entry)

            }

            //创建bardataset对象
            val set1 = BarDataSet(yVals, "共" + item.totalcount + "个")

            chart.setOnChartGestureListener(BarChartGestureListener(this, chart, item))

            chart.setOnChartValueSelectedListener(BarChartValueSelectedListener(chart))
            // Highlighting is off for this set, so taps draw no highlight.
            set1.setHighlightEnabled(false)
            //定义柱形的颜色
            val colors = listOf(
                    Color.parseColor("#108f28"),
                    Color.parseColor("#83c652"),
                    Color.parseColor("#b7e743"),
                    Color.parseColor("#ffdf2e"))

            //设置柱形图颜色
            set1.setColors(colors)
            set1.setBarBorderWidth(1f)
            set1.setFormSize(15f)
            set1.setDrawValues(true)
            set1.setValueTextSize(14f)
            set1.setValueTextColor(ContextCompat.getColor(mContext!!, R.color.gray))
            //获取每个栏目的值（标签）
            set1.valueFormatter = BarValueFormatter

            //显示
            chart.data = BarData(set1)
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_recyclerview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to 1 only when there are no arguments at all; a Bundle without the key yields
        // 0, which the mapping below treats as level 6.
        paperType = arguments?.getInt("paperType") ?: 1

        // Paper types 1, 2 and 3 map to level ids 6, 9 and 12; any other value uses 6.
        val levelId = when (paperType) {
            1 -> 6
            2 -> 9
            3 -> 12
            else -> 6
        }

        // Pull-to-refresh and taps on the error layout reload the same level.
        loadWordList(levelId)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            loadWordList(levelId)
        }
        requireView().findViewById<View>(R.id.layout_error).onClick {
            loadWordList(levelId)
        }
    }

    /**
     * No database is used here: saveCallResult keeps the response in the local words list,
     * loadFromDb returns that list, and shouldFetch always returns true, so each call fetches the
     * level from the API again.
     */
    private fun loadWordList(levelId: Int) {
        var words: ArrayList<EntranceWord> = arrayListOf()
        object : NetworkBoundResource<ArrayList<EntranceWord>, ArrayList<EntranceWord>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<EntranceWord>) {
                words = item
            }

            override fun loadFromDb(): ArrayList<EntranceWord>? {
                return words
            }

            override fun shouldFetch(data: ArrayList<EntranceWord>?): Boolean {
                return true
            }

            override fun createCall(): Call<ApiResponse<ArrayList<EntranceWord>>> {
                return apiHelper.getEntranceTestByLevelId(levelId)
            }
        }.asLiveData().observe(this, Observer { resource ->
            when (resource?.status) {
                Status.LOADING -> showProgress(R.string.loading)
                // SUCCESS and ERROR both stop the refresh spinner before showing the content or
                // the error message.
                Status.SUCCESS -> {
                    view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
                    showContent()
                    renderWords(resource.data)
                }
                Status.ERROR -> {
                    view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
                    showError(resource.message)
                }
                else -> {}
            }
        })
    }

    /**
     * A new adapter is set on every successful load. The toolbar title appends the sum of every
     * category's totalcount: 300 and 200 give 500, and a null list gives 0. paperType 1 picks one
     * title string, and any other value picks the other.
     */
    private fun renderWords(list: List<EntranceWord>?) {
        val adapter = WordInfoAdapter(this)
        val totalCount = list?.sumBy { it.totalcount.toInt() } ?: 0
        val titleId = if (paperType == 1) R.string.little_to_middle_word else R.string.middle_to_high_word

        view?.findViewById<Toolbar>(R.id.toolbar_base)?.title = getString(titleId) + "（共" + totalCount + "个）"

        view?.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
        adapter.setNewData(list)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores paperType under the "paperType" key that onViewCreated reads back.
         */
        fun createInstance(paperType: Int): EntranceWordListFragment {
            return EntranceWordListFragment().apply {
                arguments = Bundle().apply {
                    putInt("paperType", paperType)
                }
            }
        }
    }

}
