/*
 * Shows per-level statistics for one word: it fetches a summary list for the word, draws the
 * counts as a pie chart and lists each level with a percentage bar. Tapping a row fetches that
 * level's questions and pushes a question-view fragment on top. The word travels from newInstance
 * through the arguments bundle into onCreate, and everything later reads it from unitWordEntry.
 * onViewCreated configures the chart before the first load, so results always land on a prepared
 * chart. The isQuestionLoading flag is shared between requestQuestions and its observer so that
 * only one question request runs at a time.
 */
package com.zentanix.android.ui.textbook

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.TestCountInfo
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.teacher.ExamQuestionViewFragment
import com.zentanix.android.util.QuestionUtil
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import javax.inject.Inject
import retrofit2.Call
import org.jetbrains.anko.appcompat.v7.navigationIconResource

/**
 * Expects to be created through newInstance, since onCreate requires the "unitWordEntry" argument
 * to be present.
 */
class TestCountFragment : BaseFragment() {
    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Set in onCreate. createContentView and both network requests read it afterwards, so they
     * must not run before onCreate.
     */
    private lateinit var unitWordEntry: UnitWordEntry

    /**
     * Set when a question request starts and cleared on success or error. While it is set, further
     * row taps are ignored.
     */
    private var isQuestionLoading = false

    companion object Factory {
        fun newInstance(unitWordEntry: UnitWordEntry): TestCountFragment {
            return TestCountFragment().apply {
                arguments = Bundle().apply {
                    // The key must match the one read back in onCreate.
                    putSerializable("unitWordEntry", unitWordEntry)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was built without arguments or without this key.
        unitWordEntry = arguments!!.getSerializable("unitWordEntry") as UnitWordEntry
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_test_count, container, false)
        val title = view.findViewById<TextView>(R.id.title)
        // The header shows the word name.
        title.text = unitWordEntry.wordName
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Toolbar>(R.id.toolbar_base).let {
            it.visibility = View.VISIBLE
            it.title = "词频统计"
            it.navigationIconResource = R.drawable.ic_action_back
            it.setNavigationOnClickListener({
                activity?.onBackPressed()
            })
        }
        // The chart is configured before loadSummary so the first result renders with these
        // settings. view!! is already assigned by the time onViewCreated runs.
        setupChart()
        loadSummary()

        // Tapping the error layout repeats the same summary request.
        view.findViewById<View>(R.id.layout_error).setOnClickListener {
            loadSummary()
        }
    }

    private fun loadSummary() {
        val responseData = arrayListOf<TestCountInfo>()
        // Each call builds a fresh resource with its own responseData list. saveCallResult fills
        // that list and loadFromDb hands the same list back, so nothing persists between calls.
        object : NetworkBoundResource<ArrayList<TestCountInfo>, ArrayList<TestCountInfo>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<TestCountInfo>) {
                responseData.clear()
                responseData.addAll(item)
            }

            // shouldFetch answers true whatever data is passed in.
            override fun shouldFetch(data: ArrayList<TestCountInfo>?): Boolean = true

            override fun loadFromDb(): ArrayList<TestCountInfo> = responseData

            override fun createCall(): Call<ApiResponse<ArrayList<TestCountInfo>>> =
                    apiHelper.getWordSummaryInfo(unitWordEntry.wordId)

        }.asLiveData().observe(this, Observer<Resource<ArrayList<TestCountInfo>>> { t ->
            when (t?.status) {
                // Content is shown even when data is null; rendering is skipped in that case.
                Status.SUCCESS -> {
                    showContent()
                    t.data?.let { list ->
                        renderStatistics(list)
                    }
                }

                Status.ERROR -> {
                    showError(t.message)
                }

                Status.LOADING -> {
                    showLoading()
                }
                else -> {
                }

            }
        })
    }

    private fun setupChart() {
        // Uses view!!, so this must only run while the fragment's view exists.
        view!!.findViewById<PieChart>(R.id.pieChart).let {
            it.setUsePercentValues(true)
            val description = Description()
            description.text = ""
            it.setDescription(description)
            it.setExtraOffsets(5f, 10f, 5f, 5f)
            it.setDrawSliceText(false)
            it.setDrawHoleEnabled(true)
            it.setTransparentCircleAlpha(110)
            it.setHoleRadius(45f)
            it.setTransparentCircleRadius(48f)
            it.setDrawCenterText(true)
            // The chart shows this text until data is assigned, and also when the data set is
            // empty.
            it.setNoDataText(resources.getString(R.string.empty_data))
            it.setUsePercentValues(true)
            it.setRotationAngle(0f)
            it.setRotationEnabled(true)
            it.setHighlightPerTapEnabled(true)
            it.animateY(1000, Easing.EasingOption.EaseInOutQuad)

            // The legend is turned off because the list below the chart labels each level.
            val legend: Legend = it.legend
            legend.setEnabled(false)
        }
    }

