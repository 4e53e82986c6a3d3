/*
 * Loads the book list from the API and passes the result to the attached BookListView. loadBooks
 * may show a loading indicator, enqueues the request and returns at once. The callback then makes
 * one of three view calls: showContent plus the books on success, the server's message on an
 * unsuccessful reply, or a localized network error on failure or a missing body. The view is read
 * with a null-safe call when the reply arrives, so a reply that comes after the view detaches is
 * dropped.
 */
package com.zentanix.android.ui.book

import android.content.Context

import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Book
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object BookListPresenter {
    interface BookListView : BaseView {
        fun showBooks(books: List<Book>)
    }

    interface BookListPresenterContract : MvpPresenter<BookListView> {
        fun loadBooks(silent: Boolean)
    }

    class BookListPresenterImpl @Inject constructor(
            @ApplicationContext private val context: Context,
            private val apiHelper: ApiHelper,
            private val appExecutors: AppExecutors
    ) : BasePresenter<BookListView>(), BookListPresenterContract {
        override fun loadBooks(silent: Boolean) {

            // With silent true, no progress state is shown, but the reply still updates the view
            // through showContent or showError.
            if (!silent) {
                view?.showProgress(R.string.loading)
            }

            apiHelper.getBookList().enqueue(object : Callback<ApiResponse<List<Book>>> {
                override fun onFailure(call: Call<ApiResponse<List<Book>>>, t: Throwable) {
                    view?.showError(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<List<Book>>>, response: Response<ApiResponse<List<Book>>>) {
                    val resp = response.body()
                    // A missing body, such as on an HTTP error status, shows the network error.
                    if (resp != null) {
                        if (resp.isSucceed()) {
                            view?.showContent()
                            view?.showBooks(resp.data)
                        } else {
                            // The server replied but flagged the call as failed, so its own
                            // message is shown as the error.
                            view?.showError(resp.message)
                        }
                    } else {
                        view?.showError(context.getString(R.string.error_network))
                    }
                }
            })
        }
    }
}
