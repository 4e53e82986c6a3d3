/*
 * Plays the word's sound through the fragment, passing the dialog's word title view to playAudioOn
 * along with the audio.
 */
package com.zentanix.android.ui.textbook

import android.view.View
import android.widget.TextView
import com.zentanix.android.R
import com.zentanix.android.data.api.model.UnitWordEntry

suspend fun WordSoundSuspendLambda(fragment:UnitDailyVideoPlayFragment, dialogView:View, wordEntry:UnitWordEntry){
    fragment.playAudioOn(dialogView.findViewById<TextView>(R.id.wordTitle),wordEntry.sound)
}
