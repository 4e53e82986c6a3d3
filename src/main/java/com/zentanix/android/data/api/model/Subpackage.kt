package com.zentanix.android.data.api.model

import java.io.Serializable

/**
 * Clips may be null; serializing fails unless each Clip is itself serializable.
 */
data class Subpackage(
    val Clips: List<Clip>?,
    val subpackage_title: String,
    val subpackageiconfile: String,
    val subpackageid: Int
) : Serializable
