/*
 * Touch listener that drags a view with the finger. It keeps the touch-to-view offset in shared
 * float refs between events.
 */
package com.sysato.mmculibrary

import android.view.MotionEvent
import android.view.View

import kotlin.jvm.internal.Ref

internal class RtmpDragTouchListener(
    private val rightDX: Ref.FloatRef,
    private val rightDY: Ref.FloatRef
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent?): Boolean {
        return (
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Stores the view position minus the screen touch point, so a view at 100
                        // touched at 300 gives -200.
                        rightDX.element = v.x - event.rawX
                        rightDY.element = v.y - event.rawY
                        true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Each move sets the position to touch plus offset with zero duration, so
                        // the view follows the finger.
                        v.animate()
                            .x(event.rawX + rightDX.element)
                            .y(event.rawY + rightDY.element)
                            .setDuration(0)
                            .start()
                        true
                    }
                    else -> false
                })
    }
}
