/*
 * Seven read-only constructor fields plus a mutable teacherName.
 */
package com.zentanix.android.data.api.model

data class ClassRoom(
    val classid: String,
    val userid: Int,
    val create_time: String,
    val class_create_time: String,
    val class_name: String,
    val id: Int,
    val teacherid: Int
) {
    /**
     * Declared outside the constructor, so equals and copy ignore it; reads never return null.
     */
    var teacherName: String? = ""
        get() = field ?: ""
}
