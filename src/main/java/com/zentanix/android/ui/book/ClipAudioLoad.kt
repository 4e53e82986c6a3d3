/*
 * Plays a clip by loading its audio URL into the fragment; the entry must be a ClipFileEntry or
 * the cast throws.
 */
package com.zentanix.android.ui.book

import com.zentanix.android.data.api.model.ClipFileEntry
import java.io.Serializable

internal fun clipAudioLoad(fragment: BookUnitTextFragment, clipEntry: Serializable) {
    fragment.loadSourceWithUrl((clipEntry as ClipFileEntry).audioUrl)
}
