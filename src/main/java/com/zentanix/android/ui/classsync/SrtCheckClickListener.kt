package com.zentanix.android.ui.classsync

import android.view.View
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.data.api.model.CheckableTextSrt
import com.zentanix.android.util.Logger

/**
 * Keeps the subtitle's checked flag and the fragment's selected list in step with the checkbox.
 */
class SrtCheckClickListener(private val box: CheckBox, private val adapter: EconomistDetailFragment.SrtAdapter, private val srt: CheckableTextSrt, private val holder: BaseViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        srt.isChecked = box.isChecked

        // The contains check keeps a subtitle from being added twice.
        if (box.isChecked && EconomistDetailFragment.getSelectedSrts(adapter.fragment).contains(srt).not()) {
            EconomistDetailFragment.getSelectedSrts(adapter.fragment).add(srt)
        }

        if (!box.isChecked) {
            // Unchecking removes the subtitle if present; otherwise this does nothing.
            EconomistDetailFragment.getSelectedSrts(adapter.fragment).remove(srt)
        }

        Logger.e("选中的列表：${EconomistDetailFragment.getSelectedSrts(adapter.fragment)
                .map { it.englishtext }}")
        // 更新 recyclerview 当前项。
        EconomistDetailFragment.SrtAdapter.recyclerViewOf(adapter)!!.post { adapter.notifyItemChanged(holder.adapterPosition) }
    }
}
