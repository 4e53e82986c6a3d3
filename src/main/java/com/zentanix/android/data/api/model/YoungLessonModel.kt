package com.zentanix.android.data.api.model

import java.io.Serializable

/**
 * One kindergarten class of the syllabus (klevelid 1, 2, 3: small, middle and large class) with
 * its lessons.
 */
class YoungLessonModel : Serializable {
    var klevelid: Int? = null
    var name: String? = null
    var icon: String? = null
    var description: List<String>? = null
    var list: List<YoungLesson>? = null
}
