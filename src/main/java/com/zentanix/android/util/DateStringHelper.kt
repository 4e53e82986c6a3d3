/*
 * Formats the current system time as an eight-digit yyyyMMdd string, using the device's default
 * time zone.
 */
package com.zentanix.android.util

import java.text.SimpleDateFormat
import java.util.Date

class DateStringHelper{
    /**
     * 返回当天日期，格式为 yyyyMMdd
     */
    fun getTodayDate(): String {
        val df = SimpleDateFormat("yyyyMMdd")
        return df.format(Date(System.currentTimeMillis()))
    }
}
