/*
 * A mutable record of three text fields, each starting as an empty string.
 */
package com.zentanix.android.ui.young_homework.teacher.model

class ClassGroupItem {
    var name: String = ""
    var level:String = ""
    var detail:String = ""
}
