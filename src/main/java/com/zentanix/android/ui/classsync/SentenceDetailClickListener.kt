/*
 * Opens the detail page for a tapped sentence row, added over the main content container and put
 * on the back stack so back returns to the list.
 */
package com.zentanix.android.ui.classsync

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zentanix.android.R

// 打开所点句子的详情页，并传入同一句型的全部句子
internal class SentenceDetailClickListener(
    private val sentenceAdapter: WritingSentenceFragment.SentenceAdapter,
    private val fragment: WritingSentenceFragment
) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        val data = sentenceAdapter.getItem(position)
        // Header entries carry no sentence, so t is null and header clicks do nothing; the detail
        // page gets the tapped model plus every loaded sentence of that type, taken from the full
        // list whatever filter is active.
        data?.t?.let { sentence ->
            fragment.activity?.supportFragmentManager?.beginTransaction()
                ?.add(
                    R.id.main_content,
                    WritingSentenceDetailFragment.newInstance(
                        sentence.model,
                        ArrayList(fragment.sentences.filter { it.sentencetypename == sentence.sentencetypename }
                        )
                    ))
                ?.addToBackStack(null)
                ?.commit()
        }
    }
}
