/*
 * Opens the word list behind a tapped frequency bar. A single tap counts only if it lands at or
 * below the top of a bar. The bar's x position selects that band's word id list, and the user's
 * last-viewed word for the band is read from the fragment's database on a background thread. The
 * words are then requested through the fragment's apiHelper from the UI thread, and on success
 * BookUnitWordListFragment is pushed onto the back stack, opened at that last-viewed word.
 */
package com.zentanix.android.ui.entrance

import android.view.MotionEvent
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.zentanix.android.R
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.EntranceWord
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import org.jetbrains.anko.doAsync
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BarChartGestureListener(
        private val adapter: EntranceWordListFragment.WordInfoAdapter,
        private val chart: BarChart, private val word: EntranceWord)
    : OnChartGestureListener {


    override fun onChartLongPressed(me: MotionEvent?) {}

    override fun onChartDoubleTapped(me: MotionEvent?) {}

    override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {

    }

    override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {

    }

    override fun onChartScale(me: MotionEvent?, dX: Float, dY: Float) {
    }

    override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {

    }

    override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {

    }

    override fun onChartSingleTapped(me: MotionEvent) {
        // Converts the touch pixel into left-axis chart values, so pos.y is measured in words, the
        // same unit as the bar heights.
        val pos = chart.getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(me.x, me.y)
        val entry = chart.getEntryByTouchPoint(me.x, me.y)
        val highlights = chart.getHighlightByTouchPoint(me.x, me.y)
        //判断是否位于柱子上
        if (entry != null) {
            val pos_y = pos.y
            // The fragment builds each BarEntry with its count as both y and data, so this cast
            // depends on data being that Float.
            val value = entry.data as Float
            // Only taps at or below the bar top count: on a bar of 120 words, a tap at y value 150
            // falls in the empty space above it and does nothing.
            if (pos_y <= value) {
                adapter.fragment?.showState(R.string.loading)
                // Word history key made of category id, paper type and bar position; for example,
                // categoryid 7, paperType 2 and the third bar give "7-2-3".
                val categoryid = "${word.categoryid}-${adapter.fragment?.paperType}-${entry.x.toInt()}"
                var wordIdList: String? = ""
                var pinlv = ""
                // Positions 1 to 4 follow the fragment's bar order of high, mid and low frequency,
                // then one-time words; any other position leaves the id list and band label empty.
                when (entry.x.toInt()) {
                    1 -> {
                        wordIdList = word.highfrequency_wordidlist
                        pinlv = "高频词汇"

                    }
                    2 -> {
                        wordIdList = word.midfrequency_wordidlist
                        pinlv = "中频词汇"
                    }
                    3 -> {
                        wordIdList = word.lowfrequency_wordidlist
                        pinlv = "低频词汇"
                    }
                    4 -> {
                        wordIdList = word.onetime_wordidlist
                        pinlv = "单次词汇"
                    }
                }

                doAsync {
                    val wordHistoryDao = adapter.fragment?.database?.wordHistoryDao
                    val wordHistory = wordHistoryDao?.getWordHistory(adapter.fragment?.user?.userid
                            ?: "", categoryid)
                    // Without a fragment nothing further happens; requireActivity needs the
                    // fragment to still be attached when the background lookup finishes.
                    adapter.fragment?.let { fragment ->
                        fragment.requireActivity().runOnUiThread {
                            fragment.apiHelper.getWordListByIds(wordIdList ?: "")
                                    .enqueue(object : Callback<ApiResponse<ArrayList<UnitWordEntry>>> {
                                        override fun onFailure(call: Call<ApiResponse<ArrayList<UnitWordEntry>>>, t: Throwable) {
                                            fragment.hideLoading()
                                            fragment.showPosition(R.string.error_network)
                                        }

                                        override fun onResponse(call: Call<ApiResponse<ArrayList<UnitWordEntry>>>, response: Response<ApiResponse<ArrayList<UnitWordEntry>>>) {
                                            // Retrofit gives a null body for unsuccessful HTTP
                                            // responses, and then only the loading state is
                                            // cleared.
                                            fragment.hideLoading()
                                            val apiResponse = response.body()
                                            if (apiResponse != null) {
                                                if (apiResponse.isSucceed) {

                                                    // Start position in the opened list is where the
                                                    // last-viewed word sits, or 0 with no history or no
                                                    // match; if the id occurs more than once, the last
                                                    // occurrence wins.
                                                    var index = 0
                                                    apiResponse.data?.forEachIndexed { i, unitWordEntry ->
                                                        if (unitWordEntry.wordId == wordHistory?.wordId) {
                                                            index = i
                                                        }
                                                    }
                                                    var wordCount = entry.y

                                                    val activity = fragment.activity
                                                    if (activity != null) {
                                                        // add rather than replace keeps this screen under
                                                        // the word list in main_content, and addToBackStack
                                                        // lets Back return to the chart; the
                                                        // TextbookDirectory carries only categoryid, with
                                                        // every other field blank or zero.
                                                        activity.supportFragmentManager.beginTransaction()
                                                                .add(R.id.main_content,
                                                                        BookUnitWordListFragment.
                                                                                newInstance(word.category + pinlv + "（ " + wordCount.toInt() + "个 ）", apiResponse.data
                                                                                ?: arrayListOf()
                                                                                , TextbookDirectory("", categoryid, "", "", "", "", "", "", 0, 0, 0, 0, emptyList())
                                                                                , index)).addToBackStack(null).commit()
                                                    }

                                                } else {
                                                    fragment.showMessage(apiResponse.message)
                                                }
                                            }
                                        }
                                    })
                        }
                    }
                }
            }
        }
    }


}
