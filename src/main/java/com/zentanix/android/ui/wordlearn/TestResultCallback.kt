/*
 * Turns each answer from a UserFromTestFragment test into view-model updates, a completion dialog
 * and an event record. A correct answer goes to onWordSelected and a wrong one to onWordRemoved,
 * which also adds the word to the user's glossary. Both then read the right and answered counts
 * back for the same test type and batch id, so the word must be stored first for the counts to
 * include this answer. The timer is paused while the completion dialog is up and resumed when it
 * closes. onFinish hands the batch to the view model's progress check.
 */
package com.zentanix.android.ui.wordlearn

import android.support.v7.app.AlertDialog
import com.zentanix.android.data.api.model.BNCTest
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.ui.practice.UserFromTestFragment
import com.zentanix.android.ui.practice.UserTestFragment
import com.zentanix.android.ui.practice.WordSelectionListener
import com.zentanix.android.util.Logger
import com.zentanix.android.vo.viewmodel.BNCTestViewModel
import com.zentanix.android.vo.viewmodel.UserEventModel
import com.zentanix.android.vo.viewmodel.UserGlossaryModel
import kotlin.jvm.internal.Ref

class TestResultCallback(
    private val fragment: UserFromTestFragment,
    private val count: Ref.IntRef,
    private val fromType: UserTestFragment.TestType,
    private val parentFragment: BNCTestFragment,
    private val wordList: java.util.ArrayList<*>,
    private val test: BNCTest?,
    private val testType: UserTestFragment.TestType,
    private val batchId: String
) : WordSelectionListener {

    /**
     * Handles a correct answer. It logs the word, stores it as right, checks whether the sample
     * target was just reached, and then records an event with result=true.
     */
    override fun onWordSelected(word: UnitWordEntry) {
        Logger.e(word.toString())

        // 记录正确单词
        fragment.getViewModel(BNCTestViewModel::class.java)
            ?.addRightWord(testType, batchId, word)

        // 获取当前测试状态
        val correctCount =
            fragment.getViewModel(BNCTestViewModel::class.java)
                ?.getRightWordCount(testType, batchId) ?: 0

        // If the view model is missing, both counts fall back to 0. The target is never below 20,
        // so the dialog cannot appear in that case.
        val totalAnswered =
            fragment.getViewModel(BNCTestViewModel::class.java)
                ?.getAnsweredCount(testType, batchId) ?: 0

        // 计算目标数量（2% 或 20 个中的较大值）
        val perBarCount = test?.perBarCount?.toInt() ?: 1000
        // The target is 2% of perBarCount, with a floor of 20. For example, 1000 gives 20, and
        // 1000 is also the value used when the test or its perBarCount is null. 2000 gives 40, and
        // 500 gives 10, which is raised to 20.
        val targetCount = maxOf((perBarCount * 0.02).toInt(), 20)

        // 如果已达到目标数量，显示完成对话框
        if (totalAnswered == targetCount) {
            // The check uses ==, so the dialog appears only on the answer that makes the answered
            // count equal the target, not on later answers. Accuracy is an integer percent of the
            // target: 17 right out of 20 gives 85.
            val accuracy = correctCount * 100 / targetCount
            // The message reads count.element at this moment, so it shows the shared counter's
            // current value. The negative button only closes the dialog; the positive button also
            // pops the fragment back stack immediately.
            val alertDialog = AlertDialog.Builder(fragment.context!!)
                .setMessage("本词频段共${count.element}个单词中，抽样检查的2%已完成，您的正确率为$accuracy%")
                .setNegativeButton("继续测试", null)
                .setPositiveButton("返回上层") { _, _ ->
                    fragment.activity?.supportFragmentManager?.popBackStackImmediate()
                }
                .create()

            fragment.cancelTimer()

            alertDialog.setCanceledOnTouchOutside(false)
            // Both buttons dismiss the dialog, so either one resumes the timer that was cancelled
            // above.
            alertDialog.setOnDismissListener { fragment.resumeTimer() }
            alertDialog.show()
        }

        // 记录事件
        fragment.getViewModel(UserEventModel::class.java)?.let { model ->
            val eventType = if (testType == UserTestFragment.TestType.FromEnglish)
                // Only FromEnglish is logged as a read test; every other test type is logged as a
                // listen test.
                UserEventModel.EventType.VocabularyReadTest
            else
                UserEventModel.EventType.VocabularyListenTest
            val args = HashMap<String, Any>()
            args["id"] = word.wordId
            args["result"] = true
            args["batchId"] = batchId
            model.recordEvent(eventType, args)
        }
    }

    /**
     * Handles a wrong answer with the same flow as onWordSelected. The differences are that it
     * stores the word as wrong, first adds it to the user glossary under the vocabulary-test
     * label, and logs result=false.
     */
    override fun onWordRemoved(word: UnitWordEntry) {
        // 记录错误单词
        fragment.getViewModel(BNCTestViewModel::class.java)
            ?.addWrongWord(testType, batchId, word)

        // 添加到用户词汇
        fragment.getViewModel(UserGlossaryModel::class.java)
            ?.addWordToUserGlossary(word.wordId, "词汇量测试")

        // 获取当前测试状态
        val correctCount =
            fragment.getViewModel(BNCTestViewModel::class.java)
                ?.getRightWordCount(testType, batchId) ?: 0

        val totalAnswered =
            fragment.getViewModel(BNCTestViewModel::class.java)
                ?.getAnsweredCount(testType, batchId) ?: 0

        // 计算目标数量（2% 或 20 个中的较大值）
        val perBarCount = test?.perBarCount?.toInt() ?: 1000
        val targetCount = maxOf((perBarCount * 0.02).toInt(), 20)

        // 如果已达到目标数量，显示完成对话框
        if (totalAnswered == targetCount) {
            val accuracy = correctCount * 100 / targetCount
            val alertDialog = AlertDialog.Builder(fragment.context!!)
                .setMessage("本词频段共${count.element}个单词中，抽样检查的2%已完成，您的正确率为$accuracy%")
                .setNegativeButton("继续测试", null)
                .setPositiveButton("返回上层") { _, _ ->
                    fragment.activity?.supportFragmentManager?.popBackStackImmediate()
                }
                .create()

            fragment.cancelTimer()

            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.setOnDismissListener { fragment.resumeTimer() }
            alertDialog.show()
        }

        // 记录事件
        fragment.getViewModel(UserEventModel::class.java)?.let { model ->
            val eventType = if (testType == UserTestFragment.TestType.FromEnglish)
                UserEventModel.EventType.VocabularyReadTest
            else
                UserEventModel.EventType.VocabularyListenTest
            val args = HashMap<String, Any>()
            args["id"] = word.wordId
            args["result"] = false
            args["batchId"] = batchId
            model.recordEvent(eventType, args)
        }
    }

    /**
     * Passes the end of the test to the view model's batch progress check for this test type and
     * batch. The fragment's context is passed as it is and may be null.
     */
    override fun onFinish() {
        // 检查批次进度
        fragment.getViewModel(BNCTestViewModel::class.java)
            ?.checkBatchProgress(fragment.context, testType, batchId)
    }
}
