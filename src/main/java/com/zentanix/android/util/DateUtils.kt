package com.zentanix.android.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Dates as the app writes and shows them. The server sends times as "yyyy-MM-dd'T'HH:mm:ss";
 * a time that is empty or does not parse gives 0 as milliseconds and "" as text.
 */
object DateUtils {
    private const val SERVER_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"

    private fun parse(time: String?): Date? {
        if (time.isNullOrEmpty()) return null
        return try {
            SimpleDateFormat(SERVER_PATTERN).parse(time)
        } catch (e: Exception) {
            null
        }
    }

    private fun reformat(time: String?, pattern: String): String {
        return parse(time)?.let { SimpleDateFormat(pattern).format(it) } ?: ""
    }

    /** The date and time, as "yyyy-MM-dd HH:mm:ss". */
    fun format(date: Date): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date)

    /** A server time shown as "yyyy-MM-dd HH:mm". */
    fun format(time: String?): String = reformat(time, "yyyy-MM-dd HH:mm")

    /** A server time shown as "yyyy年MM月dd日 HH时". */
    fun formatChinese(time: String?): String = reformat(time, "yyyy年MM月dd日 HH时")

    /** A server time shown as "yyyy-MM-dd". */
    fun formatDate(time: String?): String = reformat(time, "yyyy-MM-dd")

    /** The date and time in the server's form. */
    fun formatDate(date: Date): String = SimpleDateFormat(SERVER_PATTERN).format(date)

    /** A server time shown as "yyyy-MM-dd HH:mm". */
    fun formatDateTime(time: String?): String = format(time)

    /** A server time shown as "yyyy年MM月dd日". */
    fun formatDisplayDate(time: String?): String = reformat(time, "yyyy年MM月dd日")

    /** A server time shown as "yyyy年MM月dd日 HH:mm". */
    fun formatTime(time: String?): String = reformat(time, "yyyy年MM月dd日 HH:mm")

    /** A server time in milliseconds. */
    fun toTimeMillis(time: String?): Long = parse(time)?.time ?: 0

    fun parseTimeMillis(time: String?): Long = toTimeMillis(time)

    fun parseToMillis(time: String?): Long = toTimeMillis(time)

    fun dateToMillis(time: String?): Long = toTimeMillis(time)

    /** Today, as "yyyy-MM-dd". */
    fun currentDate(): String = SimpleDateFormat("yyyy-MM-dd").format(Date())

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    fun currentTime(): String = format(Date())

    /** Now, in the server's form. */
    fun currentDateTime(): String = formatDate(Date())

    /** Today's day of the month. */
    fun currentDay(): Int = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

    /** This week's number in the year. */
    fun currentWeek(): Int = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR)

    /** Last week's number in the year. */
    fun lastWeek(): Int = Calendar.getInstance().apply { add(Calendar.WEEK_OF_YEAR, -1) }.get(Calendar.WEEK_OF_YEAR)

    /** Today, as "yyyyMMdd": a value that changes once a day. */
    fun getTodayString(): String = SimpleDateFormat("yyyyMMdd").format(Date())

    fun getLeastDate(): String = getTodayString()

    /** The day's part of the media tokens, as "yyyyMMdd". */
    fun tokenSuffix(): String = getTodayString()
}
