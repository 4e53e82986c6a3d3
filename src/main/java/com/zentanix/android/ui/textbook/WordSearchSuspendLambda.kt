/*
 * Closes the word's bottom sheet and opens the cached word search screen for that word in the
 * activity's main content area.
 */
package com.zentanix.android.ui.textbook

import android.support.design.widget.BottomSheetDialog
import com.zentanix.android.R
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.ui.common.WordCacheSearchFragment

suspend fun WordSearchSuspendLambda(fragment:UnitDailyVideoPlayFragment, dialog:BottomSheetDialog, wordEntry:UnitWordEntry){
    //dismiss,跳转到WordSearch
    dialog.dismiss()
    // Adding to the back stack lets Back return to the replaced screen. With no activity attached,
    // only the dismiss takes effect.
    fragment.activity?.supportFragmentManager
        ?.beginTransaction()
        ?.replace(R.id.main_content, WordCacheSearchFragment.newInstance(wordEntry))
        ?.addToBackStack(null)
        ?.commit()
}
