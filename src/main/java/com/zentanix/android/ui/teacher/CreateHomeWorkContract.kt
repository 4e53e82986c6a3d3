/*
 * Drives the homework-creation screen. It fetches unit sections for a grade, questions for a unit
 * and section, and the teacher's classes, then submits the finished homework as a JSON string.
 * Each presenter method issues one asynchronous apiHelper request and hands its result to one
 * matching view callback. The presenter keeps nothing between calls, so whatever the user picks
 * from one result must come back as arguments to the next. All four methods share one shape: a
 * string-resource message before the call, hideLoading on a parsed reply, then either the data or
 * the server's message.
 */
package com.zentanix.android.ui.teacher

import android.content.Context
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.TeacherClass
import com.zentanix.android.data.api.model.UnitSectionInfo
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.MvpPresenter
import com.zentanix.android.ui.common.MvpView
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 作业 视图和方法
 */
object CreateHomeWorkContract {
    interface CreateHomeWorkView : MvpView {
        /**
         * The list is nullable and arrives straight from the reply's data field with no null
         * check, so implementations must cope with null.
         */
        fun showQuestions(data: ArrayList<Question>?)

        fun showUnitSections(data: ArrayList<UnitSectionInfo>?)

        fun onHomeWorkCreated()

        fun showTeacherClasses(data: ArrayList<TeacherClass>?)
    }

    interface CreateHomeWorkPresenter : MvpPresenter<CreateHomeWorkView> {
        fun loadUnitSections(grade: String)

        fun loadQuestions(unitCode: String, sectionId: String)

        /**
         * strjson is sent exactly as given; the presenter neither builds nor validates it, so the
         * caller owns its format.
         */
        fun createHomeWork(strjson: String)

        fun loadTeacherClasses()

    }

    /**
     *  作业 Presenter 实现.
     */
    class CreateHomeWorkPresenterImpl @Inject constructor(
        @ApplicationContext private val context: Context,
        private val apiHelper: ApiHelper,
        private val appExecutors: AppExecutors
    ) : BasePresenter<CreateHomeWorkView>(),
        CreateHomeWorkPresenter {

        /**
         * grade is forwarded unchanged. A successful reply goes to showUnitSections, while a
         * server-side failure goes to showErrorMessage rather than showMessage.
         */
        override fun loadUnitSections(grade: String) {
            view?.showMessageRes(R.string.loading)
            apiHelper.getAllUnitSectionList(grade).enqueue(object :
                Callback<ApiResponse<ArrayList<UnitSectionInfo>>> {
                override fun onResponse(
                    call: Call<ApiResponse<ArrayList<UnitSectionInfo>>>,
                    response: Response<ApiResponse<ArrayList<UnitSectionInfo>>>
                ) {
                    val apiResponse = response.body()
                    // Only a parsed body ends the loading state here; with a null body no view
                    // method runs.
                    if (apiResponse != null) {
                        view?.hideLoading()
                        if (apiResponse.isSucceed()) {
                            view?.showUnitSections(apiResponse.data)
                        } else {
                            view?.showErrorMessage(apiResponse.message)
                        }
                    }
                }

                override fun onFailure(
                    call: Call<ApiResponse<ArrayList<UnitSectionInfo>>>,
                    t: Throwable
                ) {
                    view?.hideLoading()
                    view?.showErrorMessage(context.getString(R.string.error_network))
                }
            })

        }

        /**
         * unitCode and sectionId together select one section's questions, which are delivered
         * through showQuestions.
         */
        override fun loadQuestions(unitCode: String, sectionId: String) {
            view?.showMessageRes(R.string.loading)
            apiHelper.getUnitSectionQuestionList(unitCode, sectionId).enqueue(object :
                Callback<ApiResponse<ArrayList<Question>>> {
                override fun onResponse(
                    call: Call<ApiResponse<ArrayList<Question>>>,
                    response: Response<ApiResponse<ArrayList<Question>>>
                ) {
                    val apiResponse = response.body()
                    if (apiResponse != null) {
                        view?.hideLoading()
                        if (apiResponse.isSucceed()) {
                            view?.showQuestions(apiResponse.data)
                        } else {
                            view?.showErrorMessage(apiResponse.message)
                        }
                    }
                }

                override fun onFailure(call: Call<ApiResponse<ArrayList<Question>>>, t: Throwable) {
                    view?.showErrorMessage(context.getString(R.string.error_network))
                }
            })
        }

        /**
         * Needs no arguments; the classes come back through showTeacherClasses and errors through
         * showErrorMessage.
         */
        override fun loadTeacherClasses() {

            view?.showMessageRes(R.string.loading)

            apiHelper.getTeacherClassList().enqueue(object : Callback<ApiResponse<ArrayList<TeacherClass>>> {

                override fun onResponse(
                    call: Call<ApiResponse<ArrayList<TeacherClass>>>,
                    response: Response<ApiResponse<ArrayList<TeacherClass>>>
                ) {

                    val apiResponse = response.body()
                    if (apiResponse != null) {
                        view?.hideLoading()
                        if (apiResponse.isSucceed()) {
                            view?.showTeacherClasses(apiResponse.data)
                        } else {
                            view?.showErrorMessage(apiResponse.message)
                        }
                    }

                }

                override fun onFailure(call: Call<ApiResponse<ArrayList<TeacherClass>>>, t: Throwable) {
                    view?.showErrorMessage(context.getString(R.string.error_network))
                }
            })
        }


        override fun createHomeWork(strjson: String) {
            view?.showMessageRes(R.string.loading)
            apiHelper.createHomeWork(strjson).enqueue(object : Callback<ApiResponse<String>> {
                override fun onResponse(
                    call: Call<ApiResponse<String>>,
                    response: Response<ApiResponse<String>>
                ) {
                    val apiResponse = response.body()
                    if (apiResponse != null) {
                        view?.hideLoading()
                        // Unlike the loaders, this method shows the server's message after a
                        // success too, so the user sees it whether or not the homework was
                        // created; onHomeWorkCreated runs before that message.
                        if (apiResponse.isSucceed()) {
                            view?.onHomeWorkCreated()
                        }
                        view?.showMessage(apiResponse.message)
                    }
                }

                // Retrofit routes transport errors such as no connection, a timeout or an
                // unreadable reply here. This path uses showMessage, matching the reply path above
                // rather than showErrorMessage.
                override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
                    view?.hideLoading()
                    view?.showMessage(context.getString(R.string.error_network))
                }
            })
        }
    }
}
