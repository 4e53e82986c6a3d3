/*
 * Wraps android.util.Log. Calls without a tag log under the object's own tag, while overloads that
 * take a tag pass the caller's tag straight through. The many aliases (error, info, log, print,
 * and the DebugLog variants) only forward to e, i, debug or log, so each alias logs at the level
 * of the method it forwards to.
 */
package com.zentanix.android.util

import android.util.Log

/**
 * The app's log: every message goes to the Android log under the tag "Logger" (DebugLog's under
 * "DebugLog"), at the level its name says.
 */
object Logger {
    private const val TAG = "Logger"

    /**
     * msg.toString() on a null gives the text "null" rather than throwing.
     */
    fun e(msg: Any?) {
        Log.e(TAG, msg.toString())
    }

    /**
     * Log.e appends the throwable's stack trace after the message.
     */
    fun e(msg: String, tr: Throwable) {
        Log.e(TAG, msg, tr)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    fun error(msg: String) = e(msg)

    fun i(msg: String) {
        Log.i(TAG, msg)
    }

    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun info(msg: String) = i(msg)

    fun debug(msg: String) {
        Log.d(TAG, msg)
    }

    fun log(msg: Any?) = debug(msg.toString())

    fun print(msg: Any?) = debug(msg.toString())

    fun printTagged(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    /**
     * Uses the same pattern under its own tag. Every alias ends in log (debug level), info or e.
     */
    object DebugLog {
        private const val TAG = "DebugLog"

        fun e(msg: Any?) {
            Log.e(TAG, msg.toString())
        }

        fun e(tag: String, msg: String) {
            Log.e(tag, msg)
        }

        fun log(msg: Any?) {
            Log.d(TAG, msg.toString())
        }

        fun logMessage(msg: String) = log(msg)

        /**
         * A null msg is logged as "null".
         */
        fun logText(msg: String?) = log(msg)

        fun debug(msg: String) = log(msg)

        fun logDebug(msg: String) = log(msg)

        fun info(msg: String) {
            Log.i(TAG, msg)
        }

        fun logInfo(msg: String) = info(msg)

        fun error(msg: String) = e(msg)

        fun logError(msg: String) = e(msg)
    }
}
