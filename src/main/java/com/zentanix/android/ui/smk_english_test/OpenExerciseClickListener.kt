/*
 * Opens the exercise screen over the learning screen. It first pauses any stored video player. It
 * then adds a question fragment to main_content, built from the item id and the fragment's L0
 * question list, and puts the transaction on the back stack. When that question fragment reports
 * it has finished, the fragment's history is updated.
 */
package com.zentanix.android.ui.smk_english_test

import android.view.View
import com.zentanix.android.R
import com.zentanix.android.data.api.model.SMKQuestion

internal class OpenExerciseClickListener(private val questionsCallback: QuestionsCallback) : View.OnClickListener {

    override fun onClick(v: View?) {
        val videoPlayFragment = questionsCallback.fragment.videoFragment
        if (videoPlayFragment != null) {
            // Paused by hand because the learning fragment stays alive under the added exercise
            // and would keep playing.
            videoPlayFragment.onPause()
        }

        val fragmentManager = questionsCallback.fragment.fragmentManager
        if (fragmentManager != null) {
            fragmentManager.beginTransaction()?.let { fragmentTransaction ->

                val itemId = (questionsCallback.fragment.gItemId).toInt()
                val f = SMKSynchronousLearningDoQuestionFragment.newInstance(
                    0,
                    itemId,
                    0,
                    questionsCallback.fragment.questions?.L0QuestionList as java.util.ArrayList<SMKQuestion>?,
                    false
                )

                // Completing the exercise writes progress back through updateHistory on the
                // learning fragment.
                f.listener = (object :
                    SMKSynchronousLearningV2Fragment.OnFinishListener {
                    override fun onFinish() {
                        questionsCallback.fragment.updateHistory()
                    }
                })

                // add rather than replace keeps the learning fragment underneath, and the back
                // stack entry lets Back pop the exercise off.
                fragmentTransaction.add(
                    R.id.main_content,
                    f
                )?.addToBackStack("SmartLearningV2Fragment")
                    ?.commit()
            }
        }
    }

}
