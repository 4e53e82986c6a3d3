/*
 * One class's integer and string ids, its name and teacher, together with a list of unit homework
 * entries.
 */
package com.zentanix.android.data.api.model

data class UnitHomeWorkByClass(
    val classIntId: Int,
    val class_name: String,
    val classid: String,
    val teacherName: String,
    val teacherid: String,
    val unitHomeWorkList: List<UnitHomeWorkInfo>
)
