/*
 * Shows a titled toolbar with a back arrow, a tab strip and a three-page pager of homework lists
 * inside a shared pager layout, with pull-to-refresh switched off. View setup links the tabs to
 * the pager, then registers a recursive lifecycle callback on the child fragment manager before
 * setting the adapter. Because of that order, every child page created afterwards has its own
 * toolbar hidden. The adapter builds the pages and supplies tab titles, and onDestroyView
 * unregisters the callback.
 */
package com.zentanix.android.ui.textbook.homework

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zentanix.android.R
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.homework.HomeWorkFragment
import org.jetbrains.anko.appcompat.v7.navigationIconResource

class StudentHomeWorkFragment : BaseFragment() {
    /**
     * Kept so onDestroyView can unregister this same instance; it is null whenever no view exists.
     */
    private var childCallbacks: FragmentManager.FragmentLifecycleCallbacks? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_view_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.toolbar_base).apply {
            visibility = View.VISIBLE
            navigationIconResource = R.drawable.ic_action_back
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
            title = "我的作业"
        }

        requireView().findViewById<TabLayout>(R.id.tabLayout).visibility = View.VISIBLE
        // Tab labels are taken from the adapter's getPageTitle.
        requireView().findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(requireView().findViewById(R.id.viewPager))
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false

        // Hide the toolbar of every child page; the pager's own toolbar is used instead.
        childCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                super.onFragmentViewCreated(fm, f, v, savedInstanceState)
                // The callback runs after the child's view exists, so requireView returns it; the
                // child layout must contain toolbar_base for this lookup to succeed.
                if (f is BaseFragment) {
                    f.requireView().findViewById<Toolbar>(R.id.toolbar_base).visibility = View.GONE
                }
            }
        }.also { childFragmentManager.registerFragmentLifecycleCallbacks(it, true) }


        // Set after the callback is registered, so every page the adapter creates is covered.
        view.findViewById<ViewPager>(R.id.viewPager).adapter = ViewPagerAdapter(childFragmentManager)

    }


    /**
     * FragmentStatePagerAdapter keeps only saved state for off-screen pages, so getItem may be
     * called again for a position and returns a new fragment each time.
     */
    class ViewPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        /**
         * Order matches getItem positions; index 2 titles the else branch.
         */
        private val titles = arrayListOf<String>("单元作业", "自制作业", "模拟卷")
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> UnitHomeWorkFragment()
                1 -> PaperHomeWorkFragment()
                else -> HomeWorkFragment.newInstance(false)
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles.get(position)
        }

        override fun getCount(): Int {
            // Equals the size of titles, so getPageTitle stays within the list for every position.
            return 3
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing it here stops the old callback from firing once a recreated view registers a
        // fresh one.
        childCallbacks?.let { childFragmentManager.unregisterFragmentLifecycleCallbacks(it) }
        childCallbacks = null

    }

}
