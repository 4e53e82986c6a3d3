/*
 * Plays the entry's sound through the fragment and passes along the dialog's wordTitle TextView.
 */
package com.zentanix.android.ui.classsync

import android.view.View
import android.widget.TextView
import com.zentanix.android.R
import com.zentanix.android.data.api.model.UnitWordEntry

internal suspend fun playWordSound(
    fragment: EconomistDetailFragment,
    dialogView: View,
    wordEntry: UnitWordEntry
) {
    fragment.playAudio(dialogView.findViewById<TextView>(R.id.wordTitle), wordEntry.sound)
}
