/*
 * Shows a teacher screen with two pages, homework management and class management, held in a pager
 * that changes page only through two buttons that call setTab. createContentView inflates the
 * layout first, and onViewCreated then styles the base views and calls setupPager, which needs the
 * view to exist because it uses requireView. The screen keeps the system bars hidden and locks the
 * screen to landscape. When the fragment is destroyed, it asks every NewYoungFragment in the same
 * fragment manager to refresh its homework entry.
 */
package com.zentanix.android.ui.young_homework.teacher

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.NewYoungFragment
import com.zentanix.android.ui.smk_english_test.NoScrollViewPager
import com.zentanix.android.widget.RoundButton

import javax.inject.Inject

class YoungHomeworkAndClassManagementFragment: BaseFragment() {

    /**
     * Set in onCreate from the private "NewYoungFragment" preferences file, so reading it before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Attached to the error layout, which makes that layout clickable so it takes touches without
     * acting on them.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferences = this.context!!.getSharedPreferences(
            "NewYoungFragment",
            Context.MODE_PRIVATE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // The bars are hidden and the layout is set as if they were absent, so the content fills
        // the whole screen.
        activity?.window?.decorView?.apply {
            systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            // Hide the system bars again whenever they become visible
            setOnSystemUiVisibilityChangeListener { visibility ->
                if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                }
            }
        }

        // Allows both landscape directions and follows the sensor to pick one.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

        loadingView?.setBackgroundColor(this.resources.getColor(R.color.light_blue))
        errorView?.setBackgroundColor(this.resources.getColor(R.color.light_blue))

        // Pops the back stack of the manager that holds this fragment, which removes this screen.
        requireView().findViewById<ImageView>(R.id.backButton).setOnClickListener {
            fragmentManager?.popBackStack()
        }

        requireView().findViewById<View>(R.id.layout_error)
            .setOnClickListener(NoOpClickListener)

        errorText?.setTextColor(ContextCompat.getColor(this.context!!, R.color.white))


        setupPager()


    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup,
                                   savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.fragment_young_homework_and_class_management, container, false)
    }

    fun setupPager() {
        // Uses childFragmentManager because the pages are nested inside this fragment.
        val adapter = ViewPagerAdapter(childFragmentManager)

        requireView().findViewById<NoScrollViewPager>(R.id.viewPager).adapter = adapter

        requireView().findViewById<NoScrollViewPager>(R.id.viewPager).setNoScroll(true)

        // Opens on the homework page and colours its button as selected, before any click.
        setTab(Type.HOMEWORK)

        requireView().findViewById<RoundButton>(R.id.homeworkManagementButton)
            .setOnClickListener {
                setTab(Type.HOMEWORK)
            }

        requireView().findViewById<RoundButton>(R.id.classManagementButton)
            .setOnClickListener {
                setTab(Type.CLASSES)
            }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Runs before super.onDestroy and goes through the parent manager's fragments, so a
        // NewYoungFragment still there can refresh its homework entry when this screen closes.
        fragmentManager?.fragments?.forEach {
            if(it is NewYoungFragment){
                it.refreshHomeworkEntry()
            }
        }
        super.onDestroy()
    }

    /**
     * Keeps the pager page and the button colours in step: the selected page's button gets one
     * colour and the other button gets a second, and the pair swaps when the tab changes.
     */
    private fun setTab(type: Type){
        when(type){
            Type.HOMEWORK -> {
                requireView().findViewById<NoScrollViewPager>(R.id.viewPager).setCurrentItem(0,true)
                requireView().findViewById<RoundButton>(R.id.homeworkManagementButton).setBGColor(Color.parseColor("#b3ff8a5c"))
                requireView().findViewById<RoundButton>(R.id.classManagementButton).setBGColor(Color.parseColor("#b3f2f2f2"))
            }
            Type.CLASSES -> {
                requireView().findViewById<NoScrollViewPager>(R.id.viewPager).setCurrentItem(1,true)
                requireView().findViewById<RoundButton>(R.id.homeworkManagementButton).setBGColor(Color.parseColor("#b3f2f2f2"))
                requireView().findViewById<RoundButton>(R.id.classManagementButton).setBGColor(Color.parseColor("#b3ff8a5c"))
            }
        }
    }

    /**
     * Position 0 gives homework management and every other position gives class management, and
     * getCount keeps the positions to 0 and 1. FragmentStatePagerAdapter may drop a page's
     * fragment and call getItem again, which makes a new instance.
     */
    class ViewPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    YoungHomeworkManagementFragment.newInstance()
                }
                else -> {
                    YoungClassManagementFragment.createInstance()
                }
            }
        }

        override fun getCount(): Int {
            return 2
        }
    }

    enum class Type {
        HOMEWORK,
        CLASSES
    }

    override fun shouldResetOrientation() = false


    companion object Factory {
        /**
         * The arguments are an empty Bundle, so arguments is not null once the fragment is made
         * this way.
         */
        fun newInstance() = YoungHomeworkAndClassManagementFragment().apply {
            arguments = Bundle()
        }
    }
}
