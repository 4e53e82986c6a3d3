/*
 * Lets an animated Drawable run inside an ImageView. Redraw requests invalidate the icon, and the
 * frame Runnables the drawable schedules or cancels are posted to, or removed from, a Handler at
 * the given uptime.
 */
package com.zentanix.android.ui.smk_english_test

import android.graphics.drawable.Drawable
import android.os.Handler
import android.widget.ImageView

/**
 * ImageView 中动画 Drawable 的回调
 */
class DictationDrawableCallback internal constructor(private val icon: ImageView?) : Drawable.Callback {
    /**
     * The no-argument Handler uses the looper of the thread that builds this callback, so frames
     * run on that thread.
     */
    val handler = Handler()

    override fun unscheduleDrawable(who: Drawable?, what: Runnable?) {
        if (who != null && what != null) {
            handler.removeCallbacks(what)
        }
    }

    override fun invalidateDrawable(who: Drawable?) {
        icon?.invalidate()
    }

    override fun scheduleDrawable(who: Drawable?, what: Runnable?, `when`: Long) {
        if (who != null && what != null) {
            handler.postAtTime(what, `when`)
        }
    }
}
