package com.zentanix.android

import android.media.AudioRecord
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * Stand-in for the phone's microphone under Robolectric (robolectric.properties gives it to the start and to every
 * test): silence, handed out in real time as a device's AudioRecord does, so a recording that a screen leaves running
 * grows by its sample rate and no faster.
 */
@Implements(AudioRecord::class)
class PhoneMicrophone {
    @RealObject
    private lateinit var record: AudioRecord

    @Implementation
    protected fun native_start(syncEvent: Int, sessionId: Int): Int = AudioRecord.SUCCESS

    @Implementation
    protected fun native_read_in_short_array(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
        audioData.fill(0, offsetInShorts, offsetInShorts + sizeInShorts)
        return inRealTime(sizeInShorts, 2)
    }

    @Implementation
    protected fun native_read_in_byte_array(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
        audioData.fill(0, offsetInBytes, offsetInBytes + sizeInBytes)
        return inRealTime(sizeInBytes, 1)
    }

    /** Waits as long as [size] values of [bytesPerValue] bytes take to record; then they are read. */
    private fun inRealTime(size: Int, bytesPerValue: Int): Int {
        val bytesPerSecond = record.sampleRate.coerceAtLeast(1) * record.channelCount.coerceAtLeast(1) * 2L
        Thread.sleep(size * bytesPerValue * 1000L / bytesPerSecond)
        return size
    }

    companion object {
        @JvmStatic
        @Implementation
        protected fun native_get_min_buff_size(sampleRateInHz: Int, channelCount: Int, audioFormat: Int): Int =
            sampleRateInHz / 10 * channelCount * 2
    }
}
