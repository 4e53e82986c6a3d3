/*
 * Dismisses the bottom sheet, then replaces main_content with a WordCacheSearchFragment for the
 * entry on the back stack; the transaction is skipped without an activity.
 */
package com.zentanix.android.ui.book

import android.support.design.widget.BottomSheetDialog
import com.zentanix.android.R
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.ui.common.WordCacheSearchFragment

suspend fun BookUnitTextFragment.navigateToWordSearch(
    bottomSheetDialog: BottomSheetDialog,
    wordEntry: UnitWordEntry
) {
    bottomSheetDialog.dismiss()
    activity?.supportFragmentManager?.beginTransaction()
        ?.replace(R.id.main_content, WordCacheSearchFragment.newInstance(wordEntry))
        ?.addToBackStack(null)
        ?.commit()
}
