/*
 * Writes a valid WAV file into the app cache, passes its path to BackgroundMusicPlayer with the
 * slow flag set, and reads back the player that the object exposes. After the main looper is
 * idled, the player must be set to repeat all at 0.8 speed with play requested. It is still
 * buffering at that point, and stopAudio returns it to idle.
 */
package com.zentanix.android.game

import com.google.android.exoplayer2.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream

/** The food game's word audio: a local file played over and over, slowed down when asked to. */
@RunWith(RobolectricTestRunner::class)
class BackgroundMusicPlayerTest {

    @Test
    fun wordAudioLoopsSlowlyUntilStopped() {
        val context = RuntimeEnvironment.getApplication()
        val audio = File(context.cacheDir, "word.wav").also { writeSilentWav(it) }

        BackgroundMusicPlayer.playAudio(context, audio.absolutePath, true)
        ShadowLooper.idleMainLooper()
        val player = BackgroundMusicPlayer.player

        assertEquals(Player.REPEAT_MODE_ALL, player.repeatMode)
        assertEquals(0.8f, player.playbackParameters.speed)
        assertTrue(player.playWhenReady)
        assertEquals(Player.STATE_BUFFERING, player.playbackState)

        BackgroundMusicPlayer.stopAudio()
        assertEquals(Player.STATE_IDLE, player.playbackState)
    }

    /** One second of 16 kHz mono silence. */
    private fun writeSilentWav(file: File) {
        // 16000 samples of 2 bytes each makes one second of 16-bit mono audio.
        val dataSize = 16000 * 2
        DataOutputStream(FileOutputStream(file)).use { out ->
            out.writeBytes("RIFF")
            // DataOutputStream writes big-endian but WAV fields are little-endian, hence each
            // reverseBytes. The RIFF size is the 36 header bytes that follow this field plus the
            // data.
            out.writeInt(Integer.reverseBytes(36 + dataSize))
            out.writeBytes("WAVEfmt ")
            // The fmt chunk: 16 bytes long, PCM format 1, 1 channel, 16000 Hz, byte rate 16000 × 2
            // = 32000, block align 2, and 16 bits per sample.
            out.writeInt(Integer.reverseBytes(16))
            out.writeShort(java.lang.Short.reverseBytes(1).toInt())
            out.writeShort(java.lang.Short.reverseBytes(1).toInt())
            out.writeInt(Integer.reverseBytes(16000))
            out.writeInt(Integer.reverseBytes(32000))
            out.writeShort(java.lang.Short.reverseBytes(2).toInt())
            out.writeShort(java.lang.Short.reverseBytes(16).toInt())
            out.writeBytes("data")
            out.writeInt(Integer.reverseBytes(dataSize))
            // Zero bytes are silence in 16-bit PCM.
            out.write(ByteArray(dataSize))
        }
    }
}
