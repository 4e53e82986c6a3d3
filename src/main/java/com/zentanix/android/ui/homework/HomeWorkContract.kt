/*
 * Pairs a presenter and a view interface for homework lists, with an implementation that fetches
 * teacher homework or student homework info through ApiHelper. Each load shows a loading message
 * when no SwipeRefreshLayout is passed and enqueues the Retrofit call. When the call completes, it
 * stops any spinner and routes the ApiResponse: succeeded results hide loading and go to the view,
 * failed ones show their message, and transport failures or empty bodies show error_network. The
 * two callbacks reach the same outcomes in different shapes: the teacher one checks for a null
 * body and returns early, and the student one uses let with an elvis fallback.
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
import com.zentanix.android.ui.common.MvpPresenter
import com.zentanix.android.ui.common.MvpView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

object HomeWorkContract {

    interface HomeWorkPresenter : MvpPresenter<HomeWorkView>{

        fun loadTeacherHomeWork(refreshLayout: SwipeRefreshLayout?)
        fun loadStudentHomeWork(refreshLayout: SwipeRefreshLayout?)

    }

    interface HomeWorkView :MvpView{

        fun showTeacherHomeWork(homeWorks: List<TeacherHomeWork>?)
        fun showHomeWorkInfo(info: List<HomeWorkInfo>?)

    }

    /**
     * The injected application context serves only to resolve the error_network string.
     */
    class HomeWorkViewPresenterImpl @Inject constructor(@ApplicationContext private val context: Context,
                                                        private val apiHelper: ApiHelper,
                                                        private val appExecutors: AppExecutors
    ) : BasePresenter<HomeWorkView>(), HomeWorkPresenter {

        override fun loadTeacherHomeWork(refreshLayout: SwipeRefreshLayout?) {
            // A passed SwipeRefreshLayout marks a pull-to-refresh whose spinner already shows
            // progress, so the loading message is skipped.
            if(refreshLayout==null){
                view?.showMessageRes(R.string.loading)
            }
            apiHelper.getTeacherHomeWorkList().enqueue(object : Callback<ApiResponse<ArrayList<TeacherHomeWork>>> {
                override fun onFailure(call: Call<ApiResponse<ArrayList<TeacherHomeWork>>>, t: Throwable) {
                    refreshLayout?.isRefreshing = false
                    view?.showErrorMessage(context.getString(R.string.error_network))
                }
                // In this callback the spinner is reset inside each branch, and also when no body
                // arrives.
                override fun onResponse(call: Call<ApiResponse<ArrayList<TeacherHomeWork>>>, response: Response<ApiResponse<ArrayList<TeacherHomeWork>>>) {
                    val result = response.body()
                    if(result == null){
                        refreshLayout?.isRefreshing = false
                        view?.showErrorMessage(context.getString(R.string.error_network))
                        // Returning early keeps the branches below from running, so each outcome
                        // resets the spinner exactly once.
                        return
                    }
                    result?.let {
                        // isSucceed decides between handing getData to the view and showing the
                        // server's message. getData may be null, which showTeacherHomeWork
                        // accepts.
                        if(result.isSucceed()){
                            refreshLayout?.isRefreshing = false
                            view?.hideLoading()
                            view?.showTeacherHomeWork(result.getData())
                        }else{
                            refreshLayout?.isRefreshing = false
                            view?.showErrorMessage(result.getMessage())
                        }
                    }
                }
            })
        }

        override fun loadStudentHomeWork(refreshLayout: SwipeRefreshLayout?) {
            if(refreshLayout==null){
                view?.showMessageRes(R.string.loading)
            }
            apiHelper.getStudentHomeWork().enqueue(object : Callback<ApiResponse<List<HomeWorkInfo>>> {
                override fun onFailure(call: Call<ApiResponse<List<HomeWorkInfo>>>, t: Throwable) {
                    refreshLayout?.isRefreshing = false
                    view?.showErrorMessage(context.getString(R.string.error_network))
                }
                override fun onResponse(call: Call<ApiResponse<List<HomeWorkInfo>>>, response: Response<ApiResponse<List<HomeWorkInfo>>>) {
                    // The spinner is reset before the body is read, so it stops alike for success,
                    // server failure and a missing body.
                    refreshLayout?.isRefreshing = false
                    val result = response.body()
                    // A null body, from a non-2xx status, is reported as a network error.
                    result?.let {
                        if(result.isSucceed()){
                            view?.hideLoading()
                            view?.showHomeWorkInfo(result.getData())
                        }else{
                            view?.showErrorMessage(result.getMessage())
                        }
                    } ?: view?.showErrorMessage(context.getString(R.string.error_network))
                }
            })

        }
    }

}
