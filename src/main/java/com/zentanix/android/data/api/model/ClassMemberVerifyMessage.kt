/*
 * Only checked and teacher_status are var, so those two can change in place; timestamps, openids
 * and class_name may be null.
 */
package com.zentanix.android.data.api.model

data class ClassMemberVerifyMessage(
    val apply_time: String?,
    val check_time: String?,
    var checked: Int,
    val classid: String,
    val id: String,
    val msg_type: Int,
    val qq_openid: String?,
    val student_status: Int,
    var teacher_status: Int,
    val userid: Int,
    val username: String,
    val usertypeid: Int,
    val wx_openid: String?,
    val class_name: String?


)
