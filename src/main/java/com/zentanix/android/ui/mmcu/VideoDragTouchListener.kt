/*
 * Drags a view: touch-down stores the view-to-finger offset in dx and dy, and each move places the
 * view at the raw touch point plus that offset.
 */
package com.zentanix.android.ui.mmcu

import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

internal class VideoDragTouchListener(
    private val dx: Ref.FloatRef,
    private val dy: Ref.FloatRef
) : View.OnTouchListener {
    override fun onTouch(v: View, e: MotionEvent?): Boolean {
        when (e?.action) {
            MotionEvent.ACTION_DOWN -> {
                dx.element = v.x - e.rawX
                dy.element = v.y - e.rawY
            }
            MotionEvent.ACTION_MOVE -> v.animate()
                .x(e.rawX + dx.element)
                .y(e.rawY + dy.element)
                .setDuration(0)
                .start()
            else -> return false
        }
        // Up, cancel and other actions return false above.
        return true
    }

}
