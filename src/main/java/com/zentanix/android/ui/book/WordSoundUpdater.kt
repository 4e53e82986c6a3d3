/*
 * Plays the entry's sound through the fragment's playSound, passing the wordTitle TextView found
 * inside the given view.
 */
package com.zentanix.android.ui.book

import android.view.View
import android.widget.TextView
import com.zentanix.android.R
import com.zentanix.android.data.api.model.UnitWordEntry

suspend fun BookUnitTextFragment.updateWordSound(
    it: View,
    wordEntry: UnitWordEntry
) {
    playSound(
        it.findViewById<TextView>(R.id.wordTitle),
        wordEntry.sound
    )
}
