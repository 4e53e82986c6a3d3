/*
 * Defines the view and presenter pair for the homework list screen, plus a presenter that loads
 * teacher or student homework through ApiHelper. Each load shows a progress message unless a
 * refresh spinner is passed in. It then enqueues a Retrofit call whose callback clears that
 * spinner and either passes the list to the view after showContent or shows an error. A failed
 * call or a null body gives the shared network error text, while a body flagged as not succeeded
 * shows the server's message.
 */
package com.zentanix.android.ui.homework

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.HomeWorkInfo
import com.zentanix.android.data.api.model.TeacherHomeWork
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object HomeworkListContract {

  interface HomeworkListView : BaseView {

    fun showTeacherHomeWork(homeWork: List<TeacherHomeWork>)

    fun showStudentHomeWork(homeWork: List<HomeWorkInfo>)
  }

  interface HomeworkListPresenter : MvpPresenter<HomeworkListView> {

    fun loadTeacherHomeWork(swipeRefreshLayout: SwipeRefreshLayout?)

    fun loadStudentHomeWork(swipeRefreshLayout: SwipeRefreshLayout?)
  }

  class HomeworkListPresenterImpl
  @Inject constructor(@ApplicationContext private val context: Context,
      private val apiHelper: ApiHelper,
      private val appExecutors: AppExecutors) : BasePresenter<HomeworkListView>(),
      HomeworkListPresenter {
    // With a SwipeRefreshLayout, its spinner is the only loading cue; with null, the progress
    // message is shown instead.
    override fun loadTeacherHomeWork(swipeRefreshLayout: SwipeRefreshLayout?) {
      if (swipeRefreshLayout == null) {
        view?.showProgress(R.string.loading)
      }
      apiHelper.getTeacherHomeWorkList()
          .enqueue(object : Callback<ApiResponse<ArrayList<TeacherHomeWork>>> {
            override fun onFailure(call: Call<ApiResponse<ArrayList<TeacherHomeWork>>>, t: Throwable) {
              swipeRefreshLayout?.isRefreshing = false
              view?.showError(context.getString(R.string.error_network))
            }

            override fun onResponse(call: Call<ApiResponse<ArrayList<TeacherHomeWork>>>,
                response: Response<ApiResponse<ArrayList<TeacherHomeWork>>>) {
              // Unlike the other loaders, a null body is handled in its own check before the let.
              // The let below then does nothing, because body() returns null again, so exactly one
              // error is shown. Each branch clears the spinner itself, so any new branch must do
              // the same or the indicator keeps spinning.
              if (response.body() == null) {
                swipeRefreshLayout?.isRefreshing = false
                view?.showError(context.getString(R.string.error_network))
              }
              response.body()?.let {
                if (it.isSucceed) {
                  swipeRefreshLayout?.isRefreshing = false
                  view?.showContent()
                  view?.showTeacherHomeWork(it.data)
                } else {
                  swipeRefreshLayout?.isRefreshing = false
                  view?.showError(it.message)
                }
              }
            }
          })
    }

    // Follows the same flow as loadTeacherHomeWork, against the student endpoint.
    override fun loadStudentHomeWork(swipeRefreshLayout: SwipeRefreshLayout?) {
      if (swipeRefreshLayout == null) {
        view?.showProgress(R.string.loading)
      }
      apiHelper.getStudentHomeWork()
          .enqueue(object : Callback<ApiResponse<List<HomeWorkInfo>>> {
            override fun onFailure(call: Call<ApiResponse<List<HomeWorkInfo>>>, t: Throwable) {
              swipeRefreshLayout?.isRefreshing = false
              view?.showError(context.getString(R.string.error_network))
            }

            override fun onResponse(call: Call<ApiResponse<List<HomeWorkInfo>>>, response: Response<ApiResponse<List<HomeWorkInfo>>>) {
              // Here the spinner is cleared once, up front, for every response. The elvis branch
              // at the end covers a null body.
              swipeRefreshLayout?.isRefreshing = false
              response.body()?.let {
                if (it.isSucceed) {
                  view?.showContent()
                  view?.showStudentHomeWork(it.data as List<HomeWorkInfo>)
                } else {
                  view?.showError(it.message)
                }
              } ?: view?.showError(context.getString(R.string.error_network))
            }
          })
    }
  }


}
