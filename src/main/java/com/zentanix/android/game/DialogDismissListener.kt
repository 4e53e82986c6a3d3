/*
 * Click listener that dismisses the given dialog on every click it receives.
 */
package com.zentanix.android.game

import android.support.v7.app.AlertDialog
import android.view.View

class DialogDismissListener(private val dialog: AlertDialog) : View.OnClickListener{
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
