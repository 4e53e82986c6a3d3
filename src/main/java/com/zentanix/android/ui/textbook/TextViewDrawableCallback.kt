/*
 * Lets a drawable shown in a TextView redraw and animate. Invalidation redraws the whole view, and
 * scheduled frames run on a handler bound to the constructing thread's looper.
 */
package com.zentanix.android.ui.textbook

import android.graphics.drawable.Drawable
import android.os.Handler
import android.widget.TextView

class TextViewDrawableCallback(private val textView: TextView) : Drawable.Callback {

    override fun invalidateDrawable(who: Drawable?) {
        textView.invalidate()
    }

    override fun scheduleDrawable(who: Drawable?, what: Runnable?, `when`: Long) {
        if (who != null && what != null) {
            // The value of when is on the uptime clock, which postAtTime also expects.
            handler.postAtTime(what, `when`)
        }
    }

    override fun unscheduleDrawable(who: Drawable?, what: Runnable?) {
        if (who != null && what != null) {
            handler.removeCallbacks(what)
        }
    }

    val handler = Handler()
}
