/*
 * The intro pager is built in onViewCreated. Four IntroFragment pages, each created through the
 * factory with a drawable id in its arguments, feed a FragmentStatePagerAdapter on the child
 * fragment manager. The indicator is bound to the same ViewPager. Only the fourth page is flagged
 * last, and tapping it or the ignore button calls clearCacheAndRefresh on AuthenticationModel.
 */
package com.zentanix.android.ui.common

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zentanix.android.R
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import kotlinx.android.synthetic.main.fragment_intro.*
import kotlinx.android.synthetic.main.item_intro.*
import org.jetbrains.anko.imageResource

/**
 * Pager of intro images with a page indicator; the ignore button and a tap on the last page
 * hand over to the authentication model.
 */
class SplashFragment : BaseFragment() {

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        bundle: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_intro, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        include.isEnabled = false
        // childFragmentManager makes the pages children of this fragment rather than of the
        // activity.
        val adapter = SplashFragment.IntroFragmentAdapter(childFragmentManager)
        adapter.fragments.add(SplashFragment.IntroFragment.newInstance(R.drawable.intro_1))
        adapter.fragments.add(SplashFragment.IntroFragment.newInstance(R.drawable.intro_2))
        adapter.fragments.add(SplashFragment.IntroFragment.newInstance(R.drawable.intro_3))
        // Only this page gets isLast true, so only its image reacts to a tap.
        adapter.fragments.add(
            SplashFragment.IntroFragment.newInstance(
                R.drawable.intro_4,
                true
            )
        )
        include.findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        // The indicator is given the same ViewPager the adapter was just set on.
        banner_indicator.setViewPager(include.findViewById<ViewPager>(R.id.viewPager))
        ignoreButton.setOnClickListener {
            getViewModel(AuthenticationModel::class.java)?.clearCacheAndRefresh()
        }
    }

    /**
     * One page: shows the drawable named in its arguments and, when flagged last, turns a tap on
     * the image into the handover.
     */
    class IntroFragment : BaseFragment() {
        companion object FragmentFactory {
            /**
             * Shorthand for a page that is not last.
             */
            fun newInstance(resourceId: Int): IntroFragment {
                return SplashFragment.IntroFragment.newInstance(
                    resourceId,
                    false
                )
            }

            /**
             * Values go through the arguments bundle because the system recreates fragments with
             * the no-argument constructor and restores only their arguments.
             */
            fun newInstance(
                resourceId: Int,
                isLast: Boolean
            ): IntroFragment {
                val fragment = SplashFragment.IntroFragment()
                val args = Bundle()
                args.putInt("resId", resourceId)
                args.putBoolean("isLast", isLast)
                fragment.arguments = args
                return fragment
            }
        }

        override fun createContentView(
            inflater: LayoutInflater,
            container: ViewGroup,
            bundle: Bundle?
        ): View? {
            return inflater.inflate(R.layout.item_intro, container, false)
        }

        override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
        ) {
            super.onViewCreated(view, savedInstanceState)
            // A missing bundle or key gives 0, which the check below treats as no image.
            val id = arguments?.getInt("resId") ?: 0
            val last = arguments?.getBoolean("isLast", false) ?: false
            if (id > 0) {
                intro_image.imageResource = id
            }

            // Without this flag the image has no click listener, so earlier pages only swipe.
            if (last) {
                intro_image.setOnClickListener {
                    getViewModel(AuthenticationModel::class.java)?.clearCacheAndRefresh()
                }
            }
        }
    }

    class IntroFragmentAdapter(fragmentManager: FragmentManager) :
        FragmentStatePagerAdapter(fragmentManager) {
        /**
         * Filled by the owning fragment before the adapter is attached; getItem returns these same
         * instances by position and getCount their number, so the list must not change while the
         * pager shows it.
         */
        var fragments: ArrayList<SplashFragment.IntroFragment> = ArrayList()
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }
}
