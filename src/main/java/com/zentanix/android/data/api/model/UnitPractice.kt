/*
 * Describes one practice type of a unit, with its limits, points and category, plus a list of
 * questions that starts empty.
 */
package com.zentanix.android.data.api.model

import com.google.gson.annotations.Expose

import java.io.Serializable

data class UnitPractice(
    val unitcode: String,
    val practicetypeid: Int,
    val maxcount: Int,
    val points: Int,
    val practicetypename: String,
    val practicecategory: String,
    val practicecategoryid: Int,
    val practicecategorycolor: String,
    @Expose
    var index:Int,
    @Expose
    var offsetX: Float,
):Serializable{
    /**
     * Declared in the body, so the list is left out of the generated equals, hashCode, copy and
     * toString.
     */
    var Questions:ArrayList<UnitPracticeQuestion>
    init{
        Questions=ArrayList()
    }
}
