/*
 * Skip button handler: cancels the countdown so its onFinish cannot fire as well, then calls
 * showSnackbar with an empty string.
 */
package com.zentanix.android.ui.common

import android.view.View

class SkipClickListener(private val timer: SkipCountDownTimer, private val fragment: SplashPageFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        timer.cancel()
        val mainActivity = fragment.activity as? MainActivity
        mainActivity?.showSnackbar("")
    }
}
