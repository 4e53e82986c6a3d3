/*
 * Shows a toolbar above a two-tab pager of word lists for one paperType. newInstance stores
 * paperType in the arguments, and onCreate reads it back. The value chooses the toolbar title and
 * the tab labels, and it is passed to both page fragments. The search menu item adds
 * WordSearchFragment over main_content on the back stack. The navigation icon delegates to the
 * activity's back handling.
 */
package com.zentanix.android.ui.entrance

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.zentanix.android.R
import com.zentanix.android.ui.common.BaseFragment
import org.jetbrains.anko.appcompat.v7.navigationIconResource

class EntranceWordTabFragment : BaseFragment() {

    /**
     * Stays 1 only when the fragment has no arguments bundle at all.
     */
    private var paperType: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, so the elvis fallback only covers null
        // arguments. A bundle without the key gives 0, which leads to the middle_to_high title and
        // empty tab labels.
        paperType = arguments?.getInt("paperType") ?: 1
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_view_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Toolbar>(R.id.toolbar_base).visibility = View.VISIBLE
        // Only paperType 1 selects little_to_middle_word. Every other value, including 2, 3 and 0,
        // shows middle_to_high_word.
        view.findViewById<Toolbar>(R.id.toolbar_base).setTitle(
            getString(if (paperType ==1) {
                R.string.little_to_middle_word
            } else {
                R.string.middle_to_high_word
            })
            )
        view.findViewById<Toolbar>(R.id.toolbar_base).navigationIconResource = R.drawable.ic_action_back
        view.findViewById<Toolbar>(R.id.toolbar_base).inflateMenu(R.menu.menu_search)
        // This returns true for any item, so every menu item opens the search. Using add keeps
        // this fragment underneath, and addToBackStack lets Back remove the search. If the
        // fragment is detached, the safe calls skip the transaction.
        view.findViewById<Toolbar>(R.id.toolbar_base).setOnMenuItemClickListener { menuItem: MenuItem? ->
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, WordSearchFragment())
                    ?.addToBackStack(null)?.commit()
            true
        }
        view.findViewById<Toolbar>(R.id.toolbar_base).setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false
        view.findViewById<ViewPager>(R.id.viewPager).adapter = ViewPagerAdapter(paperType,childFragmentManager)
        view.findViewById<TabLayout>(R.id.tabLayout).visibility = View.VISIBLE
        view.findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(view.findViewById(R.id.viewPager))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    class ViewPagerAdapter(private val paperType:Int,fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        private val titles = arrayListOf("","")

        /**
         * The list always holds two entries. A paperType outside 1 to 3 still yields two pages,
         * but both tab labels are empty.
         */
        init {

            titles[0] = when(paperType) {
                1-> "全国小升初词汇"
                2-> "全国中考词汇"
                3-> "全国高考词汇"
                else-> ""
            }

            titles[1] = when(paperType) {
                1-> "各省小升初词汇"
                2-> "各省中考词汇"
                3-> "各省高考词汇"
                else-> ""
            }
        }

        override fun getItem(i: Int): Fragment {
            return when (i) {
                // Page 0 is built with createInstance and page 1 with newInstance. Both receive
                // the same paperType.
                0 -> EntranceWordListFragment.createInstance(paperType)
                else -> EntranceWordListByProvinceFragment.newInstance(paperType)
            }
        }

        override fun getCount(): Int {
            return titles.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }

    companion object EntranceWordTabFactory {
        /**
         * The "paperType" key must match the key read in onCreate, or the fallback value is used.
         */
        fun newInstance(paperType: Int): EntranceWordTabFragment {
            val entranceWordTabFragment = EntranceWordTabFragment()
            val bundle = Bundle()
            bundle.putInt("paperType",paperType)
            entranceWordTabFragment.arguments = bundle
            return entranceWordTabFragment
        }
    }


}
