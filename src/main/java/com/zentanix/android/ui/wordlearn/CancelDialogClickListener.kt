/*
 * Closes the given dialog when the view it is attached to is clicked.
 */
package com.zentanix.android.ui.wordlearn

import android.support.v7.app.AlertDialog
import android.view.View

class CancelDialogClickListener(
        private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
