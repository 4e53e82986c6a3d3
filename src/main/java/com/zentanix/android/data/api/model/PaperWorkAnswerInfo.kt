/*
 * Pairs id and name fields with a Student list; not Serializable.
 */
package com.zentanix.android.data.api.model

data class PaperWorkAnswerInfo(
    val classIntId: Int,
    val class_name: String,
    val classid: String,
    val studentList: List<Student>,
    val teacherName: String,
    val teacherid: String
)
