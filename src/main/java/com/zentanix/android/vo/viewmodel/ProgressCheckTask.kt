/*
 * On a worker thread, decides whether enough words in one batch have been answered. If so, it
 * re-posts the test as a success; otherwise it shows a long toast with the answered count and the
 * minimum needed.
 */
package com.zentanix.android.vo.viewmodel

import android.content.Context
import android.widget.Toast

import com.zentanix.android.data.api.model.BNCTest
import com.zentanix.android.ui.practice.UserTestFragment
import com.zentanix.android.vo.Resource

import kotlin.math.max

internal class ProgressCheckTask constructor(
    private val test: BNCTest,
    private val model: BNCTestViewModel,
    private val type: UserTestFragment.TestType,
    private val batchId: String,
    private val context: Context?
) : Runnable {
    override fun run() {
        val wrong = test.wrongWordBatch?.get(type)?.get(batchId)?.size ?: 0
        val right = test.rightWordBatch?.get(type)?.get(batchId)?.size ?: 0
        val count = test.perBarCount.toInt().toDouble()
        // The minimum is 2% of perBarCount but never below 20: 500 gives 10, so 20; 2000 gives 40.
        val target = max((count * 0.02).toInt(), 20)
        if (wrong + right < target) {
            // The toast is built on the main-thread executor; a null context skips it.
            model.appExecutors.mainThread().execute {
                context?.let {
                    Toast.makeText(it,
                        "当前共测试${wrong + right}个单词，获得测试结果至少测试${target}个单词",
                        Toast.LENGTH_LONG).show()
                }
            }
        } else {
            model.resultLiveData.postValue(Resource.success(test))
        }

    }

}
