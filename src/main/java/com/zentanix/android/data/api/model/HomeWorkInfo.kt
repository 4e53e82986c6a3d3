/*
 * Holds one class's homework record as a data class; homeworkList may be null, and teacherName is
 * set separately after construction.
 */
package com.zentanix.android.data.api.model

data class HomeWorkInfo(
    val homeworkList: List<Homework>?,
    val classid: String,
    val userid: Int,
    val create_time: String,
    val class_create_time: String,
    val class_name: String,
    val id: Int,
    val teacherid: Int,
) {
    /**
     * teacherName is not a constructor property, so equals, hashCode and copy ignore it; the
     * getter turns a stored null into an empty string.
     */
    var teacherName: String? = ""
        get() = field ?: ""

    /**
     * Lists only the constructor properties and leaves out teacherName.
     */
    override fun toString(): String {
        return "HomeWorkInfo(homeworkList=$homeworkList, classid='$classid', userid=$userid, create_time='$create_time', class_create_time='$class_create_time', class_name='$class_name', id=$id, teacherid=$teacherid"
    }
}
