/*
 * Timer task that bumps a counter shared by reference on each run and, once the counter reaches 5,
 * stops the GIF, dismisses the dialog and cancels the timer.
 */
package com.zentanix.android.game

import android.support.v7.app.AlertDialog
import pl.droidsonroids.gif.GifDrawable
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref

class CountdownDismissTask(
        private val counter: Ref.IntRef,
        private val gif: GifDrawable,
        private val dialog: AlertDialog,
        private val timer: Timer
        ) : TimerTask(){
    override fun run() {
        counter.element++
        if (counter.element >= 5) {
            gif.stop()
            dialog.dismiss()
            timer.cancel()
        }
    }
}
