/*
 * Mutable, serializable homework record with a title, description, work JSON, class list and open
 * and end times, where every property starts as an empty string, zero, false or an empty list, so
 * none starts null.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable
import java.util.ArrayList

class YoungHomework() : Serializable {
    var userid: String = ""
    var title: String = ""
    var depiction: String = ""
    var workjson: String = ""
    var createtime: String = ""
    var isdelete: Int = 0
    var hwid: String = ""
    var classinfo: ArrayList<ClassInfo> = arrayListOf()
    var openTime: String = ""
    var endTime: String = ""
    var fullname: String = ""
    var realname: String = ""
    var isPass = false

    /**
     * Prints every property except isPass, so two records differing only in isPass print
     * identically.
     */
    override fun toString(): String {
        return "YoungHomework(userid='$userid', title='$title', depiction='$depiction', workjson='$workjson', createtime='$createtime', isdelete=$isdelete, hwid='$hwid', classinfo=$classinfo, openTime='$openTime', endTime='$endTime', fullname='$fullname', realname='$realname')"
    }
}
