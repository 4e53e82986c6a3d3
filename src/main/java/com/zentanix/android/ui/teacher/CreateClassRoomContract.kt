/*
 * Creates a classroom from a name by sending one asynchronous request through apiHelper and
 * reporting the outcome to the attached view. The presenter shows a string-resource message before
 * the call. On a parsed reply it hides loading and then either signals creation through the view's
 * single callback or shows the server's message. On a transport failure it shows a localized
 * network error instead. The presenter keeps no state of its own, so each call to createClass
 * stands alone.
 */
package com.zentanix.android.ui.teacher

import android.content.Context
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
 * 创建班级 视图和方法
 */
object CreateClassRoomContract {
    interface CreateClassRoomView : MvpView {
        fun onClassCreated()
    }

    interface CreateClassRoomPresenter : MvpPresenter<CreateClassRoomView> {
        fun createClass(className: String)

    }

    /**
     *  创建班级 Presenter 实现.
     */
    class CreateClassRoomPresenterImpl @Inject constructor(
        @ApplicationContext private val context: Context,
        private val apiHelper: ApiHelper,
        private val appExecutors: AppExecutors
    ) : BasePresenter<CreateClassRoomView>(),
        CreateClassRoomPresenter {

        /**
         * Every view call goes through a safe call on the nullable view, so a reply that arrives
         * after the view has gone away is dropped rather than failing.
         */
        override fun createClass(className: String) {
            view?.showMessageRes(R.string.create_class_room)
            apiHelper.createClass(className).enqueue(object : Callback<ApiResponse<ClassRoom>> {
                override fun onResponse(
                    call: Call<ApiResponse<ClassRoom>>,
                    response: Response<ApiResponse<ClassRoom>>
                ) {
                    val apiResponse = response.body()
                    // Only a parsed body reaches hideLoading and the result callbacks; a null
                    // body, which Retrofit gives for non-2xx replies, runs no view method at all.
                    if (apiResponse != null) {
                        view?.hideLoading()
                        if (apiResponse.isSucceed()) {
                            view?.onClassCreated()
                        } else {
                            view?.showMessage(apiResponse.message)
                        }

                    }
                }

                override fun onFailure(call: Call<ApiResponse<ClassRoom>>, t: Throwable) {
                    view?.hideLoading()
                    view?.showMessage(context.getString(R.string.error_network))
                }
            })
        }
    }
}
