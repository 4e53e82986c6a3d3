/*
 * Shows a scrolling list of bar charts, one per group of textbook events, each counting events per
 * day over the last 31 days with today at the left. onViewCreated observes the UserEventModel
 * result, starts a load, and on success hands the event list to updateEvents. updateEvents splits
 * the list by event type and adds one UserEventChartInfo per group to UserEventAdapter. For each
 * row, the adapter's convert calls bindChart, which sets up the BarChart and looks up the group's
 * daily counts by date string.
 */
package com.zentanix.android.ui.user

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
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
import com.zentanix.android.data.api.model.UserEvent
import com.zentanix.android.data.api.model.UserEventChartInfo
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.Logger
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.UserEventModel
import kotlinx.android.synthetic.main.layout_recyclerview.*
import kotlinx.android.synthetic.main.layout_recyclerview.view.*
import java.text.SimpleDateFormat
import java.util.Calendar

class UserEventReportFragment : BaseFragment() {

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {

        // Pull-to-refresh is turned off, so a reload only happens when the error layout is tapped.
        val view = inflater.inflate(R.layout.layout_recyclerview, container, false).apply {
            swipeRefreshLayout?.isEnabled = false
            recyclerView?.layoutManager = LinearLayoutManager(context)
        }

        // updateEvents casts recyclerView.adapter to UserEventAdapter, so the adapter set here
        // must stay that type.
        view.recyclerView.adapter = UserEventAdapter()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Toolbar>(R.id.toolbar_base).apply {
            visibility = View.VISIBLE
            setTitle(R.string.user_event_report)
            setNavigationIcon(R.drawable.ic_action_back)
            setNavigationOnClickListener { activity?.onBackPressed() }
        }

        // Removing earlier observers first keeps a single observer on this fragment's lifecycle,
        // so each result is handled once even if onViewCreated runs again.
        getViewModel(UserEventModel::class.java)?.userEventsResult?.removeObservers(this)
        getViewModel(UserEventModel::class.java)?.userEventsResult?.observe(this, Observer{
            it?.apply {
                Logger.DebugLog.e(it.toString())
                when (status) {
                    Status.SUCCESS -> {
                        showContent()
                        // data may be null here, and updateEvents then leaves the list empty.
                        updateEvents(data)
                    }
                    Status.ERROR -> showError(message)
                    Status.LOADING -> showProgress(R.string.loading)
                }
            }
        })

        // The first load is started only after the observer is attached, so the LOADING, SUCCESS
        // and ERROR states all reach the handler above.
        getViewModel(UserEventModel::class.java)?.refreshUserEvents()

        // Tapping the error layout repeats the same refresh, so the observer above handles the
        // retry's states.
        view.findViewById<View>(R.id.layout_error).setOnClickListener {
            getViewModel(UserEventModel::class.java)?.refreshUserEvents()
        }
    }

    /**
     * Builds the five chart rows from one flat event list. Events are matched by comparing the
     * stored int eventType with enum ordinals, so reordering the EventType constants would move
     * events into the wrong chart.
     */
    private fun updateEvents(data: ArrayList<UserEvent>?) {
        val adapter = recyclerView.adapter as UserEventReportFragment.UserEventAdapter
        // Clearing first means a second successful result replaces the rows instead of adding five
        // more.
        adapter.setNewData(ArrayList())
        // Every group is added even when its filtered list is empty, so a non-null result always
        // yields exactly five rows. Empty groups show a zero total and flat bars.
        data?.apply {
            run {
                data.filter { it.eventType == UserEventModel.EventType.TextBookViewWord.ordinal }
                    .apply {
                        adapter.addData(
                            UserEventChartInfo(
                                UserEventModel.EventType.TextBookViewWord,
                                this,
                                this.groupBy { it.getDayTime() })
                        )
                    }
            }
            run {
                data.filter { it.eventType == UserEventModel.EventType.TextBookViewSentencePattern.ordinal }
                    .apply {
                        adapter.addData(
                            UserEventChartInfo(
                                UserEventModel.EventType.TextBookViewSentencePattern,
                                this,
                                this.groupBy { it.getDayTime() })
                        )
                    }
            }
            run {
                data.filter { it.eventType == UserEventModel.EventType.TextBookViewScenes.ordinal }
                    .apply {
                        adapter.addData(
                            UserEventChartInfo(
                                UserEventModel.EventType.TextBookViewScenes,
                                this,
                                this.groupBy { it.getDayTime() })
                        )
                    }
            }
            run {
                data.filter { it.eventType == UserEventModel.EventType.TextBookViewText.ordinal }
                    .apply {
                        adapter.addData(
                            UserEventChartInfo(
                                UserEventModel.EventType.TextBookViewText,
                                this,
                                this.groupBy { it.getDayTime() })
                        )
                    }
            }
            // Clip and MicroLesson events are merged into one chart under the TextBookViewClip
            // type. Its title and total therefore count both kinds.
            run {
                data.filter {
                    it.eventType == UserEventModel.EventType.TextBookViewClip.ordinal
                            || it.eventType == UserEventModel.EventType.TextBookViewMicroLesson.ordinal
                }.apply {
                    adapter.addData(
                        UserEventChartInfo(
                            UserEventModel.EventType.TextBookViewClip,
                            this,
                            this.groupBy { it.getDayTime() })
                    )
                }
            }
        }
    }

