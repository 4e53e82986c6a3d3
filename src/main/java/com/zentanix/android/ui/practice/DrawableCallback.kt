/*
 * Lets a drawable shown in an ImageView animate. Invalidation redraws the view, and frame
 * runnables are posted to or removed from a Handler on the creating thread's looper, at the uptime
 * the drawable requests.
 */
package com.zentanix.android.ui.practice

import android.graphics.drawable.Drawable
import android.os.Handler
import android.widget.ImageView

class DrawableCallback(private val view: ImageView?) : Drawable.Callback {

    private val handler = Handler()

    fun getHandler(): Handler {
        return handler
    }


    override fun invalidateDrawable(drawable: Drawable) {
        view?.invalidate()
    }

    override fun scheduleDrawable(d: Drawable, what: Runnable, `when`: Long) {
        if (d != null && what != null) {
            handler.postAtTime(what, `when`)
        }

    }

    override fun unscheduleDrawable(d: Drawable, what: Runnable) {
        if (d != null && what != null) {
            handler.removeCallbacks(what)
        }
    }

}
