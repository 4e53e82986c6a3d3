/*
 * Background step for Anko's async helper that marks the fragment's current word as known, stamps
 * it with the current time, stores it through the word DAO, and then shows a success message on
 * the UI thread.
 */
package com.zentanix.android.ui.textbook

import com.zentanix.android.R
import com.zentanix.android.data.api.model.WordState
import org.jetbrains.anko.AnkoAsyncContext

internal class MarkWordKnownAction(private val listener: DragListener) : (AnkoAsyncContext<UnitWordFragment>) -> Unit {

    override fun invoke(asyncContext: AnkoAsyncContext<UnitWordFragment>) {
        // The state and timestamp are set before the insert so the stored row carries both; a null
        // wordEntry throws here.
        listener.unitFragment.wordEntry!!.wordState = WordState.Know
        val entry = listener.unitFragment.wordEntry!!
        entry.timeStamp = System.currentTimeMillis()
        listener.unitFragment.database.wordDao.insert(entry)
        listener.unitFragment.requireActivity().runOnUiThread {
            listener.unitFragment.showPosition(R.string.add_word_succeed)
        }

    }

}
