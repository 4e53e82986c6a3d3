/*
 * Stops the image span animation on the answer text view (R.id.itemAnswer) of the parent's
 * fragment once answer audio finishes playing.
 */
package com.zentanix.android.ui.textbook

import android.media.MediaPlayer
import android.support.v7.widget.AppCompatTextView
import com.zentanix.android.R

class AnswerCompletionListener(private val parent: AnswerPlaybackLambda) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        parent.fragment.stopImageSpanAnimation(parent.fragment.requireView().findViewById<AppCompatTextView>(R.id.itemAnswer))
    }
}
