/*
 * Declares the view and presenter contract for a teacher's class screen, and a presenter that
 * turns two Retrofit calls into view callbacks. loadTeacherClasses passes the class list to the
 * view only when the response body exists and reports success; a network failure shows a message.
 * createClass puts the view into a progress state first, then on every outcome hides it and shows
 * the new classroom, the server's message or the network error. Every view call goes through the
 * nullable view held by BasePresenter, so a callback that arrives while no view is attached does
 * nothing.
 */
package com.zentanix.android.ui.young_homework.teacher

import android.content.Context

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

import java.util.ArrayList

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TeacherClassContract {

    interface ClassView : BaseView {

        fun showTeacherClasses(teacherClasses: ArrayList<TeacherClass>)

        fun showNewClassRoom(classroom: ClassRoom)
    }

    interface ClassPresenter : MvpPresenter<ClassView> {

        fun loadTeacherClasses()

        fun createClass(className: String, classType: Int)
    }

    /**
     * The injected application context is used only to resolve the network error string, so no
     * screen context is held across the async calls.
     */
    class ClassPresenterImpl @Inject constructor(
        @ApplicationContext private val context: Context,
        private val apiHelper: ApiHelper,
        private val appExecutors: AppExecutors
    ) : BasePresenter<ClassView>(), ClassPresenter {

        override fun loadTeacherClasses() {

            apiHelper.getTeacherClassList().enqueue(object : Callback<ApiResponse<java.util.ArrayList<TeacherClass>>> {
                override fun onResponse(call: Call<ApiResponse<java.util.ArrayList<TeacherClass>>>, response: Response<ApiResponse<java.util.ArrayList<TeacherClass>>>) {
                    // Retrofit gives a null body for non-2xx responses; here that case and an
                    // unsuccessful ApiResponse both leave the view unchanged with no message,
                    // unlike createClass.
                    val body = response.body()
                    if (body != null) {
                        if (body.isSucceed()) {
                            view?.showTeacherClasses(body.getData())
                        }
                    }
                }

                // A network failure shows the network error message.
                override fun onFailure(call: Call<ApiResponse<java.util.ArrayList<TeacherClass>>>, t: Throwable) {
                    view?.showMessage(context.getString(R.string.error_network))
                }
            })
        }

        override fun createClass(className: String, classType: Int) {
            // This progress state is hidden by every response and by a network failure.
            view?.showState(R.string.create_class_room)
            apiHelper.createKindergartenClass(className, classType).enqueue(object : Callback<ApiResponse<ClassRoom>> {
                override fun onResponse(call: Call<ApiResponse<ClassRoom>>, response: Response<ApiResponse<ClassRoom>>) {
                    val classRoomResponse = response.body()

                    // Progress is hidden on each branch before any result is shown, so the view
                    // never stays in the create state after a response.
                    if (classRoomResponse != null) {
                        view?.hideProgress()

                        if (classRoomResponse.isSucceed()) {
                            view?.showNewClassRoom(classRoomResponse.getData())
                        } else {
                            // An unsuccessful response shows the server's own message rather than
                            // a local string.
                            view?.showMessage(classRoomResponse.getMessage())
                        }
                    } else {
                        // A missing body is reported exactly like a network failure.
                        view?.hideProgress()
                        view?.showMessage(context.getString(R.string.error_network))
                    }
                }

                override fun onFailure(call: Call<ApiResponse<ClassRoom>>, t: Throwable) {
                    view?.hideProgress()
                    view?.showMessage(context.getString(R.string.error_network))
                }
            })

        }
    }
}
