/*
 * Loads the sentence-pattern types of a book unit and delivers them to an attached view. It starts
 * with an asynchronous call keyed by the unit id. On a successful envelope the callback shows the
 * data. On an unsuccessful one it shows the envelope's message as a plain message, not an error.
 * For a null body or a transport failure it shows the network-error string. View calls go through
 * the nullable view, so with no view attached they are skipped.
 */
package com.zentanix.android.ui.book

import android.content.Context
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.UnitSentencePatternType
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.MvpPresenter
import com.zentanix.android.ui.common.MvpView
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object BookUnitSentencePatternTypeContract {

    interface BookUnitSentencePatternTypeView : MvpView {

        fun showUnitSentencePatternTypes(patterns: List<UnitSentencePatternType>?)

    }

    interface BookUnitSentencePatternTypePresenter : MvpPresenter<BookUnitSentencePatternTypeView> {

        fun loadUnitSentencePatternTypes(unitId: String, isLoading: Boolean)

    }

    class BookUnitSentencePatternTypePresenterImpl @Inject constructor(
            @ApplicationContext private val context: Context,
            private val apiHelper: ApiHelper,
            private val appExecutors: AppExecutors
    ) : BasePresenter<BookUnitSentencePatternTypeView>(), BookUnitSentencePatternTypePresenter {

        override fun loadUnitSentencePatternTypes(unitId: String, isLoading: Boolean) {
            // Passing isLoading as true suppresses the loading message.
            if (!isLoading) view?.showMessageRes(R.string.loading)

            apiHelper.getUnitSentencePatternType(unitId).enqueue(object : Callback<ApiResponse<List<UnitSentencePatternType>>> {

                override fun onResponse(call: Call<ApiResponse<List<UnitSentencePatternType>>>, response: Response<ApiResponse<List<UnitSentencePatternType>>>) {
                    // A null body, as Retrofit returns for non-2xx responses, shows the same
                    // error message as onFailure.
                    response.body()?.let {
                        // The let block yields the result of this if/else, which is null only when
                        // view is null. The elvis fallback below then also runs, but with no view
                        // it shows nothing.
                        if (it.isSucceed()) {
                            view?.hideLoading()
                            // Loading is hidden before the list is shown, and the list may be
                            // null.
                            view?.showUnitSentencePatternTypes(it.data)
                        } else {
                            view?.showMessage(it.message)
                        }
                    } ?: view?.showErrorMessage(context.getString(R.string.error_network))
                }

                override fun onFailure(call: Call<ApiResponse<List<UnitSentencePatternType>>>, t: Throwable) {
                    view?.showErrorMessage(context.getString(R.string.error_network))
                }

            })
        }
    }

}
