package com.zentanix.android.util

/**
 * Times for display; server times as DateUtils reads them.
 */
object TimeUtils {

    /** A server time shown as "yyyy-MM-dd HH:mm". */
    fun format(time: String?): String = DateUtils.format(time)

    /** A server time shown as "yyyy-MM-dd". */
    fun formatDate(time: String?): String = DateUtils.formatDate(time)

    /** Now in milliseconds, as text. */
    fun getTimestamp(): String = System.currentTimeMillis().toString()
}
