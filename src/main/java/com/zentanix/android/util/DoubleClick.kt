package com.zentanix.android.util

import android.os.Handler
import android.view.View

/**
 * Binds one click handler (DoubleClickListener) to a view
 * and tells a single click from a double click
 */
class DoubleClick(private val doubleClickListener: DoubleClickListener) : View.OnClickListener {

    val handler = Handler()

    private var clickCount = 0

    private var clickPending = false

    override fun onClick(v: View) {
        clickCount++
        handler.removeCallbacksAndMessages(null)
        Logger.e("clicks:" + clickCount)
        handler.postDelayed({
            Logger.e("postDelayed clicks:" + clickCount)
            if (clickCount >= 2) { // double click!
                doubleClickListener.onDoubleClick(v)
            }
            if (clickCount == 1) {
                doubleClickListener.onSingleClick(v)
            }
            clickCount = 0
            clickPending = false
        }, 300)
    }
}