    /**
     * Each row inflates fragment_entrance_word_list, which bindChart expects to contain the
     * R.id.title text view and the R.id.chart BarChart.
     */
    class UserEventAdapter :
        BaseQuickAdapter<UserEventChartInfo, BaseViewHolder>(R.layout.fragment_entrance_word_list) {

        override fun
                convert(helper: BaseViewHolder, item: UserEventChartInfo) {
            this.bindChart(helper, item)
        }

        protected fun bindChart(
            helper: BaseViewHolder,
            item: UserEventChartInfo
        ) {
            Logger.DebugLog.e(item.events.toString())
            // The title joins the group's typeName with the size of totalList, which is the whole
            // filtered group and not only the last 31 days.
            helper.setText(R.id.title, "${item.eventType.typeName} (共${item.totalList.size}次)")

            val view = helper.getView<BarChart>(R.id.chart)
            view.description.isEnabled = false
            view.setNoDataText(mContext.getString(R.string.empty_data))

            // Pinch and scale zoom stay on while clicks and bar highlighting (set on set1 below)
            // are off, so gestures zoom the chart but never select a bar.
            view.setPinchZoom(true)
            view.setScaleEnabled(true)

            view.isClickable = false

            view.setBackgroundColor(Color.WHITE)

            view.setDrawGridBackground(false)
            view.setDrawBarShadow(false)
            view.setHighlightFullBarEnabled(false)
            view.setDrawBorders(false)
            // Both axes animate over 1000 ms, so bars grow in height and sweep in across the chart
            // each time a row is bound.
            view.animateY(1000, Easing.EasingOption.Linear)
            view.animateX(1000, Easing.EasingOption.Linear)

            val xAxis = view.xAxis
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            // Bars sit at x = 1..31. The extra 0 slot leaves a margin on the left, and
            // DateAxisValueFormatter gives it a blank label.
            xAxis.setAxisMaximum(31f)
            xAxis.setAxisMinimum(0f)
            xAxis.setDrawGridLines(false)
            // A granularity of 1 keeps axis labels on whole days and whole counts, which the
            // integer formatters rely on.
            xAxis.setGranularity(1f)
            xAxis.valueFormatter = DateAxisValueFormatter
            val leftAxis = view.axisLeft
            leftAxis.setGranularity(1f)
            val rightAxis = view.axisRight
            leftAxis.valueFormatter =IntegerAxisValueFormatter
            leftAxis.setDrawGridLines(false)
            leftAxis.setAxisMinimum(0f)
            // highest daily count (at least 1), plus a fifth of headroom above the tallest bar
            var maxCount = 1
            // Scans only the 31 days that are drawn, so older days do not set the axis height.
            for (i in 0 until 31) {
                // A fresh Calendar is stepped back i days from now. It is formatted as yyyy/MM/dd
                // in the default locale and time zone, so lookups only hit when the map keys use
                // that exact form.
                val cal = Calendar.getInstance()
                cal.add(Calendar.DAY_OF_YEAR, i * -1)
                val count = item.events[SimpleDateFormat("yyyy/MM/dd").format(cal.time)]?.size ?: 0
                if (count > maxCount) {
                    maxCount = count
                }
            }
            val maxValue = maxCount.toFloat()
            // Example: a busiest day of 10 events gives an axis top of 12. With no events at all,
            // maxCount stays 1 and the top is 1.2.
            leftAxis.setAxisMaximum(maxValue + maxValue / 5f)
            rightAxis.setAxisMinimum(0f)
            rightAxis.isEnabled = false

            val l = view.legend
            l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
            l.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
            l.orientation = Legend.LegendOrientation.HORIZONTAL
            l.setDrawInside(false)
            l.direction = Legend.LegendDirection.LEFT_TO_RIGHT
            l.form = Legend.LegendForm.NONE
            l.setFormSize(0f)
            l.setTextSize(16f)
            l.setXEntrySpace(6f)
            view.legend.isEnabled = false

            val values = ArrayList<BarEntry>()
            for (i in 0 until 31) {
                val cal = Calendar.getInstance()
                cal.add(Calendar.DAY_OF_YEAR, i * -1)
                // Days missing from the map get 0f. The Float? result is then unwrapped again with
                // ?: 0f when the entry is built.
                val day = if (item.events.containsKey(SimpleDateFormat("yyyy/MM/dd").format(cal.time)))
                    item.events[SimpleDateFormat("yyyy/MM/dd").format(cal.time)]?.size?.toFloat() else
                    0f

                // x = i + 1 puts today at 1 and thirty days ago at 31. The count is also stored as
                // the entry's data, which is why the single-tap handler can cast data to Float.
                values.add(
                    BarEntry(
                        (i + 1).toFloat(),
                        day ?: 0f,
                        day ?: 0f
                    ))
            }

            val set1: BarDataSet
            set1 =
                    BarDataSet(values, "共" +item.totalList.size + "个")
            view.setOnChartGestureListener(object : OnChartGestureListener{
                override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {

                }

                override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {

                }

                override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {

                }

                override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {

                }

                override fun onChartScale(me: MotionEvent?, dX: Float, dY: Float) {

                }

                override fun onChartSingleTapped(me: MotionEvent) {
                    val transformer = view.getTransformer(YAxis.AxisDependency.LEFT)
                    val touchValues = transformer.getValuesByTouchPoint(me.x,me.y)
                    val entry = view.getEntryByTouchPoint(me.x, me.y)
                    val highlight = view.getHighlightByTouchPoint(me.x,me.y)
                    if(entry != null) {
                        val touchedY = touchValues.y
                        val entryValue = entry.data as Float
                    }
                }

                override fun onChartLongPressed(me: MotionEvent?) {

                }

                override fun onChartDoubleTapped(me: MotionEvent?) {

                }

            })

            view.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onNothingSelected() {

                }

                override fun onValueSelected(e: Entry, h: Highlight) {
                    val transformer = view.getTransformer(YAxis.AxisDependency.LEFT)
                    val touchValues = transformer.getValuesByTouchPoint(e.x,e.y)
                }
            })

