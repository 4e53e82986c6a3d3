/*
 * Fetches a question's details through the fragment's API helper. The result is written into the
 * caller's questions list, which also serves as the local data.
 */
package com.zentanix.android.ui.textbook

import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.QuestionObj
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import retrofit2.Call

class QuestionDetailResource(val question:QuestionObj,val questions:ArrayList<Question>,appExecutors:AppExecutors, val fragment:UnitDailyVideoPlayFragment) : NetworkBoundResource<ArrayList<Question>, ArrayList<Question>>(appExecutors) {
    override fun saveCallResult(item: ArrayList<Question>) {
        // The list is cleared and refilled in place rather than replaced. This way loadFromDb, and
        // any other holder of the same list, sees the fetched questions.
        questions.clear()
        questions.addAll(item)
    }

    override fun shouldFetch(data: ArrayList<Question>?): Boolean {
        return true
    }
    override fun loadFromDb() = questions

    override fun createCall(): Call<ApiResponse<ArrayList<Question>>> {
        return fragment.apiHelper.getQuestionDetail(question.questionid?:"")
    }
}
