/*
 * Test built from word batches, with a name, description and per-bar count. Right and wrong
 * answers are kept in maps keyed by test type, then by a string key.
 */
package com.zentanix.android.data.api.model

import android.text.TextUtils

import com.zentanix.android.ui.practice.UserTestFragment

import java.util.ArrayList
import java.util.HashMap

class BNCTest(
    var wordBatchList: ArrayList<WordBatch> = ArrayList()
) {

    var totalCount: Int = 0
    var name: String = ""
    var desp: String = ""
    /**
     * A blank stored value reads as "1000", so callers never get an empty count.
     */
    var perBarCount = ""
        get() = if (TextUtils.isEmpty(field)) "1000" else field

    //保存正确的记录，是HashMap，每种答题方式正确答案
    var rightWordBatch: HashMap<UserTestFragment.TestType, HashMap<String, ArrayList<String>>>? = HashMap()
    //保存错误的记录
    var wrongWordBatch: HashMap<UserTestFragment.TestType, HashMap<String, ArrayList<String>>>? = HashMap()

    /**
     * Leaves out totalCount and the right and wrong records.
     */
    override fun toString(): String {
        return "BNCTest(perBarCount=$perBarCount, name='$name', desp='$desp', wordBatchList=$wordBatchList)"
    }

    companion object {
        /**
         * Shared by all instances: the three test types this class lists.
         */
        val testTypes = arrayListOf(
                UserTestFragment.TestType.FromEnglish,
                UserTestFragment.TestType.FirstFullInput,
                UserTestFragment.TestType.FromAudio)
    }
}
