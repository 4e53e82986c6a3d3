/*
 * Immutable data class for one homework. Its equality compares every constructor field, including
 * Questions and classList.
 */
package com.zentanix.android.data.api.model

data class TeacherHomeWork(
    val Questions: List<Question>,
    val classList: List<ClassRoom>,
    val hmwkid: Int,
    val hmwkname: String,
    val msg: String,
    val endtime: String,
    val create_time:String,
    val creator_id: Int
)
