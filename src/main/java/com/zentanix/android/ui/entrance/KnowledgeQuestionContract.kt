/*
 * Loads the questions for one knowledge point and hands them to a view, choosing between two
 * endpoints by the isParent flag. Both paths follow one flow: show progress, enqueue the request,
 * then on success group the returned questions with QuestionUtil, sort them newest test year first
 * and pass the list to the view. Transport failures and missing bodies both show the same
 * network-error string from resources. A body marked unsuccessful shows the server's message.
 */
package com.zentanix.android.ui.entrance

import android.content.Context
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.IntelligentTestPaperKnowledge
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

object KnowledgeQuestionContract {

    interface KnowledgeQuestionView : BaseView {

        fun showQuestions(questionList: List<Question>)
    }

    interface KnowledgeQuestionPresenter : MvpPresenter<KnowledgeQuestionView> {

        fun loadQuestions(knowledge: IntelligentTestPaperKnowledge, isParent: Boolean)
    }

    class KnowledgeQuestionPresenterImpl @Inject constructor(
            @ApplicationContext private val appContext: Context,
            private val apiHelper: ApiHelper,
            private val appExecutors: AppExecutors
    ) : BasePresenter<KnowledgeQuestionView>(), KnowledgeQuestionPresenter {

        /**
         * Only knowledge.knowledgeid is sent to either endpoint.
         */
        override fun loadQuestions(knowledge: IntelligentTestPaperKnowledge, isParent: Boolean) {
            view?.showProgress(R.string.loading)
            // The two branches differ only in the endpoint called and the comparator class passed
            // to sortedWith. The rest is duplicated, so an edit to one flow needs a matching edit
            // in the other.
            if (isParent) {
                apiHelper.getParentKnowledgeQuestionList(knowledge.knowledgeid).enqueue(object : Callback<ApiResponse<ArrayList<Question>>> {
                    override fun onFailure(call: Call<ApiResponse<ArrayList<Question>>>, t: Throwable) {
                        // The throwable is ignored, so the user sees the fixed network-error text
                        // whatever failed.
                        view?.showError(appContext.getString(R.string.error_network))
                    }

                    override fun onResponse(call: Call<ApiResponse<ArrayList<Question>>>, response: Response<ApiResponse<ArrayList<Question>>>) {
                        response.body()?.let {
                            if (it.isSucceed) {
                                view?.showContent()
                                // Null data becomes an empty list, so a successful reply without
                                // data still reaches showQuestions as an empty list rather than an
                                // error.
                                val result = QuestionUtil.groupQuestionsGeneric(it.data ?: ArrayList())
                                // newest test year first
                                val resultList = result.sortedWith(ParentQuestionYearComparator())
                                // sortedWith is stable, so questions with equal years keep the
                                // order the grouping produced: years 2019, 2021, 2019 come out as
                                // 2021, 2019, 2019.
                                view?.showQuestions(resultList)
                            } else {
                                view?.showError(it.message)
                            }
                        } ?: view?.showError(appContext.getString(R.string.error_network))
                    }

                })
            } else {
                apiHelper.getKnowledgeQuestionList(knowledge.knowledgeid).enqueue(object : Callback<ApiResponse<ArrayList<Question>>> {
                    override fun onFailure(call: Call<ApiResponse<ArrayList<Question>>>, t: Throwable) {
                        view?.showError(appContext.getString(R.string.error_network))
                    }

                    override fun onResponse(call: Call<ApiResponse<ArrayList<Question>>>, response: Response<ApiResponse<ArrayList<Question>>>) {
                        response.body()?.let {
                            if (it.isSucceed) {
                                view?.showContent()
                                val result = QuestionUtil.groupQuestionsGeneric(it.data ?: ArrayList())
                                // newest test year first
                                val resultList = result.sortedWith(QuestionYearComparator())
                                view?.showQuestions(resultList)
                            } else {
                                view?.showError(it.message)
                            }
                        } ?: view?.showError(appContext.getString(R.string.error_network))

                    }
                })
            }
        }
    }
}
