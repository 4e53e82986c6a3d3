/*
 * Loads the list of provinces for a view. The presenter fetches the list on the network executor,
 * then moves to the main thread to stop the loading indicator and pass either the provinces or an
 * error message to the view. Each view call is null-safe, so a detached view is simply skipped.
 */
package com.zentanix.android.ui.user

import android.support.v4.widget.SwipeRefreshLayout
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.CityEntry
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter
import javax.inject.Inject

/**
 * 加载省份列表的合约
 */
object ProvinceListContract {
    interface ProvinceListView : BaseView {
        fun showProvinces(provinces: List<CityEntry>)
    }

    interface ProvinceListPresenterContract : MvpPresenter<ProvinceListView> {
        fun loadProvinces(refreshLayout: SwipeRefreshLayout?)
    }

    class ProvinceListPresenter @Inject
    internal constructor(private val apiHelper: ApiHelper,
                         private val dbHelper: DbHelper,
                         private val appExecutors: AppExecutors) : BasePresenter<ProvinceListView>(), ProvinceListPresenterContract {

        override fun loadProvinces(refreshLayout: SwipeRefreshLayout?) {
            // A swipe layout shows its own spinner; with no layout, the view's progress display is
            // used instead, so only one indicator runs.
            refreshLayout?.isRefreshing = true
            if(refreshLayout == null)view?.showProgress(R.string.loading)

            appExecutors.networkIO().execute {
                try {
                    // This is a blocking call, allowed here because this block runs on the network
                    // executor and not the main thread.
                    val response = apiHelper.getProvinceList().execute()
                    appExecutors.mainThread().execute {
                        refreshLayout?.isRefreshing = false
                        // A successful HTTP response can still carry a failed result: the body's
                        // isSucceed flag chooses between showing the data and showing the body's
                        // message. If the body is null, no view method is called.
                        if (response.isSuccessful) {
                            response.body()?.apply {
                                if (isSucceed) {
                                    view?.showContent()
                                    view?.showProvinces(data)
                                } else {
                                    view?.showError(message)
                                }
                            }
                        } else {
                            view?.showError(response.message())
                        }
                    }
                }catch (e:Exception){
                    // Any exception from the request, such as a lost connection, is reported on
                    // the main thread. The spinner is stopped first, then the network error string
                    // is passed to the view.
                    appExecutors.mainThread().execute{
                        refreshLayout?.isRefreshing = false
                        view?.showCount(R.string.error_network)
                    }

                }

            }
        }
    }
}
