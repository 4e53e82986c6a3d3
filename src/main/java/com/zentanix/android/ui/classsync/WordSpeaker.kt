package com.zentanix.android.ui.classsync

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import java.util.Locale

/**
 * Reads a word aloud with the device's text-to-speech engine. Each call starts an engine of its
 * own and shuts it down when the word has been spoken (or could not be), then calls onDone.
 */
class WordSpeaker(private val context: Context) {

    fun say(text: String, onDone: () -> Unit) {
        var engine: TextToSpeech? = null
        engine = TextToSpeech(context.applicationContext) { status ->
            if (status != TextToSpeech.SUCCESS) {
                engine?.shutdown()
                onDone()
                return@TextToSpeech
            }
            val tts = engine ?: return@TextToSpeech
            tts.language = Locale.US
            tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) {
                }

                override fun onDone(utteranceId: String?) {
                    tts.shutdown()
                    onDone()
                }

                override fun onError(utteranceId: String?) {
                    tts.shutdown()
                    onDone()
                }
            })
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, text)
        }
    }
}
