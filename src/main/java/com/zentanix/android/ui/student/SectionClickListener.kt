/*
 * On a click, the listener sets the fragment's sectionId to its section, then calls saveAnswers,
 * in that order.
 */
package com.zentanix.android.ui.student

import android.view.View
import com.zentanix.android.data.api.model.TCustomHomeWorkSection

class SectionClickListener(private val section: TCustomHomeWorkSection,private val fragment: StudentAnswerCardFragment):View.OnClickListener{
    override fun onClick(view: View?) {
        fragment.sectionId = section.id
        fragment.saveAnswers()
    }

}
