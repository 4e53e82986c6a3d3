/*
 * Mutable holder for a homework assignment's class, open and end times.
 */
package com.zentanix.android.data.api.model

class AssignYoungHomeworkModel {
    var hwid: String = ""
    var classid = -1
    var openTime: String = ""
    var endTime: String = ""
    var isdelete = 0
}
