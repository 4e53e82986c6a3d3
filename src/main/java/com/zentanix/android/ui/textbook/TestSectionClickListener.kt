/*
 * Turns a tapped test type into the matching practice fragment and adds it over main_content. Most
 * tests get the unit's word list, sometimes narrowed first. Full input tests get only words made
 * of letters and spaces. The listening test gets only words flagged for listening. The daily
 * exercise gets just the unit code, and a type with no branch gets an empty Fragment.
 */
package com.zentanix.android.ui.textbook

import android.support.v4.app.Fragment
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.ui.practice.UserFromTestFragment
import com.zentanix.android.ui.practice.PinXieFragment
import com.zentanix.android.ui.practice.QuanPinFragment
import com.zentanix.android.ui.practice.UserTestFragment
import com.zentanix.android.ui.student.DailyQuestionFragment
import com.zentanix.android.ui.student.ListenTestFragment
import kotlin.jvm.internal.Ref

internal class TestSectionClickListener(private val testSectionAdapter: UserTestFragment.TestSectionAdapter, private val wordList: ArrayList<UnitWordEntry>, private val directory: TextbookDirectory, private val fragment: TextbookUnitFragment, private val unitInfo: TextbookDirectory) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        val testType = testSectionAdapter.getItem(position)
        testType?.let {
            val testFragment = when (it) {
                UserTestFragment.TestType.FromEnglish,
                UserTestFragment.TestType.FromChinese,
                UserTestFragment.TestType.FromAudio,
                UserTestFragment.TestType.FromPic -> {
                    // All four recognition types share one fragment class and differ only by the
                    // test type passed in.
                    UserFromTestFragment.newInstance(testType, wordList)
                }

                UserTestFragment.TestType.ChoseInput -> {
                    PinXieFragment.newInstance(testType, wordList)
                }

                UserTestFragment.TestType.FullInput,
                UserTestFragment.TestType.FullInputFromAudio -> {
                    // Only words made of letters and spaces can be typed in full
                    val result = wordList.filter {
                        // For example, "ice cream" passes, while "T-shirt" or "can't" is dropped
                        // because of the hyphen or apostrophe. The + also needs at least one
                        // character.
                        it.wordName.matches("^[ A-Za-z]+\$".toRegex())
                    }.toMutableList()
                    // The cast holds because toMutableList builds an ArrayList on the JVM.
                    QuanPinFragment.newInstanceFiltered(testType, result as ArrayList<UnitWordEntry>)

                }
                UserTestFragment.TestType.DailyExercise -> {
                    DailyQuestionFragment.newInstance(directory.unitCode)
                }
                UserTestFragment.TestType.ListenTest -> {
                    val result = wordList.filter {
                        // Only entries whose islistening is exactly 1 reach the listening test. If
                        // none match, it gets an empty list.
                        it.islistening == 1
                    }.toMutableList()
                    ListenTestFragment.newInstance(result as ArrayList<UnitWordEntry>)
                }
                else -> {
                    // An empty Fragment is still added and pushed on the back stack, so such a tap
                    // shows a blank layer that Back removes.
                    Fragment()
                }
            }

            fragment.activity?.run {
                // Only the daily exercise entry is named on the back stack, which lets it be
                // popped by that name. Every other test pushes an unnamed entry.
                val tag = if (it == UserTestFragment.TestType.DailyExercise) "DailyQuestionFragment" else  null
                supportFragmentManager.beginTransaction()
                    .add(R.id.main_content, testFragment)
                    .addToBackStack(tag).commit()

            }
        }
    }
}
