/*
 * Builds the vocabulary-test screen on a shared view-pager layout. It sets up the toolbar with a
 * back button, a title and a menu that opens a rules web page, and puts a single-page adapter on
 * the pager. The tab strip is hidden and pull-to-refresh is turned off, so the user sees only that
 * one page.
 */
package com.zentanix.android.ui.wordlearn

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zentanix.android.R
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.WebFragment
import kotlinx.android.synthetic.main.layout_view_pager.*
import org.jetbrains.anko.appcompat.v7.navigationIconResource

class BNCTestTabFragment : BaseFragment(){


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_view_pager,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shared layout keeps the toolbar hidden by default, so it has to be shown here.
        toolbar_base.visibility = View.VISIBLE
        toolbar_base.navigationIconResource = R.drawable.ic_action_back
        toolbar_base.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        toolbar_base.title = "测词汇量"
        toolbar_base.inflateMenu(R.menu.menu_bnc_test)
        // The item id is not checked, so tapping any menu item adds the web page over main_content
        // and puts it on the back stack.
        toolbar_base.setOnMenuItemClickListener {
            activity?.supportFragmentManager
                    ?.beginTransaction()
                    ?.add(R.id.main_content, WebFragment.newInstance("http://api.wordlearn.example/Vocabulary", "词汇量测评依据与规则", true))
                    ?.addToBackStack(null)
                    ?.commit()
            // Returning true marks the menu click as handled.
            true
        }

        // The tabs are still linked to the pager even though the strip is hidden.
        tabLayout.visibility = View.GONE
        tabLayout.setupWithViewPager(viewPager)
        swipeRefreshLayout.isEnabled = false

        viewPager.adapter = ViewPagerAdapter(childFragmentManager)
    }


    class ViewPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm){


        /**
         * There are two titles, but getCount returns 1, so only titles[0] is ever asked for.
         */
        private val titles: ArrayList<String> = arrayListOf("测试规则" , "词汇测试")

        override fun getItem(position: Int): Fragment {

            // The position is ignored, and each call creates a new instance.
            return BNCTestFragment()

        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        override fun getCount(): Int {
            return 1
        }

    }


}
