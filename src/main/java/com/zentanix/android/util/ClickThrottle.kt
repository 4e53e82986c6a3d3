package com.zentanix.android.util

import android.os.SystemClock

/**
 * Drops a click that comes within MIN_INTERVAL ms of the last one taken.
 */
object ClickThrottle {
    private const val MIN_INTERVAL = 500L
    private var lastClickTime = 0L

    fun isRepeatClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < MIN_INTERVAL) {
            return true
        }
        lastClickTime = now
        return false
    }
}
