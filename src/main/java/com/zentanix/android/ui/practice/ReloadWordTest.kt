package com.zentanix.android.ui.practice

import android.support.v7.app.AlertDialog
import android.view.View
import com.zentanix.android.data.api.model.UnitWordEntry
import kotlinx.coroutines.CoroutineScope

// Dialog click handler: closes the dialog, resets the answer lists and restarts the test from the first word
internal suspend fun CoroutineScope.reloadWordTest(
    dialog: AlertDialog,
    fragment: UserFromTestFragment,
    view: View,
) {
    dialog.dismiss()
    fragment.wordList = fragment.wordList.toMutableList() as ArrayList<UnitWordEntry>
    // Null answer lists are skipped, not recreated.
    fragment.rightList?.clear()
    fragment.wrongList?.clear()
    // Reset before advanceQuestion so the restarted test shows the first word.
    fragment.currentPosition = 0
    fragment.advanceQuestion()
}
