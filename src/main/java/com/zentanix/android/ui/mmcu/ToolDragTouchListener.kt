/*
 * Drags a view with the finger: on touch-down the offset between view position and raw touch point
 * goes into the shared refs, and every move applies it.
 */
package com.zentanix.android.ui.mmcu

import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

internal class ToolDragTouchListener(
    private val toolDX: Ref.FloatRef,
    private val toolDY: Ref.FloatRef
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent?): Boolean {
        // A null event gives a null action, falls into the else branch and returns false.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                toolDX.element = v.x - event.rawX
                toolDY.element = v.y - event.rawY
            }
            MotionEvent.ACTION_MOVE -> v.animate()
                    .x(event.rawX + toolDX.element)
                    .y(event.rawY + toolDY.element)
                    .setDuration(0)
                    .start()
            else -> return false
        }
        return true
    }

}
