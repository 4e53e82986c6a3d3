/*
 * Opens the screen for a tapped test tile. It reads the TestType at the clicked position and
 * builds the matching fragment from the host fragment's word list or textbook unit. It then adds
 * that fragment over the activity's main content with a back-stack entry.
 */
package com.zentanix.android.ui.practice

import android.support.v4.app.Fragment
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zentanix.android.R
import com.zentanix.android.ui.student.DailyQuestionFragment

internal class ItemChildClickListener(private val testAdapter: UserTestFragment.TestSectionAdapter, private val fragment: UserTestFragment) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val testType = testAdapter.getItem(position)
        // Nothing happens when the host has no words. This also blocks the daily exercise tile,
        // even though that tile only uses the unit code.
        if (testType != null && fragment.wordList.isNotEmpty()) {
            lateinit var nextFragment: Fragment
            var fragTag: String? = null
            when (testType) {
                UserTestFragment.TestType.FromEnglish,
                UserTestFragment.TestType.FromChinese,
                UserTestFragment.TestType.FromAudio -> {
                    nextFragment = UserFromTestFragment.newInstance(testType, fragment.wordList)
                }
                UserTestFragment.TestType.ChoseInput -> {
                    nextFragment = PinXieFragment.newInstance(testType, fragment.wordList)
                }
                // Full input goes through the filtered factory, unlike the other word-list tests.
                UserTestFragment.TestType.FullInput -> nextFragment = QuanPinFragment.newInstanceFiltered(testType, fragment.wordList)
                UserTestFragment.TestType.DailyExercise -> {
                    nextFragment = DailyQuestionFragment.newInstance(fragment.textbookDirectory?.unitCode ?: "")
                    fragTag = "DailyQuestionFragment"
                }
                else -> nextFragment = Fragment()
            }

            // The transaction is skipped when the host fragment has no activity.
            fragment.activity?.let {
                // The new fragment is added rather than replacing the host, so the test list stays
                // underneath and Back pops the test. Only the daily exercise entry gets a
                // back-stack name.
                it.supportFragmentManager.beginTransaction().add(R.id.main_content, nextFragment).addToBackStack(fragTag).commit()
            }

        }
    }
}
