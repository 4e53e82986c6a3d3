/*
 * When a cloud picture path is chosen, the listener stores its section's id on the fragment and
 * then calls saveAnswers.
 */
package com.zentanix.android.ui.student

import android.view.View
import com.zentanix.android.data.api.model.TCustomHomeWorkSection

class PicPathCallback(private val view:View,private val section: TCustomHomeWorkSection,private val fragment: StudentAnswerCardFragment):CloudPicFragment.OnPathSelectedListener {
    override fun onPathSelected(path: String) {
        fragment.sectionId = section.id
        fragment.saveAnswers()
    }

}
