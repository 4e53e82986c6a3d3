/*
 * Stops any audio playback, then shows the fragment's bottom sheet dialog if it has one.
 */
package com.zentanix.android.ui.textbook

internal
fun UnitWordFragment.showWordDialogAction() {
    this.stopAudio()
    bottomSheetDialog?.show()
}
