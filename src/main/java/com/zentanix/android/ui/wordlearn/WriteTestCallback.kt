/*
 * Handles answers from the NewRandomInputFragment writing test. Each answer stores the word as
 * right or wrong, reads back the counts for this test type and batch, shows a completion dialog
 * when the sampled target is hit, and records an event. Wrong answers are also added to the user
 * glossary. Every event is logged as VocabularyWriteTest, whatever testType holds. The countdown
 * stops when the dialog appears.
 */
package com.zentanix.android.ui.wordlearn

import android.support.v7.app.AlertDialog
import com.zentanix.android.data.api.model.BNCTest
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.ui.practice.NewRandomInputFragment
import com.zentanix.android.ui.practice.UserTestFragment
import com.zentanix.android.ui.practice.WordSelectionListener
import com.zentanix.android.vo.viewmodel.BNCTestViewModel
import com.zentanix.android.vo.viewmodel.UserEventModel
import com.zentanix.android.vo.viewmodel.UserGlossaryModel
import kotlin.jvm.internal.Ref

class WriteTestCallback(
    private val fragment: NewRandomInputFragment,
    private val count: Ref.IntRef,
    private val fromType: UserTestFragment.TestType,
    private val parentFragment: BNCTestFragment,
    private val wordList: java.util.ArrayList<*>,
    private val test: BNCTest?,
    private val testType: UserTestFragment.TestType,
    private val batchId: String
) : WordSelectionListener {

    /**
     * Handles a correct answer. The word is stored as right before the counts are read, so this
     * answer is already included in totalAnswered.
     */
    override fun onWordSelected(word: UnitWordEntry) {
        // 记录正确单词
        fragment.getViewModel(BNCTestViewModel::class.java)
            ?.addRightWord(testType, batchId, word)

        // 获取当前测试状态
        val correctCount =
            fragment.getViewModel(BNCTestViewModel::class.java)
                ?.getRightWordCount(testType, batchId) ?: 0

        // If the view model is missing, both counts are 0. Because the target is at least 20, no
        // dialog shows in that case.
        val totalAnswered =
            fragment.getViewModel(BNCTestViewModel::class.java)
                ?.getAnsweredCount(testType, batchId) ?: 0

        // 计算目标数量（2% 或 20 个中的较大值）
        val perBarCount = test?.perBarCount?.toInt() ?: 1000
        // The target is 2% of perBarCount, with a floor of 20. A value of 1000, or a missing one,
        // gives 20; 3000 gives 60; 400 gives 8, which is raised to 20.
        val targetCount = maxOf((perBarCount * 0.02).toInt(), 20)

        // 如果已达到目标数量，显示完成对话框
        if (totalAnswered == targetCount) {
            // Only the answer whose count equals the target triggers this. Accuracy is an integer
            // percent, so 13 right out of 20 gives 65.
            val accuracy = correctCount * 100 / targetCount
            // The message shows count.element at this moment. "继续测试" only closes the dialog;
            // "返回上层" also pops the back stack immediately.
            val alertDialog = AlertDialog.Builder(fragment.context!!)
                .setMessage("本词频段共${count.element}个单词中，抽样检查的2%已完成，您的正确率为$accuracy%")
                .setNegativeButton("继续测试", null)
                .setPositiveButton("返回上层") { _, _ ->
                    fragment.activity?.supportFragmentManager?.popBackStackImmediate()
                }
                .create()

            // The countdown stops while the dialog shows. Because no dismiss listener is set,
            // closing the dialog does not start it again.
            fragment.cancelCountDown()

            // Touches outside the dialog do not close it, so the user has to choose one of the two
            // buttons.
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.show()
        }

        // 记录事件
        fragment.getViewModel(UserEventModel::class.java)?.let { model ->
            val eventType = UserEventModel.EventType.VocabularyWriteTest
            val args = HashMap<String, Any>()
            args["id"] = word.wordId
            args["result"] = true
            args["batchId"] = batchId
            model.recordEvent(eventType, args)
        }
    }

    /**
     * Handles a wrong answer. It stores the word as wrong and adds it to the user glossary, then
     * runs the same target check and logs result=false.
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

            fragment.cancelCountDown()

            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.show()
        }

        // 记录事件
        fragment.getViewModel(UserEventModel::class.java)?.let { model ->
            val eventType = UserEventModel.EventType.VocabularyWriteTest
            val args = HashMap<String, Any>()
            args["id"] = word.wordId
            args["result"] = false
            args["batchId"] = batchId
            model.recordEvent(eventType, args)
        }
    }

    /**
     * Passes the end of the test to the view model's batch progress check. The fragment's context
     * is passed as it is and may be null.
     */
    override fun onFinish() {
        // 检查批次进度
        fragment.getViewModel(BNCTestViewModel::class.java)
            ?.checkBatchProgress(fragment.context, testType, batchId)
    }
}
