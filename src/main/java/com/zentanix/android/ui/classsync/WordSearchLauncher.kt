/*
 * Closes the bottom sheet and, only when the fragment is still attached to an activity, opens
 * WordCacheSearchFragment for the entry over main_content on the back stack.
 */
package com.zentanix.android.ui.classsync

import android.support.design.widget.BottomSheetDialog
import com.zentanix.android.R
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.ui.common.WordCacheSearchFragment

internal suspend fun launchWordSearch(
    dialog: BottomSheetDialog,
    wordEntry: UnitWordEntry,
    fragment: EconomistDetailFragment
) {
    dialog.dismiss()
    val activity = fragment.activity ?: return
    activity.supportFragmentManager
        .beginTransaction()
        .add(R.id.main_content, WordCacheSearchFragment.newInstance(wordEntry))
        .addToBackStack(null)
        .commit()
}
