/*
 * Loads the data for an examination analysis page on the network executor and publishes it through
 * pageLiveData as a loading, success or error Resource. loadAnalysis first requests test paper
 * info. Only if that succeeds does it request section practice, then it puts both lists into one
 * ExaminationAnalysisPage. Every failure throws inside the worker, so a single catch turns it into
 * the error state.
 */
package com.zentanix.android.ui.examination_analysis

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ExaminationAnalysisPage
import com.zentanix.android.data.api.model.SectionPractice
import com.zentanix.android.data.api.model.TestPaper
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.prefs.PreferencesHelper
import com.zentanix.android.vo.Resource
import javax.inject.Inject

class ExaminationAnalysisModel @Inject constructor(val appExecutors: AppExecutors
                                                   , val apiHelper: ApiHelper
                                                   , val preferencesHelper: PreferencesHelper) : ViewModel() {

    /**
     * Written only with postValue because updates come from the network thread; each call posts
     * loading first, then one success or error.
     */
    val pageLiveData = MutableLiveData<Resource<ExaminationAnalysisPage>>()

    enum class ContentMode constructor(val level: Int) {
        ELEMENTARY(6),
        JUNIOR(9),
        SENIOR(12),
        CET4(40),
        CET6(60)
    }

    fun loadAnalysis(userLevel: ContentMode){

        pageLiveData.postValue(Resource.loading(null))
        appExecutors.networkIO().execute {
            try {
                // The paper info id is one more than the mapped index: ELEMENTARY gives 1, JUNIOR
                // 2, SENIOR 3, CET4 4 and CET6 5. The call runs synchronously on this worker
                // thread.
                val planResponse = apiHelper.getTestPaperInfo(1 + (
                        when(userLevel){
                            ContentMode.JUNIOR -> 1
                            ContentMode.SENIOR -> 2
                            ContentMode.CET4 -> 3
                            ContentMode.CET6 -> 4
                            else -> 0
                        })).execute().body() as ApiResponse<*>?

                if(planResponse != null) {
                    if (planResponse.isSucceed) {


                        // Section practice is requested with the enum's level value, so SENIOR
                        // sends 12.
                        val sectionPracticeResponse = apiHelper.getSectionPractice(userLevel.level).execute().body() as ApiResponse<*>?

                        if (sectionPracticeResponse != null) {
                            if (sectionPracticeResponse.isSucceed) {

                                val page = ExaminationAnalysisPage()

                                // A null data field becomes an empty list, so both page lists are
                                // non-null on success.
                                page.testPaperList = planResponse.data as ArrayList<TestPaper>? ?: ArrayList()
                                page.sectionPracticeList = sectionPracticeResponse.data as ArrayList<SectionPractice>? ?: ArrayList()

                                pageLiveData.postValue(Resource.success(page))
                            } else {
                                throw Exception(sectionPracticeResponse.message)
                            }
                        } else {
                            // A null body throws with no message, and the catch then posts an
                            // empty error string.
                            throw Exception()
                        }
                    } else {
                        throw Exception(planResponse.message)
                    }
                } else {
                    throw Exception()
                }
            } catch (e: Exception){
                pageLiveData.postValue(Resource.error(e.message?:"", null))
            }
        }
    }
}
