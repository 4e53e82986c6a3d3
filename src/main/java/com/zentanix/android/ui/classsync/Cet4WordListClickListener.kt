/*
 * On click, this adds a CET4 OutLineWordFragment into R.id.main_content through the activity's
 * support fragment manager, so it sits over the current screen.
 */
package com.zentanix.android.ui.classsync

import android.view.View

import com.zentanix.android.R
import com.zentanix.android.ui.entrance.OutlineVocabularyWordFragment
import com.zentanix.android.ui.examination_analysis.OutLineWordFragment

class Cet4WordListClickListener (val observer: LevelChangeObserver): View.OnClickListener{
    override fun onClick(v: View?) {
        // If the fragment has no activity, the chain stops and nothing opens. The back-stack entry
        // lets Back remove the list.
        observer.fragment.activity?.supportFragmentManager?.beginTransaction()
                ?.add(R.id.main_content, OutLineWordFragment.newInstance(OutlineVocabularyWordFragment.WordType.CET4))
                ?.addToBackStack(null)
                ?.commit()
    }

}
