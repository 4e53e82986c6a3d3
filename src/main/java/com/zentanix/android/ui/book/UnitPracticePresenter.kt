/*
 * Loads the practice list for one unit and reports it to a UnitPracticeView. loadUnitPractice
 * starts the progress state, and also the refresh spinner when a layout is given, then enqueues
 * the request. Every callback path stops the spinner first. Success shows the content and the
 * list, an unsuccessful reply shows the server message through showMessage, and a failure or
 * missing body shows the network error state. Unlike BookUnitPresenterImpl, the layout here does
 * not change how errors are shown.
 */
package com.zentanix.android.ui.book

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout

import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.UnitPractice
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object UnitPracticePresenter {
    interface UnitPracticeView : BaseView {
        fun showUnitPractice(practice: List<UnitPractice>)
    }

    interface UnitPracticePresenterContract : MvpPresenter<UnitPracticeView> {
        fun loadUnitPractice(unitCode: String, layout: SwipeRefreshLayout?)
    }

    class UnitPracticePresenterImpl @Inject constructor(
            @ApplicationContext private val context: Context,
            private val apiHelper: ApiHelper,
            private val appExecutors: AppExecutors
    ) : BasePresenter<UnitPracticeView>(), UnitPracticePresenterContract {
        override fun loadUnitPractice(unitCode: String, layout: SwipeRefreshLayout?) {
            // The progress state is shown whether or not a layout is given; the layout only adds
            // the spinner.
            layout?.isRefreshing = true
            view?.showProgress(R.string.loading)
            apiHelper.getUnitPracticeList(unitCode).enqueue(object : Callback<ApiResponse<List<UnitPractice>>> {
                override fun onFailure(call: Call<ApiResponse<List<UnitPractice>>>, t: Throwable) {
                    layout?.isRefreshing = false
                    view?.showError(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<List<UnitPractice>>>, response: Response<ApiResponse<List<UnitPractice>>>) {
                    layout?.isRefreshing = false
                    val result = response.body()
                    // A missing body stops the spinner and shows the error state.
                    if (result != null) {
                        if (result.isSucceed()) {
                            view?.showContent()
                            view?.showUnitPractice(result.data)
                        } else {
                            // An unsuccessful reply only shows a message and does not switch the
                            // view to the error state.
                            view?.showMessage(result.message)
                        }
                    } else {
                        view?.showError(context.getString(R.string.error_network))
                    }
                }
            })
        }
    }
}
