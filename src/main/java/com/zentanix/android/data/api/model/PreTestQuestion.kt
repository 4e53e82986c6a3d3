/*
 * A serializable three-option question that keeps the user's answer beside the expected solution
 * and derives correctness from the two.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

/**
 * 预答问题数据类
 */
class PreTestQuestion : Serializable {

    /**问题标题*/
    var question: String = ""
    /**第一个选项的文本*/
    var option1Text: String = ""
    /**第一个选项的数值*/
    var option1Value: String = ""
    /**
     * The second and third options use the same text and value pairing as the first.
     */
    var option2Text: String = ""
    var option2Value: String = ""
    var option3Text: String = ""
    var option3Value: String = ""
    /**正确答案*/
    var solution: String = ""
    /**分数*/
    var score: Int = 0
    /**用户答案*/
    var userAnswer: String = ""
    /**问题类型*/
    var type: PreQuestionType = PreQuestionType.NONE
    /**所属部分：字母，单词等*/
    var sectionType: PreTestSectionType = PreTestSectionType.NONE

    /**
     * This is an exact, case-sensitive string match, re-evaluated on every read.
     */
    val isRight get() = userAnswer == solution
}
