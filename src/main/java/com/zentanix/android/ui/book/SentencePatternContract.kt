/*
 * Loads the sentence patterns of one unit from the API and hands them to a view. The view
 * interface and the presenter interface form the contract, and PatternsPresenterImpl does the
 * work. It shows progress if asked, queues a Retrofit call, and sends the callback's outcome to
 * the attached view as content or an error.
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
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps the view, the presenter and its implementation under one name so screens can refer to them
 * as a pair.
 */
object SentencePatternContract {
    interface PatternsView : BaseView {
        fun showSentencePatterns(patterns:List<UnitSentencePattern>)
    }
    interface PatternsPresenter : MvpPresenter<PatternsView> {
        fun loadSentencePatterns(unitId:String,silent:Boolean)
    }
    class PatternsPresenterImpl @Inject constructor(
                                                         @ApplicationContext private val context: Context,
                                                         private val apiHelper: ApiHelper,
                                                         private val appExecutors: AppExecutors) : PatternsPresenter,
            BasePresenter<PatternsView>() {

        /**
         * With silent set to true, no progress indicator appears, which suits a background
         * refresh, but failures still reach showError.
         */
        override fun loadSentencePatterns(unitId: String,silent:Boolean) {
            if (!silent)
                getView()?.showProgress(R.string.loading)
            // enqueue returns at once and the callbacks run later. By then the view may have
            // detached, so every view call goes through getView()?.
            apiHelper.getUnitSentencePatternByType(unitId).enqueue(object : Callback<ApiResponse<List<UnitSentencePattern>>> {
                override fun onFailure(call: Call<ApiResponse<List<UnitSentencePattern>>>, t: Throwable) {
                    // Any transport failure maps to the same network error text, and the Throwable
                    // is not inspected.
                    getView()?.showError(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<List<UnitSentencePattern>>>, response: Response<ApiResponse<List<UnitSentencePattern>>>) {
                    // Retrofit gives a null body for non-2xx HTTP responses and for a missing
                    // body, so both cases fall to the network error branch below.
                    val res = response.body()
                    if (res != null) {
                        if (res.isSucceed) {
                            // showContent runs before the data is passed, so the progress state
                            // from the start of the load is cleared first.
                            getView()?.showContent()
                            getView()?.showSentencePatterns(res.data)
                        } else {
                            // The API answered but reported failure, so its own message is shown
                            // as an error.
                            getView()?.showError(res.message)
                        }
                    } else {
                        getView()?.showError(context.getString(R.string.error_network))
                    }
                }
            })
        }
    }
}
