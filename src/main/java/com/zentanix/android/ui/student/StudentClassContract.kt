/*
 * Defines the student class screen: a view that shows the class list and reacts to a successful
 * join, and a presenter that fetches classes and joins a class through ApiHelper. Both presenter
 * calls enqueue Retrofit requests and report back from asynchronous callbacks. Every view call is
 * null-safe, so nothing is shown if the view is null when a response arrives. Loading takes an
 * optional SwipeRefreshLayout that switches between a full-screen loading and error path and a
 * spinner with a transient message.
 */
package com.zentanix.android.ui.student

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ClassRoom
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.MvpPresenter
import com.zentanix.android.ui.common.MvpView
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * This specifies the contract between the view and the presenter.
 */
object StudentClassContract {
    interface StudentClassView : MvpView {

        fun showClassList(list: List<ClassRoom>?)

        fun onJoinSuccess()
    }

    interface StudentClassPresenter : MvpPresenter<StudentClassView> {
        /**
         * The null default picks the full-screen loading path.
         */
        fun loadStudentClasses(swipeRefreshLayout: SwipeRefreshLayout? = null)

        fun joinClass(classId: String)
    }


    /**
     * The context serves only to resolve string resources.
     */
    class StudentClassPresenterImpl @Inject constructor(
            @param:ApplicationContext private val context: Context,
            private val apiHelper: ApiHelper,
            private val appExecutors: AppExecutors) : BasePresenter<StudentClassView>(), StudentClassPresenter {
        override fun loadStudentClasses(swipeRefreshLayout: SwipeRefreshLayout?) {
            // With no layout, a loading message is shown; during a refresh, the layout's own
            // spinner is shown instead.
            if (swipeRefreshLayout == null) {
                view?.showMessageRes(R.string.loading)
            } else {
                swipeRefreshLayout.isRefreshing = true
            }
            apiHelper.getStudentClassList().enqueue(object : Callback<ApiResponse<List<ClassRoom>>> {
                override fun onResponse(call: Call<ApiResponse<List<ClassRoom>>>, response: Response<ApiResponse<List<ClassRoom>>>) {
                    // Retrofit yields a null body for non-2xx responses and unreadable ones, so
                    // that case falls to the network-error branch.
                    val apiResponse = response.body()
                    // Stopped before branching, so every response path clears the spinner.
                    swipeRefreshLayout?.isRefreshing = false
                    if (apiResponse != null) {
                        view?.hideLoading()
                        if (apiResponse.isSucceed()) {
                            view?.showClassList(apiResponse.data)
                        } else {
                            // The first load shows a full-screen error, while a refresh shows only
                            // a message so the current list stays visible.
                            if (swipeRefreshLayout == null) {
                                view?.showErrorMessage(apiResponse.message)
                            } else {
                                view?.showMessage(apiResponse.message)
                            }
                        }
                    } else {
                        view?.hideLoading()
                        if (swipeRefreshLayout == null) {
                            view?.showErrorMessage(context.getString(R.string.error_network))
                        } else {
                            view?.showMessage(context.getString(R.string.error_network))
                        }
                    }
                }

                // Reached on connection or conversion failures; it stops the spinner and reports
                // the network error, but unlike onResponse it does not call hideLoading.
                override fun onFailure(call: Call<ApiResponse<List<ClassRoom>>>, t: Throwable) {
                    swipeRefreshLayout?.isRefreshing = false
                    if (swipeRefreshLayout == null) {
                        view?.showErrorMessage(context.getString(R.string.error_network))
                    } else {
                        view?.showMessage(context.getString(R.string.error_network))
                    }
                }
            })
        }

        override fun joinClass(classId: String) {
            // A warning is shown while the join request runs; each callback path calls showEmpty
            // before showing its message.
            view?.showWarningRes(R.string.join_class_info)
            apiHelper.studentJoinClass(classId).enqueue(object : Callback<ApiResponse<String>> {
                override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {
                    val stringApiResponse = response.body()
                    if (stringApiResponse != null) {
                        // Called for any response with a body. onJoinSuccess follows only on
                        // success, and the server message is shown whether or not the join
                        // succeeded. A null body ends the warning with a network error.
                        view?.showEmpty()
                        if (stringApiResponse.isSucceed()) {
                            view?.onJoinSuccess()
                        }
                        view?.showMessage(stringApiResponse.message)
                    } else {
                        view?.showEmpty()
                        view?.showMessage(context.getString(R.string.error_network))
                    }
                }

                // A transport failure shows the same network error as a null body.
                override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
                    view?.showEmpty()
                    view?.showMessage(context.getString(R.string.error_network))
                }

            })
        }
    }

}
