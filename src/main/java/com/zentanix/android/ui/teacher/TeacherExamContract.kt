/*
 * Defines the teacher's exam-list contract and a presenter that loads the list from the server
 * asynchronously and hands it to the view. loadTeacherExams shows a loading message only for loads
 * not started by a swipe, then enqueues a Retrofit call through ApiHelper. Every callback path
 * stops the swipe spinner, if one was given, and ends in either showTeacherExams or
 * showErrorMessage. A response without a body is reported with the same network-error text as a
 * transport failure.
 */
package com.zentanix.android.ui.teacher

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout

import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.TeacherExam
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

object TeacherExamContract {
    interface TeacherExamView : MvpView {
        /**
         * Called only after a successful response, with the server's data, which may be null.
         */
        fun showTeacherExams(teacherExams: List<TeacherExam>?)
    }

    interface TeacherExamPresenter : MvpPresenter<TeacherExamView> {
        /**
         * Pass the SwipeRefreshLayout when the user pulled to refresh, and null otherwise.
         */
        fun loadTeacherExams(refreshLayout: SwipeRefreshLayout?)
    }

    //communicate with model
    internal class TeacherExamPresenterImpl @Inject
    constructor(private @ApplicationContext val context: Context, private val apiHelper: ApiHelper, private val appExecutors: AppExecutors
    ) : BasePresenter<TeacherExamView>(), TeacherExamPresenter {

        override fun loadTeacherExams(refreshLayout: SwipeRefreshLayout?) {
            // the loading view is only shown when the load is not driven by pull-to-refresh
            if (refreshLayout == null) {
                // The loading state here is shown as a message resource, not through showLoading.
                view?.showMessageRes(R.string.loading)
            }
            apiHelper.getTeacherExamList().enqueue(object : Callback<ApiResponse<ArrayList<TeacherExam>>> {
                override fun onFailure(call: Call<ApiResponse<ArrayList<TeacherExam>>>, t: Throwable) {
                    refreshLayout?.isRefreshing = false
                    // Errors go through showErrorMessage here, while CreateExamContract uses
                    // showMessage for the same failure.
                    view?.showErrorMessage(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<ArrayList<TeacherExam>>>,
                                        response: Response<ApiResponse<ArrayList<TeacherExam>>>) {
                    // Under Retrofit, body() is null for a non-2xx status. That case returns early
                    // with the network-error text.
                    val body = response.body()
                    if (body == null) {
                        refreshLayout?.isRefreshing = false
                        view?.showErrorMessage(context.getString(R.string.error_network))
                        return
                    }
                    body.let {
                        // hideLoading is only called on success; the error branch relies on
                        // showErrorMessage alone.
                        if (it.isSucceed()) {
                            refreshLayout?.isRefreshing = false
                            view?.hideLoading()
                            // The list goes to the view exactly as the server sent it, including
                            // null.
                            view?.showTeacherExams(it.getData())
                        } else {
                            refreshLayout?.isRefreshing = false
                            // This branch shows the server's own message, not the network-error
                            // text.
                            view?.showErrorMessage(it.getMessage())
                        }
                    }
                }

            })
        }
    }
}
