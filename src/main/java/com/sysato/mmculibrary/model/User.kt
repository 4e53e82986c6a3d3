/*
 * Holds one user record that Gson decodes, binding each property to the JSON key of the same name
 * through @SerializedName. flags, roles, userid and usertypeid are Ints; the other eight fields
 * are strings.
 */
package com.sysato.mmculibrary.model

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("email")
    val email: String,
    @SerializedName("flags")
    val flags: Int,
    @SerializedName("fullname")
    val fullname: String,
    @SerializedName("mobile")
    val mobile: String,
    @SerializedName("moreinfo")
    val moreinfo: String,
    @SerializedName("originheadpicpath")
    val originheadpicpath: String,
    @SerializedName("pwd")
    val pwd: String,
    @SerializedName("realname")
    val realname: String,
    @SerializedName("roles")
    val roles: Int,
    @SerializedName("smallheadpicpath")
    val smallheadpicpath: String,
    @SerializedName("userid")
    val userid: Int,
    @SerializedName("usertypeid")
    val usertypeid: Int
) {
    /**
     * Prints all twelve fields in declaration order, quoting each string value and leaving the
     * four Int fields unquoted, in place of the data-class default.
     */
    override fun toString(): String {
        return "User(email='$email', flags=$flags, fullname='$fullname', mobile='$mobile', " +
                "moreinfo='$moreinfo', originheadpicpath='$originheadpicpath', pwd='$pwd', " +
                "realname='$realname', roles=$roles, smallheadpicpath='$smallheadpicpath', " +
                "userid=$userid, usertypeid=$usertypeid)"
    }
}
