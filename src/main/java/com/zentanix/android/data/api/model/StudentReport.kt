package com.zentanix.android.data.api.model

/**
 * One pupil of a class with the learning events the class report counts.
 */
class StudentReport {
    var userId: String? = null
    var userMobile: String? = null
    var userName: String? = null
    var userEventList: ArrayList<UserEvent>? = null
}
