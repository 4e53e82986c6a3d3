/*
 * Shows a two-tab ViewPager with its pull-to-refresh switched off. The nested adapter builds each
 * page on demand through childFragmentManager. The same titles list gives both the page count and
 * the tab labels. TabLayout reads those labels when it is linked to the pager, so the adapter must
 * be set first.
 */
package com.zentanix.android.ui.entrance

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zentanix.android.R
import com.zentanix.android.ui.common.BaseFragment

class EntranceTabFragment : BaseFragment() {


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_view_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shared layout wraps the pager in a SwipeRefreshLayout. It is disabled so the gesture
        // does nothing on this screen.
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false
        view.findViewById<ViewPager>(R.id.viewPager).adapter = ViewPagerAdapter(childFragmentManager)
        // With only two pages, a limit of 2 keeps both pages alive while the user switches tabs.
        view.findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 2
        view.findViewById<TabLayout>(R.id.tabLayout).visibility = View.VISIBLE
        // The adapter is already assigned at this point, so the tabs are created from getPageTitle
        // for each page.
        view.findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(view.findViewById(R.id.viewPager))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    class ViewPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        /**
         * getCount comes from this list. A new page therefore needs a title here as well as a
         * matching branch in getItem.
         */
        private val titles = arrayListOf("单词学习","升学考试")

        override fun getItem(i: Int): Fragment {
            return when (i) {
                // Tab 0 passes 2 and tab 1 passes 1. The else branch is never reached while there
                // are only two titles.
                0 -> EntranceExaminationFragment.newInstance(2)
                1 -> EntranceExaminationFragment.newInstance(1)
                else -> {
                    SpeechFragment()
                }
            }
        }

        override fun getCount(): Int {
            return titles.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }

}
