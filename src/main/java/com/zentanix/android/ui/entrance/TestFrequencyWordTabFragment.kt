/*
 * Hosts a two-tab pager of TestFrequencyWordFragment pages for one level, under a toolbar titled
 * from the arguments. newInstance stores the title and level in the arguments bundle, onCreate
 * reads them back into fields, and onViewCreated sets up the toolbar and builds ViewPagerAdapter.
 * The adapter reads levelId from this fragment each time it creates a page. Pages are held by the
 * child fragment manager, so refreshChildFragments can reach them and call refresh on those
 * implementing Refreshable.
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
import com.zentanix.android.ui.common.BaseFragment
import kotlinx.android.synthetic.main.layout_view_pager.*
import org.jetbrains.anko.appcompat.v7.navigationIconResource

class TestFrequencyWordTabFragment : BaseFragment() {
    private var title: String = ""

    /**
     * Level passed to each page; 6 is used until onCreate reads the arguments.
     */
    private var levelId: Int = 6

    /**
     * Only pages the child manager currently holds are refreshed, and FragmentStatePagerAdapter
     * may have dropped pages far from the current one, so those are not reached.
     */
    fun refreshChildFragments(){
        childFragmentManager.fragments.forEach {
            if(it is Refreshable){
                it.refresh()
            }
        }
    }
    companion object {
        fun newInstance(title: String,levelId:Int): TestFrequencyWordTabFragment {
            val fragment = TestFrequencyWordTabFragment()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putInt("levelId",levelId)
            fragment.arguments = bundle
            return fragment
        }
    }

    class ViewPagerAdapter(val fragment:TestFrequencyWordTabFragment,fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        private val titles=arrayListOf("全部","已掌握")

        /**
         * Page 0 is created with true and every other position with false; with two titles, page 1
         * gets false.
         */
        override fun getItem(position: Int): Fragment {
             return when(position){
                 0-> TestFrequencyWordFragment.newInstance(true,fragment.levelId)
                 else->TestFrequencyWordFragment.newInstance(false,fragment.levelId)
             }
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
        title =arguments?.getString("title")?:""
        levelId =arguments?.getInt("levelId")?:6
    }
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_view_pager,container,false)
    }

    interface Refreshable {
        fun refresh()
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        swipeRefreshLayout.isEnabled=false
        toolbar_base.visibility=View.VISIBLE
        toolbar_base.navigationIconResource=R.drawable.ic_action_back
        toolbar_base.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        toolbar_base.title=title
        // Passing childFragmentManager keeps the pages as children of this fragment, which
        // refreshChildFragments relies on to find them.
        viewPager.adapter=ViewPagerAdapter(this,childFragmentManager)
        tabLayout.visibility= View.VISIBLE
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
