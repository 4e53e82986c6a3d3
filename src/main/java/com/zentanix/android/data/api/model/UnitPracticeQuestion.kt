/*
 * Extends Question with points, a practice type, and the user's answer and state for one practice
 * item.
 */
package com.zentanix.android.data.api.model

import com.google.gson.annotations.Expose

import java.io.Serializable

class UnitPracticeQuestion:Question(),Serializable{
    var point:Int=0
    @Expose
    var practicetypeid:Int=0
    @Expose
    var practicetypename:String=""
    /**
     * Starts at -1 until something assigns a state.
     */
    var state:Int=-1
    var useranswer:String=""
}
