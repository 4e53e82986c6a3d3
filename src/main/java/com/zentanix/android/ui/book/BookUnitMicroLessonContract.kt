/*
 * Declares the view and presenter contract for a book unit's micro lessons and a presenter that
 * fetches them. loadMicroLessons shows a loading message unless refreshing, enqueues an
 * asynchronous request, and routes the outcome to the attached view: the lesson list on success,
 * the server's message when the reply reports failure, and a network error for a transport failure
 * or an empty body. Every view call goes through the nullable view, so a reply arriving after
 * detach is dropped.
 */
package com.zentanix.android.ui.book

import android.content.Context

import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.UnitMicroLesson
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.MvpPresenter
import com.zentanix.android.ui.common.MvpView

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object BookUnitMicroLessonContract {

    interface BookUnitMicroLessonView : MvpView {

        fun showMicroLessons(microLessons: List<UnitMicroLesson>?)

    }


    interface BookUnitMicroLessonPresenter : MvpPresenter<BookUnitMicroLessonView> {


        /**
         * isRefresh only decides whether the loading message is shown first; the request is the
         * same either way.
         */
        fun loadMicroLessons(unitId:String, isRefresh: Boolean)

    }


    class BookUnitMicroLessonPresenterImpl @Inject constructor(
            @ApplicationContext private val context: Context,
            private val apiHelper: ApiHelper,
            private val appExecutors: AppExecutors
    ) : BookUnitMicroLessonPresenter, BasePresenter<BookUnitMicroLessonView>() {
        override fun loadMicroLessons(unitId: String, isRefresh: Boolean) {
            if (!isRefresh) {
                view?.showMessageRes(R.string.loading)
            }
            // enqueue returns at once, and the callbacks below run when the reply or failure
            // arrives.
            apiHelper.getUnitMicroLessonList(unitId).enqueue(object : Callback<ApiResponse<List<UnitMicroLesson>>> {
                override fun onFailure(call: Call<ApiResponse<List<UnitMicroLesson>>>, t: Throwable) {
                    view?.showErrorMessage(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<List<UnitMicroLesson>>>, response: Response<ApiResponse<List<UnitMicroLesson>>>) {
                    // Retrofit gives a null body for non-2xx replies; then the generic network message is shown.
                    val dataResponse = response.body()
                    if (dataResponse != null) {
                        if (dataResponse.isSucceed()) {
                            view?.hideLoading()
                            // Data may be null even on success; the view method accepts a nullable
                            // list.
                            view?.showMicroLessons(dataResponse.data)
                        } else {
                            // A body that parsed but reports failure shows the server-supplied
                            // message rather than the generic network error.
                            view?.showMessage(dataResponse.message)
                        }
                    } else {
                        view?.showErrorMessage(context.getString(R.string.error_network))
                    }
                }
            })
        }

    }

}
