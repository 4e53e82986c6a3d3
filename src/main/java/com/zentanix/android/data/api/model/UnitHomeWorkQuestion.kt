package com.zentanix.android.data.api.model

import java.io.Serializable

/**
 * Serializable so instances can be passed whole; score is a String, not a number.
 */
data class UnitHomeWorkQuestion(
    //      *sectionid : <<idtype_sectionid>>
    var sectionid : Long,
    //      *questionid : <<idtype_questionid>>
    var questionid : String,
    //      question_sequence : 1
    //      题号
    var question_sequence : Long,
    //      score : 1
    //      分值
    var score : String) : Serializable
