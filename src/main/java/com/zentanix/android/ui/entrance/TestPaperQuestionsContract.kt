/*
 * Defines the presenter–view contract for loading every question of one test paper by its id.
 * loadQuestions shows progress and enqueues the request. On a succeeded response it shows content
 * and hands the view the questions after grouping them with QuestionUtil. An unsucceeded response
 * shows the server message, while a null body or a failed call shows the network error string.
 * Each view update goes through getView() and is skipped when that returns null.
 */
package com.zentanix.android.ui.entrance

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

object TestPaperQuestionsContract {

    interface TestPaperQuestionsPresenter : MvpPresenter<TestPaperQuestionsView> {
        fun loadQuestions(testPaperId: Int)
    }


    interface TestPaperQuestionsView : BaseView {
        fun showQuestions(questions: List<Question>)
    }

    /**
     * The application context is used only to resolve the network error string.
     */
    class TestPaperQuestionsPresenterImpl @Inject constructor(
            @ApplicationContext private val context: Context,
            private val apiHelper: ApiHelper,
            private val appExecutors: AppExecutors
    ) : BasePresenter<TestPaperQuestionsView>(), TestPaperQuestionsPresenter {

        override fun loadQuestions(testPaperId: Int) {
            getView()?.showProgress(R.string.loading)
            val clientQuestionCall = apiHelper.getTestPaperQuestions(testPaperId)
            clientQuestionCall.enqueue(object : Callback<ApiResponse<ArrayList<Question>>> {
                override fun onResponse(call: Call<ApiResponse<ArrayList<Question>>>, response: Response<ApiResponse<ArrayList<Question>>>) {
                    val body = response.body()
                    // A null body also covers non-2xx HTTP responses, since Retrofit parses a body
                    // only for successful ones.
                    if (body != null) {
                        if (body.isSucceed()) {
                            getView()?.showContent()
                            // Null data is replaced by an empty list before grouping, so the
                            // grouping helper and the view always receive a list. The view gets
                            // the grouped result, not the raw server order.
                            getView()?.showQuestions(QuestionUtil.groupQuestionsGeneric(body.data?: ArrayList()))
                        } else {
                            getView()?.showError(body.message)
                        }
                    } else {
                        getView()?.showError(context.getString(R.string.error_network))
                    }
                }

                // This callback runs on transport failures and replaces the progress state with
                // the network error.
                override fun onFailure(call: Call<ApiResponse<ArrayList<Question>>>, t: Throwable) {
                    getView()?.showError(context.getString(R.string.error_network))
                }

            })
        }
    }
}
