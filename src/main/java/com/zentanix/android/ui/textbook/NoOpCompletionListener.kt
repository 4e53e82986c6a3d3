/*
 * Completion listener for a MediaPlayer that ignores every completion event.
 */
package com.zentanix.android.ui.textbook

import android.media.MediaPlayer

internal object NoOpCompletionListener : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {}
}
