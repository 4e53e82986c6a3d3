/*
 * Lets a drawable redraw and animate inside an ImageView: invalidation repaints the view, and
 * frame runnables are posted at their uptime, or removed, on a Handler bound to the creating
 * thread's looper.
 */
package com.zentanix.android.ui.common

import android.graphics.drawable.Drawable
import android.os.Handler
import android.widget.ImageView

class DrawableCallback(private val view: ImageView?) : Drawable.Callback {
    val handler = Handler()

    override fun invalidateDrawable(drawable: Drawable?) {
        view?.invalidate()
    }

    override fun scheduleDrawable(who: Drawable?, what: Runnable?, `when`: Long) {
        if (who != null && what != null) {
            handler.postAtTime(what, `when`)
        }
    }
    override fun unscheduleDrawable(who: Drawable?, what: Runnable?) {
        if (who != null && what != null) {
            handler.removeCallbacks(what)
        }
    }
}
