/*
 * Bundles a test type (FromEnglish by default), a description and two int arrays that start empty.
 */
package com.zentanix.android.data.api.model

import com.zentanix.android.ui.practice.UserTestFragment

class ComplexWord {
    var testType = UserTestFragment.TestType.FromEnglish
    var desc = ""
    var idInChapterList = intArrayOf()
    var wordIdList = intArrayOf()

}
