/*
 * Holds the width, height and density that ScreenRecordService records at. init overwrites the
 * defaults with the activity's default display metrics, and the getters return whatever was last
 * stored.
 */
package com.zentanix.android.game.ScreenRecord

import android.app.Activity
import android.util.DisplayMetrics

/** The size and density of the screen that ScreenRecordService records, read from the activity's display. */
object ScreenRecordConfig {

    /**
     * Until init succeeds these stay at 720 by 1280 at DENSITY_DEFAULT, which is 160 dpi.
     */
    private var videoWidth = 720
    private var videoHeight = 1280
    private var screenDensity = DisplayMetrics.DENSITY_DEFAULT

    @JvmStatic
    fun init(activity: Activity?) {
        val metrics = DisplayMetrics()
        // getMetrics returns Unit, so the return happens only when the activity, window manager or
        // display is null. In that case the earlier values are kept.
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics) ?: return
        videoWidth = metrics.widthPixels
        videoHeight = metrics.heightPixels
        screenDensity = metrics.densityDpi
    }

    @JvmStatic
    fun getVideoWidth(): Int = videoWidth

    @JvmStatic
    fun getVideoHeight(): Int = videoHeight

    @JvmStatic
    fun getScreenDensity(): Int = screenDensity
}
