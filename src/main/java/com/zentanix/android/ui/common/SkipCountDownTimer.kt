/*
 * Countdown shown on the skip button. Each tick writes the remaining whole seconds into the label,
 * and at the end it calls the activity's showSnackbar with an empty string.
 */
package com.zentanix.android.ui.common

import android.os.CountDownTimer

import com.zentanix.android.data.api.model.SplashInfo
import kotlinx.android.synthetic.main.activity_splash.*

class SkipCountDownTimer(
    private val info: SplashInfo,
    millisInFuture: Long,
    countDownInterval: Long,
    private val fragment: SplashPageFragment
) : CountDownTimer(millisInFuture, countDownInterval) {


    override fun onFinish() {
        val mainActivity = fragment.activity as? MainActivity
        mainActivity?.showSnackbar("")

    }

    override fun onTick(millisUntilFinished: Long) {
        val button = fragment.skipButton
        // Integer division truncates, e.g. 2999 ms left shows 2.
        button?.text = "跳过" + millisUntilFinished / 1000 + "秒"
    }

}
