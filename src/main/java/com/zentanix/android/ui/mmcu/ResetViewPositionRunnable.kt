/*
 * Runnable that moves a view to x 0, y 0 with a zero-length animation.
 */
package com.zentanix.android.ui.mmcu

import android.view.View

class ResetViewPositionRunnable(private val view: View) : Runnable {
    override fun run() {
        view.animate().x(0f).y(0f)
            .setDuration(0)
            .start()
    }
}
