/*
 * Gson-mapped section with its practice details; it is Serializable, so each nested detail must be
 * Serializable too.
 */
package com.zentanix.android.data.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SectionPractice(
        @SerializedName("detail")
        val detail: List<SectionPracticeDetail>,
        @SerializedName("sectionid")
        val sectionid: String,
        @SerializedName("sectionname")
        val sectionname: String
) : Serializable
