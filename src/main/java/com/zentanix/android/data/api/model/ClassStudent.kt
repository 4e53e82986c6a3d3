/*
 * Student in a class whose identity is its userId alone: equals and hashCode ignore every other
 * field, so two entries with the same userId count as one.
 */
package com.zentanix.android.data.api.model

import android.text.TextUtils
import java.io.Serializable

data class ClassStudent(val userId: String, val userName: String, val userMobile: String, val userHeadPicUrl: String) : Serializable {
    val usertypeid: String = ""
    var requestCount: Int = 0
    var remarkName: String = ""
    /**
     * The getter turns a stored null into -1, so readers never get null despite the nullable type.
     */
    var orgid: Int? = -1
        get() {
            if (field == null) {
                return -1
            }
            return field
        }

    /**
     * A stored null reads as 0.
     */
    var tokenCount: Int? = 0
        get() {
            if (field == null) {
                return 0
            }
            return field
        }

    /**
     * The remark name wins unless it is empty; otherwise userName is shown.
     */
    fun showName(): String {
        return if (TextUtils.isEmpty(remarkName)) {
            userName
        } else remarkName
    }

    fun isRedSchool(): Boolean {
        // True only when orgid reads 1; the -1 that stands for null never matches.
        return orgid == 1
    }

    override fun equals(o: Any?): Boolean {
        if (o !is ClassStudent) {
            return false
        }
        return userId == o.userId
    }

    override fun hashCode(): Int {
        return userId.hashCode()
    }

    override fun toString(): String {
        return "ClassStudent(userId=$userId, userName=$userName, userMobile=$userMobile, userHeadPicUrl=$userHeadPicUrl)"
    }
}
