/*
 * Names one exam section.
 */
package com.zentanix.android.data.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ExamSection(
    @SerializedName("sectionid")
    val sectionid: Int,
    @SerializedName("sectionname")
    val sectionname: String
) : Serializable {
    /**
     * Identity is sectionid alone, so sections that share an id but differ in name are equal and
     * hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return other is ExamSection && sectionid == other.sectionid
    }

    override fun hashCode(): Int {
        return sectionid
    }
}
