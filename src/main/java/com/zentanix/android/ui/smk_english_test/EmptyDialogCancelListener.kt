/*
 * Cancel listener with an empty body; cancelling takes no further action.
 */
package com.zentanix.android.ui.smk_english_test

import android.content.DialogInterface

object EmptyDialogCancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {

    }

}
