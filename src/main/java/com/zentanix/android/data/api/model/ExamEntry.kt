/*
 * Holds a mutable, serializable exam definition: its type, name, sections, time window and target
 * classes.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable
import java.util.ArrayList

class ExamEntry : Serializable {
    var typeId: String = "101"
    var examName: String = ""
    var sectionList: ArrayList<Section> = arrayListOf()
    var createTime: String = ""
    var endTime: String = ""
    /**
     * This is the only nullable field; it starts as an empty list, but callers may assign null.
     */
    var classList: ArrayList<String>? = arrayListOf()
    override fun toString(): String {
        return "ExamEntry(typeId='$typeId', examName='$examName', sectionList=$sectionList, createTime='$createTime', endTime='$endTime', classList=$classList)"
    }

}
