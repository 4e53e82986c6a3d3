/*
 * Narrows the sentence list to one sentence type when a chip in the filter grid is clicked. The
 * clicked SentenceInfo's type name becomes the label text and the adapter's selectedFilter, and
 * the grid redraws so the highlight moves. The captured grouped list is then filtered to the
 * entries whose type matches.
 */
package com.zentanix.android.ui.classsync

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.SectionEntity
import com.zentanix.android.data.api.model.WritingSentence

import kotlinx.android.synthetic.main.fragment_writing_sentence.*

// 选中某个句型后只显示该句型的分组标题和句子
internal class FilterClickListener(
    private val filterAdapter: WritingSentenceFragment.SentenceFilterAdapter,
    private val fragment: WritingSentenceFragment,
    private val sentenceAdapter: WritingSentenceFragment.SentenceAdapter,
    private val list: ArrayList<SectionEntity<WritingSentence>>?
) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = filterAdapter.getItem(position)
        data?.let { sentence ->
            fragment.filterText.text = sentence.sentencetypename
            filterAdapter.selectedFilter = sentence.sentencetypename
            filterAdapter.notifyDataSetChanged()

            // A header matches through its header text, which the fragment sets to the group's
            // type name, so each kept group keeps its heading; choosing type A leaves header A
            // followed by A's sentences.
            sentenceAdapter.setNewData(list?.filter {
                val name = if (it.isHeader) {
                    it.header
                } else {
                    it.t.sentencetypename
                }
                name == sentence.sentencetypename
            } as ArrayList<SectionEntity<WritingSentence>>)
        }
    }
}
