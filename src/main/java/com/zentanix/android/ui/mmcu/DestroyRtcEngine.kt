/*
 * Wraps RtcEngine.destroy as a no-argument function so it can be handed on as a callback.
 */
package com.zentanix.android.ui.mmcu

import io.agora.rtc.RtcEngine

private class DestroyRtcEngine : () -> Unit {
    override fun invoke() {
        RtcEngine.destroy()
    }
}
