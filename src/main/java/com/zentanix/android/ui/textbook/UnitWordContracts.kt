/*
 * Defines the screen contract for a unit's word list and a presenter that fetches the entries
 * through ApiHelper with Retrofit's enqueue. The presenter removes duplicate entries, keeping the
 * order of first occurrence, and hands the result to showUnitWords. The isRefresh flag only
 * decides whether the progress state is shown. Failures are reported two ways: a transport failure
 * goes to showError with a localized network message, and a server-reported failure goes to
 * showMessage.
 */
package com.zentanix.android.ui.textbook

import android.content.Context
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object UnitWordContracts {
    interface UnitWordsPresenter : MvpPresenter<UnitWordsView> {
        fun loadUnitWords(unitId: String, isRefresh: Boolean)
    }

    interface UnitWordsView : BaseView {
        fun showUnitWords(words: List<UnitWordEntry>?)
    }

    class UnitWordsPresenterImpl @Inject constructor(
        @ApplicationContext private val context: Context,
        private val apiHelper: ApiHelper,
        private val appExecutors: AppExecutors
    ) : BasePresenter<UnitWordsView>(), UnitWordsPresenter {

        /**
         * With isRefresh true no progress state is shown; the request and its handling are
         * otherwise identical.
         */
        override fun loadUnitWords(unitId: String, isRefresh: Boolean) {
            if (isRefresh.not()) {
                getView()?.showProgress(R.string.loading)
            }
            apiHelper.getUnitWords(unitId)
                .enqueue(object : Callback<ApiResponse<List<UnitWordEntry>>> {
                    override fun onFailure(call: Call<ApiResponse<List<UnitWordEntry>>>, t: Throwable) {
                        getView()?.showError(context.getString(R.string.error_network))
                    }

                    override fun onResponse(call: Call<ApiResponse<List<UnitWordEntry>>>, response: Response<ApiResponse<List<UnitWordEntry>>>) {
                        // A null body, as for non-2xx responses, triggers no view call.
                        response.body()?.let { body ->
                            if (body.isSucceed()) {
                                getView()?.showContent()
                                // Deduplication relies on UnitWordEntry equality and a linear
                                // contains check, so it is quadratic in list size. For example,
                                // data [a, b, a] with equal a's becomes [a, b]. Null data yields
                                // an empty list, so on success the view never receives null.
                                val entries = arrayListOf<UnitWordEntry>()
                                body.data?.let {data ->
                                    for (item in data) {
                                        if (entries.contains(item).not()) {
                                            entries.add(item)
                                        }
                                    }
                                }
                                getView()?.showUnitWords(entries)

                            } else getView()?.showMessage(body.message)
                        }
                    }

                })
        }
    }
}
