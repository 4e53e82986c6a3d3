/*
 * Defines the contract for choosing a school within a city: the presenter fetches the city's
 * district schools and the view displays them. It runs a blocking Retrofit call on the networkIO
 * executor and posts every UI change back through mainThread, so after the request starts the view
 * and SwipeRefreshLayout are touched only there. A non-null SwipeRefreshLayout marks a
 * pull-to-refresh; otherwise a loading message is shown.
 */
package com.zentanix.android.ui.user

import android.support.v4.widget.SwipeRefreshLayout

import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.DistrictSchool
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.MvpPresenter
import com.zentanix.android.ui.common.MvpView

import javax.inject.Inject

object CitySchoolContract {

    interface CitySchoolPresenter : MvpPresenter<CitySchoolView> {

        fun loadCitySchools(cityId: String, swipeRefreshLayout: SwipeRefreshLayout?)

    }

    interface CitySchoolView : MvpView {

        fun showDistrictSchools(districtSchools: List<DistrictSchool>?)

    }

    class CitySchoolPresenterImpl @Inject constructor(
        private val apiHelper: ApiHelper,
        private val dbHelper: DbHelper,
        private val appExecutors: AppExecutors
    ) :
        BasePresenter<CitySchoolView>(), CitySchoolPresenter {

        override fun loadCitySchools(cityId: String, swipeRefreshLayout: SwipeRefreshLayout?) {
            // Set on the calling thread before work is queued so the spinner is visible at once;
            // each later path sets it back to false.
            swipeRefreshLayout?.isRefreshing = true
            if (swipeRefreshLayout == null) view?.showMessageRes(R.string.loading)

            appExecutors.networkIO().execute {
                try {
                    // execute blocks this worker thread until a response arrives or an exception
                    // is thrown.
                    val response = apiHelper.getCitySchoolList(cityId).execute()
                    appExecutors.mainThread().execute {
                        swipeRefreshLayout?.isRefreshing = false
                        // Two levels of failure: an HTTP status outside 2xx shows the response's
                        // status message, while an HTTP success whose body reports failure shows
                        // the server's message.
                        if (response.isSuccessful) {
                            // A successful status with a null body shows nothing.
                            response.body()?.also {
                                if (it.isSucceed()) {
                                    view?.hideLoading()
                                    view?.showDistrictSchools(it.data)
                                } else {
                                    view?.showErrorMessage(it.message)
                                }
                            }
                        } else view?.showErrorMessage(response.message())
                    }
                } catch (e: Exception) {
                    // Any exception from the blocking call lands here; only the generic network
                    // error is shown and the exception itself is dropped.
                    appExecutors.mainThread().execute {
                        swipeRefreshLayout?.isRefreshing = false
                        view?.showErrorRes(R.string.error_network)
                    }
                }
            }
        }

    }

}
