/*
 * An MVP contract for listing college video subjects. The presenter builds a query URL from a
 * name, fetches the subject list asynchronously through ApiHelper and passes successful results to
 * the attached view. The view interface takes that list, and the presenter interface exposes only
 * the load call. The view is reached through a safe call, so a result that arrives while no view
 * is attached is dropped.
 */
package com.zentanix.android.ui.classsync

import android.content.Context
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.CollegeVideoSubject
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter
import java.net.URLEncoder
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UniversityVideosContract {
    class UniversityVideosPresenterImpl  @Inject constructor(
        @ApplicationContext private val context: Context,
        apiHelper: ApiHelper,
        private val appExecutors: AppExecutors
    ) : BasePresenter<UniversityVideosView>() ,UniversityVideosPresenter {

        private val apiHelper: ApiHelper

        init {
            this.apiHelper = apiHelper
        }

        override fun loadUniversityVideos( name: String) {
            // The name is URL-encoded as UTF-8 so that spaces or '&' cannot break the query
            // string. For example, "Data Science" becomes "Data+Science".
            val url = "https://api.learning.example/api/university/getjson?name=${URLEncoder.encode(name, "UTF-8")}"
            // enqueue returns at once, and the callback below runs later, once the request
            // finishes.
            this.apiHelper.universityJson(url).enqueue(object : Callback<ApiResponse<ArrayList<CollegeVideoSubject>>> {
                override fun onResponse(
                    call: Call<ApiResponse<ArrayList<CollegeVideoSubject>>>,
                    response: Response<ApiResponse<ArrayList<CollegeVideoSubject>>>
                ) {
                    val res = response.body()
                    // Only a non-null body marked isSucceed reaches the view. Retrofit gives a
                    // null body for non-2xx replies, so HTTP errors and unsuccessful API results
                    // both leave the view untouched.
                    if (res != null && res.isSucceed) {
                        // res.data can be null, which is why showSubjects takes a nullable list.
                        view?.showSubjects(res.data)
                    }
                }

                override fun onFailure(
                    call: Call<ApiResponse<ArrayList<CollegeVideoSubject>>>,
                    t: Throwable
                ) {

                }

            })

        }
    }
    interface UniversityVideosView : BaseView {
        fun showSubjects(subjects: ArrayList<CollegeVideoSubject>?)
    }
    interface UniversityVideosPresenter : MvpPresenter<UniversityVideosView> {
        fun loadUniversityVideos(name: String)

    }
}
