/*
 * A Runnable whose run does nothing, for places that require a callback.
 */
package com.zentanix.android.ui.textbook

internal object NoOpRunnable : Runnable {
    override fun run() {
        // do nothing
    }
}
