/*
 * On click, adds a TestCountFragment for the entry over R.id.main_content and puts it on the back
 * stack so Back removes it; nothing happens without an activity.
 */
package com.zentanix.android.ui.textbook

import android.view.View
import com.zentanix.android.R
import com.zentanix.android.data.api.model.UnitWordEntry

class TestCountClickListener(private val entry: UnitWordEntry, private val fragment: UnitWordFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.activity?.let {
            it.supportFragmentManager?.beginTransaction()?.apply {
                add(R.id.main_content, TestCountFragment.newInstance(entry))
                addToBackStack(null)
            }?.commit()
        }
    }
}
