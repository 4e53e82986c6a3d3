/*
 * Whenever the system UI visibility changes, forces sticky immersive full-screen flags back onto
 * the dialog's window, whatever the new visibility is.
 */
package com.zentanix.android.game

import android.support.v7.app.AlertDialog
import android.view.View

class ImmersiveDialogListener(private val dialog: AlertDialog) : View.OnSystemUiVisibilityChangeListener{
    override fun onSystemUiVisibilityChange(visibility: Int) {
        // The !! throws if the dialog has no window.
        dialog.window!!.let {
            it.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }
}
