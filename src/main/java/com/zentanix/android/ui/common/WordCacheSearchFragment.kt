/*
 * Shows one word entry as a screen with a toolbar, the word name and up to three tabbed pages in a
 * ViewPager. The entry comes in through the argument bundle built by newInstance and is read back
 * in onCreate. onViewCreated styles the bars and hands the entry to setDetailPage, which builds
 * one page per available source, wires each tab to jump to its page and keeps the tab selection in
 * step with swipes. A lifecycle callback on the child fragment manager restyles the
 * UnitWordFragment page once its view exists, and onDestroyView unregisters it.
 */
package com.zentanix.android.ui.common

import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.CardView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.zentanix.android.R
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.ui.textbook.UnitWordFragment
import kotlinx.android.synthetic.main.fragmnet_word_cache_search.*
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.firstChildOrNull
import org.jetbrains.anko.forEachChild

class WordCacheSearchFragment : BaseFragment() {
    companion object {
        /**
         * The entry is stored under the "word" key, which onCreate reads with !!, so a fragment
         * built without this method has null arguments and throws there.
         */
        fun newInstance(unitWordEntry: UnitWordEntry): WordCacheSearchFragment {

            return WordCacheSearchFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("word", unitWordEntry)
                }
            }
        }

    }

    /**
     * Set in onCreate, before any view is created, so onViewCreated and setDetailPage can read it
     * without a check.
     */
    lateinit var unitWordEntry: UnitWordEntry

    /**
     * Holds the registered callback so the same object can be unregistered in onDestroyView; it is
     * null while no view exists.
     */
    private var lifecycleCallbacks: FragmentManager.FragmentLifecycleCallbacks? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        unitWordEntry = arguments!!.getSerializable("word") as UnitWordEntry
    }


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragmnet_word_cache_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The elevation property only exists from API 21, hence the version check; setting it to
        // zero removes the shadow under the app bar and toolbar.
        appbar_base.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                elevation = 0.0F

            }
        }

        toolbar_base.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                elevation = 0f
            }
            isVisible = true
            title = "单词详情"

            navigationIconResource = R.drawable.ic_action_back
            setNavigationOnClickListener{
                activity?.onBackPressed()
            }

        }


        setDetailPage(unitWordEntry)

    }




    /**
     * Pages are added in a fixed order (normal, deep, english), so a page's pager index depends on
     * which earlier pages were skipped. For example, with no image, url_detail set and
     * url_engexplain empty, normal is hidden and the deep page is the only page, at index 0.
     */
    private fun setDetailPage(entry: UnitWordEntry) {


        wordName.apply {
            text = entry.wordName
        }


        val fragmentsMap = arrayListOf<Fragment>()

        // The normal tab is hidden only when there is no image and at least one URL. If the image
        // and both URLs are all empty, it still shows, so the pager is never left without a page.
        if (TextUtils.isEmpty(entry.image) && (!TextUtils.isEmpty(entry.url_detail) || !TextUtils.isEmpty(entry.url_engexplain))) {
            normal.visibility = View.GONE
        } else {
            val normalFragment = UnitWordFragment.newInstance(0, entry, 0, 1)
            fragmentsMap.add(normalFragment)
            // The tag links the tab view to its page instance; onPageSelected compares each tab's
            // tag with the adapter's page to decide which tab is selected.
            normal.tag = normalFragment

            normal.setOnClickListener {
                sectionLayout.forEachChild {
                    it.isSelected = (it.id == R.id.normal)
                }

                // The page is found by identity in the adapter's list rather than by a fixed
                // index, because earlier pages may have been skipped.
                wordViewPager.adapter.apply {
                    this as SectionFragmentAdapter

                    for ((index, fragment) in fragments.withIndex()) {
                        if (normalFragment == fragment) {
                            wordViewPager.currentItem = index
                        }
                    }
                }
            }

            normal.isVisible = true

        }


        if (!TextUtils.isEmpty(entry.url_detail)) {
            // The !! is covered by the emptiness check just above.
            val deepFragment = WebFragment.newInstance(entry.url_detail!!)
            fragmentsMap.add(deepFragment)
            deep.tag = deepFragment

            deep.setOnClickListener {
                sectionLayout.forEachChild {
                    it.isSelected = (it.id == R.id.deep)
                }

                wordViewPager.adapter.apply {
                    this as SectionFragmentAdapter

                    for ((index, fragment) in fragments.withIndex()) {
                        if (deepFragment == fragment) {
                            wordViewPager.currentItem = index
                        }
                    }
                }
            }

            deep.isVisible = true
        } else {

            deep.isGone = true
        }

        if (!TextUtils.isEmpty(entry.url_engexplain)) {
            val englishFragment = WebFragment.newInstance(entry.url_engexplain!!)
            fragmentsMap.add(englishFragment)
            english.tag = englishFragment

            english.setOnClickListener {
                sectionLayout.forEachChild {
                    it.isSelected = (it.id == R.id.english)
                }

                wordViewPager.adapter.apply {
                    this as SectionFragmentAdapter

                    for ((index, fragment) in fragments.withIndex()) {
                        if (englishFragment == fragment) {
                            wordViewPager.currentItem = index
                        }
                    }
                }
            }

            english.isVisible = true

        } else {

            english.isGone = true
        }

        // Clears every tab before marking only the first visible one, matching the pager, which
        // starts on its first page.
        sectionLayout.forEachChild {
            it.isSelected = false
        }

        // Select the first visible section tab
        sectionLayout.firstChildOrNull {
            it.isVisible
        }?.apply {
            isSelected = true
        }

        // Fires each time a child fragment's view is created. For the UnitWordFragment page, it
        // flattens the card, sets a white background and hides the page's own word-name row,
        // because this screen already shows the word at the top.
        val callbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                super.onFragmentViewCreated(fm, f, v, savedInstanceState)
                if (f is UnitWordFragment) {
                    f.requireView().findViewById<LinearLayout>(R.id.unitWordLayout).setBackgroundColor(f.resources.getColor(R.color.white))
                    f.requireView().findViewById<CardView>(R.id.layout_unit_word).radius = 0f
                    f.requireView().findViewById<LinearLayout>(R.id.wordNameLayout).visibility = View.GONE
                    // Tapping the word name at the top plays the entry's sound through the page's
                    // playAudio. The listener is set again whenever that page's view is recreated.
                    wordName.setOnClickListener {
                        f.playAudio(entry.sound)
                    }
                }

            }
        }
        lifecycleCallbacks = callbacks
        // Registered before the adapter is attached, so the first page views are caught. With
        // recursive set to true, fragments nested inside the child fragments are reported as well.
        childFragmentManager.registerFragmentLifecycleCallbacks(callbacks, true)


        val adapter = SectionFragmentAdapter(childFragmentManager)
        adapter.fragments.addAll(fragmentsMap)
        adapter.notifyDataSetChanged()
        wordViewPager.adapter = adapter
        // Keeps every page alive, so swiping between the tabs never destroys and rebuilds a page
        // or its web content.
        wordViewPager.offscreenPageLimit = adapter.fragments.size
        wordViewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                sectionLayout.forEachChild {
                    try {
                        // Tabs without a tag have a null tag and never match; the catch handles
                        // getItem failing on a position outside the list.
                        it.isSelected = it.tag == adapter.getItem(position)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the callback so it no longer touches this fragment's views after they are gone;
        // it is registered again on the next onViewCreated.
        lifecycleCallbacks?.let { childFragmentManager.unregisterFragmentLifecycleCallbacks(it) }
        lifecycleCallbacks = null

    }


    /**
     * Serves a prebuilt list of pages instead of creating them in getItem. The list must be filled
     * before the adapter is set on the pager, and getItem always returns the same instance for a
     * position, which the tag and identity comparisons above rely on.
     */
    class SectionFragmentAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

        var fragments: ArrayList<Fragment> = arrayListOf()

        override fun getItem(position: Int): Fragment {

            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

    }

}
