/*
 * Loads the schools of one city for a view, using the same flow as the province list. The city id
 * is sent with the request on the network executor, and the result is posted back to the main
 * thread. There the refresh indicator is stopped and the schools or an error message are handed to
 * the view, which may be detached, so each view call is null-safe.
 */
package com.zentanix.android.ui.user

import android.support.v4.widget.SwipeRefreshLayout
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.DistrictSchool
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter
import javax.inject.Inject

object SchoolListContract {
    interface SchoolListView : BaseView {
        fun showSchools(schools: List<DistrictSchool>)
    }

    interface SchoolListPresenterContract : MvpPresenter<SchoolListView> {
        fun loadSchools(cityId: String, refreshLayout: SwipeRefreshLayout?)
    }

    class SchoolListPresenter @Inject
    internal constructor(private val apiHelper: ApiHelper,
                         private val dbHelper: DbHelper,
                         private val appExecutors: AppExecutors) : BasePresenter<SchoolListView>(), SchoolListPresenterContract {
        override fun loadSchools(cityId: String, refreshLayout: SwipeRefreshLayout?) {
            refreshLayout?.isRefreshing = true
            // When no swipe layout is given, the view's progress display with the loading text
            // stands in for the spinner.
            if(refreshLayout == null)view?.showProgress(R.string.loading)
            appExecutors.networkIO().execute {
                try {
                    // The city id is passed unchanged to the API. An empty or unknown id is left
                    // to the server, which answers with a failure flag or an HTTP error.
                    val response = apiHelper.getCitySchoolList(cityId).execute()
                    appExecutors.mainThread().execute {
                        refreshLayout?.isRefreshing = false
                        // An HTTP error shows the response's status message. An HTTP success still
                        // depends on the body's isSucceed flag, and a null body leads to no view
                        // call.
                        if (response.isSuccessful) {
                            response.body()?.apply {
                                if (isSucceed) {
                                    view?.showContent()
                                    view?.showSchools(data)
                                } else {
                                    view?.showError(message)
                                }
                            }
                        } else {
                            view?.showError(response.message())
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions are reported on the main thread so that the views are only
                    // touched there. The network error string resource is passed to the view.
                    appExecutors.mainThread().execute {
                        refreshLayout?.isRefreshing = false
                        view?.showCount(R.string.error_network)
                    }
                }
            }
        }
    }
}
