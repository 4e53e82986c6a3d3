/*
 * Mutable, Serializable record pairing a baseid and userid with a growable list of
 * GItemQuestionModel answers.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

class SMKEnglishTestUserAnswer : Serializable {
    var baseid: Int = 0
    var userid: Int? = 0
    var type: Int? = 0
    var answers: ArrayList<GItemQuestionModel> = ArrayList()
}
