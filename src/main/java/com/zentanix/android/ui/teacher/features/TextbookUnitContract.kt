/*
 * Defines the view and presenter contract for listing textbook units, plus a presenter that
 * fetches them asynchronously. loadTextbookUnits shows a loading indicator, then enqueues the API
 * call. The Retrofit callback later sends either the unit list or an error message back to the
 * view. Every view call goes through view?, so a view that is detached before the response arrives
 * receives nothing.
 */
package com.zentanix.android.ui.teacher.features

import android.content.Context
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.prefs.PreferencesHelper
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

object TextbookUnitContract {
    interface TextbookUnitPresenter : MvpPresenter<TextbookUnitView> {
        fun loadTextbookUnits()
    }

    interface TextbookUnitView : BaseView {
        fun showTextbookUnits(units: ArrayList<TextbookDirectory>)
    }

    class TextbookUnitPresenterImpl @Inject constructor(
        @ApplicationContext private val context: Context,
        private val apiHelper: ApiHelper, private val appExecutors: AppExecutors,
        private val preferencesHelper: PreferencesHelper
    ) : BasePresenter<TextbookUnitView>(), TextbookUnitPresenter {
        /**
         * Attach a view before calling this, or the progress and the results are not shown. The
         * request is still sent when no view is attached.
         */
        override fun loadTextbookUnits() {
            view?.showProgress(R.string.loading)
            // The body is cast below to the ArrayList the view takes.
            apiHelper.getTextbookUnits().enqueue(object : Callback<ApiResponse<List<TextbookDirectory>>> {
                override fun onFailure(call: Call<ApiResponse<List<TextbookDirectory>>>, t: Throwable) {
                    view?.showError(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<List<TextbookDirectory>>>, response: Response<ApiResponse<List<TextbookDirectory>>>) {
                    // The list type is erased at runtime, so this cast checks only for
                    // ApiResponse. A null body (an HTTP error status) shows the network error.
                    val result = response.body() as ApiResponse<ArrayList<TextbookDirectory>>?
                    view?.hideProgress()
                    // A null result shows the generic network error and the let below then does
                    // nothing, so the view gets either an error or the list, never both.
                    if (result == null) {
                        view?.showError(context.getString(R.string.error_network))
                    }
                    result?.let {
                        // When the success flag is set, the data goes to the view. Otherwise the
                        // server's own message is shown instead of the string resource.
                        if (result.isSucceed()) {
                            view?.showTextbookUnits(result.data as ArrayList<TextbookDirectory>)
                        } else {
                            view?.showError(result.message)
                        }
                    }
                }
            })
        }
    }
}
