/*
 * Toggles the play button's selected state and resumes or pauses the fragment's player to match,
 * unless playback is blocked.
 */
package com.zentanix.android.ui.book

import android.support.design.widget.FloatingActionButton
import com.zentanix.android.R

internal fun playButtonToggle(fragment: BookUnitTextFragment) {
    // Does nothing while isPlayBlocked is true.
    if (!fragment.isPlayBlocked()) {
        // 切换播放/暂停状态
        val playButton = fragment.requireView().findViewById<FloatingActionButton>(
            R.id.exo_play
        )
        playButton.isSelected = !playButton.isSelected
        // With no player yet, only the button state changes.
        if (null != fragment.player) {
            if (playButton.isSelected) {
                fragment.resumePlayback()
            } else {
                fragment.pausePlayback()
            }
        }
    }
}
