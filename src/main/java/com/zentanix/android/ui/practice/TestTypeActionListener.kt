/*
 * Callback told when a test of one word, in a given test type, starts and when it finishes.
 */
package com.zentanix.android.ui.practice

import com.zentanix.android.data.api.model.UnitWordEntry

/**
 * 测试操作监听器
 */
interface TestTypeActionListener {
    fun onTestStarted(word: UnitWordEntry, testType: UserTestFragment.TestType)
    fun onTestFinished(word: UnitWordEntry, testType: UserTestFragment.TestType)
}
