/*
 * Function object that gives the fragment a new Timer and schedules a VocabularyCountdownTask to
 * start at once and repeat every 100 ms. The task reads the shared counter, flag and question list
 * through it.
 */
package com.zentanix.android.ui.smk_english_test

import java.util.Timer
import kotlin.jvm.internal.Ref

class VocabularyTimerStarter(
    val fragment: SMKEnglishTestFragment,
    val elapsed: Ref.IntRef,
    val isProgressDrawableChanged: Ref.BooleanRef,
    val questionList: ArrayList<SMKEnglishTestFragment.TestQuestion>
) : () -> Unit {
    override fun invoke() {
        fragment.timer = Timer()
        fragment.timer?.schedule(VocabularyCountdownTask(this), 0, 100)
    }
}
