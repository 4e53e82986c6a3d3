/*
 * Immutable test paper record that implements Serializable; only the area and the cover file may
 * be null.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class TestPaper(
    val testpaperid: Int,
    val testpapername: String,
    val testyear: Int,
    val testarea: String?,
    val testpaperstatus: Int,
    val testtype: String,
    val coverFile: String?
) : Serializable
