/*
 * Hosts the teacher's homework list and exam list as two tabs, with two buttons that open the
 * homework or exam creation screens. onViewCreated hooks the pager up to the tab strip and sets
 * the click listeners. The views are reached through synthetic properties, which only resolve once
 * createContentView has inflated the layout. Each button replaces the whole main content and
 * pushes that step onto the back stack.
 */
package com.zentanix.android.ui.teacher

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zentanix.android.R
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.homework.HomeWorkFragment

import kotlinx.android.synthetic.main.fragment_homework_and_exam.*

import org.jetbrains.anko.appcompat.v7.titleResource

class HomeWorkAndExamFragment : BaseFragment() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup,
                            savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_homework_and_exam, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar_base.visibility = View.VISIBLE
        toolbar_base.titleResource = R.string.menu_homework
        // The shared swipe layout is switched off on this host screen, so a pull gesture here
        // starts no refresh.
        swipeRefreshLayout.isEnabled = false
        // childFragmentManager makes the page fragments children of this fragment rather than of
        // the activity.
        viewPager.adapter = ViewPagerAdapter(childFragmentManager)
        tabLayout.visibility = View.VISIBLE
        // setupWithViewPager builds one tab per page, taking the labels from getPageTitle.
        tabLayout.setupWithViewPager(viewPager)
        createHomeWorkButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // multiple_actions.collapse() is only called while the menu is expanded, before the
                // screen is replaced.
                if (multiple_actions.isExpanded) {
                    multiple_actions.collapse()
                }
                // Without an attached activity, the click does nothing. Otherwise main_content is
                // replaced and the step is added to the back stack, so Back returns to this
                // screen.
                activity?.let {
                    it.supportFragmentManager.beginTransaction()
                            .replace(R.id.main_content, CreateHomeWorkFragment())
                            .addToBackStack("pdf")
                            .commit()
                }
            }

        })
        createExamButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (multiple_actions.isExpanded) {
                    multiple_actions.collapse()
                }
                activity?.let {
                    it.supportFragmentManager.beginTransaction()
                            .replace(R.id.main_content, CreateExamFragment())
                            .addToBackStack("CreateExamFragment")
                            .commit()
                }
            }
        })
    }

    /**
     * Index 0 is HomeWorkFragment, and every other index is TeacherExamFragment. The page count is
     * taken from titles, so titles and getItem must change together.
     */
    class ViewPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        private val titles = arrayListOf("我的练习", "我的试卷")
        /**
         * A fresh fragment is built on each call. FragmentStatePagerAdapter calls this whenever it
         * needs to create a page.
         */
        override fun getItem(position: Int): Fragment = when (position) {
            0 -> HomeWorkFragment()
            else -> TeacherExamFragment()
        }

        override fun getCount(): Int {
            return titles.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
