/*
 * Mutable holder with a no-argument constructor; each String field starts empty instead of null,
 * and as a plain class it compares by identity.
 */
package com.zentanix.android.data.api.model

class StudentAddClassMessage {
    var messageId: String = ""
    var classid: String = ""
    var applyTime: String = ""
    var class_name: String = ""
    var teacherFullName: String = ""
    var teacherRealName: String = ""
    var teacherId: String = ""
}
