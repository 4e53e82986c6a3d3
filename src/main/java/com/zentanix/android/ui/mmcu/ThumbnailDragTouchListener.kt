/*
 * Makes a view draggable: touch-down records the view's offset from the raw screen touch point
 * into the shared refs, and each move sets the view to touch point plus offset.
 */
package com.zentanix.android.ui.mmcu

import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

internal class ThumbnailDragTouchListener(
    private val thumbnailDX: Ref.FloatRef,
    private val thumbnailDY: Ref.FloatRef
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                thumbnailDX.element = v.x - event.rawX
                thumbnailDY.element = v.y - event.rawY
            }
            // setDuration(0) makes the animation jump at once, so the view follows the finger with
            // no lag.
            MotionEvent.ACTION_MOVE -> v.animate()
                    .x(event.rawX + thumbnailDX.element)
                    .y(event.rawY + thumbnailDY.element)
                    .setDuration(0)
                    .start()
            else -> return false
        }
        return true
    }

}
