/*
 * Sends a user's answer to the server for practice, homework or exam questions and tells the
 * caller when the server accepts it. Each submit method puts the view into a progress state,
 * enqueues an asynchronous call from ApiHelper, and clears that state with showEmpty when any
 * reply or failure arrives. Success is reported only by running the caller's block. A server-side
 * rejection shows body.message, and a transport failure shows the localized network error. The
 * view is read through the nullable view property when the callback runs, so UI calls are skipped
 * if it is null then.
 */
package com.zentanix.android.ui.question

import android.content.Context
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.prefs.PreferencesHelper
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Works only as a namespace that groups the view, the contract and the presenter for answer
 * submission.
 */
object AnswerSubmitter {

    interface AnswerSubmitView : BaseView {

    }

    interface AnswerSubmitContract : MvpPresenter<AnswerSubmitView> {

        /**
         * The block is the success hook: it runs only after the server reports success, and it is
         * not run on any error path.
         */
        fun submitPracticeAnswer(unitCode: String, practicetypeid: String, questionid: String, question_sequence: String, useranswer: String, block: () -> Unit)


        /**
         * Exam submission takes no question id or sequence, only the practice id, the type and the
         * answer.
         */
        fun submitExamAnswer(practiceid: String, practicetypeid: String, useranswer: String, block: () -> Unit)

        fun submitHomeWorkAnswer(practiceid: String, practicetypeid: String, questionid: String, question_sequence: String, useranswer: String, block: () -> Unit)
    }


    /**
     * Context is used only to resolve the network error string. The presenter holds no per-request
     * state, so several submissions may be in flight at once.
     */
    class AnswerSubmitPresenter @Inject constructor(
            @ApplicationContext private val context: Context,
            private val apiHelper: ApiHelper,
            private val appExecutors: AppExecutors,
            private val preferencesHelper: PreferencesHelper
    ) : BasePresenter<AnswerSubmitView>(), AnswerSubmitContract {

        override fun submitPracticeAnswer(unitCode: String, practicetypeid: String, questionid: String, question_sequence: String, useranswer: String, block: () -> Unit) {
            // Practice submission shows R.string.submiting, while homework and exam submissions
            // show R.string.loading.
            view?.showState(R.string.submiting)
            // enqueue returns at once. Retrofit on Android delivers these callbacks on the main
            // thread, which is what allows direct view calls inside them.
            apiHelper.submitPracticeAnswer(unitCode, practicetypeid, questionid, question_sequence, useranswer).enqueue(object : Callback<ApiResponse<String>> {
                // Reached when no HTTP response was obtained, for example on an I/O error or a
                // body conversion failure.
                override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {

                    view?.showEmpty()
                    view?.showMessage(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {

                    val body = response.body()
                    // The progress state is cleared before the body is checked. A reply with a
                    // null body, such as a non-2xx status, therefore ends with the state cleared
                    // and no message shown.
                    view?.showEmpty()
                    if (body != null) {
                        // isSucceed decides the outcome from the server's payload, not from the
                        // HTTP status. The block is invoked synchronously inside this callback.
                        if (body.isSucceed()) {
                            block()
                        } else {
                            view?.showMessage(body.message)
                        }
                    }
                }
            })
        }

        /**
         * Same flow as practice submission, but it is keyed by practiceid instead of a unit code.
         */
        override fun submitHomeWorkAnswer(practiceid: String, practicetypeid: String, questionid: String, question_sequence: String, useranswer: String, block: () -> Unit) {
            view?.showState(R.string.loading)
            apiHelper.submitHomeWorkAnswer(practiceid, practicetypeid, questionid, question_sequence, useranswer).enqueue(object : Callback<ApiResponse<String>> {
                override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {

                    view?.showEmpty()
                    view?.showMessage(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {

                    val body = response.body()
                    view?.showEmpty()
                    if (body != null) {
                        if (body.isSucceed()) {
                            block()
                        } else {
                            view?.showMessage(body.message)
                        }
                    }
                }
            })
        }

        /**
         * Same reply handling as the other two submit methods: clear the state, then either run
         * the block or show the server message.
         */
        override fun submitExamAnswer(practiceid: String, practicetypeid: String, useranswer: String, block: () -> Unit) {
            view?.showState(R.string.loading)
            apiHelper.submitExamAnswer(practiceid, practicetypeid, useranswer).enqueue(object : Callback<ApiResponse<String>> {
                override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {

                    view?.showEmpty()
                    view?.showMessage(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {

                    val body = response.body()
                    view?.showEmpty()
                    if (body != null) {
                        if (body.isSucceed()) {
                            block()
                        } else {
                            view?.showMessage(body.message)
                        }
                    }
                }
            })
        }
    }
}
