/*
 * Defines the view and presenter contract for creating a class room, plus a presenter that sends
 * the create request through ApiHelper and reports the result to the attached view. Each presenter
 * method first puts the view into a busy state, then enqueues an asynchronous Retrofit call. The
 * callback restores the content and either hands the created ClassRoom to onClassCreated or shows
 * a message. The view is always read with safe calls, so when it is null at callback time nothing
 * is shown. The two methods differ only in which busy indicator they show first.
 */
package com.zentanix.android.ui.teacher

import android.content.Context

import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ClassRoom
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.MvpPresenter

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object CreateClassContract {

    interface CreateClassView : BaseView {
        /**
         * Called only when the response body reports success; the data is passed through
         * unchecked, so it can be null even then.
         */
        fun onClassCreated(data: ClassRoom?)
    }

    interface CreateClassPresenter : MvpPresenter<CreateClassView> {

        fun createClass(className: String)
        fun createClassWithProgress(className: String)
    }

    /**
     * The application context is used only to resolve the network error string in the failure
     * paths.
     */
    class CreateClassPresenterImpl @Inject constructor(
        @ApplicationContext  private val context: Context,
        private val apiHelper: ApiHelper,
        private val appExecutors: AppExecutors
    ) : CreateClassPresenter,
        BasePresenter<CreateClassView>() {

        override fun createClass(className: String) {
            // Shown before the request. Each path below hides it again with showContent,
            // including the null-body case.
            view?.showProgress(R.string.create_class_room)

            apiHelper.createClass(className)
                .enqueue(object : Callback<ApiResponse<ClassRoom>> {
                    override fun onResponse(
                        call: Call<ApiResponse<ClassRoom>>,
                        response: Response<ApiResponse<ClassRoom>>
                    ) {
                        // A null body, which Retrofit returns for a non-2xx status, skips the
                        // let block and is handled just below with an error message.
                        if (response.body() == null) {
                            view?.showContent()
                            view?.showMessage(context.getString(R.string.error_network))
                        }
                        // This block runs only when the body is non-null, so exactly one of the
                        // two branches above handles each response. For example, a body whose
                        // isSucceed is false leads to showContent followed by showMessage with the
                        // server's own message.
                        response.body()?.let {
                            view?.showContent()
                            if (it.isSucceed()){
                                view?.onClassCreated(it.data)
                            }else {
                                view?.showMessage(it.message)
                            }
                        }
                    }

                    // Called for transport failures such as no connection or an unreadable
                    // response. It shows the same error string as the null-body case.
                    override fun onFailure(
                        call: Call<ApiResponse<ClassRoom>>,
                        t: Throwable
                    ) {
                        view?.showContent()
                        view?.showMessage(context.getString(R.string.error_network))
                    }
                })

        }

        override fun createClassWithProgress(className: String) {
            // This variant shows a progress dialog (showState) instead of the loading view
            // (showProgress); showContent closes either.
            view?.showState(R.string.create_class_room)
            apiHelper.createClass(className).enqueue(object : Callback<ApiResponse<ClassRoom>> {
                override fun onResponse(
                    call: Call<ApiResponse<ClassRoom>>,
                    response: Response<ApiResponse<ClassRoom>>
                ) {
                    // Same null-body and success handling as createClass, so a change to one
                    // callback likely belongs in both.
                    if (response.body() == null) {
                        view?.showContent()
                        view?.showMessage(context.getString(R.string.error_network))
                    }
                    response.body()?.let {
                        view?.showContent()
                        if (it.isSucceed())
                            view?.onClassCreated(it.data)
                        else
                            view?.showMessage(it.message)
                    }
                }

                // Network failure restores content and shows the generic error, as in createClass.
                override fun onFailure(call: Call<ApiResponse<ClassRoom>>, t: Throwable) {
                    view?.showContent()
                    view?.showMessage(context.getString(R.string.error_network))
                }
            })
        }
    }
}
