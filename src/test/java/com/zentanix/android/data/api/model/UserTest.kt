/*
 * Builds plain User objects without Android, setting only the type and name fields, then checks
 * the derived display name, the master flag and the avatar parsed from the equipment JSON.
 */
package com.zentanix.android.data.api.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The user card in the Mine tab: display name by user type, and the WeChat avatar kept in equipment. */
class UserTest {

    private fun user(type: String?, fullname: String? = null, realname: String? = null) = User().apply {
        usertypeid = type
        this.fullname = fullname
        this.realname = realname
    }

    @Test
    fun displayNameMarksTeachersByType() {
        assertEquals("Amy", user("30", fullname = "Amy").getDisplayName())
        assertEquals("Bob（ 老师 ）", user("50", realname = "Bob").getDisplayName())
        assertEquals("新用户（ 已认证老师 ）", user("60").getDisplayName())
        // Type 50 gets the teacher suffix but is not a master, while 51 is.
        assertFalse(user("50").isMaster())
        assertTrue(user("51").isMaster())
    }

    @Test
    fun avatarComesFromWeChatInfoAndFallsBackToEmpty() {
        val u = user("30")
        u.equipment = """{"openid":"o1","nickname":"n","sex":1,"province":"p","city":"c","country":"cn",""" +
            """"headimgurl":"http://img.example/a.png","privilege":[],"unionid":"u1"}"""
        assertEquals("http://img.example/a.png", u.getUserAvator())
        // Text that is not JSON gives an empty avatar rather than an exception.
        u.equipment = "not json"
        assertEquals("", u.getUserAvator())
    }
}
