/*
 * Loads the frequency word entries for a type code through ApiHelper and gives them to a view. The
 * request is enqueued. On success the view switches to content and receives the entries, which may
 * be null. A transport failure, a null body or an unsuccessful body each show an error, using the
 * throwable message, the HTTP status message or the server message respectively.
 */
package com.zentanix.android.ui.entrance

import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object UnitWordContract {

    interface UnitWordView : BaseView {

        fun showUnitWords(unitWordList: ArrayList<UnitWordEntry>?)

    }

    interface UnitWordPresenter : MvpPresenter<UnitWordView> {

        fun loadUnitWords(type: Int)

    }

    class UnitWordPresenterImpl @Inject constructor(
            private val apiHelper: ApiHelper
    ) : BasePresenter<UnitWordView>(), UnitWordPresenter {

        override fun loadUnitWords(type: Int) {
            view?.showProgress(R.string.loading)
            apiHelper.getTestFrequencyWordByType(type).enqueue(object : Callback<ApiResponse<ArrayList<UnitWordEntry>>> {
                override fun onFailure(call: Call<ApiResponse<ArrayList<UnitWordEntry>>>, t: Throwable) {
                    // t.message can be null, so showError may receive null here.
                    view?.showError(t.message)
                }

                override fun onResponse(
                        call: Call<ApiResponse<ArrayList<UnitWordEntry>>>,
                        response: Response<ApiResponse<ArrayList<UnitWordEntry>>>
                ) {
                    response.body()?.let {
                        if (it.isSucceed) {
                            view?.showContent()
                            // data is passed on unchanged, including null, and the view decides
                            // how to display a missing list.
                            view?.showUnitWords(it.data)
                        } else {
                            view?.showError(it.message)
                        }
                    } ?: view?.showError(response.message())
                }
            })
        }

    }
}
