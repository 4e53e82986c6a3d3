/*
 * Copies the checkbox state into srt.checked and keeps the fragment's selectedSrts in step with
 * it, logs the selected English texts, and posts a redraw of this row.
 */
package com.zentanix.android.ui.classsync

import android.view.View
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.data.api.model.CheckableTextSrt
import com.zentanix.android.util.Logger

class SrtCheckClickListener(private val box: CheckBox, private val adapter: EconomistDetailFragment.SrtAdapter, private val srt: CheckableTextSrt, private val holder: BaseViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        srt.checked = box.isChecked

        // The contains check stops repeated clicks from adding the same srt twice.
        if (box.isChecked && adapter.fragment.selectedSrts.contains(srt).not()) {
            adapter.fragment.selectedSrts.add(srt)
        }

        if (!box.isChecked) {
            adapter.fragment.selectedSrts.remove(srt)
        }

        Logger.e("选中的列表：${adapter.fragment.selectedSrts
                .map { it.englishtext }}")
        // 更新 recyclerview 当前项。
        adapter.recyclerView!!.post { adapter.notifyItemChanged(holder.adapterPosition) }
    }
}
