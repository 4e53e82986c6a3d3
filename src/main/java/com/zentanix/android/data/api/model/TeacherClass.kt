/*
 * Data class for a teacher's class with its homework and students, where toString returns
 * class_name. startTime and endTime lie outside the constructor, so equals and copy ignore them.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class TeacherClass(
    val classid: String,
    val userid: Int,
    val create_time: String,
    var class_name: String,
    val is_valid: Boolean,
    val id: Int,
    var studentCount:Int,
    val homeworkList: List<Homework>,
    val classStudentList: ArrayList<ClassStudent>
):Serializable {
    var startTime=""
    var endTime=""
    override fun toString(): String {
        return class_name
    }
}
