/*
 * Fetches the practice questions for one unit from the server and hands them to a view, laid out
 * as a small MVP contract. The view interface receives a PracticeEntry, the presenter interface
 * declares the load, and the injected implementation does the work. The implementation shows a
 * loading message and enqueues a Retrofit call. The callback then sends success, a refusal from
 * the server, or a network failure to different view methods, each through the nullable view, so
 * the calls are skipped when view is null.
 */
package com.zentanix.android.ui.practice

import android.content.Context

import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.PracticeEntry
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.prefs.PreferencesHelper
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.MvpPresenter
import com.zentanix.android.ui.common.MvpView

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object PracticeListContract {
    interface PracticeListView : MvpView {
        /**
         * Takes PracticeEntry?, so the view has to cope with a null entry.
         */
        fun showPractice(practice: PracticeEntry?)
    }

    interface PracticeListPresenter : MvpPresenter<PracticeListView> {
        fun loadPracticeQuestions(timeStamp: String, unitCode: String, practiceTypeId: String, numberofQuestion: String)
    }

    class PracticeListPresenterImpl @Inject constructor(
            @ApplicationContext private val context: Context,
            private val apiHelper: ApiHelper,
            private val appExecutors: AppExecutors,
            private val preferencesHelper: PreferencesHelper) :
            BasePresenter<PracticeListView>(), PracticeListPresenter {

        override fun loadPracticeQuestions(timeStamp: String, unitCode: String, practiceTypeId: String, numberofQuestion: String) {
            // Only the success branch below calls hideLoading after this.
            view?.showMessageRes(R.string.loading)
            // The four strings go to ApiHelper in the order they were received, and enqueue
            // returns at once, so every view update happens later in the callback.
            apiHelper.getUnitPracticeQuestions(timeStamp, unitCode,practiceTypeId,numberofQuestion).enqueue(object : Callback<ApiResponse<PracticeEntry>> {
                override fun onFailure(call: Call<ApiResponse<PracticeEntry>>, t: Throwable) {
                    // The Throwable is not shown, so every transport failure gets the same generic
                    // network string.
                    view?.showErrorMessage(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<PracticeEntry>>, response: Response<ApiResponse<PracticeEntry>>) {
                    val responseBody = response.body()
                    // A null body, which Retrofit gives for a non-2xx status, shows the network
                    // error.
                    if (responseBody != null) {
                        // isSucceed decides whether the view gets the data or the server's
                        // message.
                        if (responseBody.isSucceed()) {
                            view?.hideLoading()
                            view?.showPractice(responseBody.data)
                        } else {
                            // The text shown comes from the server, not from a local string
                            // resource.
                            view?.showErrorMessage(responseBody.message)
                        }
                    } else {
                        view?.showErrorMessage(context.getString(R.string.error_network))
                    }
                }
            })
        }
    }
}
