/*
 * Mutable class entry with open and end times kept as strings, plus firstSet and selected flags
 * that both start false.
 */
package com.zentanix.android.data.api.model

class UnitHomeWorkClass {
    var classId: String = ""
    var className: String = ""
    var openTime: String = ""
    var endTime: String = ""
    var firstSet: Boolean = false
    var selected: Boolean = false
}
