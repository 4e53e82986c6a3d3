/*
 * Serializable question id and show time, with a showed flag kept outside data-class equality and
 * copy.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class QuestionObj(var questionid:String?="",
                       var showtime:Int?=0) : Serializable {

    var showed = false //是否显示过

    override fun toString(): String {
        return "QuestionObj(questionid=$questionid, showtime=$showtime, showed=$showed)"
    }


}
