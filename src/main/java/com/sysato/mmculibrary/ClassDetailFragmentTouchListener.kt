/*
 * The view is dragged by keeping a fixed offset between its position and the finger's raw screen
 * position in two shared float refs.
 */
package com.sysato.mmculibrary

import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

// Lets the view be dragged around with the finger
internal class ClassDetailFragmentTouchListener(
        private val rightDX: Ref.FloatRef,
        private val rightDY: Ref.FloatRef
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // For example, with view.x at 100 and rawX at 150 the offset is -50, so a move to
                // rawX 200 puts x at 150.
                rightDX.element = view.x - event.rawX
                rightDY.element = view.y - event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                view.animate().x(event.rawX + rightDX.element).y(event.rawY + rightDY.element).setDuration(0)
                        .start()
            }
            else -> return false
        }
        // Only down and move events are consumed; every other action returns false.
        return true
    }
}
