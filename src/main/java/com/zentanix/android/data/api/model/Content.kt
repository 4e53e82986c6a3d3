/*
 * Mutable holder for one content record: ids, timing, score, word fields and a list of scripts.
 */
package com.zentanix.android.data.api.model

class Content {
    var activitysubtype = 0
    var activityid: String? = null
    var aid = 0
    var duration = 0
    var klevelid = 0
    var lessonid: String? = null
    var packageid: String? = null
    /**
     * Null means no score was set, which is distinct from a score of zero.
     */
    var score: Int? = null
    /**
     * Starts as an empty list and is never null, so callers can add to it directly.
     */
    var scripts: ArrayList<StudyContentScript> = arrayListOf()

    var schoolid = 0
    var time: String? = null
    var type: String? = null
    var subpackageid: String? = null
    var word: String? = null
    var versionid = 0
    var wordid: String? = null
    var worddetailid: String? = null
}
