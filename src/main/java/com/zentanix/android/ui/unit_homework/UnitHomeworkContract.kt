/*
 * Loads a unit's homework questions and unit details for display, and submits answers for that
 * unit. loadQuestions fetches the questions, sorts them under their question types and shows them.
 * On any response it then calls loadUnitInfo with the same code and isReload false, so unit info
 * follows the question list. The isReload flag chooses between showProgress/showError and
 * showState/showPosition. submitHomework follows the submit flow of SubmitHomeworkContract but
 * passes the returned UnitHomeWorkInfo to showHomeworkInfo. HomeworkSubmitListener declares a
 * callback that receives a UnitHomework.
 */
package com.zentanix.android.ui.unit_homework

import android.content.Context
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UnitHomeWorkInfo
import com.zentanix.android.data.api.model.UnitHomework
import com.zentanix.android.data.api.model.UnitQuestionType
import com.zentanix.android.data.api.model.UnitQuestions
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter
import com.zentanix.android.util.QuestionUtil
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object UnitHomeworkContract {
    interface UnitHomeworkView : BaseView {
        fun showQuestions(questions: ArrayList<UnitQuestionType>)
        fun showUnitInfo(unitInfo: TextbookDirectory?)
        fun showHomeworkInfo(homeworkInfo: UnitHomeWorkInfo?)
    }

    interface UnitHomeworkPresenter : MvpPresenter<UnitHomeworkView>{
        fun loadQuestions(unitCode: String,isReload:Boolean)
        fun loadUnitInfo(unitId: String,isReload:Boolean)
        fun submitHomework(homeworkId: String, unitHomework:UnitHomework)
    }

    class UnitHomeworkPresenterImpl @Inject constructor(
            @ApplicationContext private val context: Context,
            private val apiHelper: ApiHelper,
            private val appExecutors : AppExecutors
    ) : BasePresenter<UnitHomeworkView>(), UnitHomeworkPresenter{

        override fun loadUnitInfo(unitId: String,isReload:Boolean) {
            apiHelper.getUnitInfoById(unitId).enqueue(object : Callback<ApiResponse<TextbookDirectory>> {
                override fun onFailure(call: Call<ApiResponse<TextbookDirectory>>, t: Throwable) {
                    // When isReload is false, as in the call chained from loadQuestions, a failure
                    // only hides loading and the question list already shown stays.
                    if(isReload){
                        view?.showError(context.getString(R.string.error_network))
                    }else{
                        view?.hideLoading()
                    }
                }

                override fun onResponse(call: Call<ApiResponse<TextbookDirectory>>, response: Response<ApiResponse<TextbookDirectory>>) {
                    val response = response.body()
                    // Loading is hidden before the body is checked, so a null body ends with no
                    // message, and a body whose isSucceed() is false shows its message without
                    // calling showContent.
                    view?.hideLoading()
                    response?.let {response->
                        if(response.isSucceed()){
                            view?.showContent()
                            view?.showUnitInfo(response.data)
                        }else{
                            view?.showMessage(response.message)
                        }
                    }
                }
            })
        }

        /**
         * Unlike SubmitHomeworkContract, hideLoading runs once before any body check, and success
         * passes the returned UnitHomeWorkInfo, possibly null, to showHomeworkInfo.
         */
        override fun submitHomework(homeworkId: String, unitHomework:UnitHomework) {
            view?.showState(R.string.submiting)
            val json= Gson().toJson(unitHomework)
            apiHelper.createUnitHomework(homeworkId,json).enqueue(object : Callback<ApiResponse<UnitHomeWorkInfo>> {
                override fun onFailure(call: Call<ApiResponse<UnitHomeWorkInfo>>, t: Throwable) {
                    view?.hideLoading()
                    view?.showMessage(context.getString(R.string.error_network))
                }
                override fun onResponse(call: Call<ApiResponse<UnitHomeWorkInfo>>, response: Response<ApiResponse<UnitHomeWorkInfo>>) {
                    view?.hideLoading()
                    if (response.body() == null) {
                        view?.showMessage(context.getString(R.string.error_network))
                    }
                    response.body()?.let { response->
                        view?.showMessage(response.message)
                        if(response.isSucceed()){
                            view?.showHomeworkInfo(response.data)
                        }
                    }
                }
            })
        }

        override fun loadQuestions(unitCode: String,isReload:Boolean) {
            // A reload shows progress with showProgress and reports failure with showError; a
            // first load uses showState and, on failure, showPosition with the error string
            // resource.
            if (isReload){
                view?.showProgress(R.string.loading)
            }else{
                view?.showState(R.string.loading)
            }
            apiHelper.getUnitQuestions(unitCode).enqueue(object : Callback<ApiResponse<UnitQuestions>> {
                override fun onFailure(call: Call<ApiResponse<UnitQuestions>>, t: Throwable) {
                    if(isReload){
                        view?.showError(context.getString(R.string.error_network))
                    }else{
                        view?.showPosition(R.string.error_network)
                    }
                }

                override fun onResponse(call: Call<ApiResponse<UnitQuestions>>, response: Response<ApiResponse<UnitQuestions>>) {
                    val response = response.body()
                    val result=ArrayList<UnitQuestionType>()
                    // Success here is judged by code == 0 rather than isSucceed(); for any other
                    // code or a null body, the else branch still shows an empty list and goes on
                    // to the unit info.
                    if (response != null && response.code == 0) {
                        response.data?.let { data->
                            data.unitHomeWork?.forEach { item ->
                                val temp = UnitQuestionType()
                                temp.questTypeName = item.questTypeName
                                temp.questiontypeid = item.questiontypeid
                                temp.question = ArrayList()
                                item.question?.forEach { question->
                                    response.data?.unitHomeWorkQList?.forEach { item ->
                                        if(question.questionid==item.questionid){
                                            temp.question.add(item)
                                        }
                                    }
                                }
                                result.add(temp)
                                // After each type is appended, every list collected so far in
                                // result is passed through QuestionUtil.groupQuestions and
                                // replaced by its return value.
                                result.forEach {question->
                                    question.question=QuestionUtil.groupQuestions(question.question)
                                }
                            }
                        }
                        view?.showQuestions(result)
                        // unitCode is passed as the unitId for getUnitInfoById, with isReload
                        // false, so a unit-info failure only hides loading.
                        loadUnitInfo(unitCode,false)
                    } else {
                        view?.showQuestions(result)
                        loadUnitInfo(unitCode,false)
                    }
                }

            })
        }

    }
    /**
     * Callback that receives a completed UnitHomework; no code in this presenter calls it.
     */
    interface HomeworkSubmitListener{
        fun onUnitHomework(unitHomework: UnitHomework)
    }
}
