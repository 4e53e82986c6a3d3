/*
 * Defines the view and presenter pair for the class list screen, plus a presenter that fetches the
 * list from the server. Each load method picks the teacher or student endpoint on ApiHelper and
 * enqueues the Retrofit call, so the result arrives later in a callback. Each callback first stops
 * any swipe refresh spinner. It then either hands the list to the view after showContent or shows
 * an error. Every view call goes through the nullable view, so a detached screen receives nothing.
 */
package com.zentanix.android.ui.homework

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ClassRoom
import com.zentanix.android.data.api.model.TeacherClass
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object ClassListContract {

  interface ClassListView : BaseView {

    fun showTeacherClasses(classes: ArrayList<TeacherClass>)

    fun showStudentClasses(classes: List<ClassRoom>)
  }

  interface ClassListPresenter : MvpPresenter<ClassListView> {

    fun loadTeacherClasses(swipeRefreshLayout: SwipeRefreshLayout?)

    fun loadStudentClasses(swipeRefreshLayout: SwipeRefreshLayout?)
  }

  class ClassListPresenterImpl
  @Inject constructor(@ApplicationContext private val context: Context,
      private val apiHelper: ApiHelper,
      private val appExecutors: AppExecutors) : BasePresenter<ClassListView>(),
      ClassListPresenter {
    // With a SwipeRefreshLayout, its spinner is the only loading cue; with null, the progress
    // message is shown instead. The layout is captured by both callbacks, which set isRefreshing
    // to false on every outcome so the spinner never stays on.
    override fun loadTeacherClasses(swipeRefreshLayout: SwipeRefreshLayout?) {
      if (swipeRefreshLayout == null) {
        view?.showProgress(R.string.loading)
      }
      apiHelper.getTeacherClassList()
          .enqueue(object : Callback<ApiResponse<ArrayList<TeacherClass>>> {
            override fun onFailure(call: Call<ApiResponse<ArrayList<TeacherClass>>>, t: Throwable) {
              swipeRefreshLayout?.isRefreshing = false
              view?.showError(context.getString(R.string.error_network))
            }

            override fun onResponse(call: Call<ApiResponse<ArrayList<TeacherClass>>>,
                response: Response<ApiResponse<ArrayList<TeacherClass>>>) {
              swipeRefreshLayout?.isRefreshing = false
              // A null body, which Retrofit gives for a non-2xx status, is reported as a network
              // error.
              response.body()?.let {
                // isSucceed is the server's own status inside a non-null body. When it is false,
                // the server's message is shown as is rather than the generic network text.
                if (it.isSucceed) {
                  view?.showContent()
                  view?.showTeacherClasses(it.data)
                } else {
                  view?.showError(it.message)
                }
              } ?: view?.showError(context.getString(R.string.error_network))
            }
          })
    }

    // Follows the same flow as loadTeacherClasses, against the student endpoint. The data is cast
    // to List<ClassRoom> before it reaches the view.
    override fun loadStudentClasses(swipeRefreshLayout: SwipeRefreshLayout?) {
      if (swipeRefreshLayout == null) {
        view?.showProgress(R.string.loading)
      }
      apiHelper.getStudentClassList()
          .enqueue(object : Callback<ApiResponse<List<ClassRoom>>> {
            override fun onFailure(call: Call<ApiResponse<List<ClassRoom>>>, t: Throwable) {
              swipeRefreshLayout?.isRefreshing = false
              view?.showError(context.getString(R.string.error_network))
            }

            override fun onResponse(call: Call<ApiResponse<List<ClassRoom>>>, response: Response<ApiResponse<List<ClassRoom>>>) {
              swipeRefreshLayout?.isRefreshing = false
              response.body()?.let {
                if (it.isSucceed) {
                  view?.showContent()
                  view?.showStudentClasses(it.data as List<ClassRoom>)
                } else {
                  view?.showError(it.message)
                }
              } ?: view?.showError(context.getString(R.string.error_network))
            }
          })
    }
  }

}
