/*
 * Sends a user's answer to one question to the server, either as practice or as homework, and
 * reports the outcome to a view. The two presenter methods differ only in their first key and in
 * the ApiHelper endpoint they call. Each shows a loading warning and enqueues the call. Each
 * callback calls showEmpty before any message. What reaches showSubmittedAnswer is the answer
 * string the caller passed in, not anything read from the response.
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
import com.zentanix.android.ui.common.MvpPresenter
import com.zentanix.android.ui.common.MvpView

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object QuestionSubmitContract {
    interface QuestionSubmitView : MvpView {
        /**
         * The message parameter receives the user's answer exactly as it was submitted.
         */
        fun showSubmittedAnswer(message: String)
    }

    interface QuestionSubmitPresenter : MvpPresenter<QuestionSubmitView> {
        /**
         * A practice answer is keyed by unitCode, while the homework variant below is keyed by
         * practiceid. The other four arguments are the same.
         */
        fun submitPracticeAnswer(unitCode: String, practicetypeid: String, questionid: String, question_sequence: String, useranswer: String)
        fun submitHomeworkAnswer(practiceid: String, practicetypeid: String, questionid: String, question_sequence: String, useranswer: String)
    }

    class QuestionSubmitPresenterImpl @Inject constructor(
            @ApplicationContext private val context: Context,
            private val apiHelper: ApiHelper,
            private val appExecutors: AppExecutors,
            private val preferencesHelper: PreferencesHelper) : BasePresenter<QuestionSubmitView>(), QuestionSubmitPresenter {

        //提交练习题答案
        override fun submitPracticeAnswer(unitCode: String, practicetypeid: String, questionid: String, question_sequence: String, useranswer: String) {
            // Loading is shown through showWarningRes here, whereas the practice list presenter
            // uses showMessageRes.
            view?.showWarningRes(R.string.loading)
            // The five strings are forwarded in the order they were received, and the view is
            // updated only in the callback.
            apiHelper.submitPracticeAnswer(unitCode, practicetypeid, questionid,question_sequence,useranswer).enqueue(object : Callback<ApiResponse<String>> {
                override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
                    // showEmpty comes before the message, in the same order as in onResponse.
                    view?.showEmpty()
                    view?.showMessage(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {
                    // With a null body, which Retrofit gives for a non-2xx status, only showEmpty
                    // runs and no message is shown.
                    val res = response.body()
                    view?.showEmpty()
                    if (res != null) {
                        // On success the view gets the answer through showSubmittedAnswer and then the
                        // server message. A refused answer gets only the message.
                        if (res.isSucceed()) {
                            // useranswer is captured from the enclosing call's argument.
                            view?.showSubmittedAnswer(useranswer)
                        }
                        view?.showMessage(res.message)
                    }
                }
            })
        }

        /**
         * Follows the same flow as submitPracticeAnswer, but is keyed by practiceid and posts
         * through submitHomeWorkAnswer.
         */
        override fun submitHomeworkAnswer(practiceid: String, practicetypeid: String, questionid: String, question_sequence: String, useranswer: String) {
            view?.showWarningRes(R.string.loading)
            apiHelper.submitHomeWorkAnswer(practiceid, practicetypeid, questionid,question_sequence,useranswer).enqueue(object : Callback<ApiResponse<String>> {
                override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
                    view?.showEmpty()
                    // Any transport failure gets the same generic network string.
                    view?.showMessage(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {
                    val res = response.body()
                    // showEmpty runs before the body is checked, so it is called even when the
                    // body is null.
                    view?.showEmpty()
                    if (res != null) {
                        if (res.isSucceed()) {
                            // On success the submitted answer goes to the view, and then the
                            // server message follows, as in the practice path.
                            view?.showSubmittedAnswer(useranswer)
                        }
                        view?.showMessage(res.message)
                    }
                }
            })
        }
    }
}
