/*
 * Defines the contract for a screen listing the words of one textbook unit: the view receives a
 * merged word list and the presenter fetches it. The presenter enqueues an asynchronous call
 * through ApiHelper, so results arrive in Retrofit callbacks and reach the view only through its
 * nullable reference, which is skipped when no view is attached. Response rows are collapsed into
 * one UnitWord per distinct word, each carrying a property list built from those rows.
 */
package com.zentanix.android.ui.textbook

import android.content.Context

import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.UnitWord
import com.zentanix.android.data.api.model.UnitWordProperty
import com.zentanix.android.data.api.model.UnitWordResponse
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.MvpPresenter
import com.zentanix.android.ui.common.MvpView

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object BookUnitWordContract {
    interface BookUnitWordPresenter : MvpPresenter<BookUnitWordView> {

        fun loadUnitWords(unitId: String, isRefresh: Boolean)

    }

    interface BookUnitWordView : MvpView {

        fun showUnitWords(unitWords: List<UnitWord>?)

    }

    class BookUnitWordPresenterImpl @Inject constructor(
        @ApplicationContext private val context: Context,
        private val apiHelper: ApiHelper,
        private val appExecutors: AppExecutors
    ) : BasePresenter<BookUnitWordView>(), BookUnitWordPresenter {

        /**
         * isRefresh true means the caller shows its own progress indicator, so the loading message
         * appears only on a first load.
         */
        override fun loadUnitWords(unitId: String, isRefresh: Boolean) {
            if (!isRefresh) {
                view?.showMessageRes(R.string.loading)
            }

            apiHelper.getUnitWords(unitId).enqueue(object : Callback<Any> {
                override fun onFailure(call: Call<Any>, t: Throwable) {
                    view?.showErrorMessage(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    // The call is typed Any, so the body is cast unchecked to ApiResponse; a null
                    // body skips both branches and the view gets no callback.
                    val apiResponse = response.body() as ApiResponse<List<*>>?
                    if (apiResponse != null) {
                        if (apiResponse.isSucceed()) {
                            view?.hideLoading()

                            val unitWordList = ArrayList<UnitWord>()
                            val resultList = apiResponse.data as List<UnitWordResponse>?
                            // Rows of the same word are merged; each row adds one property to that word
                            resultList?.forEach {
                                val unitWord = UnitWord.newInstance(it)

                                // contains and indexOf rely on UnitWord's equals, so that equality
                                // decides which rows merge; for example rows A, A, B give two
                                // entries, the first holding two properties.
                                if (!unitWordList.contains(unitWord)) {
                                    unitWordList.add(unitWord)
                                }

                                // Runs for every row, including the first row of a word, so each
                                // word ends with one property per row; indexOf scans the list each
                                // time, so merging is quadratic in the row count.
                                unitWordList[unitWordList.indexOf(unitWord)].unitWordPropertyList.add(
                                    UnitWordProperty(it.text, it.translate, it.ptName, it.ptId)
                                )
                            }
                            view?.showUnitWords(unitWordList)
                        } else {
                            // A server-reported failure is shown as a plain message, not through
                            // showErrorMessage.
                            view?.showMessage(apiResponse.message)
                        }
                    }


                }
            })
        }

    }

}
