/*
 * Checks DateUtils and Md5Helper against fixed inputs: a server time becomes a date, a formatted
 * time and epoch millis, and a malformed or null time gives "" or 0.
 */
package com.zentanix.android.util

import org.junit.Assert.assertEquals
import org.junit.Test

/** Server times as the lists show them, and the password digest the login sends. */
class DateAndDigestTest {

    @Test
    fun serverTimesAreShownAndBadOnesGiveEmpty() {
        assertEquals("2019-05-01", DateUtils.formatDate("2019-05-01T08:30:00"))
        assertEquals("2019年05月01日 08:30", DateUtils.formatTime("2019-05-01T08:30:00"))
        // Two parsed times are compared instead of a fixed millis value, so the check does not
        // depend on the time zone; one minute apart must be 60,000 ms.
        assertEquals(DateUtils.toTimeMillis("2019-05-01T08:30:00") + 60_000, DateUtils.toTimeMillis("2019-05-01T08:31:00"))
        assertEquals("", DateUtils.formatDate("01/05/2019"))
        assertEquals(0L, DateUtils.toTimeMillis(null))
    }

    @Test
    fun passwordDigestIsLowercaseHexMd5() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Helper.md5("123456"))
    }
}
