/*
 * Loads the text entries of a book unit and hands them to an attached view. The presenter enqueues
 * an asynchronous call for the unit id. The callback first handles a null body by hiding loading,
 * showing the network-error string and returning. Otherwise it shows the data for a successful
 * envelope, or the envelope's message for an unsuccessful one. A transport failure shows the
 * network-error string.
 */
package com.zentanix.android.ui.book

import android.content.Context
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ClipFileEntry
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.MvpPresenter
import com.zentanix.android.ui.common.MvpView
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object BookUnitTextContract {

    interface BookUnitTextView : MvpView {

        fun showUnitTexts(texts: List<ClipFileEntry>?)

    }

    interface BookUnitTextPresenter : MvpPresenter<BookUnitTextView> {

        fun loadUnitTexts(unitId: String, isLoading: Boolean)

    }

    class BookUnitTextPresenterImpl @Inject constructor(
            @ApplicationContext private val context: Context,
            private val apiHelper: ApiHelper,
            private val appExecutors: AppExecutors
    ) : BasePresenter<BookUnitTextView>(), BookUnitTextPresenter {

        override fun loadUnitTexts(unitId: String, isLoading: Boolean) {
            // The loading message is shown only when isLoading is false.
            if (!isLoading) view?.showMessageRes(R.string.loading)

            apiHelper.getUnitTextList(unitId).enqueue(object : Callback<ApiResponse<List<ClipFileEntry>>> {

                override fun onResponse(call: Call<ApiResponse<List<ClipFileEntry>>>, response: Response<ApiResponse<List<ClipFileEntry>>>) {
                    // Non-2xx responses have a null body in Retrofit, so they are reported as a
                    // network error.
                    if (response.body() == null) {
                        view?.hideLoading()
                        view?.showErrorMessage(context.getString(R.string.error_network))
                        // Returning here means the let block below only ever sees a non-null body.
                        return
                    }
                    response.body()?.let {
                        if (it.isSucceed()) {
                            view?.hideLoading()
                            view?.showUnitTexts(it.data)
                        } else {
                            // An unsuccessful envelope's message is shown as a plain message, and
                            // the loading state is left untouched.
                            view?.showMessage(it.message)
                        }
                    }
                }

                override fun onFailure(call: Call<ApiResponse<List<ClipFileEntry>>>, t: Throwable) {
                    // Every failure produces the same network-error string, whatever the
                    // throwable.
                    view?.showErrorMessage(context.getString(R.string.error_network))
                }

            })
        }
    }

}
