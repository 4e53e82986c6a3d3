/*
 * No-op button handler; AlertDialog's own button handling closes the dialog.
 */
package com.zentanix.android.ui.mmcu

import android.content.DialogInterface

object DismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}

}
