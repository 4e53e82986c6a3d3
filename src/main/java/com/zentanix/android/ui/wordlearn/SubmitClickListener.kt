/*
 * Handles the submit button by reporting the current question and the adapter's expected text,
 * with an empty string as the chosen answer. Nothing happens if the step fragment's listener is
 * null.
 */
package com.zentanix.android.ui.wordlearn

import android.view.View

import com.zentanix.android.data.api.model.BookVocabularyDetail
import com.zentanix.android.data.api.model.UnitWordEntry

class SubmitClickListener(
    private val optionAdapter: WordLearnDailyTestFragment.StepReadFragment.TestOptionAdapter,
    private val entry: UnitWordEntry,
    private val detail: BookVocabularyDetail,
    private val observer: VocabularyDetailObserver
) : View.OnClickListener {

    override fun onClick(view: View) {
        observer.stepReadFragment.listener.let { listener ->
            listener?.onAnswered(
                observer.stepReadFragment.question,
                optionAdapter.text,
                ""
            )
        }
    }
}
