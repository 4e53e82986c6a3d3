/*
 * Clears one type's right and wrong lists for one batch in the shared test object, then saves the
 * test under the model's current dataKey and posts it as a success.
 */
package com.zentanix.android.vo.viewmodel

import com.google.gson.Gson
import com.zentanix.android.data.api.model.BNCTest
import com.zentanix.android.ui.practice.UserTestFragment
import com.zentanix.android.vo.Resource

internal class ClearAnswersTask constructor(
    private val test: BNCTest,
    private val model: BNCTestViewModel,
    private val type: UserTestFragment.TestType,
    private val batchId: String
) : Runnable {
    override fun run() {
        test.wrongWordBatch?.get(type)?.get(batchId)?.clear()
        test.rightWordBatch?.get(type)?.get(batchId)?.clear()
        model.sharedPrefs.edit().putString(model.dataKey, Gson().toJson(test)).apply()
        model.resultLiveData.postValue(Resource.success(test))
    }

}
