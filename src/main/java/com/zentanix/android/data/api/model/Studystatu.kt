/*
 * Data class whose five constructor fields are nullable, default to null and drive the generated
 * equals, hashCode and toString.
 */
package com.zentanix.android.data.api.model

data class Studystatu(
    var activityid: Int? = null,
    var activitytype: Int? = null,
    var lessonid: String? = null,
    var score: Int? = null,
    var status: Int? = null
) {
    /**
     * These body properties start at zero; copy() resets them and equality ignores them.
     */
    var schoolid: Int = 0
    var versionid: Int = 0
    var klevelid: Int = 0
    var aid: Int = 0
    var activitysubtype: Int = 0
}
