/*
 * Holds one question entry with its sequence, id, score and section, all nullable with zero or
 * empty defaults.
 */
package com.zentanix.android.data.api.model

data class ComplexQuestion(var question_sequence:Int?=0,var questionid:String?="",var score:Int?=0,var sectionid:Int?=0) {
    override fun toString(): String {
        return "ComplexQuestion(question_sequence=$question_sequence, questionid=$questionid, score=$score, sectionid=$sectionid)"
    }
}
