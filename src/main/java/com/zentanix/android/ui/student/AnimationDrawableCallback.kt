/*
 * Lets an animated drawable run outside its own view: frame callbacks go through a Handler bound
 * to the thread that builds this object, and each redraw invalidates the given ImageView.
 */
package com.zentanix.android.ui.student

import android.graphics.drawable.Drawable
import android.os.Handler
import android.widget.ImageView

internal class AnimationDrawableCallback(private val view: ImageView?) : Drawable.Callback {
    val handler = Handler()

    override fun unscheduleDrawable(who: Drawable?, what: Runnable?) {
        who?.let {
            what?.let {
                handler.removeCallbacks(what)
            }
        }
    }

    override fun invalidateDrawable(who: Drawable?) {
        view?.invalidate()
    }

    override fun scheduleDrawable(who: Drawable?, what: Runnable?, `when`: Long) {
        who?.let {
            what?.let {
                // when is an uptimeMillis time; a call with a null drawable or runnable is
                // ignored.
                handler.postAtTime(what, `when`)
            }
        }
    }
}
