/*
 * Opens a level-three grammar list fragment over the main content when a child view in a grammar
 * list row is clicked. It passes on the clicked position, the fragment's grade level, tree, nodes
 * and items, and the adapter's data.
 */
package com.zentanix.android.ui.smk_english_test

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R

/**
 * 在列表中点击语法集合的时候，跳转到下一页面。
 */
internal class GrammarChildClickListener(
    private val grammarAdapter: SmartAnalysisFragment.SMKGrammarAdapter,
    private val fragment: SmartAnalysisFragment
) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
        view: View,
        position: Int
    ) {
        val fragmentManager = fragment.fragmentManager
        // Using add instead of replace leaves this fragment underneath, and the back stack entry
        // returns to it. A null fragmentManager skips everything, and grammarTree must already be
        // set or the !! throws.
        fragmentManager?.beginTransaction()?.add(
            R.id.main_content,
            SMKShowLevelThreeGrammarListFragment.newInstance(fragment.gradeLevel,
                fragment.grammarTree!!,
                fragment.grammarTreeNodes, position,fragment.grammarItems,
                grammarAdapter.data as ArrayList<SmartSchemeGenerationFragment.ProgressItem>)
        )?.addToBackStack(null)
            ?.commit()


    }
}
