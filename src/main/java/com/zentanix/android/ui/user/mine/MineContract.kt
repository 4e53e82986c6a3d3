/*
 * Holds the "mine" screen's view and presenter contract and the presenter's implementation, which
 * loads the latest app version and refreshes the user profile plus user-center items.
 * checkAppVersion uses Retrofit's asynchronous enqueue. refreshUserInfo moves work between
 * executors: it fetches the user on networkIO, checks the result on the main thread, saves the
 * user and fetches user-center items on diskIO, then posts back to the main thread. Each result
 * goes through the nullable `view`, so it is dropped while no view is attached.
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
import com.zentanix.android.ui.common.MvpPresenter
import com.zentanix.android.ui.common.MvpView
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object MineContract {

    interface MineView : MvpView {
        fun onUserCenterLoaded(items: List<UserCenterItem>?)
        fun onVersionLoaded(appVersion: AppVersion?)
    }

    interface MinePresenter : MvpPresenter<MineContract.MineView> {
        /**
         * The presenter sets isRefreshing on srl, so a null srl only skips the spinner updates,
         * not the loading.
         */
        fun refreshUserInfo(srl: SwipeRefreshLayout?)
        fun checkAppVersion()
    }


    class MinePresenterImpl @Inject constructor(
        private val apiHelper: ApiHelper,
        private val dbHelper: DbHelper,
        private val appExecutors: AppExecutors
    ) : BasePresenter<MineContract.MineView>(), MineContract.MinePresenter {
        /**
         * Only a successful HTTP response whose body passes isSucceed reaches the view; a null
         * body, a failed isSucceed, a non-2xx status or a transport failure each show
         * error_network.
         */
        override fun checkAppVersion() {
            apiHelper.getAppLastestVersion("com.zentanix.android")
                .enqueue(object : Callback<ApiResponse<AppVersion>> {
                    override fun onFailure(call: Call<ApiResponse<AppVersion>>, e: Throwable) {
                        view?.showToastRes(R.string.error_network)
                    }

                    override fun onResponse(
                        call: Call<ApiResponse<AppVersion>>,
                        response: Response<ApiResponse<AppVersion>>
                    ) {

                        if (response.isSuccessful) {
                            val body = response.body()
                            if (body != null && body.isSucceed()) {
                                // A succeeded body with null data gives neither a callback nor a
                                // toast.
                                body.data?.let { versionInfo ->
                                    view?.onVersionLoaded(versionInfo)
                                }
                            } else {
                                view?.showToastRes(R.string.error_network)
                            }

                        } else {
                            view?.showToastRes(R.string.error_network)
                        }
                    }

                })
        }

        override fun refreshUserInfo(srl: SwipeRefreshLayout?) {

            // The spinner starts on the calling thread, and every path below that ends the work
            // clears it on the main thread.
            srl?.isRefreshing = true
            appExecutors.networkIO().execute {
                try {
                    // A blocking call, which is allowed here because it runs on the networkIO
                    // executor; any exception it throws goes to the outer catch.
                    val subscribe = apiHelper.getUserInfo().execute()

                    appExecutors.mainThread().execute {
                        if (subscribe.isSuccessful) {
                            // This stops the spinner whenever the chained save-and-load step below
                            // will not start: a null body, a failed isSucceed, or a succeeded body
                            // with null data. Only in the last case does it do more than the
                            // branches below, which also clear the spinner.
                            if (subscribe.body()?.takeIf { it.isSucceed() }?.data == null) srl?.isRefreshing = false
                            subscribe.body()?.let {
                                if (it.isSucceed()) {
                                    it.data?.let { latestUser ->
                                        // store the user, then load the user center items
                                        appExecutors.diskIO().execute {
                                            // The user is saved before the user-center request.
                                            // That request is also executed synchronously, on the
                                            // diskIO thread.
                                            dbHelper.updateUser(latestUser)
                                            try {
                                                val payload = apiHelper.getUserCenter().execute()
                                                // The spinner and the view are UI objects, so
                                                // results are posted back to the main thread.
                                                appExecutors.mainThread().execute {
                                                    if (payload.isSuccessful) {
                                                        srl?.isRefreshing = false
                                                        // A 2xx response with a null body stops the spinner
                                                        // but shows nothing.
                                                        payload.body()?.let { payloadData ->
                                                            if (payloadData.isSucceed()) {
                                                                view?.onUserCenterLoaded(payloadData.data)
                                                            } else {
                                                                view?.showMessage(payloadData.message)
                                                            }
                                                        }
                                                    } else {
                                                        srl?.isRefreshing = false
                                                        // This is the HTTP status message from Retrofit's
                                                        // Response, not the message field of the API body.
                                                        view?.showMessage(payload.message())
                                                    }
                                                }
                                            } catch (e: Exception) {
                                                appExecutors.mainThread().execute {
                                                    srl?.isRefreshing = false
                                                    // An exception with a null message only stops the
                                                    // spinner.
                                                    e.message?.let {
                                                        view?.showMessage(it)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    srl?.isRefreshing = false
                                    view?.showMessage(it.message)
                                }
                            }
                        } else {
                            srl?.isRefreshing = false
                            view?.showMessage(subscribe.message())
                        }
                    }
                } catch (e: Exception) {
                    // This handles failures of getUserInfo or of posting its result. It matches
                    // the inner catch and posts to the main thread before touching srl.
                    appExecutors.mainThread().execute {
                        srl?.isRefreshing = false
                        e.message?.let {
                            view?.showMessage(it)

                        }
                    }
                }
            }

        }
    }
}
