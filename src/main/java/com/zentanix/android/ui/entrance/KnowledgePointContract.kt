/*
 * Defines the presenter–view contract for listing the knowledge points of one section.
 * loadKnowledgePoints shows a progress state, requests the list for the section id, and then
 * either shows content with the returned points or calls showError. A server message is used when
 * the response is unsucceeded, and the network error string when the body is null or the call
 * fails. The view is looked up through getView() at each step, so nothing is shown when it returns
 * null.
 */
package com.zentanix.android.ui.entrance

import android.content.Context
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.IntelligentTestPaperKnowledge
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object KnowledgePointContract {


    interface KnowledgePointPresenter : MvpPresenter<KnowledgePointView> {

        fun loadKnowledgePoints(sectionId: Int)
    }


    interface KnowledgePointView : BaseView {

        fun showKnowledgePoints(testPapers: List<IntelligentTestPaperKnowledge>)
    }


    /**
     * The application context is used only to resolve the network error string.
     */
    class KnowledgePointPresenterImpl @Inject constructor(
            @ApplicationContext private val context: Context,
            private val apiHelper: ApiHelper,
            private val appExecutors: AppExecutors
    ) : BasePresenter<KnowledgePointView>(), KnowledgePointPresenter {


        override fun loadKnowledgePoints(sectionId: Int) {
            // The progress state is replaced only by showContent or showError in the callbacks
            // below.
            getView()?.showProgress(R.string.loading)
            val clientQuestionCall = apiHelper.getAllKnowledgePointList(sectionId)
            clientQuestionCall.enqueue(object : Callback<ApiResponse<ArrayList<IntelligentTestPaperKnowledge>>> {
                override fun onResponse(call: Call<ApiResponse<ArrayList<IntelligentTestPaperKnowledge>>>, response: Response<ApiResponse<ArrayList<IntelligentTestPaperKnowledge>>>) {
                    val body = response.body()
                    // A null body also covers non-2xx HTTP responses, because Retrofit returns no
                    // parsed body for them.
                    if (body != null) {
                        if (body.isSucceed()) {
                            getView()?.showContent()
                            // showContent runs before the list is delivered. Null data becomes an
                            // empty list, so the view always receives a list, possibly empty.
                            getView()?.showKnowledgePoints(body.data?: ArrayList())
                        } else {
                            getView()?.showError(body.message)
                        }
                    } else {
                        getView()?.showError(context.getString(R.string.error_network))
                    }
                }

                // This callback runs when no HTTP response was obtained at all, such as on a
                // timeout or a lost connection.
                override fun onFailure(call: Call<ApiResponse<ArrayList<IntelligentTestPaperKnowledge>>>, t: Throwable) {
                    getView()?.showError(context.getString(R.string.error_network))
                }

            })
        }
    }
}
