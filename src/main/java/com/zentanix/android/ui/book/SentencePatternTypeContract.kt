/*
 * Fetches the sentence pattern types for one unit and delivers them to a view, mirroring the
 * patterns contract. The presenter shows progress unless the load is silent, queues an
 * asynchronous Retrofit call, and maps the result to content, a message or an error. This contract
 * treats a server-side failure as a message rather than an error.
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
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object SentencePatternTypeContract {
    interface PatternTypesView : BaseView {
        fun showSentencePatternTypes(patternTypes:List<UnitSentencePatternType>)
    }
    interface PatternTypesPresenter :   MvpPresenter<PatternTypesView> {
        fun loadSentencePatternTypes(unitId:String,silent:Boolean)
    }
    class PatternTypesPresenterImpl @Inject constructor(@ApplicationContext private val context: Context,
                                                        private val apiHelper: ApiHelper,
                                                        private val appExecutors: AppExecutors
    ) : PatternTypesPresenter, BasePresenter<PatternTypesView>() {


        /**
         * silent only suppresses the initial progress indicator. Every outcome below still updates
         * the view.
         */
        override fun loadSentencePatternTypes(unitId: String, silent: Boolean) {
            if (!silent)
                getView()?.showProgress(R.string.loading)

            // The call runs asynchronously, so the view may be gone when the callback fires. The
            // getView()? calls then do nothing.
            apiHelper.getUnitSentencePatternType(unitId).enqueue(object : Callback<ApiResponse<List<UnitSentencePatternType>>> {
                override fun onFailure(call: Call<ApiResponse<List<UnitSentencePatternType>>>, t: Throwable) {
                    // Network or conversion failures become the generic network error string, and
                    // the Throwable's details are dropped.
                    getView()?.showError(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<List<UnitSentencePatternType>>>, response: Response<ApiResponse<List<UnitSentencePatternType>>>) {
                    // body() is null when the HTTP status is not successful or nothing was parsed.
                    // That case is handled like a transport failure.
                    val res = response.body()
                    if (res != null) {
                        if (res.isSucceed) {
                            // Content is shown before the list is delivered, so the view leaves
                            // its loading state first.
                            getView()?.showContent()
                            getView()?.showSentencePatternTypes(res.data)
                        } else {
                            // Unlike the patterns presenter, a reported failure goes to
                            // showMessage here, so the screen is not put into an error state.
                            getView()?.showMessage(res.message)
                        }
                    } else {
                        getView()?.showError(context.getString(R.string.error_network))
                    }
                }
            })
        }

    }
}
