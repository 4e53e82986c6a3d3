/*
 * Click handler that calls the owning fragment's loadQuestions with 1, reaching the fragment
 * through the shared callback.
 */
package com.zentanix.android.ui.smk_english_test

import android.view.View

internal class PrimaryTestClickListener(private val questionsCallback: QuestionsCallback) : View.OnClickListener {

    override fun onClick(v: View?) {

        questionsCallback.fragment.loadQuestions(1)

    }


}
