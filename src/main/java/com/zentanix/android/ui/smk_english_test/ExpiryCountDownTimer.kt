/*
 * CountDownTimer that ignores ticks and runs the given action once the whole duration has elapsed.
 */
package com.zentanix.android.ui.smk_english_test

import android.os.CountDownTimer

class ExpiryCountDownTimer(private val onFinishAction: () -> Unit, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {
            onFinishAction.invoke()
        }

        override fun onTick(millisUntilFinished: Long) {
        }
    }