    private fun renderStatistics(list: ArrayList<TestCountInfo>) {
        // Only items whose count parses to a positive number become slices. For counts "4", "0",
        // "x" and "6", the pie gets slices 4 and 6. The unparseable "x" becomes 0 and is dropped
        // like "0".
        val entities = list.filter { (it.考频?.toFloatOrNull() ?: 0f) > 0 }.map {
            PieEntry(it.考频?.toFloatOrNull() ?: 0f)
        }.toList()
        val pieDataSet = PieDataSet(entities, "").apply {
            setSliceSpace(2f)
            setSelectionShift(5f)
            // Nine colors, applied to the slices in order and repeated from the start once there
            // are more slices than colors.
            setColors(listOf("#029aff", "#66b5ff", "#f999ff", "#e4c621", "#10c3b8", "#f999ff","#f1458a", "#e4c621", "#10c3b8").map {
                Color.parseColor(it)
            }.toList())
        }

        val pieData = PieData(pieDataSet).apply {
            setValueFormatter(com.github.mikephil.charting.formatter.PercentFormatter())
            setValueTextSize(12f)
            setValueTextColor(resources.getColor(R.color.white))
        }

        // The total truncates each count to an integer. For counts "4", "0", "x" and "6" this is
        // 10, which becomes the centre text and the adapter's divisor. A count of "2.7" adds 2
        // here but 2.7 to the pie.
        val count = list.sumBy { it.考频?.toFloatOrNull()?.toInt() ?: 0 }

        view!!.findViewById<PieChart>(R.id.pieChart).let {
            it.data = pieData
            // Clears any slice highlighted during an earlier render.
            it.highlightValues(null)
        }

        view!!.findViewById<PieChart>(R.id.pieChart).setCenterText("共计出现\r\n${count}次")

        // Redraws so the new data and centre text appear.
        view!!.findViewById<PieChart>(R.id.pieChart).invalidate()

        view!!.findViewById<RecyclerView>(R.id.countRecyclerView).let {
            it.layoutManager = LinearLayoutManager(context)
            // A new adapter is created on every render so it carries the current total.
            val countAdapter = CountAdapter(count)
            countAdapter.setOnItemChildClickListener(ChildClickListener( countAdapter,this))
            it.adapter = countAdapter
            // Copied into a list of Any because the adapter is typed on Any. Unlike the pie, all
            // items are listed, including those with zero or unparseable counts.
            countAdapter.setNewData(ArrayList<Any>(list))
        }
    }

    private class ChildClickListener(
        private val countAdapter: CountAdapter,
        private val fragment: TestCountFragment
    ) : BaseQuickAdapter.OnItemChildClickListener {
        /**
         * Fired by the child view registered in bindItem. The row's item is looked up by position,
         * and a null item is skipped.
         */
        override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {

            val item = countAdapter.getItem(position) as TestCountInfo?
            item?.let {
                fragment.requestQuestions(it)
            }
        }
    }

    private fun requestQuestions(info: TestCountInfo) {
        // Ignores the tap while an earlier question request is still in progress.
        if (isQuestionLoading) return
        isQuestionLoading = true
        val responseData = arrayListOf<Question>()
        object : NetworkBoundResource<ArrayList<Question>, ArrayList<Question>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<Question>) {
                responseData.clear()
                responseData.addAll(item)
            }

            override fun shouldFetch(data: ArrayList<Question>?): Boolean = true

            override fun loadFromDb(): ArrayList<Question> = responseData

            override fun createCall(): Call<ApiResponse<ArrayList<Question>>> =
                    apiHelper.getQuestionListByWordIdAndLevel(info.testtypeid?.toIntOrNull() ?: 100, unitWordEntry.wordId)

        }.asLiveData().observe(this, Observer<Resource<ArrayList<Question>>> { t ->
            when (t?.status) {
                Status.SUCCESS -> {
                    hideLoading()
                    // Opens the question view for this word, using questions grouped by
                    // QuestionUtil.
                    val fragment = ExamQuestionViewFragment.newInstance(unitWordEntry.wordName, QuestionUtil.groupQuestions(t.data), 0, true, true, true)
                    // Also puts the word under "word", but only if newInstance gave the fragment
                    // an arguments bundle.
                    fragment.arguments?.putSerializable("word",unitWordEntry)
                    isQuestionLoading = false
                    // The fragment is added on top with a back-stack entry, so pressing back
                    // returns to these statistics.
                    activity?.supportFragmentManager
                            ?.beginTransaction()
                            ?.add(R.id.main_content, fragment)
                            ?.addToBackStack(null)
                            ?.commit()
                }

                Status.ERROR -> {
                    isQuestionLoading = false
                    hideLoading()
                    t.message?.let {
                        showMessage(it)
                    }
                }

                Status.LOADING -> {
                    // Shows the loading state without touching the flag, which the success and
                    // error branches reset.
                    showState(R.string.loading)
                }
                else -> {
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Takes the total from renderStatistics so each row can show its share of it.
     */
    class CountAdapter(private val totalCount: Int) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_test_count) {
        override fun convert(helper: BaseViewHolder?, item: Any?) {
            // Assumes a non-null holder and TestCountInfo items, which are the only items
            // setNewData supplies.
            bindItem(helper!!, item as TestCountInfo)
        }

        protected fun bindItem(helper: BaseViewHolder, item: TestCountInfo) {


            helper.setText(R.id.levelName, item.testtypename)
            // A total of zero would otherwise divide by zero
            helper.setText(R.id.presentText, "${if (totalCount == 0) 0 else (item.考频?.toFloatOrNull()?.toInt() ?: 0) * 100 / totalCount}%")
            helper.getView<ProgressBar>(R.id.progress).let {
                it.max = 100
                // Uses integer division. With a total of 8 and a count of "3", the bar shows 300 /
                // 8 = 37 out of 100, matching the 37% text above.
                it.progress = if (totalCount == 0) 0 else (item.考频?.toFloatOrNull()?.toInt() ?: 0) * 100 / totalCount
            }
            helper.setText(R.id.countName, "${item.考频?.toFloatOrNull()?.toInt() ?: 0} 次")
            // Registers the row layout as a child click target, which routes taps to the
            // ChildClickListener set in renderStatistics.
            helper.addOnClickListener(R.id.testCountLayout)
        }
    }
}
