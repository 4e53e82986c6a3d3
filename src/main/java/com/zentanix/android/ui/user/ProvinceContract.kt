/*
 * Defines the contract for the province list: the presenter downloads all provinces and the view
 * shows them, with no input beyond the optional refresh spinner. It follows the same thread
 * hand-off as the city school presenter: flag the spinner, run the blocking request on networkIO,
 * then post every outcome to mainThread. A null SwipeRefreshLayout means a first load, which shows
 * a loading message instead of the spinner.
 */
package com.zentanix.android.ui.user

import android.support.v4.widget.SwipeRefreshLayout

import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.Province
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.MvpPresenter
import com.zentanix.android.ui.common.MvpView

import javax.inject.Inject

object ProvinceContract {

    interface ProvincePresenter : MvpPresenter<ProvinceView> {

        fun loadProvinces(swipeRefreshLayout: SwipeRefreshLayout?)

    }

    interface ProvinceView : MvpView {

        fun showProvinces(provinces: List<Province>?)

    }

    class ProvincePresenterImpl @Inject constructor(
        private val apiHelper: ApiHelper,
        private val dbHelper: DbHelper,
        private val appExecutors: AppExecutors
    ) :
        BasePresenter<ProvinceView>(), ProvincePresenter {

        override fun loadProvinces(swipeRefreshLayout: SwipeRefreshLayout?) {
            // Turned on before the request is queued; every outcome posted to the main thread
            // turns it off again.
            swipeRefreshLayout?.isRefreshing = true
            if (swipeRefreshLayout == null) view?.showMessageRes(R.string.loading)

            appExecutors.networkIO().execute {
                try {
                    // Runs synchronously on the network thread; an IOException or any other
                    // exception is caught below.
                    val response = apiHelper.getProvinceList().execute()
                    appExecutors.mainThread().execute {
                        swipeRefreshLayout?.isRefreshing = false
                        if (response.isSuccessful) {
                            response.body()?.also {
                                if (it.isSucceed()) {
                                    view?.hideLoading()
                                    // The cast is unchecked: only the list reference is converted
                                    // here, and its element types are not verified.
                                    view?.showProvinces(it.data as List<Province>?)
                                } else {
                                    view?.showErrorMessage(it.message)
                                }
                            }
                        } else view?.showErrorMessage(response.message())
                    }
                } catch (e: Exception) {
                    // The catch posts back to the main thread because Android views must be
                    // updated there, not from the network thread.
                    appExecutors.mainThread().execute {
                        swipeRefreshLayout?.isRefreshing = false
                        view?.showErrorRes(R.string.error_network)
                    }
                }
            }
        }

    }

}
