/*
 * Holds one test question: its mode, the tested word id, distractor word ids, and answer progress,
 * starting in INIT state with zero wrong answers.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

/*问题实体类*/
class WordLearnQuestion : Serializable {

    var mode = QuestionMode.READ

    var questionWordId = ""
    var optionQuestionList = arrayListOf<String>()

    var right: Boolean = false
    var wrongCount: Int = 0
    var questionState:QuestionState = QuestionState.INIT
    override fun toString(): String {
        return "WordLearnQuestion(mode=$mode, questionWordId='$questionWordId', optionQuestionList=$optionQuestionList, wrongCount=$wrongCount, questionState=$questionState)"
    }

}
