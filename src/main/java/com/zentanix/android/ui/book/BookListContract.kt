/*
 * Loads the book list from the API and passes the result to the screen through an MVP pair:
 * BookListView receives results, BookListPresenter starts the load. The implementation is built by
 * Dagger and bound to its interface in PresenterModule. loadBooks starts an asynchronous request,
 * and its callback reports the list, the server's message or a network error string to whichever
 * view is attached.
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
import com.zentanix.android.ui.common.MvpPresenter
import com.zentanix.android.ui.common.MvpView
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object BookListContract {

    interface BookListView : MvpView {

        fun showBookList(books: List<Book>?)
    }

    interface BookListPresenter : MvpPresenter<BookListView> {

        fun loadBooks(silent: Boolean)
    }

    /**
     * Dagger fills all three arguments; the qualifier selects the application-level Context, which
     * this class uses only to read error strings.
     */
    class BookListPresenterImpl @Inject constructor(
            @ApplicationContext private val context: Context,
            private val apiHelper: ApiHelper,
            private val appExecutors: AppExecutors
    ) : BasePresenter<BookListView>(), BookListPresenter {

        override fun loadBooks(silent: Boolean) {

            // A silent load shows no loading message, yet a successful response still calls
            // hideLoading.
            if (!silent)
                view?.showMessageRes(R.string.loading)

            // enqueue returns at once and Retrofit calls back later, on the main thread on
            // Android, by which time the view may be detached; hence the null-safe view calls.
            apiHelper.getBookList().enqueue(object : Callback<ApiResponse<List<Book>>> {

                // Reached when no usable response arrives, such as a connection error, and shown
                // with the same text as an empty body.
                override fun onFailure(call: Call<ApiResponse<List<Book>>>, t: Throwable) {
                    view?.showErrorMessage(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<List<Book>>>, response: Response<ApiResponse<List<Book>>>) {
                    // Retrofit gives a null body for non-2xx statuses, and then an error is shown.
                    if (response.body() == null) {
                        view?.showErrorMessage(context.getString(R.string.error_network))
                        return
                    }
                    response.body()?.let {
                        // isSucceed judges success from the body itself, so a 2xx response can
                        // still end in the server's message; data may be null, which showBookList
                        // accepts.
                        if (it.isSucceed()) {
                            view?.hideLoading()
                            view?.showBookList(it.data)
                        } else {
                            view?.showErrorMessage(it.message)
                        }
                    }
                }
            })
        }
    }
}
