/*
 * Closes the alert dialog, then replaces the main content with a word cache search screen built
 * for the given entry, and adds the transaction to the back stack so that Back returns to the
 * previous screen.
 */
package com.zentanix.android.ui.common

import android.support.v7.app.AlertDialog
import android.view.View

import com.zentanix.android.R
import com.zentanix.android.data.api.model.UnitWordEntry

import kotlinx.coroutines.CoroutineScope

internal class WordCacheNavigationCoroutine (private val alertDialog: AlertDialog, private val wordEntry: UnitWordEntry, private val observer: WordObserver) {
    suspend operator fun invoke(scope: CoroutineScope, view: View) {
        alertDialog.dismiss()
        // If the fragment has no activity, the null-safe chain stops without navigating, although
        // the dialog above has already been dismissed.
        observer.fragment.activity?.supportFragmentManager?.beginTransaction()
                ?.replace(R.id.main_content, WordCacheSearchFragment.newInstance(wordEntry))
                ?.addToBackStack(null)
                ?.commit()
    }
}
