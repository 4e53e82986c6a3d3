/*
 * Holds the selected section practice as observable LiveData and hands list and question loading
 * to a repository built from the injected helpers. Updates go through postValue, so any thread can
 * call them and observers see the value later on the main thread.
 */
package com.zentanix.android.vo.viewmodel.exam

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.SectionPractice
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.prefs.PreferencesHelper
import com.zentanix.android.repository.ExamRepository
import com.zentanix.android.repository.ExamRepository.Level
import javax.inject.Inject

class SectionPracticeModel @Inject constructor(val preferencesHelper: PreferencesHelper,
                                               val appExecutors: AppExecutors
                                        ,val apiHelper: ApiHelper
):ViewModel() {

    /**
     * Built once per ViewModel instance from the injected helpers.
     */
    private val examRepository= ExamRepository(appExecutors,apiHelper,preferencesHelper)

    val sectionPracticeData= MutableLiveData<SectionPractice>()

    fun setSectionPractice(sectionPractice: SectionPractice){
        // Delivery is deferred, so reading sectionPracticeData.value right after this call can
        // still return the earlier practice.
        sectionPracticeData.postValue(sectionPractice)
    }

    // Re-posts the current value so observers are notified again
    fun refresh(){
        // If nothing has been set yet, this posts null to observers.
        sectionPracticeData.postValue(sectionPracticeData.value)
    }

    fun loadSectionPracticesByLevel(level:Level): LiveData<com.zentanix.android.vo.Resource<ArrayList<SectionPractice>?>> {
        return examRepository.loadSectionPractices(level)
    }

    /**
     * The ids string goes to the repository unchanged.
     */
    fun loadQuestions(ids:String):LiveData<com.zentanix.android.vo.Resource<ArrayList<Question>?>>{
        return examRepository.loadQuestions(ids)
    }

}
