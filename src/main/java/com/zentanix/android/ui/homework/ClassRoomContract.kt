/*
 * Pairs a presenter and a view interface for class lists, with an implementation that loads
 * teacher or student classes through ApiHelper. A load shows a loading message unless a
 * SwipeRefreshLayout drives it, enqueues the Retrofit call, and on completion stops that layout's
 * spinner before routing the ApiResponse. A succeeded response hides loading and passes its data
 * to the view. A failed one shows its own message, and a transport failure or missing body shows
 * the error_network string. Every view call is null-safe, so nothing is shown while no view is
 * attached.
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
import com.zentanix.android.ui.common.MvpPresenter
import com.zentanix.android.ui.common.MvpView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

object ClassRoomContract {

    interface ClassRoomPresenter : MvpPresenter<ClassRoomView>{

        fun loadTeacherClasses(refreshLayout: SwipeRefreshLayout?)
        fun loadStudentClasses(refreshLayout: SwipeRefreshLayout?)

    }

    interface ClassRoomView :MvpView{

        fun showTeacherClasses(classes: ArrayList<TeacherClass>?)
        fun showClassRooms(classRooms: List<ClassRoom>?)

    }

    /**
     * The injected application context is used only to resolve the error_network string.
     */
    class ClassRoomPresenterImpl @Inject constructor(@ApplicationContext private val context: Context,
                                                     private val apiHelper: ApiHelper,
                                                     private val appExecutors: AppExecutors
    ) : BasePresenter<ClassRoomView>(), ClassRoomPresenter {


        override fun loadTeacherClasses(refreshLayout: SwipeRefreshLayout?) {
            // A null layout means a direct load rather than a pull-to-refresh, so a loading
            // message stands in for the spinner.
            if(refreshLayout==null){
                view?.showMessageRes(R.string.loading)
            }
            apiHelper.getTeacherClassList().enqueue(object : Callback<ApiResponse<ArrayList<TeacherClass>>> {
                override fun onFailure(call: Call<ApiResponse<ArrayList<TeacherClass>>>, t: Throwable) {
                    refreshLayout?.isRefreshing = false
                    view?.showErrorMessage(context.getString(R.string.error_network))
                }
                override fun onResponse(call: Call<ApiResponse<ArrayList<TeacherClass>>>, response: Response<ApiResponse<ArrayList<TeacherClass>>>) {
                    refreshLayout?.isRefreshing = false
                    // For an HTTP error status, body() is null and a network error is shown.
                    val result = response.body()
                    // The let block yields null only when view is null. In that case the elvis
                    // branch also runs, but it does nothing because it calls through the same null
                    // view.
                    result?.let {
                        if(result.isSucceed()){
                            view?.hideLoading()
                            view?.showTeacherClasses(result.getData())
                        }else{
                            view?.showErrorMessage(result.getMessage())
                        }
                    } ?: view?.showErrorMessage(context.getString(R.string.error_network))
                }
            })
        }

        /**
         * Mirrors loadTeacherClasses and differs only in the endpoint and in calling
         * showClassRooms.
         */
        override fun loadStudentClasses(refreshLayout: SwipeRefreshLayout?) {
            if(refreshLayout==null){
                view?.showMessageRes(R.string.loading)
            }
            apiHelper.getStudentClassList().enqueue(object : Callback<ApiResponse<List<ClassRoom>>> {
                override fun onFailure(call: Call<ApiResponse<List<ClassRoom>>>, t: Throwable) {
                    refreshLayout?.isRefreshing = false
                    view?.showErrorMessage(context.getString(R.string.error_network))
                }
                override fun onResponse(call: Call<ApiResponse<List<ClassRoom>>>, response: Response<ApiResponse<List<ClassRoom>>>) {
                    // The spinner is stopped first so that it ends whatever the response holds.
                    refreshLayout?.isRefreshing = false
                    val result = response.body()
                    result?.let {
                        if(result.isSucceed()){
                            view?.hideLoading()
                            view?.showClassRooms(result.getData())
                        }else{
                            view?.showErrorMessage(result.getMessage())
                        }
                    } ?: view?.showErrorMessage(context.getString(R.string.error_network))
                }
            })
        }
    }


}
