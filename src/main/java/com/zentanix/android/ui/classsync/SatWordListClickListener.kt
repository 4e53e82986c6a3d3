package com.zentanix.android.ui.classsync

import android.view.View

import com.zentanix.android.ui.entrance.OutlineVocabularyWordFragment
import com.zentanix.android.ui.examination_analysis.OutLineWordFragment

/**
 * On every click, this passes a new OutLineWordFragment of the SAT word type to the observer
 * fragment's addFragment. The clicked view is ignored.
 */
class SatWordListClickListener (val observer: LevelChangeObserver): View.OnClickListener{
    override fun onClick(v: View?) {
        observer.fragment.addFragment(OutLineWordFragment.newInstance(OutlineVocabularyWordFragment.WordType.SAT))
    }

}
