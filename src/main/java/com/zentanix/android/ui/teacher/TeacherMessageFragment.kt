/*
 * Shows two tabs of class-join messages under a toolbar whose back button returns to the previous
 * screen. `onViewCreated` sets up the shared pager layout: it shows the toolbar and tabs, links
 * the tabs to the pager and turns off pull-to-refresh. It then registers a child-fragment callback
 * that hides each page's own toolbar, and only after that sets the pager adapter. `onDestroyView`
 * unregisters that callback.
 */
package com.zentanix.android.ui.teacher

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
import com.zentanix.android.ui.student.AddClassMessageFragment
import org.jetbrains.anko.appcompat.v7.navigationIconResource

class TeacherMessageFragment: BaseFragment() {

    /**
     * Holds the registered instance so `onDestroyView` can unregister exactly that object; it is
     * null when no view exists.
     */
    private var toolbarCallbacks: FragmentManager.FragmentLifecycleCallbacks? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        // `attachToRoot` is false, so the caller is responsible for adding the view to
        // `container`.
        return inflater.inflate(R.layout.layout_view_pager, container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE

        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        toolbar.title= "我的消息"

        requireView().findViewById<TabLayout>(R.id.tabLayout).visibility = View.VISIBLE

        // The pager has no adapter yet; the tabs are filled from `getPageTitle` once the adapter
        // is set further down.
        requireView().findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewPager))

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled=false

        // Child pages hide their own toolbar; this fragment shows the shared one
        val callbacks = object: FragmentManager.FragmentLifecycleCallbacks(){
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                super.onFragmentViewCreated(fm, f, v, savedInstanceState)
                (f as? BaseFragment)?.apply {
                    val toolbar = this.requireView().findViewById<Toolbar>(R.id.toolbar_base)
                    toolbar.visibility = View.GONE
                }
            }
        }
        toolbarCallbacks = callbacks
        // `true` makes the callback recursive, so fragments nested inside the pages are also
        // covered.
        childFragmentManager.registerFragmentLifecycleCallbacks(callbacks, true)

        // The adapter is set after registration so that the callback also catches the first pages
        // the pager creates.
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = ViewPagerAdapter(childFragmentManager)
    }

    override fun onDestroyView() {
        // Unregisters on each view teardown, so a recreated view does not add a second callback.
        toolbarCallbacks?.let { childFragmentManager.unregisterFragmentLifecycleCallbacks(it) }
        toolbarCallbacks = null
        super.onDestroyView()
    }



    class ViewPagerAdapter(fm: FragmentManager): FragmentStatePagerAdapter(fm){

        /**
         * Order must match the indexes in `getItem`: index 0 is the requests page, index 1 the
         * invitations page.
         */
        private val titles = arrayListOf("入班申请", "邀请入班")

        override fun getItem(i: Int): Fragment {
            return when(i){
                // Any index other than 0 falls through to `AddClassMessageFragment`.
                0 -> RequestMessageFragment()
                else -> AddClassMessageFragment()
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        override fun getCount(): Int {
            // Fixed at 2 to match the size of `titles`; a larger count would make `getPageTitle`
            // go past the end of the list.
            return 2
        }
    }

}
