/*
 * Mutable plain class with nullable String ids, a ReadWord list and Int fields; it compares by
 * identity and supplies its own toString.
 */
package com.zentanix.android.data.api.model

class Studystatus {
    var activityid: String? = null
    var activitytype: String? = null
    var lessonid: String? = null
    var status: Int? = null
    /**
     * Starts as an empty list, so words can be added without a null check.
     */
    var words: ArrayList<ReadWord> = arrayListOf()
    var score: Int = 0
    var schoolid: Int = 0
    var versionid: Int = 0
    var klevelid: Int = 0
    var aid: Int = 0
    var activitysubtype: Int = 0

    /**
     * Prints all eleven properties; words shows each ReadWord through that type's own toString.
     */
    override fun toString(): String {
        return "Studystatus(activityid=$activityid, activitytype=$activitytype, lessonid=$lessonid, status=$status, words=$words, score=$score, schoolid=$schoolid, versionid=$versionid, klevelid=$klevelid, aid=$aid, activitysubtype=$activitysubtype)"
    }

}
