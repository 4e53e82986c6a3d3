/*
 * Resumes the fragment's playback whenever the dialog it is registered on is dismissed.
 */
package com.zentanix.android.ui.book

import android.content.DialogInterface

class SheetDismissListener(private val parentFragment: BookUnitTextFragment) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        parentFragment.resumePlayback()
    }
}
