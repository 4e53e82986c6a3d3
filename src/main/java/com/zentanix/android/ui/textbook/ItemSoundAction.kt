/*
 * Plays an entry's sound through the fragment's playAudio. Entries with no sound are ignored.
 */
package com.zentanix.android.ui.textbook

import com.zentanix.android.data.api.model.UnitWordEntry

internal
fun UnitWordFragment.playItemSound(item: UnitWordEntry) {
    val sound = item.sound
    if (sound != null) {
        this.playAudio(null, sound)
    }
}
