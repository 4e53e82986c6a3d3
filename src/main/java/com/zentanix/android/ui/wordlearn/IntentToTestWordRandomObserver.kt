/*
 * Lifecycle observer that binds NewRandomInputFragment to the BNCTestViewModel's result live data
 * each time its owner reaches ON_RESUME. Every result update counts the wrong and right answers
 * stored for the test type and batch. It shows the batch size next to the answered count. Once
 * enough answers exist, it also shows the result counts. Observers from earlier resumes are
 * removed first, so only one result callback is registered at a time.
 */
package com.zentanix.android.ui.wordlearn

import android.arch.lifecycle.GenericLifecycleObserver
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer

import com.zentanix.android.data.api.model.BNCTest
import com.zentanix.android.ui.practice.NewRandomInputFragment
import com.zentanix.android.ui.practice.UserTestFragment
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.viewmodel.BNCTestViewModel

import kotlin.jvm.internal.Ref
import kotlin.math.max

class IntentToTestWordRandomObserver(
        private val randomFragment: NewRandomInputFragment,
        private val ref: Ref.IntRef,
        private val type: UserTestFragment.TestType,
        private val fragment: BNCTestFragment,
        private val list: ArrayList<*>,
        private val test: BNCTest?,
        private val testType: UserTestFragment.TestType,
        private val batch: String) : GenericLifecycleObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // Removing every observer owned by randomFragment before adding a new one stops
            // repeated resumes from stacking callbacks. Stacked callbacks would each call
            // showCounts for the same update.
            randomFragment.getViewModel(BNCTestViewModel::class.java)
                    ?.resultLiveData?.removeObservers(randomFragment)
            randomFragment.getViewModel(BNCTestViewModel::class.java)
                    ?.resultLiveData?.observe(randomFragment, object : Observer<Resource<BNCTest?>> {
                        override fun onChanged(t: Resource<BNCTest?>?) {
                            t?.data?.apply {
                                // Both counts look up a map keyed by test type and then by batch
                                // name. A missing map or a missing entry counts as zero.
                                val wrongNum = this.wrongWordBatch
                                        ?.get(testType)?.get(batch)?.size ?: 0
                                val rightNum = this.rightWordBatch
                                        ?.get(testType)?.get(batch)?.size ?: 0
                                // 2% of the bar size, but at least 20 answers
                                val max = max((test?.perBarCount?.toInt() ?: 1000) * 0.02, 20.0).toInt()
                                val current = this.wordBatchList.filter { it.batch == batch }
                                // Because apply is inline, this return leaves onChanged, so
                                // nothing is shown when the batch is not in wordBatchList.
                                if (current.isEmpty()) return
                                // The batch size is the number of comma-separated ids in the first
                                // matching entry; "4,8,15" gives 3.
                                val realCount = current[0]
                                        .wordids.split(",").size
                                randomFragment.showCounts(realCount, wrongNum + rightNum)
                                // With 12 wrong, 8 right and a threshold of 20, the total is 20,
                                // so the result counts are shown in addition to the progress
                                // counts.
                                if (wrongNum + rightNum >= max) {
                                    randomFragment.showResultCounts(realCount, wrongNum, rightNum)
                                }
                            }

                        }
                    })
        }
    }
}
