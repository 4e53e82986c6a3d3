/*
 * Click listener with an empty body; pressing the button does nothing more.
 */
package com.zentanix.android.ui.smk_english_test

import android.content.DialogInterface

object EmptyDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }

}
