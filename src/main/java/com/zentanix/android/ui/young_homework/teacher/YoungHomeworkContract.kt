/*
 * Defines the contract between the teacher's young-homework screen and its presenter. The view
 * receives outcomes, and the presenter turns user actions into asynchronous API calls. Each
 * presenter method first puts the view into a saving state, then enqueues a Retrofit call to a
 * fixed URL. Every callback path hides progress before reporting anything. A successful envelope
 * is forwarded to a view callback; a missing body, a rejected envelope or a transport failure
 * shows a message instead.
 */
package com.zentanix.android.ui.young_homework.teacher

import android.content.Context
import android.widget.Toast

import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.YoungCreateHomeworkResultModel
import com.zentanix.android.data.api.model.YoungHomework
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Serves only to group the view interface, the presenter interface and its implementation; it has
 * no members of its own.
 */
class YoungHomeworkContract {
    interface YoungHomeworkView : BaseView {
        fun onHomeworkCreated(hwid: String?)
        fun onClassAssigned()
    }

    interface Presenter : MvpPresenter<YoungHomeworkView> {
        fun createHomework(youngHomework: YoungHomework)
        /**
         * jsonString is sent verbatim as the request body; the presenter neither builds nor
         * validates it.
         */
        fun assignClass(jsonString: String)
    }

    /**
     * Toasts in createHomework use the injected application context, so they appear even when the
     * view has been detached.
     */
    class PresenterImpl @Inject constructor(
        @param:ApplicationContext private val context: Context,
        private val apiHelper: ApiHelper,
        private val appExecutors: AppExecutors
    ) : BasePresenter<YoungHomeworkView>(), Presenter {

        override fun createHomework(youngHomework: YoungHomework) {
            view?.showState(R.string.saving)
            // enqueue sends the request asynchronously, so this method returns at once. The
            // outcome arrives in exactly one of the two callbacks below.
            apiHelper.createYoungHomework(
                "https://api.homework.example/api/KinderGarden/CreateKindergartenHomework",
                youngHomework.userid,
                youngHomework.title,
                youngHomework.depiction,
                youngHomework.workjson,
                youngHomework.createtime
            ).enqueue(object : Callback<ApiResponse<YoungCreateHomeworkResultModel>> {
                override fun onResponse(
                    call: Call<ApiResponse<YoungCreateHomeworkResultModel>>,
                    response: Response<ApiResponse<YoungCreateHomeworkResultModel>>
                ) {
                    // Progress is cleared before any branch, so the saving state set above never
                    // outlives the response.
                    view?.hideProgress()
                    // Retrofit gives a null body for non-2xx responses; such a response is reported
                    // as a network error.
                    val body = response.body() ?: run {
                        Toast.makeText(context, context.getString(R.string.error_network), Toast.LENGTH_SHORT).show()
                        return
                    }
                    // A 2xx response can still carry a logical failure; isSucceed decides, and
                    // message holds the server's reason.
                    if (body.isSucceed) {
                        // hwid is null when the success envelope carries no data object.
                        view?.onHomeworkCreated(body.data?.hwid)
                    } else {
                        Toast.makeText(context, body.message, Toast.LENGTH_SHORT).show()
                    }
                }

                // The Throwable is not inspected, so a timeout and a lost connection both show the
                // same generic text.
                override fun onFailure(call: Call<ApiResponse<YoungCreateHomeworkResultModel>>, t: Throwable) {
                    view?.hideProgress()
                    Toast.makeText(context, context.getString(R.string.error_network), Toast.LENGTH_SHORT).show()
                }
            })
        }

        override fun assignClass(jsonString: String) {
            view?.showState(R.string.saving)
            // Wrapping the string this way gives the request an application/json content type.
            val body: RequestBody = RequestBody.create(MediaType.parse("application/json"), jsonString)
            apiHelper.assignClass("https://api.homework.example/api/KinderGarden/AssignClass", body)
                .enqueue(object : Callback<ApiResponse<String>> {
                    override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {
                        view?.hideProgress()
                        // Unlike createHomework, errors here go through view?.showMessage, so
                        // nothing is shown if no view is attached when the callback runs.
                        val result = response.body() ?: run {
                            view?.showMessage(context.getString(R.string.error_network))
                            return
                        }
                        // The envelope's String payload is ignored; onClassAssigned takes no
                        // arguments.
                        if (result.isSucceed) {
                            view?.onClassAssigned()
                        } else {
                            view?.showMessage(result.message)
                        }
                    }

                    override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
                        view?.hideProgress()
                        view?.showMessage(context.getString(R.string.error_network))
                    }
                })
        }
    }
}
