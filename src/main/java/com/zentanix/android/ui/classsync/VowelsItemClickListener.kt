/*
 * Opens the vowels detail screen at the tapped item's position, adding it to main_content so the
 * phonics screen stays underneath.
 */
package com.zentanix.android.ui.classsync

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.PhonicsInfo

class VowelsItemClickListener(private val info: PhonicsInfo, private val fragment: PhonicsFragment) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
        // If the fragment is detached, fragmentManager is null and the safe-call chain does
        // nothing.
        fragment.fragmentManager?.beginTransaction()
                ?.add(R.id.main_content, PhonicsDetailFragment.newInstance(info, i))
                ?.addToBackStack(null)
                ?.commit()
    }
}
