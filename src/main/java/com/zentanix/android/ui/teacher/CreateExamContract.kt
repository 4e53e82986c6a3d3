/*
 * Defines the create-exam screen's contract, plus a presenter that sends exam entries to the
 * server and fetches the exam sections the form needs. Each action on CreateExamPresenterImpl
 * first puts the view into a progress state, then starts an asynchronous Retrofit call through
 * ApiHelper. The callbacks report back to the view with the server message, the resulting data or
 * a generic network error. Creating and updating share one result path, onExamSubmitted. The view
 * property from BasePresenter is always read with ?., so view calls are skipped while it is null.
 */
package com.zentanix.android.ui.teacher

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ExamEntry
import com.zentanix.android.data.api.model.ExamSection
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.MvpPresenter
import com.zentanix.android.ui.common.MvpView

import java.util.ArrayList

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object CreateExamContract {
    interface CreateExamView : MvpView {
        /**
         * Receives null when a successful response carries no data.
         */
        fun showExamSections(sections: ArrayList<ExamSection>?)
        fun onExamSubmitted(data: String)
    }

    interface CreateExamPresenter : MvpPresenter<CreateExamView> {
        /**
         * The layout is passed when the user pulled to refresh, and null for any other load.
         */
        fun loadExamSections(refreshLayout: SwipeRefreshLayout?)
        fun createExam(examEntry: ExamEntry)
        fun updateExam(homeWorkId: String, examEntry: ExamEntry)
    }

    //communicate with model
    internal class CreateExamPresenterImpl @Inject
    /**
     * Everything here comes from injection. The application context is kept only for reading error
     * strings.
     */
    constructor(private @ApplicationContext val context: Context, private val apiHelper: ApiHelper, private val appExecutors: AppExecutors
    ) : BasePresenter<CreateExamView>(), CreateExamPresenter {
        // Edits the exam identified by homeWorkId. It uses the same payload and result handling as
        // createExam.
        override fun updateExam(homeWorkId: String, examEntry: ExamEntry) {
            view?.showWarningRes(R.string.submiting)
            // The whole ExamEntry is serialized by Gson into one JSON string, which is sent as the
            // request payload.
            val request = Gson().toJson(examEntry)
            apiHelper.updateExam(homeWorkId, request).enqueue(object : Callback<ApiResponse<String>> {
                // On a transport failure, showEmpty clears the submitting state and a fixed
                // network-error text is shown. The Throwable itself is not passed on.
                override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
                    view?.showEmpty()
                    view?.showMessage(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {
                    // A null body skips every view call. With a body, the server's message is
                    // shown whether or not the request succeeded.
                    response.body()?.let {
                        view?.showEmpty()
                        view?.showMessage(it.getMessage())
                        if (it.isSucceed()) {
                            // Only a successful result reaches onExamSubmitted. Null data becomes
                            // "", so the view always gets a non-null string.
                            view?.onExamSubmitted(it.getData() ?: "")
                        }
                    }
                }
            })

        }

        override fun createExam(examEntry: ExamEntry) {
            // Same flow as updateExam, except that the request carries no id.
            view?.showWarningRes(R.string.submiting)
            val request = Gson().toJson(examEntry)
            apiHelper.createExam(request).enqueue(object : Callback<ApiResponse<String>> {
                override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
                    view?.showEmpty()
                    view?.showMessage(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {
                    response.body()?.let {
                        view?.showEmpty()
                        view?.showMessage(it.getMessage())
                        if (it.isSucceed()) {
                            view?.onExamSubmitted(it.getData() ?: "")
                        }
                    }
                }
            })
        }

        // Fetches the sections that the exam form offers to choose from.
        override fun loadExamSections(refreshLayout: SwipeRefreshLayout?) {
            // the loading view is only shown when the load is not driven by pull-to-refresh
            if (refreshLayout == null) {
                view?.showLoading()
            }
            apiHelper.getExamSection().enqueue(object : Callback<ApiResponse<ArrayList<ExamSection>>> {
                override fun onFailure(call: Call<ApiResponse<ArrayList<ExamSection>>>, t: Throwable) {
                    // The pull-to-refresh spinner is stopped on every outcome, before the body is
                    // looked at.
                    refreshLayout?.isRefreshing = false
                    view?.hideLoading()
                    view?.showMessage(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<ArrayList<ExamSection>>>,
                                        response: Response<ApiResponse<ArrayList<ExamSection>>>) {
                    refreshLayout?.isRefreshing = false
                    // Given a body, loading is hidden, and then either the section list (possibly
                    // null) or the server's failure message is shown.
                    response.body()?.let {
                        view?.hideLoading()
                        if (it.isSucceed()) {
                            view?.showExamSections(it.getData())
                        } else {
                            view?.showMessage(it.getMessage())
                        }
                    }
                }
            })
        }
    }
}
