/*
 * Loads all questions of one entrance test paper by its id and passes them to an attached view
 * after QuestionUtil has grouped them. The presenter shows a loading message, enqueues an
 * asynchronous Retrofit call and routes the single callback to showQuestions, the API's error
 * message or the network-error string. The view is reached through a nullable reference, so with
 * no view attached each of these calls does nothing.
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
import com.zentanix.android.ui.common.MvpPresenter
import com.zentanix.android.ui.common.MvpView
import com.zentanix.android.util.QuestionUtil

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object EntranceQuestionsContract {

    interface EntranceQuestionsView : MvpView {
        fun showQuestions(questions:List<Question>?)
    }

    interface EntranceQuestionsPresenter :
            MvpPresenter<EntranceQuestionsView> {
        /**
         * paperId is sent unchanged to getTestPaperQuestions, and the result is reported only
         * through the view.
         */
        fun loadTestPaperQuestions(paperId:Int)

    }

    internal class EntranceQuestionsPresenterImpl @Inject constructor(
            @ApplicationContext private val context: Context,
            private val apiHelper: ApiHelper,
            private val appExecutors: AppExecutors)
        : BasePresenter<EntranceQuestionsView>(), EntranceQuestionsPresenter {

        override fun loadTestPaperQuestions(paperId:Int) {
            view?.showMessageRes(R.string.loading)
            apiHelper.getTestPaperQuestions(paperId).enqueue(object: Callback<ApiResponse<ArrayList<Question>>> {
                // Transport failures such as no connection, a timeout or a reply that cannot be
                // converted all map to the same network-error text.
                override fun onFailure(call: Call<ApiResponse<ArrayList<Question>>>, t: Throwable) {
                    view?.showErrorMessage(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<ArrayList<Question>>>, response: Response<ApiResponse<ArrayList<Question>>>) {
                    // A null body, which Retrofit gives for non-2xx status codes, is treated as a
                    // network error too.
                    var body=response.body()
                    if (body!=null) {
                        if (body.isSucceed()) {
                            view?.showContentView(null)
                            // Null data becomes an empty list, so groupQuestionsGeneric always
                            // receives a list.
                            view?.showQuestions(QuestionUtil.groupQuestionsGeneric(body.getData() ?: arrayListOf()))

                        }else{
                            // When the body reports failure, the server's own message is shown
                            // rather than the generic text.
                            view?.showErrorMessage(body.getMessage())
                        }
                    }else{
                        view?.showErrorMessage(context.getString(R.string.error_network))
                    }
                }

            })

        }



    }


}
