/*
 * Loads the daily questions for one unit code and passes them to a view after regrouping them with
 * QuestionUtil.groupUnitPracticeQuestions. loadQuestions chooses either a blocking progress state
 * or a pull-to-refresh spinner, sends the request asynchronously, and reports the result through
 * the view's callbacks. The refresh mode shows errors as messages, while the first-load mode shows
 * a full error state.
 */
package com.zentanix.android.ui.student

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.UnitPracticeQuestion
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter
import com.zentanix.android.util.QuestionUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

object DailyQuestionContract {

    interface DailyQuestionView : BaseView {
        fun showQuestions(questions: ArrayList<UnitPracticeQuestion>?)
    }

    interface Presenter : MvpPresenter<DailyQuestionView> {
        /**
         * With the layout left at null, the call behaves as a first load and uses the progress
         * state.
         */
        fun loadQuestions(unitCode: String, swipeRefreshLayout: SwipeRefreshLayout? = null)
    }

    class PresenterImpl @Inject constructor(
            @ApplicationContext private val context: Context,
            private val apiHelper: ApiHelper,
            private val appExecutors: AppExecutors
    ) : BasePresenter<DailyQuestionView>(), Presenter {

        override fun loadQuestions(unitCode: String, swipeRefreshLayout: SwipeRefreshLayout?) {
            if (swipeRefreshLayout == null) {
                view?.showProgress(R.string.loading)
            } else {
                swipeRefreshLayout.isRefreshing = true
            }
            apiHelper.getDailyQuestionList(unitCode).enqueue(object : Callback<ApiResponse<ArrayList<UnitPracticeQuestion>>> {
                override fun onFailure(call: Call<ApiResponse<ArrayList<UnitPracticeQuestion>>>, t: Throwable) {
                    // Clearing the spinner first keeps a failed refresh from leaving it running.
                    swipeRefreshLayout?.isRefreshing = false
                    if (swipeRefreshLayout == null) {
                        view?.showError(context.getString(R.string.error_network))
                    } else {
                        view?.showMessage(context.getString(R.string.error_network))
                    }
                }

                override fun onResponse(
                        call: Call<ApiResponse<ArrayList<UnitPracticeQuestion>>>,
                        response: Response<ApiResponse<ArrayList<UnitPracticeQuestion>>>
                ) {
                    // The body is null for non-2xx responses, and that case is reported as a
                    // network error.
                    val apiResponse = response.body()
                    swipeRefreshLayout?.isRefreshing = false
                    if (apiResponse != null) {
                        // The content state is set before isSucceed is checked, so a rejected
                        // refresh keeps the previous questions visible.
                        view?.showContent()
                        if (apiResponse.isSucceed) {
                            // If the call succeeds but data is null, the view shows content yet
                            // receives no questions.
                            apiResponse.data?.let {
                                view?.showQuestions(QuestionUtil.groupUnitPracticeQuestions(it))
                            }
                        } else {
                            if (swipeRefreshLayout == null) {
                                view?.showError(apiResponse.message)
                            } else {
                                view?.showMessage(apiResponse.message)
                            }
                        }
                    } else if (swipeRefreshLayout == null) {
                        view?.showError(context.getString(R.string.error_network))
                    } else {
                        view?.showMessage(context.getString(R.string.error_network))
                    }
                }
            })
        }
    }
}
