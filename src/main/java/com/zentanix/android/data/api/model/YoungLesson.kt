/*
 * Serializable, mutable lesson-unit record: every field may be null except lessonplan, which
 * defaults to 0.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

class YoungLesson : Serializable {
    var details: List<Detail>? = null
    var viplevel: Int? = null
    var klevelid: Int? = null
    var displayorder: Int? = null
    var icon: String? = null
    var unitcode: String? = null
    var unitname: String? = null
    var unitinfo: String? = null
    var lessonplan: Int = 0
    var lessonplanfiles: List<LessonPlanFile>? = null
}
