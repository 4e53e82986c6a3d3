/*
 * Defines the view and presenter contract for showing a book's textbook directory, plus the
 * presenter that fetches it. loadDirectory starts an asynchronous Retrofit request keyed by the
 * book id and returns right away. The callback then clears any pull-to-refresh indicator and
 * reports success, a server-side failure message or a network error to the view. Every view call
 * goes through the nullable view property, so while it is null those calls are skipped.
 */
package com.zentanix.android.ui.textbook

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Book
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object TextbookContract {

    interface TextbookView : BaseView {
        fun showDirectory(book: Book, directories: List<TextbookDirectory>)
    }

    interface TextbookPresenter : MvpPresenter<TextbookView> {
        fun loadDirectory(book: Book,swipeRefreshLayout: SwipeRefreshLayout?)
    }

    class TextbookPresenterImpl @Inject constructor(@ApplicationContext private val context: Context,
                                                    private val preferencesHelper: AppPreferencesHelper,
                                                    private val apiHelper: ApiHelper,
                                                    private val appExecutors: AppExecutors) : BasePresenter<TextbookView>(), TextbookPresenter {
        /**
         * A null swipeRefreshLayout marks a load with no pull-to-refresh gesture, so the progress
         * view is shown instead. A non-null one is reset in both callbacks.
         */
        override fun loadDirectory(book: Book,swipeRefreshLayout: SwipeRefreshLayout?) {
            // Show the progress view only when no pull-to-refresh indicator is driving the load
            if(swipeRefreshLayout==null) {
                view?.showProgress(R.string.loading)
            }
            apiHelper.getTextbookInfoByBookId(book.bookid.toString()).enqueue(object :
                Callback<ApiResponse<List<TextbookDirectory>>>{
                override fun onFailure(
                    call: Call<ApiResponse<List<TextbookDirectory>>>,
                    t: Throwable
                ) {
                    // Clearing the indicator before reporting keeps the spinner from staying on
                    // after a failed request.
                    swipeRefreshLayout?.isRefreshing = false
                    view?.showError(context.getString(R.string.error_network))
                }

                override fun onResponse(
                    call: Call<ApiResponse<List<TextbookDirectory>>>,
                    response: Response<ApiResponse<List<TextbookDirectory>>>
                ) {
                    swipeRefreshLayout?.isRefreshing = false
                    // body() is null for non-2xx responses, which fall through the elvis to the
                    // generic network error.
                    response.body()?.run {
                        if(isSucceed){
                            view?.showContent()
                            // The same book is passed back with its directories, so the view can
                            // tell which book the list belongs to.
                            view?.showDirectory(book, data)
                        }else {
                            // The server-supplied message is shown as-is when the API reports
                            // isSucceed false.
                            view?.showError(message)
                        }
                    } ?: view?.showError(context.getString(R.string.error_network))
                }
            })
        }

    }
}
