/*
 * Defines the view and presenter contract for loading a unit's practice questions, plus the
 * presenter that fetches them. loadPractice shows a loading state, passes its four strings
 * unchanged to the API helper and enqueues the Retrofit call. The callback then ends in either
 * showError, or showContent followed by onPracticeLoaded. Every view call goes through getView()
 * and is skipped when that returns null, so results that arrive with no view are dropped.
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
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object PracticeContract {

    /**
     * Receives the parsed practice entry after a successful response. Progress, content and error
     * states come from BaseView.
     */
    interface PracticeView: BaseView{
        fun onPracticeLoaded(practiceEntry: PracticeEntry)
    }

    interface PracticePresenter: MvpPresenter<PracticeView> {

        /**
         * All parameters are strings and are forwarded in this order to getUnitPracticeQuestions.
         */
        fun loadPractice(timeStamp:String,unitCode:String,practiceTypeId:String,numberofQuestion:String)

    }

    class PracticePresenterImpl @Inject constructor(
            @ApplicationContext private val context: Context,
            private val apiHelper: ApiHelper,
            private val appExecutors: AppExecutors,
            private val preferencesHelper: PreferencesHelper
    ): BasePresenter<PracticeView>(), PracticePresenter {
        override fun loadPractice(timeStamp: String, unitCode: String, practiceTypeId: String, numberofQuestion: String) {
            getView()?.showProgress(R.string.loading)
            // enqueue runs the request asynchronously, so this method returns before either
            // callback fires.
            apiHelper.getUnitPracticeQuestions(timeStamp,unitCode,practiceTypeId,numberofQuestion).enqueue(object: Callback<ApiResponse<PracticeEntry>> {
                override fun onFailure(call: Call<ApiResponse<PracticeEntry>>, t: Throwable) {
                    // Transport failures show the generic network message, and the throwable
                    // itself is not shown.
                    getView()?.showError(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<PracticeEntry>>, response: Response<ApiResponse<PracticeEntry>>) {
                    // A null body, such as an error status, shows the same generic network
                    // message.
                    val result = response.body()
                    if (result == null) {
                        getView()?.showError(context.getString(R.string.error_network))
                        return
                    }
                    result?.let {
                        // isSucceed chooses between showing the content and showing the server's
                        // own message, even when the HTTP exchange itself worked.
                        if (it.isSucceed){
                            // showContent comes before onPracticeLoaded so the view leaves the
                            // loading state before it handles the data.
                            getView()?.showContent()
                            getView()?.onPracticeLoaded(it.data)
                        }else{
                            getView()?.showError(it.message)
                        }
                    }
                }

            })
        }

    }
}
