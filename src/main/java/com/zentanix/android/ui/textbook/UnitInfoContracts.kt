/*
 * Defines the screen contract for loading one textbook unit's directory and a presenter that
 * fetches it asynchronously through ApiHelper with Retrofit's enqueue. The caller attaches a view
 * and then calls loadUnitInfo. The presenter shows progress at once and later routes the server
 * result to showContent plus showDirectory, or to showError. Each callback reads getView() again
 * rather than holding a view, and every view call is skipped when it returns null.
 */
package com.zentanix.android.ui.textbook

import android.content.Context
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object UnitInfoContracts {
    interface UnitInfoPresenter : MvpPresenter<UnitInfoView> {
        fun loadUnitInfo(unitId: String)
    }

    interface UnitInfoView : BaseView {
        fun showDirectory(unitInfo: TextbookDirectory?)
    }

    class UnitInfoPresenterImpl @Inject constructor(
        @ApplicationContext private val context: Context,
        private val preferencesHelper: AppPreferencesHelper,
        private val apiHelper: ApiHelper,
        private val appExecutors: AppExecutors
    ) : BasePresenter<UnitInfoView>(), UnitInfoPresenter {

        /**
         * Returns as soon as the request is queued; the result is delivered only through the
         * callbacks below.
         */
        override fun loadUnitInfo(unitId: String) {
            getView()?.showProgress(R.string.loading)
            apiHelper.getUnitInfoById(unitId)
                    .enqueue(object : Callback<ApiResponse<TextbookDirectory>> {
                        // The Throwable is ignored; every transport failure shows the same
                        // localized network error.
                        override fun onFailure(call: Call<ApiResponse<TextbookDirectory>>, t: Throwable) {
                            getView()?.showError(context.getString(R.string.error_network))

                        }

                        override fun onResponse(call: Call<ApiResponse<TextbookDirectory>>, response: Response<ApiResponse<TextbookDirectory>>) {
                            // A null body, which Retrofit gives for non-2xx responses, leads to no
                            // view call at all.
                            response.body()?.let {
                                if (it.isSucceed()) {
                                    // On success the content state comes first, then the possibly
                                    // null data is passed as is; a server-reported failure shows
                                    // the server's message as an error.
                                    getView()?.showContent()
                                    getView()?.showDirectory(it.data)
                                } else getView()?.showError(it.message)
                            }
                        }
                    })

        }
    }
}
