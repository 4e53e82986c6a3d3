/*
 * Closes the word list bottom sheet, then adds a WordCacheSearchFragment for the chosen entry over
 * main_content and puts that transaction on the back stack.
 */
package com.zentanix.android.ui.classsync

import android.support.design.widget.BottomSheetDialog
import com.zentanix.android.R
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.ui.common.WordCacheSearchFragment

private fun showWordSearch(wordListDialog: BottomSheetDialog, wordEntry: UnitWordEntry, fragment: ListenDetailPlayFragment) {
    wordListDialog.dismiss()
    val fragmentTransaction = fragment.activity?.supportFragmentManager?.beginTransaction()
    fragmentTransaction?.add(
        R.id.main_content, WordCacheSearchFragment.newInstance(wordEntry)
    )?.addToBackStack(null)?.commit()
}
