/*
 * Loads entrance-exam test papers and the questions of one exam section from the API, then hands
 * the results to an attached view. The view and presenter interfaces define the contract.
 * EntranceExaminationPresenterImpl is built by injection and, for each request, shows a loading
 * state, enqueues an asynchronous Retrofit call and routes its callback to a success method, the
 * API's error message or the network-error string. Every view call goes through a nullable view,
 * so a result that arrives with no view attached is dropped.
 */
package com.zentanix.android.ui.entrance

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout

import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ExamSection
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.TestPaper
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

object EntranceExaminationContract {

    /**
     * showTestPapers gets the API data as returned, with no null check.
     */
    interface EntranceExaminationView : MvpView {
        fun showTestPapers(testPapers:List<TestPaper>?)

        /**
         * Receives the requested section together with its grouped questions, so the view can tie
         * the result to that section.
         */
        fun showSectionQuestions(section:ExamSection,questions:ArrayList<Question>?)

    }

    interface EntranceExaminationPresenter :
            MvpPresenter<EntranceExaminationView> {
        /**
         * A null refreshLayout means a plain load announced by a loading message; a non-null one
         * means a pull-to-refresh whose spinner is driven instead.
         */
        fun loadTestPapers(page:Int, refreshLayout: SwipeRefreshLayout?)

        fun loadSectionQuestions(section:ExamSection,subject:String)

    }

    /**
     * Keeps no request state of its own: each call builds a fresh anonymous callback that captures
     * the arguments it needs, such as refreshLayout or examSection.
     */
    internal class EntranceExaminationPresenterImpl @Inject constructor(
            @ApplicationContext private val context: Context,
            private val apiHelper: ApiHelper,
            private val appExecutors:AppExecutors)
        : BasePresenter<EntranceExaminationView>(), EntranceExaminationPresenter {

        override fun loadTestPapers(page:Int,refreshLayout: SwipeRefreshLayout?) {
            if (refreshLayout==null) view?.showMessageRes(R.string.loading)
            // The spinner is switched on here and switched off in both callbacks, so it is cleared
            // whichever one runs.
            refreshLayout?.isRefreshing=true
            // enqueue runs the request off the calling thread and reports back through exactly one
            // of onFailure or onResponse.
            apiHelper.getTestPaperInfo(page).enqueue(object: Callback<ApiResponse<ArrayList<TestPaper>>> {
                override fun onFailure(call: Call<ApiResponse<ArrayList<TestPaper>>>, t: Throwable) {
                    view?.showErrorMessage(context.getString(R.string.error_network))
                    refreshLayout?.isRefreshing=false
                }

                override fun onResponse(call: Call<ApiResponse<ArrayList<TestPaper>>>, response: Response<ApiResponse<ArrayList<TestPaper>>>) {
                    refreshLayout?.isRefreshing=false
                    // Retrofit yields a null body for non-2xx HTTP responses, so that case is
                    // reported like a network failure below.
                    var body=response.body()
                    if (body!=null) {
                        // A body can arrive yet still report failure at the application level; its
                        // message is then shown as is.
                        if (body.isSucceed()) {
                            // The content view is shown before the list is handed over.
                            view?.showContentView(null)
                            view?.showTestPapers(body.getData())

                        }else{
                            view?.showErrorMessage(body.getMessage())
                        }
                    } else {
                        view?.showErrorMessage(context.getString(R.string.error_network))
                    }
                }

            })

        }

        override fun loadSectionQuestions(examSection: ExamSection, sourceId: String) {
            // Unlike loadTestPapers, this uses a warning-style loading notice and has no refresh
            // spinner.
            view?.showWarningRes(R.string.loading)
            // The numeric section id is sent in its string form, with sourceId as the second
            // argument.
            apiHelper.getExamSectionQuestions(examSection.sectionid.toString(),sourceId).enqueue(object: Callback<ApiResponse<ArrayList<Question>>> {
                override fun onFailure(call: Call<ApiResponse<ArrayList<Question>>>, t: Throwable) {
                    // showEmpty runs on every outcome, failure included, before any message or
                    // result is shown.
                    view?.showEmpty()
                    view?.showMessage(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<ArrayList<Question>>>, response: Response<ApiResponse<ArrayList<Question>>>) {

                    var body=response.body()
                    if (body!=null) {
                        view?.showEmpty()
                        if (body.isSucceed()) {
                            // Null data is replaced by an empty list before grouping, so a
                            // successful but empty answer still reaches showSectionQuestions with
                            // the original examSection.
                            view?.showSectionQuestions(examSection,
                                    QuestionUtil.groupQuestionsGeneric(body.getData()?: arrayListOf()))

                        }else{
                            view?.showMessage(body.getMessage())
                        }
                    } else {
                        view?.showEmpty()
                        view?.showMessage(context.getString(R.string.error_network))
                    }

                }
            })

        }

    }


}
