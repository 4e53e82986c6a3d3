/*
 * Builds a modal feedback dialog for the fragment's current question and submits the feedback.
 * Submit checks that something was given, packs it into one multipart form field and sends it in
 * the background. Results and failures go back to the UI thread through the fragment's runnables.
 */
package com.zentanix.android.ui.question

import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatCheckBox
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.zentanix.android.R
import kotlinx.coroutines.CoroutineScope
import okhttp3.MultipartBody
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick

internal class FeedbackDialogLambda(private val fragment: BaseQuestionFragment) {
    suspend fun CoroutineScope.invoke(view: View) {
        val feedBackView = LayoutInflater.from(fragment.context).inflate(R.layout.dialog_feedback_question, null)
        // The non-null assertion throws if the fragment has no context, for example when it is
        // detached.
        val alertDialog = AlertDialog.Builder(fragment.context!!)
                .setView(feedBackView)
                .create()
        val submitButton = feedBackView.findViewById<AppCompatButton>(R.id.submitButton)
        // Submitting needs at least one ticked checkbox or non-blank free text; otherwise nothing
        // is sent.
        submitButton.onClick { _ ->
            if ((feedBackView.findViewById<AppCompatCheckBox>(R.id.myAnswerRightCheckBox)).isChecked ||
                    (feedBackView.findViewById<AppCompatCheckBox>(R.id.otherProblemCheckBox)).isChecked ||
                    (feedBackView.findViewById<EditText>(R.id.feedBackEditText)).text.trim().isNotEmpty()) {
                val multipartBuilder = MultipartBody.Builder()
                val mFeedbackContentBuilder = StringBuilder()
                // For question 7 answered "B", the text begins "questionId:7\nuserAnswer:B\n".
                // Checked labels and typed text follow with no separator between them.
                mFeedbackContentBuilder.append("questionId:" + fragment.question.questionid + "\n")
                mFeedbackContentBuilder.append("userAnswer:" + fragment.question.userAnswer + "\n")
                if (feedBackView.findViewById<AppCompatCheckBox>(R.id.myAnswerRightCheckBox).isChecked) {
                    mFeedbackContentBuilder.append(feedBackView.findViewById<AppCompatCheckBox>(R.id.myAnswerRightCheckBox).text)
                }
                if (feedBackView.findViewById<AppCompatCheckBox>(R.id.otherProblemCheckBox).isChecked) {
                    mFeedbackContentBuilder.append(feedBackView.findViewById<AppCompatCheckBox>(R.id.otherProblemCheckBox).text)
                }
                // The trimmed free text goes last, or nothing if it is null.
                mFeedbackContentBuilder.append(feedBackView.findViewById<EditText>(R.id.feedBackEditText).text?.trim()?.toString() ?: "")
                multipartBuilder.addFormDataPart("feedBackText", mFeedbackContentBuilder.toString())
                fragment.showState(R.string.submiting)
                // The request runs off the main thread, so the dialog and views are touched only
                // inside runOnUiThread.
                doAsync {
                    try {
                        // execute blocks this background thread until a response comes back.
                        val response = fragment.apiHelper.submitUserFeedBack(multipartBuilder.build().parts()).execute()
                        fragment.requireActivity().runOnUiThread(fragment.FeedbackResponseRunnable(alertDialog, response))
                    } catch (e: Exception) {
                        // Any exception, network or parsing, goes to the same error runnable, and
                        // the dialog stays open.
                        fragment.requireActivity().runOnUiThread(fragment.FeedbackErrorRunnable())
                    }
                }
            } else {
                // The dialog stays open so the user can correct the input.
                fragment.showPosition(R.string.error_feedback_dialog)
            }
        }
        val cancelButton = feedBackView.findViewById<AppCompatButton>(R.id.cancelButton)
        cancelButton.onClick { alertDialog.dismiss() }
        // Outside taps do not close the dialog; only cancel or the response path does.
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }
}
