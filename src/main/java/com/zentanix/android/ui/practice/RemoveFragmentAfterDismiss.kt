package com.zentanix.android.ui.practice

import android.support.v7.app.AlertDialog
import android.view.View
import kotlinx.coroutines.CoroutineScope

// Dialog click handler: closes the dialog and removes the test fragment from its activity
internal suspend fun CoroutineScope.removeFragmentAfterDismiss(
    dialog: AlertDialog,
    fragment: UserFromTestFragment,
    view: View,
) {
    dialog.dismiss()
    // If the fragment is already detached, activity is null and nothing is removed.
    fragment.activity?.supportFragmentManager?.beginTransaction()?.remove(fragment)?.commit()
}
