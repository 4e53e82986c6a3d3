/*
 * Handles a tap on one sort tab. It marks only the child of sortLayout at this listener's position
 * as selected and clears all others, then asks the fragment to show that tab's content from the
 * shared list.
 */
package com.zentanix.android.ui.examination_analysis

import android.view.View
import android.widget.LinearLayout
import com.zentanix.android.R
import com.zentanix.android.data.api.model.UnitWordInfo

class SortTabClickListener(
        private val position: Int,
        private val fragment: BookWordDetailInfoFragment,
        private val list: ArrayList<*>
) : View.OnClickListener {

        override fun onClick(view: View?) {
                val sortLayout = fragment.requireView().findViewById<LinearLayout>(R.id.sortLayout)
                for (i in 0 until sortLayout.childCount) {
                        sortLayout.getChildAt(i).isSelected = i == position
                }
                // The cast checks only that list is an ArrayList; its elements are not checked
                // here.
                fragment.showTab(position, list as ArrayList<UnitWordInfo>)
        }
}
