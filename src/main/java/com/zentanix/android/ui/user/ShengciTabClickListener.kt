/*
 * Makes one tab in shengciLayout the only selected child when it is clicked, then has the fragment
 * reload its content.
 */
package com.zentanix.android.ui.user

import android.view.View
import android.widget.LinearLayout
import com.zentanix.android.R

class ShengciTabClickListener(
    private val tab: View,
    private val root: View,
    private val fragment: WordNoteFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val shengciLayout =
            root.findViewById<LinearLayout>(R.id.shengciLayout)
        for (i in 0..(shengciLayout.childCount - 1)) {
            val tabChild = shengciLayout.getChildAt(i)
            // The check compares ids rather than using the clicked view v, so tab, not v, decides
            // which child is selected.
            if (tabChild.id == tab.id) {
                tabChild.isSelected = true
            } else {
                tabChild.isSelected = false
            }

        }
        fragment.refreshContent()
    }

}
