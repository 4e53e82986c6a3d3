/*
 * Holds the exam screen's view and presenter contracts, plus a presenter that loads exam sections
 * and a section's questions and then creates or updates an exam. Each presenter method first puts
 * the view into a loading or submitting state and enqueues an asynchronous Retrofit call through
 * ApiHelper. Its callback then returns the view to a content or empty state and passes on the data
 * or a message. The view is read through the nullable view property when the callback runs, so if
 * no view is attached by then, the result is dropped. Exam entries are turned into JSON with Gson
 * before they are sent.
 */
package com.zentanix.android.ui.teacher

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ExamEntry
import com.zentanix.android.data.api.model.ExamSection
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter
import java.util.ArrayList
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object ExamContract {

    interface ExamView : BaseView {
        /**
         * Gets the response data as is, so a successful reply with no data arrives here as null.
         */
        fun showSections(sections: java.util.ArrayList<ExamSection>?)

        fun showExamId(examId: String)

        /**
         * The itemView handed to loadSectionQuestions comes back here, so the view can place the
         * questions under the row that asked for them.
         */
        fun onQuestionsLoaded(itemView: View, questions: ArrayList<Question>?)
    }

    interface CreateExamViewModel : MvpPresenter<ExamView> {

        /**
         * A non-null layout means a pull-to-refresh is already showing its own spinner. A null
         * layout means the method must show its own progress.
         */
        fun loadExamSections(mSwipeRefreshLayout: SwipeRefreshLayout?)

        fun loadSectionQuestions(itemView: View, sectionId: String)

        fun createExam(examEntry: ExamEntry)

        fun updateExam(homeWorkId: String, examEntry: ExamEntry)
    }

    class CreateExamViewModelImpl @Inject constructor(
        @ApplicationContext
        private val context: Context,
        private val apiHelper: ApiHelper,
        private val appExecutors: AppExecutors
    ) : BasePresenter<ExamView>(), CreateExamViewModel {

        override fun loadExamSections(mSwipeRefreshLayout: SwipeRefreshLayout?) {
            if (mSwipeRefreshLayout == null)
                view?.showProgress(R.string.loading)

            // Both callbacks clear the refresh spinner first, so a pull-to-refresh never stays
            // spinning after success, failure or an empty body.
            apiHelper.getExamSection().enqueue(object : Callback<ApiResponse<ArrayList<ExamSection>>> {
                override fun onFailure(call: Call<ApiResponse<ArrayList<ExamSection>>>, t: Throwable) {
                    mSwipeRefreshLayout?.isRefreshing = false
                    view?.showContent()
                    view?.showMessage(context.getString(R.string.error_network))
                }

                override fun onResponse(
                    call: Call<ApiResponse<ArrayList<ExamSection>>>,
                    response: Response<ApiResponse<ArrayList<ExamSection>>>
                ) {
                    mSwipeRefreshLayout?.isRefreshing = false
                    val body = response.body()
                    if (body != null) {
                        view?.showContent()
                        // A body can arrive while the server still reports failure. In that case
                        // the server's message is shown instead of sections.
                        if (body.isSucceed) {
                            view?.showSections(body.data)
                        } else {
                            view?.showMessage(body.message)
                        }
                    } else {
                        // Retrofit leaves body() null for non-2xx responses and for empty bodies,
                        // and both are reported as a network error.
                        view?.showContent()
                        view?.showMessage(context.getString(R.string.error_network))
                    }
                }
            })
        }

        override fun loadSectionQuestions(itemView: View, sectionId: String) {
            // This uses showState, not showProgress, so every callback below resets with showEmpty
            // rather than showContent.
            view?.showState(R.string.loading)
            apiHelper.getAllExamSectionQuestions(sectionId, 0).enqueue(object : Callback<ApiResponse<ArrayList<Question>>> {
                override fun onFailure(call: Call<ApiResponse<ArrayList<Question>>>, t: Throwable) {
                    view?.showEmpty()
                    view?.showMessage(context.getString(R.string.error_network))
                }

                override fun onResponse(
                    call: Call<ApiResponse<ArrayList<Question>>>,
                    response: Response<ApiResponse<ArrayList<Question>>>
                ) {
                    val body = response.body()
                    if (body != null) {
                        view?.showEmpty()
                        if (body.isSucceed) {
                            // If the call succeeds but has no data, onQuestionsLoaded is never
                            // called, and the view stays in its empty state with no message.
                            body.data?.let { view?.onQuestionsLoaded(itemView, it) }
                        } else {
                            view?.showMessage(body.message)
                        }
                    } else {
                        view?.showEmpty()
                        view?.showMessage(context.getString(R.string.error_network))
                    }
                }
            })
        }

        override fun createExam(examEntry: ExamEntry) {
            view?.showState(R.string.submiting)
            // The whole entry goes as one JSON string. Gson leaves out null fields by default, so
            // unset properties are absent from the payload.
            apiHelper.createExam(Gson().toJson(examEntry)).enqueue(object : Callback<ApiResponse<String>> {
                override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
                    view?.showEmpty()
                    view?.showMessage(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {
                    val body = response.body()
                    if (body != null) {
                        view?.showEmpty()
                        // Whenever a body arrives, the server message is shown, whether the call
                        // succeeded or not. Only on success does the view also get the id.
                        view?.showMessage(body.message)
                        if (body.isSucceed) {
                            // A null id in a successful reply is handed on as an empty string, so
                            // showExamId always gets a non-null value.
                            view?.showExamId(body.data?:"")
                        }
                    } else {
                        view?.showEmpty()
                        view?.showMessage(context.getString(R.string.error_network))
                    }
                }
            })
        }

        override fun updateExam(homeWorkId: String, examEntry: ExamEntry) {
            view?.showState(R.string.submiting)
            // Same flow as createExam, except that homeWorkId picks the exam being edited. The
            // reply is still reported through showExamId.
            apiHelper.updateExam(homeWorkId, Gson().toJson(examEntry)).enqueue(object : Callback<ApiResponse<String>> {
                override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
                    view?.showEmpty()
                    view?.showMessage(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {
                    val body = response.body()
                    if (body != null) {
                        view?.showEmpty()
                        view?.showMessage(body.message)
                        if (body.isSucceed) {
                            view?.showExamId(body.data?:"")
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
