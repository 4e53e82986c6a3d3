/*
 * Routes a child click in the JingXuanAdapter list to a learning screen. The item at the clicked
 * position is a JingXuanMode, and each mode adds its matching fragment into R.id.main_content of
 * the host activity. Each transaction goes on the back stack, so Back returns to this screen. The
 * keyword and grammar screens take their data from the fragment: contentMode and grammarClips.
 */
package com.zentanix.android.ui.examination_analysis

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.ui.classsync.BookGrammarFragment
import com.zentanix.android.ui.classsync.ClassSyncFragment.JingXuanAdapter
import com.zentanix.android.ui.classsync.ClassSyncFragment.JingXuanMode
import com.zentanix.android.ui.classsync.IpaFragment
import com.zentanix.android.ui.classsync.PhonicsFragment
import com.zentanix.android.ui.entrance.EntranceKeyWordsFragment
import com.zentanix.android.ui.entrance.IdiomsFragment

class JingXuanItemClickListener(private val jingXuanAdapter: JingXuanAdapter, private val fragment: ExaminationAnalysisContentFragment) : BaseQuickAdapter.OnItemChildClickListener{
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
        // The item is read from the stored jingXuanAdapter, not the adapter parameter. With no
        // else branch, any other value does nothing.
        when(jingXuanAdapter.getItem(position)){
            // The ?. chain makes the click do nothing when the fragment has no activity. Using add
            // rather than replace keeps the current screen underneath the new one.
            JingXuanMode.PHONICS -> fragment.activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content,
                PhonicsFragment())?.addToBackStack(null)?.commit()
            JingXuanMode.IDIOMS ->fragment.activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content,
                IdiomsFragment())?.addToBackStack(null)?.commit()
            JingXuanMode.KEYWORD -> fragment.activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content,
                EntranceKeyWordsFragment.newInstance(fragment.contentMode))?.addToBackStack(null)?.commit()
            JingXuanMode.IPA -> fragment.activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content,
                IpaFragment())?.addToBackStack(null)?.commit()
            JingXuanMode.GRAMMAR -> fragment.activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content,
                BookGrammarFragment.newInstance(fragment.grammarClips))?.addToBackStack(null)?.commit()
        }
    }
}
