/*
 * On click, this adds a WebFragment over R.id.main_content that loads the examination syllabus
 * page with a title and a true flag.
 */
package com.zentanix.android.ui.classsync

import android.view.View

import com.zentanix.android.R
import com.zentanix.android.ui.common.WebFragment

class ExaminationSyllabusClickListener(val observer: LevelChangeObserver): View.OnClickListener{
    override fun onClick(v: View?) {
        // When the fragment has no activity, nothing happens. The back-stack entry lets Back close
        // the page.
        observer.fragment.activity?.supportFragmentManager?.beginTransaction()
                ?.add(R.id.main_content, WebFragment.newInstance("http://api.vocab-service.example/Syllabus/Examination/4","四级考试大纲",true))
                ?.addToBackStack(null)
                ?.commit()
    }

}
