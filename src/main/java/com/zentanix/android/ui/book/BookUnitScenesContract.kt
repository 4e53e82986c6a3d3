/*
 * Defines the view and presenter pair for loading the scenes of a unit, plus the injected
 * presenter that performs the load. loadScenes enqueues an asynchronous Retrofit call through
 * ApiHelper. Its callback sends the outcome to whatever view is attached at that moment. Every
 * view call uses a safe call, so results that arrive while no view is attached are dropped.
 */
package com.zentanix.android.ui.book

import android.content.Context

import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.UnitScenes
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.MvpPresenter
import com.zentanix.android.ui.common.MvpView

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object BookUnitScenesContract {

    interface BookUnitScenesView : MvpView {

        fun showScenes(list: List<UnitScenes>?)
    }

    interface BookUnitScenesPresenter : MvpPresenter<BookUnitScenesView> {
        /**
         * When refresh is true, the loading message is skipped.
         */
        fun loadScenes(unitId: String, refresh: Boolean)
    }


    internal class BookUnitScenesContractPresenterImpl @Inject
    constructor(@param:ApplicationContext private val context: Context, private val apiHelper: ApiHelper, private val appExecutors: AppExecutors) : BasePresenter<BookUnitScenesContract.BookUnitScenesView>(), BookUnitScenesContract.BookUnitScenesPresenter {

        override fun loadScenes(unitId: String, refresh: Boolean) {
            // Only a non-refresh load shows the loading message. hideLoading is called later only
            // on a successful response.
            if (!refresh) view?.showMessageRes(R.string.loading)
            apiHelper.getUnitScenes(unitId).enqueue(object : Callback<Any> {
                override fun onFailure(call: Call<Any>, t: Throwable) {
                    // Any transport failure maps to the same network-error string, and the
                    // Throwable is not inspected.
                    view?.showErrorMessage(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    // The cast is unchecked because of generic erasure. A null body shows the
                    // network error string.
                    val res = response.body() as ApiResponse<List<UnitScenes>>?
                    res?.let {
                        // On success, loading is hidden before the list, which may be null, is
                        // passed on. On a server-side failure, only the server's message is shown
                        // and hideLoading is not called.
                        if (it.isSucceed()) {
                            view?.hideLoading()
                            view?.showScenes(res.data)
                        } else {
                            view?.showMessage(res.message)
                        }
                    } ?: view?.showErrorMessage(context.getString(R.string.error_network))
                }
            })
        }
    }
}
