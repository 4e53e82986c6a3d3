/*
 * Shows a summary of the user's events, with five per-category counts, a total and a pie chart of
 * each category's share. When the view is created, the fragment watches the event model's result
 * LiveData and asks the model to refresh. Each emitted status switches the screen between
 * progress, error and content. On success, showEventCounts counts the events into fixed categories
 * and fills the text views, then populatePie builds the chart data. setupChart only sets up the
 * chart's appearance, and populatePie supplies the data later.
 */
package com.zentanix.android.ui.user

import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatTextView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.zentanix.android.R
import com.zentanix.android.data.api.model.UserEvent
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.Logger
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.UserEventModel

class UserEventShortReportFragment : BaseFragment() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragmnet_user_event_short_report, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingView?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.white))

        val model = getViewModel(UserEventModel::class.java)
        // onViewCreated can run again on the same fragment instance, for example after returning
        // from the back stack, and the observer is tied to the fragment's lifecycle rather than
        // the view's, so old observers are removed first to stop them stacking up.
        model?.userEventsResult?.removeObservers(this)
        model?.userEventsResult?.observe(this, m@{
            // Null emissions are ignored, so the screen keeps whatever state it last showed.
            if (it == null) return@m
            Logger.DebugLog.e(it.toString())
            when (it.status) {
                Status.SUCCESS -> {
                    showContent()
                    showEventCounts(it.data)
                }
                Status.ERROR -> {
                    showError(it.message)
                }
                Status.LOADING -> {
                    showProgress(R.string.loading)
                }
            }
        })

        val myuserEventModel = getViewModel(UserEventModel::class.java)
        // This refresh is requested after the observer is attached, so its loading and result
        // states reach the handler above.
        myuserEventModel?.refreshUserEvents()

        // Tapping the error layout retries the same refresh, and the observer above handles the
        // new result.
        requireView().findViewById<View>(R.id.layout_error).setOnClickListener {
            val userEventModel = getViewModel(UserEventModel::class.java)
            userEventModel?.refreshUserEvents()
        }

        requireView().findViewById<TextView>(R.id.viewDetail).setOnClickListener {
            // The detailed report is added over this fragment instead of replacing it, and it goes
            // on the back stack, so pressing back returns to this summary.
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, UserEventReportFragment())?.addToBackStack(null)?.commit()
        }
        setupChart()
    }

    private fun setupChart() {
        val mChart = requireView().findViewById<PieChart>(R.id.pieChart)
        // With percent values on, each slice is labelled by its share of the sum of entries rather
        // than by its raw count.
        mChart.setUsePercentValues(true)
        mChart.description = Description().also { it.text = "" }

        // These are extra offsets, in order left, top, right and bottom, around the chart.
        mChart.setExtraOffsets(5f, 10f, 5f, 5f)
        mChart.setDrawSliceText(false)

        mChart.isDrawHoleEnabled = true
        mChart.setTransparentCircleAlpha(110)

        mChart.holeRadius = 45f
        // The translucent circle is drawn 3 units wider than the hole (48 against 45), which gives
        // a thin shaded ring around the centre.
        mChart.transparentCircleRadius = 48f

        mChart.setDrawCenterText(true)
        mChart.setNoDataText(resources.getString(R.string.empty_data))

        mChart.setUsePercentValues(true)
        mChart.rotationAngle = 0f
        // enable rotation of the chart by touch
        mChart.isRotationEnabled = true
        mChart.isHighlightPerTapEnabled = true

        mChart.animateY(1000, Easing.EasingOption.EaseInOutQuad)

        val l = mChart.legend
        // The legend is turned off because the category counts appear in the layout's text views.
        l.setEnabled(false)
    }

    /**
     * Entries are added in a fixed order (words, scenes, video, training, text), which matches
     * colour indexes 0 to 4 in populatePie. For example, 3 word views, 1 scene view, 2 clips plus
     * 2 micro lessons and 2 text views give a total of 10, entries [3, 1, 4, 0, 2] and slices of
     * 30%, 10%, 40%, 0% and 20%. When data is null, the text views keep their old values, the
     * total shows 0 and the chart gets an empty data set.
     */
    private fun showEventCounts(data: ArrayList<UserEvent>?) {
        var total = 0
        val entries = ArrayList<PieEntry>()

        if (data != null) {

            val dancicount = data.filter { it.eventType == UserEventModel.EventType.TextBookViewWord.ordinal }
            requireView().findViewById<TextView>(R.id.danci).text = dancicount.size.toString()
            total += dancicount.size
            entries.add(PieEntry(dancicount.size.toFloat()))

            val changingcount = data.filter { it.eventType == UserEventModel.EventType.TextBookViewScenes.ordinal }
            requireView().findViewById<TextView>(R.id.changjing).text = changingcount.size.toString()
            total += changingcount.size
            entries.add(PieEntry(changingcount.size.toFloat()))

            // The video category counts both clip and micro-lesson events, so its slice merges two
            // event types.
            val videocount = data.filter { it.eventType == UserEventModel.EventType.TextBookViewClip.ordinal || it.eventType == UserEventModel.EventType.TextBookViewMicroLesson.ordinal }
            requireView().findViewById<TextView>(R.id.shipin).text = videocount.size.toString()
            total += videocount.size
            entries.add(PieEntry(videocount.size.toFloat()))

            val runCount = data.filter { it.eventType == UserEventModel.EventType.WordTraining.ordinal }
            requireView().findViewById<TextView>(R.id.ceshi).text = runCount.size.toString()
            total += runCount.size
            entries.add(PieEntry(runCount.size.toFloat()))

            val mypaper = data.filter { it.eventType == UserEventModel.EventType.TextBookViewText.ordinal }
            requireView().findViewById<TextView>(R.id.kewen).text = mypaper.size.toString()
            total += mypaper.size
            entries.add(PieEntry(mypaper.size.toFloat()))

        }

        requireView().findViewById<AppCompatTextView>(R.id.totalText).text = total.toString()

        populatePie(entries)
    }

    private fun populatePie(mPieEntry: ArrayList<PieEntry>) {
        // creating dataset for Pie chart
        val dataSet = PieDataSet(mPieEntry.toMutableList(), "")
        // Slice space is the gap between slices, and selection shift is how far a tapped slice
        // moves outward.
        dataSet.setSliceSpace(2f)
        dataSet.setSelectionShift(5f)
        // Colours are matched to entries by index, so only the first five are used for the five
        // categories.
        val colors = listOf<String>("#029aff", "#66b5ff", "#f999ff", "#e4c621", "#10c3b8", "#f999ff", "#f1458a", "#e4c621", "#10c3b8").map { Color.parseColor(it) }.toMutableList()
        dataSet.setColors(colors)

        // create pie data object
        val pieData = PieData(dataSet)
        pieData.setValueFormatter(PercentFormatter())
        pieData.setValueTextSize(12f)
        pieData.setValueTextColor(resources.getColor(R.color.white))
        for (entry in mPieEntry) {
            entry.value
        }

        requireView().findViewById<PieChart>(R.id.pieChart).data = pieData
        // Clearing highlights stops a slice tapped earlier from staying selected against the new
        // data, and invalidate redraws the chart.
        requireView().findViewById<PieChart>(R.id.pieChart).highlightValues(null)
        requireView().findViewById<PieChart>(R.id.pieChart).invalidate()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
