/*
 * Runs a first-launch intro. Each resume checks a stored flag and either goes straight to
 * MainActivity or builds a three-page pager of image fragments. Only the last page shows a button.
 * That button calls navigateToMain on the host activity, which saves the flag, starts MainActivity
 * and finishes. Each fragment reads its image and last-page flag from its arguments bundle.
 */
package com.zentanix.android.ui.common

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams
import com.zentanix.android.R
import com.zentanix.android.data.prefs.PreferencesHelper
import kotlinx.android.synthetic.main.fragment_intro.*
import kotlinx.android.synthetic.main.fragment_intro.view.*
import kotlinx.android.synthetic.main.item_intro.*
import org.jetbrains.anko.sdk25.coroutines.onClick
import javax.inject.Inject

class IntroActivity : BaseActivity() {

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and before any setContentView, so layouts
        // inflated later use it.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onResume() {
        super.onResume()

        // The check runs on every resume rather than once in onCreate. While the flag is unset,
        // the layout and adapter are rebuilt each time the activity resumes.
        if (preferencesHelper.introViewed) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            setContentView(R.layout.fragment_intro)

            include.isEnabled = false

            val adapter = IntroFragmentAdapter(supportFragmentManager)

            adapter.fragments.add(IntroFragment.newInstance(R.drawable.intro_1))
            adapter.fragments.add(IntroFragment.newInstance(R.drawable.intro_2))
            // Only this third page is flagged last, so only it shows the button.
            adapter.fragments.add(IntroFragment.newInstance(R.drawable.intro_3, true))
            include.viewPager.adapter = adapter

            banner_indicator.setViewPager(include.viewPager)

        }
    }

    fun navigateToMain() {
        // The flag is saved before leaving, so the next launch goes straight to MainActivity.
        preferencesHelper.introViewed = true
        startActivity(Intent(this@IntroActivity, MainActivity::class.java))
        finish()
    }

    class IntroFragment : Fragment() {
        override fun onDestroyView() {
            super.onDestroyView()
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.item_intro, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // Missing arguments give resId 0 and isLast false, and a resId of 0 leaves the image
            // unset.
            val resId = arguments?.getInt("resId") ?: 0
            val isLast = arguments?.getBoolean("isLast", false) ?: false

            if (resId > 0)
                intro_image.setImageResource(resId)

            button.visibility = if (isLast) View.VISIBLE else View.GONE
            // The safe cast makes the click do nothing when the fragment is not attached to an
            // IntroActivity.
            button.onClick {
                (activity as? IntroActivity)?.navigateToMain()
            }

        }


        companion object {

            fun newInstance(resId: Int): IntroFragment {
                return newInstance(resId, false)
            }

            /**
             * The values go in the arguments bundle, which Android restores when it recreates the
             * fragment.
             */
            fun newInstance(resId: Int, isLast: Boolean): IntroFragment {
                val fragment = IntroFragment()

                val bundle = Bundle()
                bundle.putInt("resId", resId)
                bundle.putBoolean("isLast", isLast)
                fragment.arguments = bundle

                return fragment
            }
        }
    }

    class IntroFragmentAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

        var fragments: ArrayList<IntroFragment> = arrayListOf()

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

}
