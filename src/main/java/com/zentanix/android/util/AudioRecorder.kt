package com.zentanix.android.util

import android.media.AudioFormat
import android.media.MediaRecorder
import java.io.File
import omrecorder.AudioSource
import omrecorder.OmRecorder
import omrecorder.PullTransport
import omrecorder.Recorder

/**
 * Records the microphone into file as a 16 kHz mono WAV, the form the speech scoring takes.
 */
class AudioRecorder(private val file: File) {

    private val recorder: Recorder = OmRecorder.wav(
        PullTransport.Default(AudioSource(MediaRecorder.AudioSource.MIC, AudioFormat.CHANNEL_IN_MONO, 16000)),
        file
    )

    fun start() {
        file.parentFile?.mkdirs()
        recorder.startRecording()
    }

    fun stop() {
        recorder.stopRecording()
    }
}
