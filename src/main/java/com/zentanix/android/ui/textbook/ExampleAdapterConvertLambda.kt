/*
 * MotionEvent handler object whose invoke ignores the event.
 */
package com.zentanix.android.ui.textbook

import android.view.MotionEvent

internal object ExampleAdapterConvertLambda : (MotionEvent) -> Unit {

    override fun invoke(event: MotionEvent) {

    }
}
