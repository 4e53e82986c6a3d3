/*
 * Mutable, Serializable record tying a vobDetailId and vobWordId to a topic, user and a set of Int
 * counters, with time strings; every field defaults to 0 or an empty string.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

class SMKEnglishVobHistory:Serializable {
    var vobDetailId: Int= 0
    var vobWordId: Int= 0
    var topicId: Int= 0
    var topicLevel: String= ""
    var grade: Int= 0
    var pass: Int= 0
    var l: Int= 0
    var s: Int= 0
    var r: Int= 0
    var w: Int= 0
    var createTime: String = ""
    var updateTime: String = ""
    var userId: String = ""
    var learnLevel: Int = 0
    var comingType: Int= 0

    /**
     * Prints every field in declaration order and wraps String values in single quotes, so empty
     * strings still show up.
     */
    override fun toString(): String {
        return "SMKEnglishVobHistory(vobDetailId=$vobDetailId, vobWordId=$vobWordId, topicId=$topicId, topicLevel='$topicLevel', grade=$grade, pass=$pass, l=$l, s=$s, r=$r, w=$w, createTime='$createTime', updateTime='$updateTime', userId='$userId', learnLevel=$learnLevel, comingType=$comingType)"
    }

}
