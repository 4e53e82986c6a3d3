/*
 * Plays a sentence pattern's answer audio through the fragment's shared mediaPlayer and animates
 * the answer text while it plays. Any earlier player is released first, and an
 * AnswerCompletionListener stops the animation when playback finishes.
 */
package com.zentanix.android.ui.textbook

import android.media.MediaPlayer
import android.net.Uri
import android.support.v7.widget.AppCompatTextView
import com.zentanix.android.R
import com.zentanix.android.data.api.model.UnitSentencePattern

class AnswerPlaybackLambda(private val item: UnitSentencePattern, val fragment: TextbookUnitPatternFragment) {

    fun play() {
        fragment.releaseMediaPlayer()
        fragment.mediaPlayer = MediaPlayer.create(fragment.context, Uri.parse(item.AnswerAudioUrl))
        fragment.mediaPlayer?.start()
        fragment.startImageSpanAnimation(fragment.view?.findViewById<AppCompatTextView>(R.id.itemAnswer))
        fragment.mediaPlayer?.setOnCompletionListener(AnswerCompletionListener(this))
    }
}
