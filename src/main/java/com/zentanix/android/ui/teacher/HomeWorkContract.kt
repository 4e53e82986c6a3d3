/*
 * Holds the homework screen's view and presenter contracts, plus a presenter that loads a
 * teacher's classes, a book's unit sections, and the questions for a unit or one unit section,
 * then submits a homework. Every method shows progress first, enqueues a Retrofit call through
 * ApiHelper, and in the callback either passes data to the view or reports a problem. The four
 * loaders report failures through showError. createHomeWork instead returns to content and uses
 * showMessage. The calls do not depend on each other and share only the injected context and
 * ApiHelper, so they may be made in any order.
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
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter
import java.util.ArrayList
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object HomeWorkContract {

    interface HomeWorkView : BaseView {
        /**
         * Gets the response data unchecked, so it may be null even when the call succeeded.
         */
        fun showUnitSections(sections: java.util.ArrayList<UnitSectionInfo>?)

        fun showUnitSectionQuestions(questions: java.util.ArrayList<Question>?)

        /**
         * Nullable because the presenter passes the reply's data straight through, unlike the exam
         * flow, which swaps null for an empty string.
         */
        fun showHomeWorkId(id: String?)

        /**
         * Used for questions of a whole unit. showUnitSectionQuestions is used for questions of a
         * single section within a unit.
         */
        fun showQuestions(questions: ArrayList<Question>?)

        fun showTeacherClasses(data: ArrayList<TeacherClass>?)

    }

    interface CreateHomeWorkViewModel : MvpPresenter<HomeWorkView> {

        fun loadTeacherClasses()

        fun loadUnitSections(bookid: String)

        fun loadUnitSectionQuestions(unitCode: String, sectionId: String)

        fun loadUnitQuestions(unitCode: String)

        /**
         * Unlike createExam, this takes JSON that the caller has already built, so the presenter
         * does no serialization.
         */
        fun createHomeWork(strjson: String)
    }

    /**
     * Presenter behind homework creation. Every loader shows progress first and expects a later
     * showContent or showError. Responses with no body show the network error.
     */
    class CreateHomeWorkViewModelImpl @Inject constructor(
        @ApplicationContext
        private val context: Context,
        private val apiHelper: ApiHelper,
        private val appExecutors: AppExecutors
    ) : BasePresenter<HomeWorkView>(), CreateHomeWorkViewModel {

        override fun loadUnitSections(bookid: String) {
            view?.showProgress(R.string.loading)
            apiHelper.getAllUnitSectionList(bookid).enqueue(object : Callback<ApiResponse<ArrayList<UnitSectionInfo>>> {
                override fun onFailure(call: Call<ApiResponse<ArrayList<UnitSectionInfo>>>, t: Throwable) {
                    // On a transport failure, showError is called with no showContent before it.
                    // The error state replaces the progress directly.
                    view?.showError(context.getString(R.string.error_network))
                }

                override fun onResponse(
                    call: Call<ApiResponse<ArrayList<UnitSectionInfo>>>,
                    response: Response<ApiResponse<ArrayList<UnitSectionInfo>>>
                ) {
                    val body = response.body()
                    if (body != null) {
                        // showContent comes before the isSucceed check, so a server-side failure
                        // is shown as an error right after content is shown.
                        view?.showContent()
                        if (body.isSucceed) {
                            view?.showUnitSections(body.data)
                        } else {
                            view?.showError(body.message)
                        }
                    } else {
                        // A null body, such as a non-2xx status, is reported with the same network
                        // error text as a transport failure.
                        view?.showError(context.getString(R.string.error_network))
                    }
                }
            })
        }

        override fun loadTeacherClasses() {
            view?.showProgress(R.string.loading)
            apiHelper.getTeacherClassList().enqueue(object : Callback<ApiResponse<ArrayList<TeacherClass>>> {
                override fun onFailure(call: Call<ApiResponse<ArrayList<TeacherClass>>>, t: Throwable) {
                    view?.showError(context.getString(R.string.error_network))
                }

                override fun onResponse(
                    call: Call<ApiResponse<ArrayList<TeacherClass>>>,
                    response: Response<ApiResponse<ArrayList<TeacherClass>>>
                ) {
                    val body = response.body()
                    if (body != null) {
                        // This loader, unlike the others, calls showContent only on success. A
                        // server failure goes straight from progress to error.
                        if (body.isSucceed) {
                            view?.showContent()
                            view?.showTeacherClasses(body.data)
                        } else {
                            view?.showError(body.message)
                        }
                    } else {
                        view?.showError(context.getString(R.string.error_network))
                    }
                }
            })
        }

        override fun loadUnitSectionQuestions(unitCode: String, sectionId: String) {
            view?.showProgress(R.string.loading)
            // The questions are scoped to both the unit code and the section id, and are delivered
            // through showUnitSectionQuestions.
            apiHelper.getUnitSectionQuestionList(unitCode, sectionId).enqueue(object : Callback<ApiResponse<ArrayList<Question>>> {
                override fun onFailure(call: Call<ApiResponse<ArrayList<Question>>>, t: Throwable) {
                    view?.showError(context.getString(R.string.error_network))
                }

                override fun onResponse(
                    call: Call<ApiResponse<ArrayList<Question>>>,
                    response: Response<ApiResponse<ArrayList<Question>>>
                ) {
                    val body = response.body()
                    if (body != null) {
                        // As in loadUnitSections, content is shown first, and then either the data
                        // or the server's error message.
                        view?.showContent()
                        if (body.isSucceed) {
                            view?.showUnitSectionQuestions(body.data)
                        } else {
                            view?.showError(body.message)
                        }
                    } else {
                        view?.showError(context.getString(R.string.error_network))
                    }
                }
            })
        }

        override fun loadUnitQuestions(unitCode: String) {
            view?.showProgress(R.string.loading)
            // Only the unit code is used here, and the result goes to showQuestions, not
            // showUnitSectionQuestions.
            apiHelper.getUnitQuestionList(unitCode).enqueue(object : Callback<ApiResponse<ArrayList<Question>>> {
                override fun onFailure(call: Call<ApiResponse<ArrayList<Question>>>, t: Throwable) {
                    view?.showError(context.getString(R.string.error_network))
                }

                override fun onResponse(
                    call: Call<ApiResponse<ArrayList<Question>>>,
                    response: Response<ApiResponse<ArrayList<Question>>>
                ) {
                    val body = response.body()
                    if (body != null) {
                        view?.showContent()
                        // A successful reply with null data still calls showQuestions, passing
                        // null on to the view.
                        if (body.isSucceed) {
                            view?.showQuestions(body.data)
                        } else {
                            view?.showError(body.message)
                        }
                    } else {
                        view?.showError(context.getString(R.string.error_network))
                    }
                }
            })
        }

        override fun createHomeWork(strjson: String) {
            // Shows progress like the loaders, but every outcome below ends in showContent plus a
            // message rather than showError.
            view?.showProgress(R.string.loading)
            apiHelper.createHomeWork(strjson).enqueue(object : Callback<ApiResponse<String>> {
                override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
                    // Returning to content before the message leaves the screen in its content
                    // state after a network failure.
                    view?.showContent()
                    view?.showMessage(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {
                    val body = response.body()
                    if (body != null) {
                        view?.showContent()
                        if (body.isSucceed) {
                            // The id is passed only on success and may be null. The message below
                            // is shown either way.
                            view?.showHomeWorkId(body.data)
                        }
                        // Called after showHomeWorkId, so on success the view gets the id before
                        // the server's message.
                        view?.showMessage(body.message)
                    } else {
                        // A missing body gets the same handling as a transport failure: content is
                        // shown again, with the network error as a message.
                        view?.showContent()
                        view?.showMessage(context.getString(R.string.error_network))
                    }
                }
            })

        }
    }

}
