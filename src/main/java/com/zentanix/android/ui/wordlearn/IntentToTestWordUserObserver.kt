/*
 * Lifecycle observer for UserFromTestFragment. It marks the fragment as timed on ON_CREATE. On
 * each ON_RESUME it rebinds the fragment to the BNCTestViewModel's result live data. Every result
 * update counts the wrong and right answers stored for the test type and batch. It reports the
 * batch size and answered count as progress. Once the answers reach the threshold, it shows the
 * result summary. Earlier observers owned by the fragment are removed first, so one callback stays
 * registered.
 */
package com.zentanix.android.ui.wordlearn

import android.arch.lifecycle.GenericLifecycleObserver
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer

import com.zentanix.android.data.api.model.BNCTest
import com.zentanix.android.ui.practice.UserFromTestFragment
import com.zentanix.android.ui.practice.UserTestFragment
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.viewmodel.BNCTestViewModel

import kotlin.jvm.internal.Ref
import kotlin.math.max

class IntentToTestWordUserObserver(
        private val userFragment: UserFromTestFragment,
        private val ref: Ref.IntRef,
        private val type: UserTestFragment.TestType,
        private val fragment: BNCTestFragment,
        private val list: ArrayList<*>,
        private val test: BNCTest?,
        private val testType: UserTestFragment.TestType,
        private val batch: String) : GenericLifecycleObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // Clearing the fragment's observers before observing again keeps repeated resumes from
            // calling showProgress more than once per update.
            userFragment.getViewModel(BNCTestViewModel::class.java)
                    ?.resultLiveData?.removeObservers(userFragment)
            userFragment.getViewModel(BNCTestViewModel::class.java)
                    ?.resultLiveData?.observe(userFragment, object : Observer<Resource<BNCTest?>> {
                        override fun onChanged(t: Resource<BNCTest?>?) {
                            t?.data?.apply {
                                // Each count walks a map keyed by test type and then by batch
                                // name. A missing map or a missing entry gives zero.
                                val wrongNum = this.wrongWordBatch
                                        ?.get(testType)?.get(batch)?.size ?: 0
                                val rightNum = this.rightWordBatch
                                        ?.get(testType)?.get(batch)?.size ?: 0
                                // 2% of the bar size, but at least 20 answers
                                val max = max((test?.perBarCount?.toInt() ?: 1000) * 0.02, 20.0).toInt()
                                val current = this.wordBatchList.filter { it.batch == batch }
                                // This non-local return exits onChanged, because apply is inline,
                                // so neither progress nor summary is shown for an unknown batch.
                                if (current.isEmpty()) return
                                // The batch size counts the comma-separated ids of the first entry
                                // with this batch name: "2,7,9,11" gives 4.
                                val realCount = current[0]
                                        .wordids.split(",").size
                                userFragment.showProgress(realCount, wrongNum + rightNum)
                                // The threshold is compared with answered words (wrong plus
                                // right), not with the batch size. Example: 5 wrong and 15 right
                                // against 20 shows the summary.
                                if (wrongNum + rightNum >= max) {
                                    userFragment.showResultSummary(realCount, wrongNum, rightNum)
                                }
                            }

                        }
                    })
        } else if (event == Lifecycle.Event.ON_CREATE) {
            // This runs only on ON_CREATE, which comes before the resume handling, so timed is set
            // before any result update arrives.
            userFragment.timed = true
        }
    }
}
