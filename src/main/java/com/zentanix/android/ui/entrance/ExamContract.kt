/*
 * Defines the presenter–view contract for the exam entrance screen, covering paged test papers and
 * the questions of one exam section, both fetched through ApiHelper. Each load method signals
 * loading on the view, enqueues a Retrofit call, and handles the callback in one of three ways: a
 * succeeded ApiResponse goes to the view's show method, an unsucceeded one shows the server's
 * message, and a null body or a transport failure shows the network error string. The presenter
 * keeps no state between calls. The view is looked up through getView() at every step, so when
 * that returns null the update is skipped.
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
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter
import com.zentanix.android.util.QuestionUtil
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object ExamContract {

    /**
     * refreshLayout is nullable, and whether it is present decides which loading indicator
     * loadTestPapers drives.
     */
    interface ExamPresenter : MvpPresenter<ExamView> {
        fun loadTestPapers(page: Int, refreshLayout: SwipeRefreshLayout?)
        fun loadQuestions(examSection: ExamSection, sourceId:String)
    }


    interface ExamView : BaseView {
        fun showTestPapers(testPapers: List<TestPaper>)
        fun showQuestions(session: ExamSection, questions: ArrayList<Question>)
    }

    /**
     * The application context is used only to resolve the network error string.
     */
    class ExamPresenterImpl @Inject constructor(
            @ApplicationContext private val context: Context,
            private val apiHelper: ApiHelper,
            private val appExecutors: AppExecutors
    ) : BasePresenter<ExamView>(), ExamPresenter {


        override fun loadTestPapers(page: Int, refreshLayout: SwipeRefreshLayout?) {
            // Without a pull-to-refresh layout the view shows its own loading state
            if (refreshLayout == null) {
                getView()?.showProgress(R.string.loading)
            }
            // The safe call makes this a no-op when no layout is passed. Otherwise the layout's
            // spinner marks the load, and both callbacks reset it.
            refreshLayout?.isRefreshing = true
            val testPaperCall = apiHelper.getTestPaperInfo(page)
            testPaperCall.enqueue(object : Callback<ApiResponse<ArrayList<TestPaper>>> {
                override fun onResponse(call: Call<ApiResponse<ArrayList<TestPaper>>>, response: Response<ApiResponse<ArrayList<TestPaper>>>) {
                    // The spinner is cleared before the body is inspected, so it stops on every
                    // response outcome, error bodies included.
                    refreshLayout?.isRefreshing = false
                    // Retrofit's body() is null for a non-2xx response, so HTTP errors fall into
                    // the network-error branch below.
                    val body = response.body()
                    if (body == null) getView()?.showError(context.getString(R.string.error_network))
                    // This block and the null check above are mutually exclusive, so exactly one
                    // message or result reaches the view per response.
                    body?.let {
                        if (it.isSucceed()) {
                            getView()?.showContent()
                            getView()?.showTestPapers(it.data)
                        } else {
                            getView()?.showError(it.message)
                        }
                    }
                }

                // This callback runs when no HTTP response was obtained, such as on a timeout or a
                // lost connection.
                override fun onFailure(call: Call<ApiResponse<ArrayList<TestPaper>>>, t: Throwable) {
                    getView()?.showError(context.getString(R.string.error_network))
                    refreshLayout?.isRefreshing = false
                }
            })

        }

        /**
         * Unlike loadTestPapers, loading is shown with showState and cleared with hideLoading in
         * every branch, and errors go to showMessage instead of showError.
         */
        override fun loadQuestions(examSection: ExamSection, sourceId: String) {
            getView()?.showState(R.string.loading)

            // The numeric section id is sent as text, so section 12 goes out as "12" together with
            // sourceId.
            val clientQuestionCall = apiHelper.getExamSectionQuestions(examSection.sectionid.toString(),sourceId)
            clientQuestionCall.enqueue(object : Callback<ApiResponse<ArrayList<Question>>> {
                override fun onResponse(call: Call<ApiResponse<ArrayList<Question>>>, response: Response<ApiResponse<ArrayList<Question>>>) {
                    val body = response.body()
                    if (body == null) {
                        getView()?.hideLoading()
                        getView()?.showMessage(context.getString(R.string.error_network))
                    }
                    body?.let {
                        getView()?.hideLoading()
                        if (it.isSucceed()) {
                            // Null data becomes an empty list before grouping, so the view always
                            // gets a list. The same examSection is passed back so the view can tie
                            // the grouped questions to the section it requested.
                            getView()?.showQuestions(examSection, QuestionUtil.groupQuestionsGeneric(it.data?: ArrayList()))
                        } else {
                            getView()?.showMessage(it.message)
                        }
                    }
                }

                override fun onFailure(call: Call<ApiResponse<ArrayList<Question>>>, t: Throwable) {
                    getView()?.hideLoading()
                    getView()?.showMessage(context.getString(R.string.error_network))
                }

            })
        }
    }
}
