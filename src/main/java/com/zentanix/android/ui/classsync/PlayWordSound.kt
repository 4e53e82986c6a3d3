/*
 * Hands a word entry's sound and the dialog's wordTitle view to the fragment's
 * playAudioWithAnimation for playback.
 */
package com.zentanix.android.ui.classsync

import android.view.View
import android.widget.TextView
import com.zentanix.android.R
import com.zentanix.android.data.api.model.UnitWordEntry

private fun playWordSound(fragment: ListenDetailPlayFragment, dialogView: View, wordEntry: UnitWordEntry) {
    fragment.playAudioWithAnimation(dialogView.findViewById<TextView>(R.id.wordTitle), wordEntry.sound)
}
