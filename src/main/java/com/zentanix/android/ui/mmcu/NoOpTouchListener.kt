/*
 * Touch listener that always returns false, so touches are never consumed here.
 */
package com.zentanix.android.ui.mmcu

import android.view.MotionEvent
import android.view.View

object NoOpTouchListener : View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent?): Boolean = false
}
