/*
 * Loads exam sections, knowledge-point paper sections and question lists, and submits exams,
 * through enqueued `ApiHelper` calls whose results go to an attached `ExamPaperView`. Each
 * presenter method first puts the view into a loading state, then handles the callback in one of
 * three ways: clear that state and hand the data to a view method, show the server's message when
 * `isSucceed` is false, or show the network-error string on failure or a null body. Every view
 * call is null-safe, so nothing is shown when no view is attached. Request bodies for submitting
 * an exam and for knowledge-based questions are built as JSON with `Gson`, and two of the question
 * loaders group questions through `QuestionUtil` before display.
 */
package com.zentanix.android.ui.teacher

import android.content.Context
import android.view.View

import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ExamEntry
import com.zentanix.android.data.api.model.ExamSection
import com.zentanix.android.data.api.model.IntelligentTestPaperKnowledge
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.SelectKnowledgeParams
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter
import com.zentanix.android.util.Logger
import com.zentanix.android.util.QuestionUtil

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps the view contract, the presenter contract and the presenter implementation together in one
 * namespace.
 */
object ExamPaperContract {
    /**
     * Callbacks the presenter invokes from its network callbacks; each one receives data already
     * unwrapped from `ApiResponse`.
     */
    interface ExamPaperView :BaseView{
        fun showExamSections(questionTree: ArrayList<ExamSection>?)
        /**
         * `view` is the same item view passed into `loadSectionQuestions`, so the questions can be
         * shown in the row that asked for them.
         */
        fun showQuestionsInView(view: View, questions: ArrayList<Question>?)
        fun showKnowledgePapers(knowledgePapers: List<IntelligentTestPaperKnowledge>?)
        fun showQuestions(questions: ArrayList<Question>)
        /**
         * Receives the server's returned exam id after a successful `submitExam`, or an empty
         * string when that id is null.
         */
        fun showExamId(examId: String)
    }

    /**
     * Each method starts one asynchronous request and reports back only through `ExamPaperView`.
     */
    interface ExamPaperPresenter :MvpPresenter<ExamPaperView>{
        fun loadExamSections()
        fun loadTestPaperSections(gradeId: Int, typeId: Int)
        fun loadRandomQuestions(gradeId: Int, typeId: Int, score: Float, num: Int)
        /**
         * `itemView` is not used in the request; it is only handed back to `showQuestionsInView`
         * with the result.
         */
        fun loadSectionQuestions(itemView: View,sectionId: String, num: Int)
        fun submitExam(examEntry: ExamEntry)
        fun loadTestPaperQuestions(paramArray: ArrayList<SelectKnowledgeParams>)
    }

