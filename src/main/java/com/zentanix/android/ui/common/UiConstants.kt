package com.zentanix.android.ui.common

/** UI 常量。 */
object UiConstants {
    /**
     * Compile-time constant, so callers inline 1 and must be rebuilt after a change.
     */
    const val INITIAL_VALUE = 1
}
