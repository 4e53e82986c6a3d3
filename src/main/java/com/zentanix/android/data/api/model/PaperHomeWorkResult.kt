/*
 * Bundles identifier and name strings with a mutable PaperWork list into one Serializable record.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class PaperHomeWorkResult(
    val classIntId: Int,
    val class_name: String,
    val classid: String,
    val paperWorkList: ArrayList<PaperWork>,
    val teacherName: String,
    val teacherid: String
):Serializable
