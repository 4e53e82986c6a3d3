/*
 * Fetches the list of WordQType entries from the server and passes it to a view. loadWords shows
 * progress and enqueues getWordQTypes. The callback then switches the view to content and shows
 * either the list or the server's message.
 */
package com.zentanix.android.ui.unit_homework

import android.content.Context
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.WordQType
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object WordQuestionContract {
    interface WordQuestionView : BaseView {
        fun showWords(words: ArrayList<WordQType>?)
    }

    interface WordQuestionPresenter : MvpPresenter<WordQuestionView>{
        fun loadWords()
    }

    class WordQuestionPresenterImpl @Inject constructor(
            @ApplicationContext private val context: Context,
            private val apiHelper: ApiHelper,
            private val appExecutors : AppExecutors
    ) : BasePresenter<WordQuestionView>(), WordQuestionPresenter{

        override fun loadWords() {
            view?.showProgress(R.string.loading)
            apiHelper.getWordQTypes().enqueue(object : Callback<ApiResponse<ArrayList<WordQType>>> {
                override fun onFailure(call: Call<ApiResponse<ArrayList<WordQType>>>, t: Throwable) {
                    // Any transport failure, such as no connection, is reported with the same
                    // network error string as a null body.
                    view?.showError(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<ArrayList<WordQType>>>, response: Response<ApiResponse<ArrayList<WordQType>>>) {
                    // A null body, as on an HTTP error, is reported through showError. A server-side
                    // failure leaves the loading state and shows the message.
                    if (response.body() == null) view?.showError(context.getString(R.string.error_network))
                    response.body()?.let { response->
                        if(response.isSucceed()){
                            view?.showContent()
                            view?.showWords(response.data)
                        }else{
                            view?.showContent()
                            view?.showMessage(response.message)
                        }
                    }
                }
            })
        }
    }
}
