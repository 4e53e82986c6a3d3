/*
 * Distinguishes single from double clicks by counting taps. Each tap cancels the pending callback
 * on the Handler and schedules a new one 300 ms later, so the decision is made only after a 300 ms
 * pause. The outcome is reported to the DoubleClickListener.
 */
package com.zentanix.android.util

import android.os.Handler
import android.view.View

class DoubleClickDetector(private val doubleClickListener: DoubleClickListener) : View.OnClickListener {
    private var clickCount = 0
    private var pendingClick = false
    val handler = Handler()

    override fun onClick(v: View) {

        clickCount++
        handler.removeCallbacksAndMessages(null)
        Logger.DebugLog.e("clicks:${clickCount}")
        handler.postDelayed({
            Logger.DebugLog.e("postDelayed clicks:${clickCount}")
            // Any count of two or more counts as one double click; for example, three quick taps
            // trigger onDoubleClick once.
            if (clickCount >= 2) {
                doubleClickListener.onDoubleClick(v)
            }
            if (clickCount == 1) {
                doubleClickListener.onSingleClick(v)
            }
            // Resetting the count here makes the next burst of taps start again from zero.
            clickCount = 0
            pendingClick = false
        }, 300L) // Se entro 300 ms non c'è un secondo clic, considera come clic singolo

    }

}
