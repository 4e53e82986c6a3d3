package com.zentanix.android

import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.AudioTrack
import android.os.SystemClock
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.zentanix.android.game.ScreenInfo
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowSurfaceView

// Stand-ins for the phone the app runs on under Robolectric (robolectric.properties gives them to the start,
// tools/start.sh, and to every test): what Robolectric leaves out of a device and the app's screens need. The
// cameras are in PhoneCameras.java, the microphone in PhoneMicrophone.kt.

/** The device's surface: it hands out a canvas to draw on (Robolectric's holder hands out none). */
@Implements(SurfaceView::class)
class DrawingSurfaceView : ShadowSurfaceView() {
    private val surface = DrawingHolder()

    @Implementation
    public override fun getHolder(): SurfaceHolder = surface
}

class DrawingHolder : ShadowSurfaceView.FakeSurfaceHolder() {
    private val canvas by lazy {
        Canvas(Bitmap.createBitmap(ScreenInfo.screenWidth, ScreenInfo.screenHeight, Bitmap.Config.ARGB_8888))
    }

    override fun lockCanvas(): Canvas = canvas
}

/**
 * The speaker: a track plays its frames at its sample rate while the clock runs, from play() to pause(), so a clip lasts
 * as long as its file (Robolectric's takes each frame as played the moment it is written).
 */
@Implements(AudioTrack::class)
class PlayingAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack
    /** Frames played before the latest play(); the clock's time of that play() while it plays, else -1. */
    private var played = 0L
    private var since = -1L

    private fun playedByNow() = played + if (since < 0) 0 else (SystemClock.elapsedRealtime() - since) * track.sampleRate / 1000

    @Implementation
    protected override fun getPlaybackHeadPosition(): Int = minOf(super.getPlaybackHeadPosition().toLong(), playedByNow()).toInt()

    @Implementation
    protected override fun play() {
        super.play()
        if (since < 0) since = SystemClock.elapsedRealtime()
    }

    @Implementation
    protected fun pause() {
        played = getPlaybackHeadPosition().toLong()
        since = -1
        Shadow.directlyOn<Any?, AudioTrack>(track, AudioTrack::class.java, "pause")
    }

    @Implementation
    protected override fun flush() {
        super.flush()
        played = 0
        if (since >= 0) since = SystemClock.elapsedRealtime()
    }
}

/** The GIF decoder is native code built for devices only: on the JVM a GIF is one still pixel. */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle")
class StillGif {
    @RealObject
    private lateinit var handle: Any

    @Implementation
    protected fun __constructor__(file: AssetFileDescriptor?) {
        handle.javaClass.getDeclaredField("gifInfoPtr").apply { isAccessible = true }.setLong(handle, 1)
    }

    companion object {
        @JvmStatic
        @Implementation
        protected fun __staticInitializer__() {
        }

        @JvmStatic
        @Implementation
        protected fun getWidth(gifInfoPtr: Long) = 1

        @JvmStatic
        @Implementation
        protected fun getHeight(gifInfoPtr: Long) = 1

        /** No next frame: the animation stays on its first. */
        @JvmStatic
        @Implementation
        protected fun renderFrame(gifInfoPtr: Long, frame: Bitmap): Long = -1
    }
}
