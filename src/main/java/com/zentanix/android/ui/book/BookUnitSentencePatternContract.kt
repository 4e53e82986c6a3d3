/*
 * Fetches the sentence patterns of one book unit and hands them to an attached view. The presenter
 * enqueues an asynchronous call keyed by the unit id and returns at once. Later the callback picks
 * one outcome. A successful envelope hides loading and passes its data, a failed envelope shows
 * its message as an error, and a null body or transport failure shows the network-error string.
 * Every view call goes through the nullable view, so when no view is attached at callback time
 * nothing is shown.
 */
package com.zentanix.android.ui.book

import android.content.Context
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.UnitSentencePattern
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.MvpPresenter
import com.zentanix.android.ui.common.MvpView
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal object BookUnitSentencePatternContract {

    interface BookUnitSentencePatternView : MvpView {

        fun showUnitSentencePatterns(patterns: List<UnitSentencePattern>?)

    }

    interface BookUnitSentencePatternPresenter : MvpPresenter<BookUnitSentencePatternView> {

        fun loadUnitSentencePatterns(unitId: String, isLoading: Boolean)

    }

    class BookUnitSentencePatternPresenterImpl @Inject constructor(
            @ApplicationContext private val context: Context,
            private val apiHelper: ApiHelper,
            private val appExecutors: AppExecutors
    ) : BasePresenter<BookUnitSentencePatternView>(), BookUnitSentencePatternPresenter {

        override fun loadUnitSentencePatterns(unitId: String, isLoading: Boolean) {
            // The loading message appears only when isLoading is false; passing true skips it.
            if (!isLoading) view?.showMessageRes(R.string.loading)

            apiHelper.getUnitSentencePatternByType(unitId).enqueue(object : Callback<ApiResponse<List<UnitSentencePattern>>> {

                override fun onResponse(call: Call<ApiResponse<List<UnitSentencePattern>>>, response: Response<ApiResponse<List<UnitSentencePattern>>>) {
                    // Retrofit gives a null body for non-2xx responses, so those are shown with
                    // the network-error string.
                    if (response.body() == null) view?.showErrorMessage(context.getString(R.string.error_network))
                    // Only a non-null body reaches this block, so the null case is handled solely
                    // by the check above.
                    response.body()?.let {
                        if (it.isSucceed()) {
                            view?.hideLoading()
                            // The data list is passed on even when it is null, since the view
                            // accepts a nullable list.
                            view?.showUnitSentencePatterns(it.data)
                        } else {
                            view?.showErrorMessage(it.message)
                        }
                    }
                }

                // The throwable is not inspected, so every transport failure gets the same
                // message.
                override fun onFailure(call: Call<ApiResponse<List<UnitSentencePattern>>>, t: Throwable) {
                    view?.showErrorMessage(context.getString(R.string.error_network))
                }

            })
        }
    }

}
