/*
 * Suspend invoke, called inside a CoroutineScope, that closes the bottom sheet, asks the parent
 * fragment to refresh and opens a WordCacheSearchFragment for the word entry.
 */
package com.zentanix.android.ui.textbook

import android.support.design.widget.BottomSheetDialog
import android.support.v4.app.FragmentManager
import android.view.View

import com.zentanix.android.R
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.ui.common.WordCacheSearchFragment

import kotlinx.coroutines.CoroutineScope

internal class ShowWordCacheSearchLambda(private val dialog: BottomSheetDialog, private val wordEntry: UnitWordEntry, private val callback: WordResponseCallback) {

    suspend operator fun CoroutineScope.invoke(v: View) {

        dialog.dismiss()
        callback.fragment.notifyParentRefresh()
        // Popping inclusively by name drops any fragment pushed earlier under this name, so only
        // the new search fragment added below with the same name remains.
        callback.fragment.activity?.supportFragmentManager?.popBackStack(
            "baochiyiji",
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
        callback.fragment.activity?.supportFragmentManager?.beginTransaction()
            ?.add(
                R.id.main_content,
                WordCacheSearchFragment.newInstance(wordEntry)
            )
            ?.addToBackStack("baochiyiji")
            ?.commit()
    }

}
