/*
 * Presents a student's class list and handles requests to join a class, sitting between a view and
 * the API behind ApiHelper. The view calls loadClasses or joinClass; each starts an asynchronous
 * Retrofit request and reports the outcome back through the view's callbacks. A non-null
 * SwipeRefreshLayout switches loadClasses into pull-to-refresh mode, where errors appear as
 * messages rather than a full error screen. Every view call uses a safe call, so it is skipped
 * while view is null.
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
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

object ClassListContract {

    interface ClassListView : BaseView {
        fun showClasses(classes: List<ClassRoom>)
        fun onJoinSuccess()
    }

    interface Presenter : MvpPresenter<ClassListView> {
        /**
         * Leaving the layout at its default of null means the load uses the blocking progress
         * state instead of the refresh spinner.
         */
        fun loadClasses(swipeRefreshLayout: SwipeRefreshLayout? = null)
        fun joinClass(classId: String)
    }

    class PresenterImpl @Inject constructor(
            @ApplicationContext private val context: Context,
            private val apiHelper: ApiHelper,
            private val appExecutors: AppExecutors
    ) : BasePresenter<ClassListView>(), Presenter {

        override fun loadClasses(swipeRefreshLayout: SwipeRefreshLayout?) {
            if (swipeRefreshLayout == null) {
                view?.showProgress(R.string.loading)
            } else {
                swipeRefreshLayout.isRefreshing = true
            }

            // enqueue returns at once, so the progress or refresh indicator set above stays
            // visible until one of the two callbacks runs.
            apiHelper.getStudentClassList().enqueue(object : Callback<ApiResponse<List<ClassRoom>>> {
                override fun onFailure(call: Call<ApiResponse<List<ClassRoom>>>, t: Throwable) {
                    // The spinner is stopped before any view call, so a failed refresh never
                    // leaves it spinning.
                    swipeRefreshLayout?.isRefreshing = false
                    if (swipeRefreshLayout == null) {
                        view?.showError(context.getString(R.string.error_network))
                    } else {
                        view?.showMessage(context.getString(R.string.error_network))
                    }
                }

                override fun onResponse(
                        call: Call<ApiResponse<List<ClassRoom>>>,
                        response: Response<ApiResponse<List<ClassRoom>>>
                ) {
                    // Retrofit gives a null body for non-2xx HTTP codes and for an empty body, so
                    // those cases fall through to the network-error branch below.
                    val apiResponse = response.body()
                    swipeRefreshLayout?.isRefreshing = false

                    if (apiResponse != null) {
                        // Content is shown before isSucceed is checked, so a server-side failure
                        // during a refresh keeps the existing list on screen and adds only a
                        // message.
                        view?.showContent()
                        if (apiResponse.isSucceed) {
                            view?.showClasses(apiResponse.data)
                        } else {
                            if (swipeRefreshLayout == null) {
                                view?.showError(apiResponse.message)
                            } else {
                                view?.showMessage(apiResponse.message)
                            }
                        }
                    } else if (swipeRefreshLayout == null) {
                        view?.showError(context.getString(R.string.error_network))
                    } else {
                        view?.showMessage(context.getString(R.string.error_network))
                    }
                }
            })
        }

        override fun joinClass(classId: String) {
            // The state set here stays until a callback replaces it with showEmpty.
            view?.showState(R.string.join_class_info)
            apiHelper.joinClassRequest(classId).enqueue(object : Callback<ApiResponse<String>> {
                override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
                    view?.showEmpty()
                    view?.showMessage(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {
                    val apiResponse = response.body()
                    if (apiResponse != null) {
                        // showEmpty is called on every response path, so the join state is cleared
                        // whether or not the server accepted the request.
                        view?.showEmpty()
                        if (apiResponse.isSucceed) {
                            view?.onJoinSuccess()
                        }
                        // The server's message is shown on success and on rejection alike;
                        // onJoinSuccess adds an extra signal only when isSucceed is true.
                        view?.showMessage(apiResponse.message)
                    } else {
                        view?.showEmpty()
                        view?.showMessage(context.getString(R.string.error_network))
                    }
                }
            })
        }
    }
}
