/*
 * Carries a log entry's type and message, both empty by default, and prints them quoted in
 * toString.
 */
package com.zentanix.android.data.api.model

class LogInfo {
    var type: String = ""
    var message: String = ""
    override fun toString(): String {
        return "LogInfo(type='$type', message='$message')"
    }
}
