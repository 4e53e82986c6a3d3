/*
 * Mutable exam record with its questions, target classes and class ids. Only practicetypeid and
 * classIdList may be null.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

class TeacherExam : Serializable {

    var hmwkid = 0
    var hmwkname = ""
    val msg = ""
    var Questions = ArrayList<ExamQuestion>()
    var creator_id = 0
    var practicetypeid: String? = ""
    var endtime = ""
    var classList: List<ClassRoom> = ArrayList()
    var create_time = ""
    var classIdList:ArrayList<String>? = ArrayList()
}
