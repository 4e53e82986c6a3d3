/*
 * Toggles casting from the controller button inside ensureSdkBound's callback: it opens the screen
 * search when not casting and stops casting otherwise, so each click acts on the state at that
 * moment.
 */
package com.zentanix.android.ui.common

import android.view.View

internal class ControllerClickListener(private val fragment: YoungPlayerFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.ensureSdkBound {
            if (!fragment.casting) {
                fragment.openScreenSearch()
            } else {
                fragment.stopCasting()
            }
        }
    }
}
