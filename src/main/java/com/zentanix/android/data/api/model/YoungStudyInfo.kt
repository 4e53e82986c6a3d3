/*
 * Mutable record with nullable scalar fields and two lists, studystatus and work, that start as
 * empty lists rather than null.
 */
package com.zentanix.android.data.api.model

import java.util.ArrayList

class YoungStudyInfo() {
    var hwid: String? = null
    var hwname: String? = null
    var status: Int? = null
    var studystatus: ArrayList<Studystatus> = arrayListOf()
    var type: Int? = null
    var userid: String? = null
    var work: ArrayList<Work> = arrayListOf()


    /**
     * Prints every field, using the list elements' own toString for studystatus and work.
     */
    override fun toString(): String {
        return "YoungStudyInfo(hwid=$hwid, hwname=$hwname, status=$status, studystatus=$studystatus, type=$type, userid=$userid, work=$work)"
    }
}
