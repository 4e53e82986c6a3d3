/*
 * Handles the submit click of the matching test. It reads the chosen pairs from the
 * MatchWordLayout and marks every TEST question of the current paper as done with a wrongCount.
 * The updated detail is then pushed through the view model.
 */
package com.zentanix.android.ui.wordlearn

import android.view.View
import com.zentanix.android.R
import com.zentanix.android.data.api.model.QuestionMode
import com.zentanix.android.data.api.model.QuestionState
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.util.Logger
import com.zentanix.android.vo.viewmodel.WordLearnModel
import com.zentanix.android.widget.MatchWordLayout

/**
 * 词汇测试：完成选择
 */
class MatchSubmitListener(private val testLayout: View,
                          private val fragment: WordLearnDailyTestFragment,
                          private val candidates: ArrayList<UnitWordEntry>) : View.OnClickListener {
    override fun onClick(v: View?) {

        val result = testLayout.findViewById<MatchWordLayout>(R.id.matchWordLayout).result
        val wrong_candidate = LinkedHashMap<UnitWordEntry, String>()
        // Only pairs whose chosen text equals the word's explain are copied into wrong_candidate.
        result.forEach {
            if (it.key.explain == it.value) {
                wrong_candidate[it.key] = it.value
            }
        }
        val wordIds = wrong_candidate.map { it.key.wordId }
        val paper = fragment.vocabularyDetail?.wordLearnDailyTestPaper
        if (paper != null) {
            //更新每个单词的题目状态
            paper.wordLearnQuestionList?.filter { it.mode == QuestionMode.TEST }?.forEach {
                it.questionState = QuestionState.DONE
                // Questions whose word id is in wrong_candidate get 0 and all others get 1; with
                // words a and b matched out of a, b and c, only c's question gets 1.
                it.wrongCount = if (wordIds.contains(it.questionWordId)) 0 else 1
            }
            //刷新对应变量
            fragment.getViewModel(WordLearnModel::class.java)?.onDetailChanged(fragment.vocabularyDetail!!)
        }

        Logger.DebugLog.e(testLayout.findViewById<MatchWordLayout>(R.id.matchWordLayout).answer)
    }
}
