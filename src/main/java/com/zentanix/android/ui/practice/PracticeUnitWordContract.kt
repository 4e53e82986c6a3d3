/*
 * Connects a word-practice screen to two server lookups: the word list for one unit and the
 * textbook unit directory. The presenter queues each request asynchronously and, in the callback,
 * passes the decoded payload to the attached view. Every view call goes through a nullable
 * reference, so results that arrive after the view is detached are dropped. The two loads report
 * their outcomes to the view in different ways, as noted below.
 */
package com.zentanix.android.ui.practice

import android.content.Context

import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.prefs.PreferencesHelper
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter

import java.util.ArrayList

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object PracticeUnitWordContract {

    interface UnitWordPresenter : MvpPresenter<UnitWordView> {

        fun loadUnitWords(unitCode:String)

        fun loadTextbookUnits()

    }

    interface UnitWordView : BaseView {

        fun showUnitWords(unitWords:ArrayList<UnitWordEntry>)

        fun showTextbooks(textbookUnits:ArrayList<TextbookDirectory>)

        fun onLoadComplete()
    }



    class UnitWordPresenterImpl @Inject constructor(
            @ApplicationContext
            private val appContext: Context,
            private val apiHelper: ApiHelper,
            private val appExecutors: AppExecutors,
            private val preferencesHelper:PreferencesHelper):BasePresenter<UnitWordView>(),
            UnitWordPresenter {
        /**
         * A null body and a response whose isSucceed is false both end with a message and
         * onLoadComplete. The success path calls only showUnitWords, so the view must treat
         * receiving words as the end of loading too.
         */
        override fun loadUnitWords(unitCode: String) {
            view?.showState(R.string.loading)

            (apiHelper.getIntelligentTestWords(unitCode) as Call<ApiResponse<*>>).enqueue(object : Callback<ApiResponse<*>> {
                // Transport failures such as no connection or a timeout arrive here rather than in
                // onResponse, and report the same network error as a missing body.
                override fun onFailure(call: Call<ApiResponse<*>>, t: Throwable) {
                    view?.hideProgress()
                    view?.showMessage(appContext.getString(R.string.error_network))
                    view?.onLoadComplete()
                }

                override fun onResponse(call: Call<ApiResponse<*>>, response: Response<ApiResponse<*>>) {
                    view?.hideProgress()
                    // Retrofit gives a null body for non-2xx statuses, so HTTP errors take the
                    // same network-error branch as an empty reply.
                    val responseObj = response.body()

                    if (responseObj == null) {
                        view?.showMessage(appContext.getString(R.string.error_network))
                        view?.onLoadComplete()
                    } else
                        if (responseObj.isSucceed) {
                            view?.showUnitWords(responseObj.data as ArrayList<UnitWordEntry>)

                        } else {
                            view?.showMessage(responseObj.message)
                            view?.onLoadComplete()
                        }
                }

            })
        }

        /**
         * Unlike loadUnitWords, this load reports through the view's progress, content and error
         * states and never calls onLoadComplete.
         */
        override fun loadTextbookUnits() {
            view?.showProgress(R.string.loading)
            (apiHelper.getTextbookUnits() as Call<ApiResponse<*>>).enqueue(object:Callback<ApiResponse<*>>{
                override fun onFailure(call: Call<ApiResponse<*>>, t: Throwable) {
                    view?.showError(appContext.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<*>>, response: Response<ApiResponse<*>>) {

                    val  responseObj = response.body()

                    if (responseObj == null) {
                        view?.showError(appContext.getString(R.string.error_network))
                    } else
                        if (responseObj.isSucceed) {
                            // The view switches to its content state before the directory list is
                            // handed over.
                            view?.showContent();
                            view?.showTextbooks(responseObj.data as ArrayList<TextbookDirectory>)

                        } else {
                            view?.showError(responseObj.message)
                        }

                }
            })
        }
    }
}
