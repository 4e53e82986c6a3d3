/*
 * Three class levels, each carrying a fixed display string in value.
 */
package com.zentanix.android.ui.young_homework.teacher.model

enum class YoungClassType(val value:String) {
    SMALL_CLASS("初级"),
    MIDDLE_CLASS("中级"),
    LARGE_CLASS("高级");
}
