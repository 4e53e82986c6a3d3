package com.zentanix.android.util

/**
 * App-wide values kept for the running process.
 */
object AppUtils {

    /**
     * The open id of the last account whose check failed; "" when there is none.
     */
    @Volatile
    private var errorOpenId: String = ""

    fun setErrorOpenId(openId: String) {
        errorOpenId = openId
    }
}
