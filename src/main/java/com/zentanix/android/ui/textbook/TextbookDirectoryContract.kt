/*
 * Defines the contract for a screen showing a book's directory: the presenter requests the
 * directory for the book's grade and hands the list back to the view together with the same Book.
 * The SwipeRefreshLayout argument doubles as a mode flag: when present the caller is refreshing by
 * pull gesture and the spinner is stopped on every outcome; when null a loading message is shown
 * instead. Both callbacks reach the view through its nullable reference, so results for a detached
 * view are dropped.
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
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.MvpPresenter
import com.zentanix.android.ui.common.MvpView

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object TextbookDirectoryContract {
    interface TextbookDirectoryPresenter : MvpPresenter<TextbookDirectoryView> {
        fun loadTextbookDirectory(book: Book, swipeRefreshLayout: SwipeRefreshLayout?)

    }

    interface TextbookDirectoryView : MvpView {

        fun showTextbookDirectory(book: Book, textbookDirectories: List<TextbookDirectory>?)

    }

    class TextbookDirectoryPresenterImpl @Inject constructor(
        @ApplicationContext private val context: Context,
        private val apiHelper: ApiHelper,
        private val appExecutors: AppExecutors
    ) : BasePresenter<TextbookDirectoryView>(), TextbookDirectoryPresenter {
        override fun loadTextbookDirectory(book: Book, swipeRefreshLayout: SwipeRefreshLayout?) {
            if (swipeRefreshLayout == null) view?.showMessageRes(R.string.loading)

            // The lookup key is the grade id as a string, not a book id, so any two books with the
            // same gradeid get the same directory.
            apiHelper.getTextbookDirectoryInfo(book.gradeid.toString()).enqueue(object : Callback<Any?> {
                override fun onFailure(call: Call<Any?>, t: Throwable) {
                    swipeRefreshLayout?.isRefreshing = false
                    view?.showErrorMessage(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                    // Cleared before the body is inspected so the spinner stops on success, server
                    // error and empty body alike.
                    swipeRefreshLayout?.isRefreshing = false
                    val apiResponse = response.body() as ApiResponse<List<*>?>?
                    if (apiResponse != null) {
                        if (apiResponse.isSucceed()) {
                            view?.hideLoading()
                            // The list is cast without checking element types; the book is passed
                            // through so the view knows which book the entries belong to.
                            view?.showTextbookDirectory(book, apiResponse.data as List<TextbookDirectory>?)
                        } else {
                            view?.showErrorMessage(apiResponse.message)
                        }
                    } else {
                        // A null body is reported with the same network error as a failed call.
                        view?.showErrorMessage(context.getString(R.string.error_network))
                    }
                }
            })
        }

    }
}
