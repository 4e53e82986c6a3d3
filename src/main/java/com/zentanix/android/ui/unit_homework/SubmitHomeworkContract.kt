/*
 * Submits a unit homework answer set to the server and reports the outcome to a view. The
 * presenter serializes the UnitHomework with Gson and enqueues createUnitHomework through
 * ApiHelper. The Retrofit callback then clears the submitting state set at the start, shows a
 * message, and calls onHomeworkSubmitted only on success. Every view call goes through view?., so
 * nothing is shown while no view is attached.
 */
package com.zentanix.android.ui.unit_homework

import android.content.Context
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.UnitHomeWorkInfo
import com.zentanix.android.data.api.model.UnitHomework
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object SubmitHomeworkContract {
    interface SubmitHomeworkView : BaseView {
        fun onHomeworkSubmitted()
    }

    interface SubmitHomeworkPresenter : MvpPresenter<SubmitHomeworkView>{
        fun submitHomework(homeworkId: String, unitHomework: UnitHomework)
    }

    class SubmitHomeworkPresenterImpl @Inject constructor(
            @ApplicationContext private val context: Context,
            private val apiHelper: ApiHelper,
            private val appExecutors : AppExecutors
    ) : BasePresenter<SubmitHomeworkView>(), SubmitHomeworkPresenter{

        /**
         * The submitting state set here is cleared by hideLoading on every path: network failure,
         * null body, or a parsed response, whether it succeeded or not.
         */
        override fun submitHomework(homeworkId: String, unitHomework: UnitHomework) {
            view?.showState(R.string.submiting)
            // The whole UnitHomework goes to the server as one JSON string, with homeworkId passed
            // separately.
            val json= Gson().toJson(unitHomework)
            apiHelper.createUnitHomework(homeworkId,json).enqueue(object : Callback<ApiResponse<UnitHomeWorkInfo>> {
                override fun onFailure(call: Call<ApiResponse<UnitHomeWorkInfo>>, t: Throwable) {
                    view?.hideLoading()
                    view?.showMessage(context.getString(R.string.error_network))
                }
                override fun onResponse(call: Call<ApiResponse<UnitHomeWorkInfo>>, response: Response<ApiResponse<UnitHomeWorkInfo>>) {
                    // A null body, as Retrofit gives for an HTTP error, clears the submitting
                    // state and reports the error as a message.
                    if (response.body() == null) {
                        view?.hideLoading()
                        view?.showMessage(context.getString(R.string.error_network))
                    }
                    response.body()?.let { response->
                        view?.hideLoading()
                        // The server's message is shown for both outcomes; only when isSucceed()
                        // holds is the view told the homework was submitted, so a rejected
                        // submission just shows the message.
                        view?.showMessage(response.message)
                        if(response.isSucceed()){
                            view?.onHomeworkSubmitted()
                        }
                    }
                }
            })
        }
    }
}
