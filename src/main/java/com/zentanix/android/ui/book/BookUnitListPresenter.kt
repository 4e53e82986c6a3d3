/*
 * Fetches the units of a book and, separately, the user's practice entry for a unit, and reports
 * both to a BookUnitView. Both paths take an optional SwipeRefreshLayout. With a layout, feedback
 * is light: a spinner plus a short message that leaves the content in place. Without one, the full
 * progress and error states are used. loadBookUnits calls the API directly. loadUserPractice
 * passes the work to UserLoadRunnable on the disk executor, which reads the current user before
 * UserPracticeFetchRunnable makes the request on the main thread and PracticeFetchCallback handles
 * the reply.
 */
package com.zentanix.android.ui.book

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout

import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Book
import com.zentanix.android.data.api.model.BookUnit
import com.zentanix.android.data.api.model.PracticeEntry
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.data.prefs.PreferencesHelper
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object BookUnitListPresenter {
    interface BookUnitView : BaseView {
        fun showBookUnits(book: Book, units: List<BookUnit>)
        fun showPractice(practice: PracticeEntry)
    }


    interface BookUnitPresenterContract : MvpPresenter<BookUnitView> {
        fun loadBookUnits(book: Book, layout: SwipeRefreshLayout?)
        fun loadUserPractice(unitCode:String, layout: SwipeRefreshLayout?)
    }

    /**
     * The constructor properties are public so that UserLoadRunnable, UserPracticeFetchRunnable,
     * PracticeFetchCallback and PracticeSaveRunnable can reach the helpers and the view through
     * the presenter.
     */
    class BookUnitPresenterImpl @Inject constructor(
            @ApplicationContext val context: Context,
            val apiHelper: ApiHelper,
            val appExecutors: AppExecutors,
            val dbHelper: DbHelper,
            val preferencesHelper: PreferencesHelper
    ) : BasePresenter<BookUnitView>(), BookUnitPresenterContract {
        override fun loadUserPractice(unitCode: String, layout: SwipeRefreshLayout?) {
            // The database read must stay off the main thread, so it goes to the disk executor,
            // and this call returns before any request is made.
            appExecutors.diskIO().execute(UserLoadRunnable(this@BookUnitPresenterImpl,layout, unitCode))
        }

        override fun loadBookUnits(book: Book, layout: SwipeRefreshLayout?) {
            if (layout != null) {
                layout.isRefreshing = true
            } else {
                view?.showProgress(R.string.loading)
            }

            // Units are fetched by the book's gradeid, converted to a string for the request.
            apiHelper.getBookUnitList(book.gradeid.toString()).enqueue(object : Callback<ApiResponse<List<BookUnit>>> {
                override fun onFailure(call: Call<ApiResponse<List<BookUnit>>>, t: Throwable) {
                    layout?.isRefreshing = false
                    // During a pull-to-refresh, a failure shows the network error through
                    // showPosition instead of replacing the listed units with the error state.
                    if (layout != null) {
                        view?.showPosition(R.string.error_network)
                    } else {
                        view?.showError(context.getString(R.string.error_network))
                    }
                }

                override fun onResponse(call: Call<ApiResponse<List<BookUnit>>>, response: Response<ApiResponse<List<BookUnit>>>) {
                    val result = response.body()
                    layout?.isRefreshing = false
                    // With a refresh layout, a missing body only stops the spinner; otherwise the
                    // network error is shown.
                    if (result != null) {
                        if (result.isSucceed()) {
                            view?.showContent()
                            view?.showBookUnits(book, result.data)
                        } else {
                            // During a refresh, an unsuccessful reply shows the server message
                            // through showMessage and keeps the list. Otherwise it becomes the
                            // error state.
                            if (layout != null) {
                                view?.showMessage(result.message)
                            } else {
                                view?.showError(result.message)
                            }

                        }
                    } else if (layout == null) {
                        view?.showError(context.getString(R.string.error_network))
                    }
                }
            })


        }
    }
}
