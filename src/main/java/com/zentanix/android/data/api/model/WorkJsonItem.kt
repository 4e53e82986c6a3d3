/*
 * Describes one activity by string and numeric identifiers, with equality and hashing defined over
 * only some of them.
 */
package com.zentanix.android.data.api.model

class WorkJsonItem {

    var activityid: String = ""
    var lessonid: String = ""
    var activitytype: String = ""
    var aid: Int = 0
    var activitysubtype: Int = 0
    var schoolid: Int = 0
    var klevelid: Int = 0
    var versionid: Int = 0

    /**
     * Prints only the three string identifiers, not the numeric ones.
     */
    override fun toString(): String {
        return "WorkJsonItem(activityid='$activityid', lessonid='$lessonid', activitytype='$activitytype')"
    }

    /**
     * Compares activityid, lessonid, activitytype, aid and activitysubtype only, so items
     * differing just in schoolid, klevelid or versionid count as equal in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WorkJsonItem

        if (activityid != other.activityid) return false
        if (lessonid != other.lessonid) return false
        if (activitytype != other.activitytype) return false
        if (aid != other.aid) return false
        if (activitysubtype != other.activitysubtype) return false

        return true
    }

    /**
     * Folds the same five fields as equals with the 31 multiplier, so equal items always share a
     * hash.
     */
    override fun hashCode(): Int {
        var result = activityid.hashCode()
        result = 31 * result + lessonid.hashCode()
        result = 31 * result + activitytype.hashCode()
        result = 31 * result + aid
        result = 31 * result + activitysubtype
        return result
    }


}
