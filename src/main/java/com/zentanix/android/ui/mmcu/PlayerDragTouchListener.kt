/*
 * Makes a view draggable: touch-down saves the view's offset from the raw touch point in the
 * shared dx and dy refs, and each move repositions the view to keep that offset.
 */
package com.zentanix.android.ui.mmcu

import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

internal class PlayerDragTouchListener(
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
            // Down and move consume the event so the view receives the rest of the gesture.
            return true
    }

}
