/*
 * Holds a user's profile, quota counters and VIP state, and derives display text from them.
 * Identity is the userid alone: equals and hashCode compare and hash only that field.
 * getDisplayName and isMaster both read usertypeid as a number, so the teacher suffix and the
 * lifetime VIP message share the same threshold of 50. The text helpers catch parse errors and
 * fall back to default strings instead of throwing.
 */
package com.zentanix.android.data.api.model

import android.text.TextUtils
import com.google.gson.Gson
import java.io.Serializable
import java.text.SimpleDateFormat

class User : Serializable {

    /**
     * Non-null and empty by default; it is the only key for equality and hashing, so changing it
     * while the object sits in a HashSet or map key loses the entry.
     */
    var userid: String = ""
    var mobile: String? = null
    var token: String? = null

    var gradeid: String? = null
    var gradename: String? = null
    var gender: String? = null
    var usertypeid: String? = null
    var realname: String? = null
    var fullname: String? = null

    var schoolid: String? = null
    var schoolname: String? = null

    var point: Int = 0
    var word_count: Int = 10
    var ai_learn_count: Int = 1
    var pattern_count: Int = 10
    var question_count: Int = 5

    var isVip: Boolean = false
    var localpoint: Int = 0
    var provinceid: Int = 0
    var provincename: String? = ""
    var localpointTimeStamp: Long = 0
    var innerid: String? = null

    var equipment: String? = null

    var selectBook: String? = ""

    var origin_head_pic_path : String?= ""
    var small_head_pic_path : String? = ""

    var dailyPractice: String = ""
    var vip_end_time: String?= ""

    // Falls back to -1 when no organisation is set
    var orgid: Int? = -1
        get() = field ?: -1

    constructor()

    constructor(userid: String) {
        this.userid = userid
    }

    override fun equals(other: Any?): Boolean {
        return if (other !is User) {
            false
        } else userid == other.userid
    }

    override fun hashCode(): Int {
        return userid.hashCode()
    }

    fun getDisplayName(): String {
        val sb = StringBuilder()
        // An empty or null fullname falls back to realname, then to a fixed placeholder.
        val name = if (TextUtils.isEmpty(fullname)) {
            this.realname ?: "新用户"
        } else {
            this.fullname
        }

        sb.append(name)

        // A missing or non-numeric type counts as 0 and adds no suffix; exactly 50 adds one label,
        // and 51 and above add another, so "52" gets the second.
        when (usertypeid?.toIntOrNull() ?: 0) {
            50 -> sb.append("（ 老师 ）")
            in 51..Int.MAX_VALUE -> sb.append("（ 已认证老师 ）")
        }
        return sb.toString()
    }

    fun getUserAvator(): String {
        // Parses the equipment JSON as WeiChatUserInfo and returns its headimgurl; blank or
        // malformed JSON yields an empty string.
        if (!equipment.isNullOrEmpty() && equipment!!.isNotEmpty()) {
            try {
                val gson = Gson()
                val weiChatUserInfo = gson.fromJson(equipment, WeiChatUserInfo::class.java)
                return weiChatUserInfo.headimgurl
            } catch (e: Exception) {
                return ""
            }

        }
        return ""
    }

    fun getVipEndTimeString():String{
        var vipEndTimeMsg = "已开通超级会员"
        try {
            // Types above 50 skip the date and get the lifetime text.
            if (isMaster()){
                vipEndTimeMsg = "有效期：本账号终身免费"
            }else{
                val formatStr = SimpleDateFormat("yyyy年MM月dd日")
                // A null or differently shaped vip_end_time throws here, which leaves the default
                // message in place.
                val parse = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(vip_end_time)
                vipEndTimeMsg = "有效期：" + formatStr.format(parse)
            }
        } catch (_: Exception) {
        }
        return vipEndTimeMsg
    }


    override fun toString(): String {
        return "User(userid='$userid', mobile=$mobile, token=$token, gradeid=$gradeid, gradename=$gradename, gender=$gender, usertypeid=$usertypeid, realname=$realname, fullname=$fullname, schoolid=$schoolid, schoolname=$schoolname, point=$point, word_count=$word_count, pattern_count=$pattern_count, question_count=$question_count, isVip=$isVip, localpoint=$localpoint, provinceid=$provinceid, provincename=$provincename, localpointTimeStamp=$localpointTimeStamp, innerid=$innerid, equipment=$equipment, selectBook=$selectBook, origin_head_pic_path=$origin_head_pic_path, small_head_pic_path=$small_head_pic_path, dailyPractice='$dailyPractice')"
    }

    /**
     * Uses the same rule as getDisplayName: null or non-numeric types count as 0, so only 51 and
     * up qualify.
     */
    fun isMaster(): Boolean {
        return (usertypeid?.toIntOrNull() ?: 0) > 50
    }

    fun getNewUserCover():String{
        // Builds a per-user avatar address from userid alone, without using the stored picture
        // paths.
        return "https://api.example/user/avatar/$userid"
    }

}