    /**
     * `context` is used only to resolve the network-error string shown on failures.
     */
    class ExamPaperPresenterImpl @Inject constructor(@ApplicationContext private val context: Context, private val apiHelper:ApiHelper,private val appExecutors: AppExecutors):
            BasePresenter<ExamPaperView>(),ExamPaperPresenter{

        /**
         * Uses the `showProgress` and `showContent` pair, while the question and submit methods
         * use `showState` and `hideLoading`.
         */
        override fun loadExamSections(){
            view?.showProgress(R.string.loading)
            apiHelper.getExamSection().enqueue(object: Callback<ApiResponse<ArrayList<ExamSection>>> {
                // `showContent` runs before the message so the progress state does not stay on
                // screen after a failed request.
                override fun onFailure(call: Call<ApiResponse<ArrayList<ExamSection>>>, t: Throwable) {
                    view?.showContent()
                    view?.showMessage(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<ArrayList<ExamSection>>>,response: Response<ApiResponse<ArrayList<ExamSection>>>) {
                    // Retrofit gives a null body for non-2xx responses, so those take the same
                    // network-error path as `onFailure`.
                    val apiResponse = response.body()
                    if(apiResponse!=null){
                        view?.showContent()
                        if(apiResponse.isSucceed){
                            // `data` may be null and is passed on as is, because
                            // `showExamSections` accepts a nullable list.
                            val list = apiResponse.data
                            view?.showExamSections(list)
                        }else{
                            view?.showMessage(apiResponse.message)
                        }
                    }else{
                        view?.showContent()
                        view?.showMessage(context.getString(R.string.error_network))
                    }
                }
            })

        }

        /**
         * Errors here go to `showError` instead of `showMessage`, and `showContent` is called only
         * on success.
         */
        override fun loadTestPaperSections(gradeId: Int, typeId: Int) {
            view?.showProgress(R.string.loading)
            apiHelper.getIntelligentTestPaperSectionList(gradeId, typeId).enqueue(object :Callback<ApiResponse<ArrayList<IntelligentTestPaperKnowledge>>>{
                override fun onFailure(call: Call<ApiResponse<ArrayList<IntelligentTestPaperKnowledge>>>, t: Throwable) {
                    view?.showError(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<ArrayList<IntelligentTestPaperKnowledge>>>, response: Response<ApiResponse<ArrayList<IntelligentTestPaperKnowledge>>>) {
                    val apiResponse = response.body()
                    if(apiResponse!=null){
                        if(apiResponse.isSucceed){
                            view?.showContent()
                            view?.showKnowledgePapers(apiResponse.data)
                        }else{
                            view?.showError(apiResponse.message)
                        }
                    }else{
                        view?.showError(context.getString(R.string.error_network))
                    }
                }
            })
        }

        /**
         * The whole `ExamEntry` is serialized to one JSON string and sent as the request body to
         * create the exam.
         */
        override fun submitExam(examEntry: ExamEntry) {
            view?.showState(R.string.submiting)
            val jsonString =Gson().toJson(examEntry)
            apiHelper.createExam(jsonString).enqueue(object: Callback<ApiResponse<String>> {
                override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
                    view?.hideLoading()
                    view?.showMessage(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {
                    val apiResponse = response.body()
                    if(apiResponse!=null){
                        view?.hideLoading()
                        // The server message is shown on success as well as on failure, before the
                        // exam id is delivered.
                        view?.showMessage(apiResponse.message)
                        if(apiResponse.isSucceed){
                            // A successful response with no data still calls `showExamId`, passing
                            // an empty string.
                            view?.showExamId(apiResponse.data?:"")
                        }
                    }else{
                        view?.hideLoading()
                        view?.showMessage(context.getString(R.string.error_network))
                    }
                }
            })
        }


        /**
         * Fetches questions for the knowledge points the user picked, then folds child questions
         * into their groups before display.
         */
        override fun loadTestPaperQuestions(paramsList: ArrayList<SelectKnowledgeParams>) {
            view?.showState(R.string.loading)
            // The whole list is serialized as one JSON array string.
            val selectKnowledgeParamsString = Gson().toJson(paramsList)
            apiHelper.getIntelligentTestPaperQuestionList(selectKnowledgeParamsString).enqueue(object :Callback<ApiResponse<ArrayList<Question>>>{
                override fun onFailure(call: Call<ApiResponse<ArrayList<Question>>>, t: Throwable) {
                    view?.hideLoading()
                    view?.showMessage(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<ArrayList<Question>>>, response: Response<ApiResponse<ArrayList<Question>>>) {
                    // `hideLoading` runs before the body is checked, so the loading state clears
                    // on every response.
                    view?.hideLoading()
                    val apiResponse = response.body()
                    if(apiResponse!=null){
                        if(apiResponse.isSucceed){
                            val questions = apiResponse.data
                            if(questions!=null){
                                Logger.e("返回"+questions.size+"道题目")
                                // The loop below changes the grouped entries in place, so
                                // `showQuestions` receives the adjusted scores.
                                val questionGroup =  QuestionUtil.groupQuestionsGeneric(questions)
                                // A question with child questions scores its per-item score times the child count
                                for(questionEntity in questionGroup){
                                    // The score is parsed only for groups with children; a
                                    // non-numeric score is kept as returned. For example, a score of "2" with
                                    // 5 child questions becomes "10.0", while childless questions
                                    // keep their original string.
                                    if(questionEntity.childQuestion.isNotEmpty()){
                                        val score= questionEntity.score.toFloatOrNull()
                                        if(score!=null){
                                            questionEntity.score=(score*questionEntity.childQuestion.size).toString()
                                        }
                                    }
                                }
                                view?.showQuestions(questionGroup)
                            }
                        }else{
                            view?.showMessage(apiResponse.message)
                        }
                    }
                }

            })
        }


        /**
         * Results are grouped like `loadTestPaperQuestions`, but group scores are not multiplied
         * by child count here.
         */
        override fun loadRandomQuestions(gradeId: Int, typeId: Int, score: Float, num: Int) {
            view?.showState(R.string.loading)
            apiHelper.getRadomSectionQuestionList(gradeId, typeId, score, num).enqueue(object :Callback<ApiResponse<ArrayList<Question>>>{
                override fun onFailure(call: Call<ApiResponse<ArrayList<Question>>>, t: Throwable) {
                    view?.hideLoading()
                    view?.showMessage(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<ArrayList<Question>>>, response: Response<ApiResponse<ArrayList<Question>>>) {
                    view?.hideLoading()
                    val apiResponse = response.body()
                    if(apiResponse!=null){
                        if(apiResponse.isSucceed){
                            val data = apiResponse.data
                            if(data!=null){
                                val groupList = QuestionUtil.groupQuestionsGeneric(data)
                                view?.showQuestions(groupList)
                            }
                        }else{
                            view?.showMessage(apiResponse.message)
                        }
                    }
                }

            })
        }


        /**
         * The returned list is shown ungrouped and is sent to the requesting item view rather than
         * to `showQuestions`.
         */
        override fun loadSectionQuestions(itemView: View,sectionId: String, num: Int) {
            view?.showState(R.string.loading)
            apiHelper.getAllExamSectionQuestions(sectionId,num).enqueue(object: Callback<ApiResponse<ArrayList<Question>>>{
                override fun onFailure(call: Call<ApiResponse<ArrayList<Question>>>, t: Throwable) {
                    view?.hideLoading()
                    view?.showMessage(context.getString(R.string.error_network))
                }

                override fun onResponse(call: Call<ApiResponse<ArrayList<Question>>>, response: Response<ApiResponse<ArrayList<Question>>>) {
                    val apiResponse = response.body()
                    if(apiResponse!=null){
                        // `hideLoading` appears in both branches, so the loading state clears
                        // whether or not a body arrived.
                        view?.hideLoading()
                        if(apiResponse.isSucceed){
                            val questionList = apiResponse.data
                            if(questionList!=null){
                                view?.showQuestionsInView(itemView,questionList)
                            }
                        }else{
                            view?.showMessage(apiResponse.message)
                        }
                    }else{
                        view?.hideLoading()
                        view?.showMessage(context.getString(R.string.error_network))
                    }
                }
            })
        }

    }

}
