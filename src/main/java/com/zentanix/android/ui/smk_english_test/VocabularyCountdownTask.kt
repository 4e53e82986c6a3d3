/*
 * Timer task that lowers a shared counter on each tick unless the fragment is paused. When the
 * counter drops below zero it cancels the timer, posts the expiry runnable to the UI thread and
 * clamps the counter to zero. The red-bar runnable is posted once, guarded by the shared flag. The
 * counter is then copied into the progress bar.
 */
package com.zentanix.android.ui.smk_english_test

import android.widget.ProgressBar
import com.zentanix.android.R
import java.util.TimerTask

// Runs every 100 ms; turns the bar red for the last 100 ticks and expires at zero
class VocabularyCountdownTask(val outer: VocabularyTimerStarter) : TimerTask() {
    override fun run() {
        if (!outer.fragment.isPaused) {
            outer.elapsed.element -= 1
            // Reaching -1 means the tick after zero; the clamp keeps the bar at 0.
            if (outer.elapsed.element < 0) {
                outer.fragment.timer?.cancel()
                outer.fragment.requireActivity().runOnUiThread(VocabularyExpireRunnable(this))
                outer.elapsed.element = 0
            }
            if (outer.elapsed.element <= 100 && !outer.isProgressDrawableChanged.element) {
                outer.isProgressDrawableChanged.element = true
                outer.fragment.requireActivity().runOnUiThread(VocabularyRedProgressRunnable(this))
            }
            outer.fragment.view?.findViewById<ProgressBar>(R.id.countDownLine)?.progress =
                outer.elapsed.element
        }
    }
}
