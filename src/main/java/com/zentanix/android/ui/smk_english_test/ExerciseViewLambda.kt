/*
 * Reads the grammar history for one item as the body of an Anko async block, then passes the
 * result, which may be null, to ExerciseViewRunnable on the activity's UI thread to show progress.
 */
package com.zentanix.android.ui.smk_english_test

import com.zentanix.android.data.api.model.SMKEnglishGItems
import org.jetbrains.anko.AnkoAsyncContext

internal class ExerciseViewLambda(
    private val item: SMKEnglishGItems,
    val fragment: SmartAnalysisFragment,
    private val smkEnglishGItems: SMKEnglishGItems
) :
    Function1< AnkoAsyncContext<SmartAnalysisFragment>, Unit> {
    override fun invoke(receiver: AnkoAsyncContext<SmartAnalysisFragment>) {
        // The item id is converted with toInt before lookup.
        val history = SmartAnalysisFragment.readGrammarHistory(fragment, this.item.gitemid.toInt())


        fragment.requireActivity().runOnUiThread(
            ExerciseViewRunnable(this, history)
        )

    }
}
