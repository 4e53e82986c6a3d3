/*
 * Redraws the read, write and listen bar charts of the BNC test screen whenever the all-word-mode
 * switch changes. It uses the test data captured when the listener was created, reaches the screen
 * through the observer's fragment, and hands each chart to loadBNCTestData with its own test type.
 */
package com.zentanix.android.ui.wordlearn

import android.widget.CompoundButton
import com.github.mikephil.charting.charts.BarChart
import com.zentanix.android.R
import com.zentanix.android.data.api.model.BNCTest
import com.zentanix.android.ui.practice.UserTestFragment
import com.zentanix.android.vo.Resource

class AllWordModeListener(
    private val resource: Resource<BNCTest?>,
    private val observer: WordBatchObserver
) : CompoundButton.OnCheckedChangeListener {

    /**
     * isChecked is never read, so turning the switch on or off runs the same three reloads. Each
     * view!! throws if the fragment's view no longer exists.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val fragment = observer.fragment
        val test = resource.data

        // 阅读测试图表
        val readBarChart = fragment.view!!.findViewById<BarChart>(R.id.readBarChart)
        fragment.loadBNCTestData(
            test,
            UserTestFragment.TestType.FromEnglish,
            readBarChart
        )

        // 书写测试图表
        val writeBarChart = fragment.view!!.findViewById<BarChart>(R.id.writeBarChart)
        fragment.loadBNCTestData(
            test,
            UserTestFragment.TestType.FirstFullInput,
            writeBarChart
        )

        // 听力测试图表
        val listenBarChart = fragment.view!!.findViewById<BarChart>(R.id.listenBarChart)
        fragment.loadBNCTestData(
            test,
            UserTestFragment.TestType.FromAudio,
            listenBarChart
        )
    }
}