            // With highlighting off on the set, taps and drags never mark a bar even though the
            // chart still gets touch events.
            set1.setHighlightEnabled(false)
            set1.setBarBorderWidth(1f)
            set1.setFormSize(15f)
            // Each bar draws its count above it through IntegerEntryLabelFormatter, so zero-count
            // days show no number.
            set1.setDrawValues(true)
            set1.setValueTextSize(14f)
            set1.setValueTextColor(mContext?.let { ContextCompat.getColor(it,R.color.gray) }!!)

            set1.valueFormatter = IntegerEntryLabelFormatter

            // Each chart holds a single data set, so all 31 bars share one style.
            val data  = BarData( set1);
            view.data = data
        }

        /**
         * Turns an x position back into a date by stepping back position - 1 days from today.
         * Example: position 3 gives the date two days ago as MM/dd. Position 0 and below give an
         * empty label.
         */
        private object DateAxisValueFormatter : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                val position = value.toInt()
                if (position > 0) {
                    val cal = Calendar.getInstance()
                    cal.add(Calendar.DAY_OF_YEAR, (position - 1) * -1)
                    return SimpleDateFormat("MM/dd").format(cal.time)
                }
                return ""
            }
        }

        /**
         * The value is truncated to an Int, so a value of 1.2 shows as 1.
         */
        private object IntegerAxisValueFormatter : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                return value.toInt().toString()
            }
        }

        /**
         * Truncates each bar value to an Int and returns an empty string for zero. Example: 4.0
         * shows "4" and 0.0 shows nothing.
         */
        private object IntegerEntryLabelFormatter :IValueFormatter {
            override fun getFormattedValue(
                value: Float, entry: Entry?, dataSetIndex: Int,
                viewPortHandler: ViewPortHandler?
            ): String {
                val position = value.toInt()
                return if(position ==0) ""
                else return position.toString()
            }


        }
    }
}
