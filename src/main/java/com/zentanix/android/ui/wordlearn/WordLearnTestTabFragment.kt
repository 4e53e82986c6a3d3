/*
 * Hosts a two-page tab screen under a toolbar, with pages 0 and 1 both built from
 * WordLearnAllTestFragment and differing only in the flag passed to it. newInstance stores the
 * test mode in the arguments, and onCreate reads it back before the view is built. Once the view
 * exists, the fragment observes the shared WordLearnModel's book detail. Each time that detail is
 * emitted, it retitles the toolbar with the book name and rebinds two count LiveData objects whose
 * values are written into the two tab labels.
 */
package com.zentanix.android.ui.wordlearn

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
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
import com.zentanix.android.vo.viewmodel.WordLearnModel
import org.jetbrains.anko.appcompat.v7.navigationIconResource

class WordLearnTestTabFragment : BaseFragment() {
    /**
     * Set only in onCreate from the arguments, so instances must come from newInstance; otherwise
     * onViewCreated reads it uninitialized and throws.
     */
    private lateinit var testMode: TestMode
    /**
     * Keeps the count LiveData last subscribed, so the next book emission can detach it before
     * subscribing to the new book's count.
     */
    private var noGraspCountData: LiveData<*>? = null
    private var graspCountData: LiveData<*>? = null

    enum class TestMode {
        TEST_COUNT, WORD_FAMILY, WORD_TYPE, WORD_NAME
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            testMode = it.getSerializable("testMode") as TestMode
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_view_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //init toolbar.
        view.findViewById<Toolbar>(R.id.toolbar_base).visibility = View.VISIBLE
        view.findViewById<Toolbar>(R.id.toolbar_base).navigationIconResource = R.drawable.ic_action_back
        view.findViewById<Toolbar>(R.id.toolbar_base).setNavigationOnClickListener { activity?.onBackPressed() }
        view.findViewById<Toolbar>(R.id.toolbar_base).title = "单词通关"

        //init tabLayout.
        view.findViewById<TabLayout>(R.id.tabLayout).visibility = View.VISIBLE
        view.findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(view.findViewById(R.id.viewPager))
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false

        //init viewPager.
        view.findViewById<ViewPager>(R.id.viewPager).adapter = ViewPagerAdapter(testMode, childFragmentManager)

        // Observers are tied to the fragment, not the view, so re-running onViewCreated after a
        // view rebuild would otherwise stack a second observer.
        getViewModel(WordLearnModel::class.java)?.bookDetail?.removeObservers(this)
        getViewModel(WordLearnModel::class.java)?.bookDetail?.observe(this, Observer {
            view.findViewById<Toolbar>(R.id.toolbar_base).title = "单词通关 . ${it?.bookname}"
            // Dropping the old book's count observers stops stale counts from overwriting the tab
            // labels after switching books.
            noGraspCountData?.removeObservers(this)
            graspCountData?.removeObservers(this)
            // A null book falls back to an empty filename; a count of 12 labels tab 0 with "（12）"
            // after its title.
            getViewModel(WordLearnModel::class.java)?.getNoGraspCount(it?.filename ?: "")?.also { noGraspCountData = it }?.observe(this, Observer {
                if (it != null) view.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.text = "全部 （$it）"
            })
            getViewModel(WordLearnModel::class.java)?.getGraspCountByBook(it?.filename ?: "")?.also { graspCountData = it }?.observe(this, Observer {
                if (it != null) view.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)?.text = "已通关 （$it）"
            })
        })
    }

    class ViewPagerAdapter(private val testMode: TestMode, fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        private val titles: ArrayList<String>

        init {
            titles = arrayListOf("全部", "已通关")
        }

        /**
         * Position 0 passes true and every other position passes false.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> WordLearnAllTestFragment.newInstance(true)
                else -> WordLearnAllTestFragment.newInstance(false)
            }
        }

        override fun getCount(): Int {
            // Fixed at two, matching the two titles, so getPageTitle never indexes past the list.
            return 2
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }
    }

    companion object {
        /**
         * Puts the mode into the arguments Bundle, which the framework keeps when it recreates the
         * fragment.
         */
        fun newInstance(testMode: TestMode): WordLearnTestTabFragment {
            val fragment = WordLearnTestTabFragment()
            val args = Bundle()
            args.putSerializable("testMode", testMode)
            fragment.arguments = args

            return fragment
        }
    }

}
