/*
 * Click listener that has the fragment highlight subtitle tab 1 for the stored clip entry, using
 * the fragment's current subtitle list.
 */
package com.zentanix.android.ui.book

import android.view.View
import com.zentanix.android.data.api.model.ClipFileEntry
import java.io.Serializable

internal class ClipAltPlayClickListener(
    private val clipEntry: Serializable,
    private val fragment: BookUnitTextFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.highlightSrtTab(1, clipEntry as ClipFileEntry, fragment.srtList)
    }
}
