/*
 * Click handler that calls the owning fragment's loadQuestions with 3, reaching the fragment
 * through the shared callback.
 */
package com.zentanix.android.ui.smk_english_test

import android.view.View

internal class AdvancedTestClickListener(private val questionsCallback: QuestionsCallback) : View.OnClickListener {

    override fun onClick(v: View?) {

        questionsCallback.fragment.loadQuestions(3)

    }

}
