/*
 * Shows the word and sentence material for one level as two tabs once a presenter has loaded it.
 * The fragment attaches itself as the presenter's view in onViewCreated, starts the load, and
 * detaches in onDestroyView. The presenter answers through showWordAndSentences, and only then is
 * the pager built and the tab bar shown. Level 6 selects one set of toolbar and tab titles, and
 * any other level selects the second set.
 */
package com.zentanix.android.ui.entrance

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zentanix.android.R
import com.zentanix.android.data.api.model.WordAndSentence
import com.zentanix.android.ui.common.BaseFragment
import javax.inject.Inject
import kotlinx.android.synthetic.main.layout_view_pager.*
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.appcompat.v7.titleResource

class WordAndSentenceFragment : BaseFragment(), WordAndSentenceContract.WordAndSentenceView {
    /**
     * Defaults to 6, which onCreate keeps when the arguments hold no levelId.
     */
    private var levelId=6

    @Inject
    lateinit var presenter: WordAndSentenceContract.WordAndSentencePresenter

    companion object {
        fun newInstance(levelId:Int): WordAndSentenceFragment {
            val fragment= WordAndSentenceFragment()
            val bundle= Bundle()
            bundle.putInt("levelId",levelId)
            fragment.arguments=bundle
            return fragment
        }
    }

    class ViewPagerAdapter(level:Int,private val words: ArrayList<WordAndSentence>?,fm:FragmentManager):FragmentStatePagerAdapter(fm){

        /**
         * Both titles switch on level 6 the same way the toolbar title does, so the count is
         * always 2.
         */
        private val titles=arrayListOf(if(level==6) "小学词法分析" else "中学词法分析",if(level==6) "小学句法分析" else "中学句法分析")
        override fun getItem(position: Int): Fragment {
            // Both pages get the same list and differ only in the flag: true for position 0, false
            // for position 1. A null list becomes an empty one.
            return GrammarFragment.newInstance(position==0,words?: arrayListOf())
        }

        override fun getCount(): Int {
            return titles.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        levelId = arguments?.getInt("levelId",levelId)?:levelId
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
       return inflater.inflate(R.layout.layout_view_pager,container,false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar_base.visibility=View.VISIBLE
        toolbar_base.titleResource=if(levelId==6) R.string.little_gramma_analysis else R.string.middle_gramma_analysis
        toolbar_base.navigationIconResource=R.drawable.ic_action_back
        toolbar_base.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        // Must come before the load so the presenter has a view to deliver results to.
        presenter.attach(this)
        presenter.loadWordAndSentences(this.levelId)

        // Tapping the error layout retries the same load for the current level.
        layout_error.setOnClickListener {
            presenter.loadWordAndSentences(this.levelId)
        }
        swipeRefreshLayout.isEnabled=false
    }

    override fun showWordAndSentences(list: ArrayList<WordAndSentence>) {
        viewPager.adapter=ViewPagerAdapter(this.levelId,list,childFragmentManager)
        tabLayout.visibility= View.VISIBLE
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
    }


}
