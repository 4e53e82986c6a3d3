/*
 * Fetches a book's unit list and a unit's practice entry from the API and passes them to an MVP
 * view, using a swipe-refresh layout or view messages to show progress and errors. Both loaders
 * share one rule: with a refresh layout, errors appear as a toast or a plain message; without one,
 * they go to the view's error display. Practice loading has a set order. It first reads the
 * current user from the database on the disk executor, then starts the request on the main thread.
 * On success it saves the entry as JSON on the disk executor while showing it right away.
 */
package com.zentanix.android.ui.book

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import com.google.gson.Gson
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
import com.zentanix.android.ui.common.MvpPresenter
import com.zentanix.android.ui.common.MvpView
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Groups the view contract, the presenter contract and the presenter implementation for the book
 * unit screen.
 */
object BookUnitListContract {

    interface BookUnitListView : MvpView {
        /**
         * The unit list is nullable because the presenter passes the response's data field through
         * unchanged.
         */
        fun showBookUnits(book: Book, bookUnits: List<BookUnit>?)
        fun showPracticeEntry(entry: PracticeEntry?)
    }

    interface BookUnitListPresenter : MvpPresenter<BookUnitListView> {
        fun loadBookUnits(book: Book,container: SwipeRefreshLayout?)
        fun loadBookPracticeList(unitCode: String, container: SwipeRefreshLayout?)

    }

    /**
     * Dagger supplies all collaborators. The attached view comes from BasePresenter and can be
     * absent, so every view call uses a safe call.
     */
    class BookUnitListPresenterImpl @Inject constructor(@ApplicationContext private val context: Context,
                                                        private val apiHelper: ApiHelper,
                                                        private val appExecutors: AppExecutors,
                                                        private val dbHelper: DbHelper,
                                                        private val preferencesHelper: PreferencesHelper)
        : BasePresenter<BookUnitListView>(), BookUnitListPresenter {


        /**
         * Starts the spinner or a loading message, then enqueues the request. Retrofit delivers
         * both callbacks, and the view and layout are updated from them.
         */
        override fun loadBookUnits(book: Book, container: SwipeRefreshLayout?) {
            if (container != null) {
                container.isRefreshing = true
            } else {
                view?.showMessageRes(R.string.loading)
            }
            // The book's gradeid, converted to a string, is sent as the bookId parameter.
            apiHelper.getBookUnitList(bookId = book.gradeid.toString()).enqueue(object : Callback<ApiResponse<List<BookUnit>>> {
                // A transport failure stops the spinner. It shows a toast when refreshing, and
                // otherwise the network error in the view.
                override fun onFailure(call: Call<ApiResponse<List<BookUnit>>>, t: Throwable) {
                    container?.isRefreshing = false
                    if (container != null)
                        view?.showToastRes(R.string.error_network)
                    else
                        view?.showErrorMessage(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<List<BookUnit>>>, response: Response<ApiResponse<List<BookUnit>>>) {
                    val body = response.body()
                    // The spinner is stopped before the body is checked; a response with no body
                    // only clears it, or shows the network error when there is no refresh layout.
                    container?.isRefreshing = false
                    if (body != null) {
                        // If the server reports no success, its message is shown. It uses a plain
                        // message when a refresh layout exists, and the error display when none
                        // does.
                        if (body.isSucceed) {
                            view?.hideLoading()
                            view?.showBookUnits(book, body.data)

                        } else {
                            if (container != null)
                                view?.showMessage(body.message)
                            else
                                view?.showErrorMessage(body.message)
                        }
                    } else if (container == null) {
                        view?.showErrorMessage(context.getString(R.string.error_network))
                    }
                }
            })
        }

        /**
         * If no user record is found, nothing further happens: no spinner, no request and no
         * message.
         */
        override fun loadBookPracticeList(unitCode: String, container: SwipeRefreshLayout?) {
            appExecutors.diskIO().execute {
                // When no current user id is stored, "-1" is used for the lookup.
                val user = dbHelper.getUser(preferencesHelper.currentUserId ?: "-1")
                user?.let {
                    // The work moves to the main thread because the refresh layout and the view
                    // are touched next.
                    appExecutors.mainThread().execute { ->
                        // without a refresh layout, show a loading message instead
                        if (container != null) {
                            container.isRefreshing = true
                        } else {
                            view?.showMessageRes(R.string.loading)
                        }
                        apiHelper.getBookPracticeList(unitId = unitCode, userId = "")
                                .enqueue(object : Callback<ApiResponse<PracticeEntry>> {
                                    override fun onFailure(call: Call<ApiResponse<PracticeEntry>>, t: Throwable) {
                                        container?.isRefreshing = false
                                        if (container != null)
                                            view?.showToastRes(R.string.error_network)
                                        else
                                            view?.showErrorMessage(context.getString(R.string.error_network))
                                    }

                                    override fun onResponse(call: Call<ApiResponse<PracticeEntry>>,
                                                            response: Response<ApiResponse<PracticeEntry>>) {
                                        val body = response.body()
                                        // A missing body skips the run block, so only the spinner
                                        // is cleared. Unlike the unit list, no error is shown even
                                        // without a refresh layout.
                                        container?.isRefreshing = false
                                        body?.run {
                                            if (isSucceed) {
                                                // The timestamp is set before the entry is
                                                // serialized, so the stored JSON carries the fetch
                                                // time.
                                                data?.timeStamp = System.currentTimeMillis()
                                                view?.hideLoading()

                                                body.data?.let {
                                                    // The database write runs on the disk executor and
                                                    // is tied to the user found earlier. The view is
                                                    // updated below without waiting for the write.
                                                    appExecutors.diskIO().execute {
                                                        val json = Gson().toJson(it)
                                                        dbHelper.updateUserDailyPractice(json, user.userid)
                                                    }

                                                }

                                                // This receives the same entry object that was given
                                                // the timestamp, or null if the response had no
                                                // data.
                                                view?.showPracticeEntry(body.data)
                                            } else {
                                                if (container != null)
                                                    view?.showMessage(body.message)
                                                else
                                                    view?.showErrorMessage(body.message)
                                            }
                                        }

                                    }
                                })
                    }
                }

            }
        }
    }
}
