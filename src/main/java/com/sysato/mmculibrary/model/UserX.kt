/*
 * Mutable user record with nullable fields; equality and hashing use userid only.
 */
package com.sysato.mmculibrary.model

class UserX {
    var email: String? = ""
    var flags: Int? = 0
    var fullname: String? = ""
    var mobile: String? = ""
    var moreinfo: String? = ""
    var originheadpicpath: String? = ""
    var realname: String? = ""
    var roles: Int? = 0
    var smallheadpicpath: String? = ""
    var userid: Int? = 0
    var usertypeid: Int? = 0
    /**
     * Objects with equal userids are equal even when their other fields differ, and two null
     * userids also match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is UserX) return false
        return this.userid == other.userid
    }

    override fun hashCode(): Int {
        // A null userid hashes to -1.
        return this.userid ?: -1
    }
}
