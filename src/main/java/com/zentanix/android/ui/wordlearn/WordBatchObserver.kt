/*
 * Renders the BNC test screen from each Resource<BNCTest?> the fragment observes. A resource whose
 * test has a non-empty word batch list fills the word count and description texts, installs an
 * AllWordModeListener on the mode switch, and loads the read, write and listen charts. Anything
 * else shows the error or loading state. The fragment is internal so the switch listener can reach
 * it and redraw the same charts.
 */
package com.zentanix.android.ui.wordlearn

import android.arch.lifecycle.Observer
import android.support.v7.widget.AppCompatTextView
import android.widget.Switch
import com.github.mikephil.charting.charts.BarChart
import com.zentanix.android.R
import com.zentanix.android.data.api.model.BNCTest
import com.zentanix.android.ui.practice.UserTestFragment
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status

class WordBatchObserver(internal val fragment: BNCTestFragment) : Observer<Resource<BNCTest?>> {

    /**
     * A null resource passes through to renderBatchState, where it is ignored and the screen stays
     * as it was.
     */
    override fun onChanged(test: Resource<BNCTest?>?) {
        renderBatchState(test)
    }

    fun renderBatchState(resource: Resource<BNCTest?>?) {
        resource?.let {
            val test = resource.data
            // Content is shown only when there is data and at least one word batch. Any other case
            // falls to the status check below.
            if (test != null && !test.wordBatchList.isEmpty()) {
                // content shown
                fragment.showContent()

                // 更新词汇计数
                fragment.view!!.findViewById<AppCompatTextView>(R.id.wordCountDespText).text =
                    "单词${test.totalCount}个"
                // The switch listener set next is rebuilt on every content render. It replaces the
                // previous listener and holds this resource, so toggling redraws from the latest
                // data.
                fragment.view!!.findViewById<AppCompatTextView>(R.id.wordDescText).text =
                    test.desp

                // 设置全部词汇模式切换监听器
                fragment.view!!.findViewById<Switch>(R.id.allWordMode)
                    .setOnCheckedChangeListener(
                        AllWordModeListener(
                            resource,
                            this
                        )
                    )

                // 阅读测试图表
                val readBarChart = fragment.view!!.findViewById<BarChart>(R.id.readBarChart)
                fragment.loadBNCTestData(
                    resource.data,
                    UserTestFragment.TestType.FromEnglish,
                    readBarChart
                )

                // 书写测试图表
                val writeBarChart =
                    fragment.view!!.findViewById<BarChart>(R.id.writeBarChart)
                fragment.loadBNCTestData(
                    resource.data,
                    UserTestFragment.TestType.FirstFullInput,
                    writeBarChart
                )

                // 听力测试图表
                val listenBarChart =
                    fragment.view!!.findViewById<BarChart>(R.id.listenBarChart)
                fragment.loadBNCTestData(
                    resource.data,
                    UserTestFragment.TestType.FromAudio,
                    listenBarChart
                )
            } else {
                //loading or error state
                when (resource.status) {
                    // Only ERROR shows the message. Every other status shows the loading view,
                    // including a successful resource with no word batches.
                    Status.ERROR -> fragment.showError(resource.message)
                    else -> fragment.showLoading()
                }
            }
        }
    }
}
