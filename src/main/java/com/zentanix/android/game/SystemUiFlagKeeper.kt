/*
 * Listener that writes a fixed systemUiVisibility value back onto its view whenever the system
 * reports that the fullscreen flag was cleared.
 */
package com.zentanix.android.game

import android.view.View

class SystemUiFlagKeeper(private val view: View, private val flags: Int) : View.OnSystemUiVisibilityChangeListener {

    override fun onSystemUiVisibilityChange(visibility: Int) {
        // visibility是一个位标识,包含所有的System UI能见其状态

        if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
            //全屏标志被清除时恢复给定的标志
            view.systemUiVisibility = flags
        }
    }
}
