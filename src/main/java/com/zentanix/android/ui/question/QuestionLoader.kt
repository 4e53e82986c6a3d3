/*
 * Fetches one question's details from the server and passes them to a view in grouped form.
 * loadQuestionDetail shows a loading state and enqueues getQuestionDetail. Every reply or failure
 * clears that state first. On success the returned list goes through
 * QuestionUtil.groupQuestionsGeneric before showQuestions receives it, while a server rejection or
 * a network failure shows a message instead.
 */
package com.zentanix.android.ui.question

import android.content.Context
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter
import com.zentanix.android.util.QuestionUtil
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object QuestionLoader {

    interface QuestionLoadView : BaseView {
        /**
         * The argument is null when the server reports success but sends no data list.
         */
        fun showQuestions(questions: ArrayList<Question>?)
    }

    interface QuestionLoadContract : MvpPresenter<QuestionLoadView> {

        fun loadQuestionDetail(questionId: String)
    }


    /**
     * Context is used only to resolve the network error string.
     */
    class QuestionLoadPresenter @Inject constructor(
            @ApplicationContext private val context: Context,
            private val apiHelper: ApiHelper,
            private val appExecutors: AppExecutors
    ) : BasePresenter<QuestionLoadView>(), QuestionLoadContract {

        override fun loadQuestionDetail(questionId: String) {
            view?.showState(R.string.loading)
            apiHelper.getQuestionDetail(questionId).enqueue(object : Callback<ApiResponse<ArrayList<Question>>> {


                override fun onFailure(call: Call<ApiResponse<ArrayList<Question>>>, t: Throwable) {
                    view?.showEmpty()
                    view?.showMessage(context.getString(R.string.error_network))

                }

                override fun onResponse(call: Call<ApiResponse<ArrayList<Question>>>, response: Response<ApiResponse<ArrayList<Question>>>) {

                    // The state is cleared before the body is read, so a null body (for example a
                    // non-2xx reply) ends with nothing shown.
                    view?.showEmpty()
                    val body = response.body()
                    if (body != null) {
                        if (body.isSucceed()) {
                            // Grouping runs only when data is non-null. Otherwise null is
                            // forwarded unchanged to showQuestions.
                            view?.showQuestions(body.data?.let { QuestionUtil.groupQuestionsGeneric(it) })
                        } else {
                            view?.showMessage(body.message)
                        }
                    }
                }

            })
        }
    }
}
