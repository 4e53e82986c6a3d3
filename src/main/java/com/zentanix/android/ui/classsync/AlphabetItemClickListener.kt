/*
 * Handles taps on a letter cell. It stores the tapped subpackage id on the fragment and in the
 * preferences it was given, so the grid can highlight that letter. It then redraws the grid and
 * opens the detail screen at the tapped position.
 */
package com.zentanix.android.ui.classsync

import android.content.SharedPreferences
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.PhonicsInfo

class AlphabetItemClickListener(private val alphabetAdapter: PhonicsFragment.AlphabetAdapter,
                                private val preferences: SharedPreferences?,
                                private val info: PhonicsInfo,
                                private val fragment: PhonicsFragment) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
        val subpackage = alphabetAdapter.getItem(i)
        if (subpackage != null) {
            fragment.selectedSubpackageId = subpackage.subpackageid
            preferences?.edit()?.putInt("subpackageid", subpackage.subpackageid)?.apply()
            alphabetAdapter.notifyDataSetChanged()
        }

        // Navigation runs whether or not getItem found an item at i. The detail fragment is added,
        // not swapped in, and put on the back stack so Back removes it.
        fragment.fragmentManager
                ?.beginTransaction()
                ?.add(R.id.main_content, PhonicsDetailFragment.newInstance(info, i))
                ?.addToBackStack(null)
                ?.commit()
    }
}
