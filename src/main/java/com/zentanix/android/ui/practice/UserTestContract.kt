/*
 * Loads the words of an intelligent test for one unit, and separately the list of textbook units,
 * and passes each list to an attached view. UserTestPresenterImpl handles both loads the same way.
 * It puts the view in a loading state and enqueues an asynchronous Retrofit call. On the callback
 * it either shows content and delivers the list, or shows an error. The two loads share no state
 * and can be called in any order, since each call gets its own callback.
 */
package com.zentanix.android.ui.practice

import android.content.Context

import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.EntranceWordEntry
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.prefs.PreferencesHelper
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.MvpPresenter
import com.zentanix.android.ui.common.MvpView

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object UserTestContract {

    interface UserTestView : MvpView {

        /**
         * Receives the word list for the unit requested through loadIntelligentTestWords.
         */
        fun showIntelligentTestWords(words:ArrayList<EntranceWordEntry>?)

        /**
         * Receives every unit returned by loadTextbookUnits.
         */
        fun showTextbookDirectories(directory:ArrayList<TextbookDirectory>?)

    }

    interface UserTestPresenter :
            MvpPresenter<UserTestView> {

        /**
         * unitCode is forwarded unchanged as the only request argument.
         */
        fun loadIntelligentTestWords(unitCode:String)

        fun loadTextbookUnits()
    }

    /**
     * Uses MvpView's loading, content and error state methods rather than the message methods the
     * entrance presenters call.
     */
    internal class UserTestPresenterImpl @Inject constructor(
            @ApplicationContext private val context: Context,
            private val apiHelper: ApiHelper,
            private val appExecutors: AppExecutors,
            private val preferencesHelper: PreferencesHelper)
        : BasePresenter<UserTestView>(), UserTestPresenter {

        override fun loadIntelligentTestWords(unitCode: String) {
            // The full loading state stays until a failure or a response arrives.
            view?.showLoading(R.string.loading)
            apiHelper.getIntelligentTestWords(unitCode).enqueue(object : Callback<ApiResponse<ArrayList<EntranceWordEntry>>> {
                override fun onFailure(call: Call<ApiResponse<ArrayList<EntranceWordEntry>>>, t: Throwable) {
                    // Every transport failure reports the localized network-error text through
                    // showError.
                    view?.showError(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<ArrayList<EntranceWordEntry>>>, response: Response<ApiResponse<ArrayList<EntranceWordEntry>>>) {
                    // body is null for non-2xx HTTP responses, which falls through to the
                    // network-error branch.
                    val body = response.body()

                    if (body != null) {
                        if (body.isSucceed()) {
                            // showContent comes before the list is delivered, the same order used
                            // for textbook units below.
                            view?.showContent()
                            view?.showIntelligentTestWords(body.getData() as ArrayList<EntranceWordEntry>)
                        } else {
                            view?.showError(body.getMessage())
                        }
                    } else {
                        view?.showError(context.getString(R.string.error_network))
                    }
                }

            })
        }

        override fun loadTextbookUnits() {
            // It takes no arguments, so every call fetches the same unit list again.
            view?.showLoading(R.string.loading)
            apiHelper.getTextbookUnits().enqueue(object : Callback<ApiResponse<ArrayList<TextbookDirectory>>> {
                override fun onFailure(call: Call<ApiResponse<ArrayList<TextbookDirectory>>>, t: Throwable) {
                    // Failure handling matches loadIntelligentTestWords: one network-error text
                    // for every transport failure.
                    view?.showError(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<ArrayList<TextbookDirectory>>>, response: Response<ApiResponse<ArrayList<TextbookDirectory>>>) {
                    val body = response.body()

                    if (body != null) {
                        if (body.isSucceed()) {
                            view?.showContent()
                            view?.showTextbookDirectories(body.getData() as ArrayList<TextbookDirectory>)
                        } else {
                            // An unsuccessful body's own message is shown instead of the generic
                            // network text.
                            view?.showError(body.getMessage())
                        }
                    } else {
                        view?.showError(context.getString(R.string.error_network))
                    }
                }

            })
        }

    }


}
