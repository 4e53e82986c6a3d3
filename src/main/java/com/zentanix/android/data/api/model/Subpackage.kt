/*
 * Serializable data class; @SerializedName makes Gson fill clips from the JSON key "Clips", and
 * clips may be null.
 */
package com.zentanix.android.data.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Subpackage(
    @SerializedName("Clips") val clips: List<Clip>?,
    val subpackage_title: String,
    val subpackageiconfile: String,
    val subpackageid: Int
) : Serializable
