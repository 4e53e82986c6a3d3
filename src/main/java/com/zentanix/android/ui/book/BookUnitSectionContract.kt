/*
 * Defines the view and presenter pair for a unit's practice list, keyed by unit code, plus the
 * injected presenter that loads it. The presenter can also drive a SwipeRefreshLayout handed in by
 * the caller. It turns the indicator on before enqueueing the request and off at the start of each
 * callback. It then sends the list, a server message or a network error to the attached view.
 */
package com.zentanix.android.ui.book

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout

import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.UnitPractice
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.MvpPresenter
import com.zentanix.android.ui.common.MvpView

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object BookUnitSectionContract {


    interface BookUnitSectionView : MvpView {

        fun showPractices(list: List<UnitPractice>?)

    }


    interface BookUnitSectionPresenter : MvpPresenter<BookUnitSectionView> {
        /**
         * The default of null lives on the interface, because an override cannot redeclare it.
         * Callers that omit the argument get no indicator changes.
         */
        fun loadPractices(unitCode: String, swipeRefreshLayout: SwipeRefreshLayout? = null)

    }


    internal class BookUnitSectionPresenterImpl @Inject constructor(@ApplicationContext private val context: Context, private val apiHelper: ApiHelper, private val appExecutors: AppExecutors) : BasePresenter<BookUnitSectionContract.BookUnitSectionView>(), BookUnitSectionPresenter {
        override fun loadPractices(unitCode: String, swipeRefreshLayout: SwipeRefreshLayout?) {
            swipeRefreshLayout?.isRefreshing=true
            // Unlike the scenes presenter, this one shows the loading message on every call,
            // including swipe refreshes.
            view?.showMessageRes(R.string.loading)
            (apiHelper.getUnitPracticeList(unitCode) as Call<Any>).enqueue(object : Callback<Any> {
                override fun onFailure(call: Call<Any>, t: Throwable) {
                    swipeRefreshLayout?.isRefreshing=false
                    view?.showErrorMessage(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    // The indicator is cleared before the body is examined, so it stops for a
                    // success, a server failure and a null body alike.
                    swipeRefreshLayout?.isRefreshing=false
                    // The cast is unchecked. A null body hides loading and reports an error after the
                    // indicator is cleared.
                    val res = response.body() as ApiResponse<List<UnitPractice>>?
                    res?.let {
                        if (it.isSucceed()) {
                            view?.hideLoading()
                            view?.showPractices(res.data)
                        } else {
                            // A server failure shows its message, but hideLoading is not called on
                            // this path.
                            view?.showMessage(res.message)
                        }
                    }
                    // This check is separate from the let block. A non-null body, whether it
                    // succeeded or not, never reaches it.
                    if (res == null) {
                        view?.hideLoading()
                        view?.showErrorMessage(context.getString(R.string.error_network))
                    }
                }
            })
        }

    }


}
