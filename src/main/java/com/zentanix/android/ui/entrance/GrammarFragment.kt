/*
 * Shows a list of entries, each drawn as a bar chart of its grammar items' question counts, using
 * either the word grammar or the sentence grammar depending on a flag. newInstance packs the flag
 * and the entry list into the fragment arguments, onCreate reads them back, and onViewCreated
 * filters the entries and hands them to GrammarAdapter. The adapter builds one BarChart per row
 * and reads the fragment's isWord and apiHelper. Tapping inside a bar asks the API for that
 * grammar item's questions and pushes KnowledgeQuestionFragment onto the back stack.
 */
package com.zentanix.android.ui.entrance

import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.ViewPortHandler
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Book
import com.zentanix.android.data.api.model.Grammar
import com.zentanix.android.data.api.model.IntelligentTestPaperKnowledge
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.WordAndSentence
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.QuestionUtil
import javax.inject.Inject
import org.jetbrains.anko.doAsync
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GrammarFragment : BaseFragment() {

    /**
     * Field injection leaves this unset until the injector runs; GrammarAdapter's tap handler
     * reads it, so a tap before injection would throw UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Replaced in onCreate by the list passed to newInstance; empty until then.
     */
    private var sentences = ArrayList<WordAndSentence>()
    /**
     * Picks which grammar list of each entry is filtered, charted and looked up on tap;
     * GrammarAdapter reads it through its fragment reference.
     */
    private var isWord=true


    companion object {
        /**
         * The bundle keys here must match the ones onCreate reads, or the fragment falls back to
         * its defaults.
         */
        fun newInstance(isWord:Boolean,list: ArrayList<WordAndSentence>): GrammarFragment {
            val fragment = GrammarFragment()
            val bundle = Bundle()
            bundle.putSerializable("WordAndSentences", list)
            bundle.putBoolean("isWord", isWord)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the fragment behaves as the word variant.
        isWord = arguments?.getBoolean("isWord")?:true
        // A missing or wrongly typed argument becomes an empty list, so the adapter ends up
        // showing its empty view.
        sentences = (arguments?.getSerializable("WordAndSentences") as? ArrayList<WordAndSentence>)?:ArrayList()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_recyclerview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // The data comes only from the arguments, so pull-to-refresh is turned off.
        swipeRefreshLayout.isEnabled = false
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)



        recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = GrammarAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Shown by the adapter in place of rows when the filtered list is empty.
        val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_error, null)

        emptyView.findViewById<TextView>(R.id.textMessage).text = getString(R.string.empty_book_list)
        adapter.emptyView = emptyView
        // Keeps only entries whose selected grammar list is non-null and non-empty. For example,
        // with isWord false an entry that has only wordgrammar is dropped, so convertItem never
        // iterates a null list.
        val filter = sentences.filter {
            if(isWord){
                it.wordgrammar.isNullOrEmpty().not()
            }else{
                it.sentencegrammar.isNullOrEmpty().not()
            }

        }
        adapter.setNewData(filter)
    }

    /**
     * Holds the fragment to read isWord and apiHelper and to drive its loading, error and message
     * display from the chart tap.
     */
    class GrammarAdapter(private val baseFragment: GrammarFragment) : BaseQuickAdapter<WordAndSentence, BaseViewHolder>(R.layout.fragment_entrance_word_list) {

        var selectedBook: Book? = null

        /**
         * Called for each bound row; the whole chart is set up again on every bind because view
         * holders are recycled.
         */
        override fun convert(viewHolder: BaseViewHolder, item: WordAndSentence) {
            convertItem(viewHolder, item)
        }

        protected fun convertItem(helper: BaseViewHolder, item: WordAndSentence) {
            // Uses the same flag as the filter in onViewCreated, so this list is known to be
            // non-empty here.
            val wordgrammar = if(baseFragment.isWord){item.wordgrammar}else{item.sentencegrammar}
            // maxCount starts at 1 so the y-axis top stays positive even when every count is zero.
            // For counts "3", "10" and "5", maxCount ends at 10 and allCount at 18. Each
            // questioncount must be a decimal integer string, or Integer.parseInt throws
            // NumberFormatException.
            var maxCount = 1
            var allCount = 0
            wordgrammar.forEach {
                if(Integer.parseInt(it.questioncount)>maxCount){
                    maxCount = Integer.parseInt(it.questioncount)
                }
                allCount += Integer.parseInt(it.questioncount)
            }


            // Shows the entry's provice value followed by the total from allCount.
            helper.setText(R.id.title, item.provice + " (共${allCount}个)")
            val barChart = helper.getView<BarChart>(R.id.chart)
            barChart.description.isEnabled = false
            barChart.setNoDataText(mContext.getString(R.string.empty_data))
            barChart.setPinchZoom(true)
            barChart.isScaleEnabled = true
            barChart.isClickable = false
            barChart.setBackgroundColor(Color.WHITE)
            barChart.setDrawGridBackground(false)
            barChart.setDrawBarShadow(false)
            barChart.isHighlightFullBarEnabled = false
            barChart.setDrawBorders(false)
            // Both calls animate each new bind over one second.
            barChart.animateY(1000, Easing.EasingOption.Linear)
            barChart.animateX(1000, Easing.EasingOption.Linear)


            val xAxis = barChart.xAxis
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            // Bars sit at x = 1..size, so this range leaves a one-unit margin on each side; with 3
            // items the axis runs 0..4 and the bars are at 1, 2 and 3.
            xAxis.axisMaximum = wordgrammar.size+1f
            xAxis.axisMinimum =0f
            xAxis.setDrawAxisLine(false)
            xAxis.setGranularity(1f)
            // Reverses the x = i + 1 mapping to show the knowledge name under each bar; the margin
            // positions 0 and size + 1 map outside the list and get an empty label.
            xAxis.valueFormatter = object :IAxisValueFormatter{
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    val toInt = value.toInt() - 1
                    if(toInt in 0..(wordgrammar.size-1)){
                    return wordgrammar[toInt].knowledgename
                    }
                    return ""
                }

            }

            val left = barChart.axisLeft
            val rightAxis = barChart.axisRight
            left.valueFormatter = IndexLabelFormatter
            left.setDrawLabels(false)
            left.axisMinimum = 0f
            // Adds 20% headroom above the tallest bar for its value label; maxCount 10 gives a top
            // of 12.
            left.axisMaximum = maxCount+maxCount/5f
            rightAxis.axisMinimum = 0f
            rightAxis.isEnabled = false

            val legend = barChart.legend
            legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
            legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
            legend.orientation = Legend.LegendOrientation.HORIZONTAL
            legend.setDrawInside(false)
            legend.direction = Legend.LegendDirection.LEFT_TO_RIGHT
            legend.form = Legend.LegendForm.NONE
            legend.formSize = 0f
            legend.textSize = 16f
            legend.xEntrySpace = 6f
            legend.isEnabled = false

            val values = ArrayList<BarEntry>()
            // Each bar stores its count both as y and as its data object, and the tap handler
            // compares against the data object.
            for (i in 0..(wordgrammar.size - 1)) {
                val peoctory = wordgrammar[i].questioncount.toFloat();
                values.add(BarEntry(i + 1f, peoctory, peoctory))
            }
            val set1: BarDataSet


            // create a dataset and give it a type
            set1 = BarDataSet(values, "共" + allCount + "个")


            barChart.onChartGestureListener = object : OnChartGestureListener {
                override fun onChartSingleTapped(me: MotionEvent) {
                    // Converts the touch pixel into chart values on the left-axis scale, so
                    // touchValues.y can be compared with the bar's count.
                    val touchValues = barChart.getTransformer(YAxis.AxisDependency.LEFT)
                        .getValuesByTouchPoint(me.x, me.y);
                    var entry = barChart.getEntryByTouchPoint(me.x, me.y)
                    barChart.getHighlightByTouchPoint(me.x, me.y)
                    // only a touch at or below the top of a bar opens its questions
                    if(entry!=null && touchValues.y<= entry.data as Float){
                        // The loading state is hidden again in either Retrofit callback.
                        baseFragment.showState(R.string.loading)
                        // Reverses the x = i + 1 mapping from bar position to list index; the bar
                        // at x = 2 gives index 1.
                        val position = entry.x.toInt() -1
                        val grammar = (if(baseFragment.isWord){item.wordgrammar}else{item.sentencegrammar})[position]
                        // The request is enqueued from the UI thread. Retrofit on Android delivers
                        // onResponse and onFailure on the main thread, so the fragment UI calls
                        // inside them run there.
                        doAsync {
                            baseFragment.requireActivity().runOnUiThread {
                                baseFragment.apiHelper.getQuestionDetail(grammar.questionids)
                                        .enqueue(object : Callback<ApiResponse<ArrayList<Question>>> {
                                            // A transport failure shows the network error message.
                                            override fun onFailure(call: Call<ApiResponse<ArrayList<Question>>>, t: Throwable) {
                                                baseFragment.hideLoading()
                                                baseFragment.showPosition(R.string.error_network)
                                            }

                                            override fun onResponse(call: Call<ApiResponse<ArrayList<Question>>>, response: Response<ApiResponse<ArrayList<Question>>>) {
                                                // Loading is hidden first. If the body is null, as
                                                // for an HTTP error status, nothing further is
                                                // shown.
                                                baseFragment.hideLoading()
                                                val body = response.body()
                                                if (body != null) {
                                                    if (body.isSucceed) {
                                                        // If the fragment is no longer attached to an
                                                        // activity, the result is dropped.
                                                        baseFragment.activity?.let { mActivity ->
                                                            val questions = QuestionUtil.groupQuestionsGeneric(body.data ?: ArrayList()).sortedByDescending { it.testyear }
                                                            // Adds the question screen on top of main_content
                                                            // and puts it on the back stack, so Back returns to
                                                            // these charts.
                                                            mActivity.supportFragmentManager.beginTransaction().add(R.id.main_content,KnowledgeQuestionFragment.newInstance(IntelligentTestPaperKnowledge(null,0,grammar.knowledgeid,grammar.knowledgename,6),ArrayList<Question>(questions),0,false))
                                                                    .addToBackStack("KnowledgeQuestionFragment").commit();
                                                        }
                                                    } else {
                                                        // A response the server marks as failed shows its
                                                        // message instead of opening questions.
                                                        baseFragment.showMessage(body.message)
                                                    }
                                                }
                                            }

                                        })

                            }
                        }

                    }

                }

                // The remaining gesture callbacks do nothing and are present only because the
                // interface requires them.
                override fun onChartDoubleTapped(me: MotionEvent?) {

                }

                override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {

                }

                override fun onChartScale(me: MotionEvent?, dX: Float, dY: Float) {

                }

                override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {

                }

                override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {

                }

                override fun onChartLongPressed(me: MotionEvent?) {

                }

                override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {

                }

            }
            //点击监听
            barChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                // The value-selected callback does not open questions; that is handled by
                // onChartSingleTapped.
                override fun onValueSelected(e: Entry, h: Highlight) {
                    barChart.getTransformer(YAxis.AxisDependency.LEFT)
                            .getValuesByTouchPoint(e.x, e.y);
                }

                override fun onNothingSelected() {

                }

            })


            // Tapping does not highlight bars. Opening a grammar's questions is driven by the
            // gesture listener instead, whose touch lookup needs the set to allow highlighting.
            barChart.isHighlightPerTapEnabled = false
            // Dragging across bars does not highlight them either.
            barChart.setHighlightPerDragEnabled(false)
            set1.isHighlightEnabled = true
            // MPAndroidChart cycles through these four colors by entry index, so a fifth bar
            // reuses the first color.
            set1.setColors(listOf(Color.parseColor("#108f28"), Color.parseColor("#83c652"), Color.parseColor("#b7e743"), Color.parseColor("#ffdf2e")));
            set1.barBorderWidth = 1f
            set1.setFormSize(15f)
            set1.setDrawValues(true)
            set1.valueTextSize = 14f
            set1.valueTextColor = ContextCompat.getColor(mContext!!, R.color.gray)
            // Value labels above the bars are whole counts with a unit suffix.
            set1.valueFormatter = CountLabelFormatter
            //最终结果放在 data里面
            val data = BarData(set1)
            // Setting the data makes the chart draw this row's bars with everything configured
            // above.
            barChart.setData(data)
        }


        /**
         * Truncates toward zero, so 2.7 is shown as "2"; the left axis labels are disabled, so
         * this output is not visible.
         */
        private object IndexLabelFormatter : IAxisValueFormatter {

            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                return value.toInt().toString()
            }
        }

        /**
         * Truncates the bar value and appends a unit character, so 5.0 is shown as "5个".
         */
        private object CountLabelFormatter : IValueFormatter {

            override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
                return value.toInt().toString() + "个"
            }
        }
    }

}
