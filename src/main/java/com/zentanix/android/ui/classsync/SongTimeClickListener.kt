/*
 * Opens the song time detail screen for the tapped card at position 0, adding it to main_content
 * and the back stack.
 */
package com.zentanix.android.ui.classsync

import android.view.View
import com.zentanix.android.R
import com.zentanix.android.data.api.model.PhonicsInfo

class SongTimeClickListener(private val info: PhonicsInfo,
                            private val fragment: PhonicsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.fragmentManager?.beginTransaction()
                ?.add(R.id.main_content, PhonicsDetailFragment.newInstance(info, 0))
                ?.addToBackStack(null)
                ?.commit()
    }
}
