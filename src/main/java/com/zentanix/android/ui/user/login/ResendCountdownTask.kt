/*
 * Counts down a 120-second resend window on the fragment's getVerifyCodeButton. The count is kept
 * in fragment.secondsElapsed, so the fragment can reset it.
 */
package com.zentanix.android.ui.user.login

import android.os.Bundle
import com.zentanix.android.R
import kotlinx.android.synthetic.main.fragment_verify_code.*
import org.jetbrains.anko.textResource

internal class ResendCountdownTask(private val fragment: VerifyCodeFragment
                                   , private val bundle: Bundle?) : Runnable {
    override fun run() {
        // The text uses the count before it is incremented. Starting from 0, the runs show 120,
        // 119 and so on down to 1. The 120th run shows 1, but the resend label replaces it in the
        // same run.
        fragment.getVerifyCodeButton?.text = fragment
                .getString(R.string.verify_code_resend_delay
                        , 120 - fragment.secondsElapsed)
        fragment.secondsElapsed++
        if (fragment.secondsElapsed == 120) {
            fragment.getVerifyCodeButton?.isEnabled = true
            fragment.getVerifyCodeButton?.textResource = R.string.verify_code_resend
        } else {
            fragment.getVerifyCodeButton?.isEnabled = false
            // The task reposts itself every 1000 ms through the button. VerifyCodeFragment stops
            // the chain with removeCallbacks.
            fragment.getVerifyCodeButton?.postDelayed(this, 1000)
        }
    }
}
