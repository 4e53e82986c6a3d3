/*
 * Defines the view and presenter pair for the user center screen, along with the presenter that
 * drives it. A refresh runs as a chain across executors. The user info request runs on the network
 * executor, and its result is inspected on the main thread. The user is then written to the
 * database and the user center request is made on the disk executor, after which the outcome
 * returns to the main thread for the view. The optional swipe layout's spinner is turned on before
 * the chain starts and turned off on the paths that end it, while the version check uses
 * Retrofit's asynchronous enqueue instead.
 */
package com.zentanix.android.ui.user.mine

import android.support.v4.widget.SwipeRefreshLayout
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.AppVersion
import com.zentanix.android.data.api.model.UserCenterItem
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

object UserCenterContract {


    interface UserCenterView : BaseView {
        fun showUserCenterItems(userCenterItems: List<UserCenterItem>)
        fun showAppVersion(appVersion: AppVersion)
    }

    interface UserCenterPresenter : MvpPresenter<UserCenterView> {
        fun loadUserInfo(layout: SwipeRefreshLayout?)
        fun checkAppVersion()
    }

    class UserCenterPresenterImpl @Inject constructor(private val apiHelper: ApiHelper,
                                                      private val dbHelper: DbHelper,
                                                      private val appExecutors: AppExecutors) :
            BasePresenter<UserCenterView>(), UserCenterPresenter {

        /**
         * The spinner is set before the hand-off so progress shows at once; a null layout skips
         * every spinner update but the requests still run.
         */
        override fun loadUserInfo(layout: SwipeRefreshLayout?) {
            layout?.isRefreshing = true
            appExecutors.networkIO().execute(UserInfoLoader(this, layout))
        }

        // Fetches the user, stores it locally, then loads the user center items.
        class UserInfoLoader(val presenter: UserCenterPresenterImpl,
                             val layout: SwipeRefreshLayout?) : Runnable {
            override fun run() {
                try {
                    // execute() is Retrofit's blocking call, which is why this runs on the network
                    // executor; an I/O failure thrown here lands in the outer catch.
                    val response = presenter.apiHelper.getUserInfo().execute()
                    // Handling moves to the main thread because it touches the layout and the
                    // view.
                    presenter.appExecutors.mainThread().execute {
                        if (response.isSuccessful) {
                            // A successful HTTP response with no body only stops the spinner and
                            // shows no message.
                            if (response.body() == null) layout?.isRefreshing = false
                            response.body()?.let {
                                if (it.isSucceed) {
                                    val user = it.data
                                    // If the user data is null, only the spinner is stopped.
                                    if (user == null) layout?.isRefreshing = false
                                    user?.let {
                                        // The spinner stays on while the database write and the
                                        // second blocking request run in order on the disk
                                        // executor, so the user is stored before the user center
                                        // items are requested.
                                        presenter.appExecutors.diskIO().execute {
                                            presenter.dbHelper.updateUser(it)
                                            try {
                                                // This inner try is needed because the outer try has
                                                // already finished by the time this block runs on
                                                // another executor, so its catch cannot see failures
                                                // from here.
                                                val userCenterResponse = presenter.apiHelper.getUserCenter().execute()
                                                presenter.appExecutors.mainThread().execute {
                                                    if (userCenterResponse.isSuccessful) {
                                                        // The spinner is cleared before the body is
                                                        // inspected, so unlike the first step a null body
                                                        // here still stops it.
                                                        layout?.isRefreshing = false

                                                        userCenterResponse.body()?.let {
                                                            // When isSucceed is false, the server's message is
                                                            // shown instead of the items.
                                                            if (it.isSucceed) {
                                                                presenter.view?.showUserCenterItems(it.data)
                                                            } else {
                                                                presenter.view?.showMessage(it.message)
                                                            }
                                                        }
                                                    } else {
                                                        layout?.isRefreshing = false
                                                        presenter.view?.showMessage(userCenterResponse.message())
                                                    }
                                                }
                                            } catch (e: Exception) {
                                                presenter.appExecutors.mainThread().execute {
                                                    layout?.isRefreshing = false
                                                    // An exception with a null message stops the spinner
                                                    // but shows nothing.
                                                    e.message?.let {
                                                        presenter.view?.showMessage(it)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    layout?.isRefreshing = false
                                    presenter.view?.showMessage(it.message)
                                }
                            }
                        } else {
                            layout?.isRefreshing = false
                            presenter.view?.showMessage(response.message())
                        }
                    }
                } catch (e: Exception) {
                    // Covers failures of the first request only, such as a network error thrown by
                    // execute().
                    presenter.appExecutors.mainThread().execute {
                        layout?.isRefreshing = false
                        e.message?.let {
                            presenter.view?.showMessage(it)
                        }
                    }
                }
            }
        }

        /**
         * The package name literal is passed as the argument for the latest version lookup;
         * Retrofit on Android delivers these callbacks on the main thread, so the view is used
         * directly.
         */
        override fun checkAppVersion() {
            apiHelper.getAppLastestVersion("com.zentanix.android")
                    .enqueue(object : Callback<ApiResponse<AppVersion>> {
                        override fun onResponse(call: Call<ApiResponse<AppVersion>>, response: Response<ApiResponse<AppVersion>>) {
                            if (response.isSuccessful) {
                                val appVersion = response.body()
                                // A null body and a body whose isSucceed is false are both
                                // reported with the network error string; a succeeded body with
                                // null data shows nothing.
                                if (appVersion != null && appVersion.isSucceed) {
                                    appVersion.data?.let {
                                        view?.showAppVersion(it)
                                    }
                                } else {
                                    view?.showPosition(R.string.error_network)
                                }
                            } else {
                                view?.showPosition(R.string.error_network)
                            }
                        }

                        // Any transport failure, such as no connection or a parse error, is
                        // reported the same way as an unsuccessful response.
                        override fun onFailure(call: Call<ApiResponse<AppVersion>>, t: Throwable) {
                            view?.showPosition(R.string.error_network)
                        }
                    })
        }

    }


}
