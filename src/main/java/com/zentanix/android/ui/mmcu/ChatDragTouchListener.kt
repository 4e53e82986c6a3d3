/*
 * Lets a view be dragged with a finger: on touch-down it stores the offset between the view's
 * position and the raw screen touch point in the shared FloatRef pair, and each move places the
 * view at touch point plus that offset.
 */
package com.zentanix.android.ui.mmcu

import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

internal class ChatDragTouchListener(
    private val chatDX: Ref.FloatRef,
    private val chatDY: Ref.FloatRef
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Example: a view at x=100 touched at rawX=130 stores -30, so a later rawX of 200
                // puts the view at 170.
                chatDX.element = v.x - event.rawX
                chatDY.element = v.y - event.rawY
            }
            MotionEvent.ACTION_MOVE -> v.animate()
                    .x(event.rawX + chatDX.element)
                    .y(event.rawY + chatDY.element)
                    .setDuration(0)
                    .start()
            else -> return false
        }
        return true
    }

}
