/*
 * Loads one named BNC test and exposes it, with the user's right and wrong answers per test type
 * and batch, through resultLiveData. selectModel points dataKey at a SharedPreferences entry for
 * that model. It then builds a NetworkBoundResource, and a forever observer copies that resource's
 * output into resultLiveData. Both the save step and the load step merge the server's BNCTestInfo
 * for the matching name into the stored JSON, then make sure every test type and batch has a right
 * list and a wrong list. The add, count, check and reset methods act on resultLiveData's current
 * value, so they do nothing or return 0 until a test has loaded.
 */
package com.zentanix.android.vo.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.BNCTest
import com.zentanix.android.data.api.model.BNCTestInfo
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.practice.UserTestFragment
import com.zentanix.android.vo.Resource

import javax.inject.Inject

import retrofit2.Call

class BNCTestViewModel @Inject constructor(
        @ApplicationContext val context: Context,
        val appExecutors: AppExecutors,
        val apiHelper: ApiHelper
) : ViewModel() {

    /**
     * A private preferences file that holds one JSON-serialised BNCTest per dataKey; the tasks in
     * this package save through it as well.
     */
    internal var sharedPrefs: SharedPreferences = context.getSharedPreferences("BNCTestViewModel", Context.MODE_PRIVATE)



    /**
     * selectModel replaces this with a key for the chosen model, so each model's answers are kept
     * apart; the tasks read it when they save.
     */
    internal var dataKey = "KEY_BNC_TEST_DATA"
    val resultLiveData = MutableLiveData<Resource<BNCTest?>>()

    /**
     * Kept so its observer can be removed when another model is selected or the ViewModel is
     * cleared.
     */
    private var testSource: LiveData<Resource<BNCTest?>>? = null
    /**
     * Registered with observeForever, so it has no lifecycle owner, and postValue lets emissions
     * come from any thread; null emissions are dropped rather than clearing the result.
     */
    private val testObserver = Observer<Resource<BNCTest?>> {
        if (it != null) {
            resultLiveData.postValue(it)
        }
    }

    /**
     * The server's info for all models, shared across selections; once saveCallResult fills it, it
     * stays filled.
     */
    val testInfoList = ArrayList<BNCTestInfo>()
    private var modelName: String? = null

    /**
     * Must run on the main thread because it sets resultLiveData.value directly; clearing it first
     * stops the previous model's data from being shown or edited under the new key.
     */
    fun selectModel(modelName: String) {
        this.modelName = modelName
        dataKey = "KEY_BNC_TEST_$modelName"
        resultLiveData.value = null
        syncTestData(modelName)
    }

    private fun syncTestData(modelName: String) {
        // Removing the observer first stops the old source from posting a previous model's test
        // after the switch.
        testSource?.removeObserver(testObserver)
        testSource = object : NetworkBoundResource<BNCTest?, ArrayList<BNCTestInfo>>(appExecutors) {

            override fun saveCallResult(item: ArrayList<BNCTestInfo>) {
                testInfoList.clear()
                testInfoList.addAll(item)
                // When the key is absent, the JSON of a default BNCTest is used, so a first run
                // starts from empty fields.
                val json = sharedPrefs.getString(dataKey, Gson().toJson(BNCTest()))
                if (json != null) {
                    val bncTest = Gson().fromJson(json, BNCTest::class.java)
                    // Info is matched on exact Name; with no match, the stored test keeps its own
                    // batch list and fields.
                    val testInfo = testInfoList.firstOrNull { it.Name == modelName }
                    testInfo?.let {
                        bncTest.wordBatchList = it.detail
                        bncTest.desp = it.Desp
                        bncTest.name = it.Name
                        bncTest.perBarCount = it.PerBarCount
                        bncTest.totalCount = it.TotalCount
                    }
                    if (bncTest.rightWordBatch == null) {
                        bncTest.rightWordBatch = HashMap()
                    }
                    if (bncTest.wrongWordBatch == null) {
                        bncTest.wrongWordBatch = HashMap()
                    }
                    val rightWordBatchMap = bncTest.rightWordBatch!!
                    val wrongWordBatchMap = bncTest.wrongWordBatch!!
                    // Fills only the gaps, so every test type gets a map and every batch in
                    // wordBatchList gets a right list and a wrong list, while existing lists and
                    // their answers are kept; for example, 2 types and 3 batches give 6 right
                    // lists and 6 wrong lists.
                    for (type in BNCTest.testTypes) {
                        if (rightWordBatchMap[type] == null) {
                            rightWordBatchMap[type] = HashMap()
                        }
                        if (wrongWordBatchMap[type] == null) {
                            wrongWordBatchMap[type] = HashMap()
                        }
                        for (wordBatch in bncTest.wordBatchList) {
                            if (rightWordBatchMap[type]!![wordBatch.batch] == null) {
                                rightWordBatchMap[type]!![wordBatch.batch] = ArrayList()
                            }
                            if (wrongWordBatchMap[type]!![wordBatch.batch] == null) {
                                wrongWordBatchMap[type]!![wordBatch.batch] = ArrayList()
                            }
                        }
                    }

                    // apply writes asynchronously; this normalised JSON is what loadFromDb reads
                    // next.
                    sharedPrefs.edit().putString(dataKey, Gson().toJson(bncTest)).apply()
                }
            }

            // Fetches only while no info has been saved in this ViewModel, so later selections
            // rebuild from testInfoList alone.
            override fun shouldFetch(data: BNCTest?): Boolean {
                return testInfoList.isEmpty()
            }

            // Repeats the merge and the gap-filling, so a load that runs without a fetch still
            // returns fully populated maps, and saves the result back.
            override fun loadFromDb(): BNCTest? {
                val json = sharedPrefs
                        .getString(dataKey, Gson().toJson(BNCTest())) ?: return null
                val bncTest = Gson().fromJson(json, BNCTest::class.java)
                val testInfo = testInfoList.firstOrNull { it.Name == modelName }
                testInfo?.let {
                    bncTest.wordBatchList = it.detail
                    bncTest.desp = it.Desp
                    bncTest.name = it.Name
                    bncTest.perBarCount = it.PerBarCount
                    bncTest.totalCount = it.TotalCount
                }
                if (bncTest.rightWordBatch == null) {
                    bncTest.rightWordBatch = HashMap()
                }
                if (bncTest.wrongWordBatch == null) {
                    bncTest.wrongWordBatch = HashMap()
                }
                val rightWordBatchMap = bncTest.rightWordBatch!!
                val wrongWordBatchMap = bncTest.wrongWordBatch!!
                for (type in BNCTest.testTypes) {
                    if (rightWordBatchMap[type] == null) {
                        rightWordBatchMap[type] = HashMap()
                    }
                    if (wrongWordBatchMap[type] == null) {
                        wrongWordBatchMap[type] = HashMap()
                    }
                    for (wordBatch in bncTest.wordBatchList) {
                        if (rightWordBatchMap[type]!![wordBatch.batch] == null) {
                            rightWordBatchMap[type]!![wordBatch.batch] = ArrayList()
                        }
                        if (wrongWordBatchMap[type]!![wordBatch.batch] == null) {
                            wrongWordBatchMap[type]!![wordBatch.batch] = ArrayList()
                        }
                    }
                }
                sharedPrefs.edit().putString(dataKey, Gson().toJson(bncTest)).apply()
                return bncTest
            }

            override fun createCall(): Call<ApiResponse<ArrayList<BNCTestInfo>>> {
                return apiHelper.getBNCTestInfo()
            }

        }.asLiveData()
        // Because this is observeForever, the observer stays attached until syncTestData or
        // onCleared removes it.
        testSource?.observeForever(testObserver)

    }

    override fun onCleared() {
        testSource?.removeObserver(testObserver)
        super.onCleared()
    }

    /**
     * Each call returns a new resource with no caching: result starts empty, shouldFetch is always
     * true, and saveCallResult swaps in the fetched list so loadFromDb returns it.
     */
    fun loadWordsByIds(wordIds: String): LiveData<Resource<ArrayList<UnitWordEntry>>> {
        var result = ArrayList<UnitWordEntry>()
        return object : NetworkBoundResource<ArrayList<UnitWordEntry>, ArrayList<UnitWordEntry>>(appExecutors) {

            override fun saveCallResult(item: ArrayList<UnitWordEntry>) {
                result = item
            }

            override fun shouldFetch(data: ArrayList<UnitWordEntry>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<UnitWordEntry> {
                return result
            }

            override fun createCall(): Call<ApiResponse<ArrayList<UnitWordEntry>>> {
                return apiHelper.getWordListByIds(wordIds)
            }
        }.asLiveData()
    }

    /**
     * Appends the word id only if a list exists for this type and batchId, with no duplicate
     * check; the whole test is saved and re-posted either way.
     */
    fun addRightWord(type: UserTestFragment.TestType, batchId: String, word: UnitWordEntry) {
        val data = resultLiveData.value?.data ?: return
        data.rightWordBatch?.get(type)?.get(batchId)?.add(word.wordId)
        sharedPrefs.edit().putString(dataKey, Gson().toJson(data)).apply()
        resultLiveData.postValue(Resource.success(data))
    }

    /**
     * A missing test, type or batch counts as 0.
     */
    fun getRightWordCount(type: UserTestFragment.TestType, batchId: String): Int {
        return resultLiveData.value?.data?.rightWordBatch?.get(type)?.get(batchId)?.size ?: 0
    }

    fun addWrongWord(type: UserTestFragment.TestType, batchId: String, word: UnitWordEntry) {
        val data = resultLiveData.value?.data ?: return
        data.wrongWordBatch?.get(type)?.get(batchId)?.add(word.wordId)
        sharedPrefs.edit().putString(dataKey, Gson().toJson(data)).apply()
        resultLiveData.postValue(Resource.success(data))
    }

    /**
     * Counts every answered word in the batch; the same word added twice counts twice.
     */
    fun getAnsweredCount(type: UserTestFragment.TestType, batchId: String): Int {
        val data = resultLiveData.value?.data ?: return 0
        val wrong = data.wrongWordBatch?.get(type)?.get(batchId)?.size ?: 0
        val right = data.rightWordBatch?.get(type)?.get(batchId)?.size ?: 0
        return wrong + right
    }

    /**
     * Passes the current test object to ProgressCheckTask on the disk executor, which either shows
     * a toast on the main thread or re-posts the test.
     */
    fun checkBatchProgress(context: Context?, type: UserTestFragment.TestType, batchId: String) {
        val data = resultLiveData.value?.data ?: return
        appExecutors.diskIO().execute(ProgressCheckTask(data, this, type, batchId, context))

    }

    /**
     * ClearAnswersTask empties this batch's lists in place on the disk executor, so the object
     * held in resultLiveData changes before the new value is posted.
     */
    fun resetBatch(type: UserTestFragment.TestType, batchId: String) {
        val data = resultLiveData.value?.data ?: return
        appExecutors.diskIO().execute(ClearAnswersTask(data,  this, type, batchId))
    }

}
