/*
 * Loads the words and sentences for an id and passes them to a view. The request is enqueued
 * through ApiHelper. On a successful body the view switches to content and gets the list, with
 * null data replaced by an empty list. A transport failure or a null body both show the
 * network-error resource string, while a body marked unsuccessful shows its own message.
 */
package com.zentanix.android.ui.entrance

import android.content.Context
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.WordAndSentence
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object WordAndSentenceContract {

    interface WordAndSentenceView : BaseView {

        fun showWordAndSentences(sentences: ArrayList<WordAndSentence>)

    }

    interface WordAndSentencePresenter : MvpPresenter<WordAndSentenceView> {

        fun loadWordAndSentences(id: Int)

    }

    class WordAndSentencePresenterImpl @Inject constructor(
            @ApplicationContext private val appContext: Context,
            private val apiHelper: ApiHelper,
            private val appExecutors: AppExecutors
    ) : BasePresenter<WordAndSentenceView>(), WordAndSentencePresenter {

        override fun loadWordAndSentences(id: Int) {
            view?.showProgress(R.string.loading)
            // id is passed to the API as is, with no check on it here.
            apiHelper.getWordAndSentence(id).enqueue(object : Callback<ApiResponse<ArrayList<WordAndSentence>>> {
                override fun onFailure(call: Call<ApiResponse<ArrayList<WordAndSentence>>>, t: Throwable) {
                    // Failure details are dropped, and only the fixed resource text reaches the
                    // view.
                    view?.showError(appContext.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<ArrayList<WordAndSentence>>>, response: Response<ApiResponse<ArrayList<WordAndSentence>>>) {
                    response.body()?.let {
                        if (it.isSucceed) {
                            view?.showContent()
                            // The empty-list fallback meets the view's non-null parameter when a
                            // successful reply carries no data.
                            view?.showWordAndSentences(it.data ?: ArrayList())
                        } else {
                            view?.showError(it.message)
                        }
                    } ?: view?.showError(appContext.getString(R.string.error_network))
                }
            })
        }
    }
}
