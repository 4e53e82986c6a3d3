/*
 * Shows a list of questions as swipeable pages under a toolbar with a back button and a title.
 * Each newInstance overload passes on to the next, filling the trailing flags with false, until
 * the six-argument one packs everything into the arguments bundle. onCreate copies the arguments
 * into fields, and onViewCreated then builds one question fragment per question into the pager
 * adapter. The pager opens at currentIndex, and its scroll states pause and resume the audio of
 * the current page. In preview mode the caller's word argument is also copied into each page's
 * arguments.
 */
package com.zentanix.android.ui.teacher

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zentanix.android.R
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.question.BaseQuestionFragment

import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.support.v4.onPageChangeListener

class ExamQuestionViewFragment : BaseFragment() {


    companion object {
        fun newInstance(
            title: String,
            questions: ArrayList<Question>,
            currentIndex: Int
        ): ExamQuestionViewFragment {
            return newInstance(title, questions, currentIndex, false)
        }

        fun newInstance(
            title: String,
            questions: ArrayList<Question>,
            currentIndex: Int,
            showTitleIndex: Boolean
        ): ExamQuestionViewFragment {
            return newInstance(title, questions, currentIndex, showTitleIndex, false)
        }

        fun newInstance(
            title: String,
            questions: ArrayList<Question>,
            currentIndex: Int,
            showTitleIndex: Boolean,
            isPreview: Boolean
        ): ExamQuestionViewFragment {
            return newInstance(title, questions, currentIndex, showTitleIndex, isPreview, false)
        }

        fun newInstance(
            title: String,
            questions: ArrayList<Question>,
            currentIndex: Int,
            showTitleIndex: Boolean,
            isPreview: Boolean,
            doQuestion: Boolean
        ): ExamQuestionViewFragment {
            val fragment = ExamQuestionViewFragment()
            val bundle = Bundle()
            bundle.putString("title", title)
            // The list is stored under the key "question", which onCreate reads back with an
            // unchecked cast.
            bundle.putSerializable("question", questions)
            bundle.putInt("currentIndex", currentIndex)
            bundle.putBoolean("showTitleIndex", showTitleIndex)
            bundle.putBoolean("isPreview", isPreview)
            bundle.putBoolean("doQuestion", doQuestion)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var currentIndex = 0

    private var showTitleIndex = false

    private var isPreview = false

    private var doQuestion = false

    private var questions: ArrayList<Question>? = null

    private var title = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The defaults apply only when arguments is null; for a missing key, getInt and getBoolean
        // already return 0 and false.
        currentIndex = arguments?.getInt("currentIndex") ?: 0
        title = arguments?.getString("title") ?: ""
        showTitleIndex = arguments?.getBoolean("showTitleIndex") ?: false
        isPreview = arguments?.getBoolean("isPreview") ?: false
        doQuestion = arguments?.getBoolean("doQuestion") ?: false
        // If the value is absent or not an ArrayList, questions stays null and the pager gets no
        // pages.
        questions = arguments?.getSerializable("question") as? ArrayList<Question>
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_view_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pull-to-refresh in the shared pager layout is turned off, so only the pager handles
        // gestures.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false
        requireView().findViewById<Toolbar>(R.id.toolbar_base).visibility = View.VISIBLE
        requireView().findViewById<Toolbar>(R.id.toolbar_base).navigationIconResource = R.drawable.ic_action_back
        requireView().findViewById<Toolbar>(R.id.toolbar_base).setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        requireView().findViewById<Toolbar>(R.id.toolbar_base).title = title

        val adapter = HomeWorkQuestionFragmentAdapter(childFragmentManager)
        questions?.forEach {
            // doQuestion pages take an answer; the others show the question with its solution.
            val fragment = BaseQuestionFragment.newInstance(
                it,
                if (doQuestion) BaseQuestionFragment.Mode.Edit else BaseQuestionFragment.Mode.Show,
                false,
                BaseQuestionFragment.ExerciseType.Default,
                "",
                ""
            )
            // No newInstance overload sets "word", so it is whatever the caller put into this
            // fragment's arguments. It is copied only when the page fragment already has
            // arguments.
            if (isPreview) {
                fragment.arguments?.putSerializable("word", arguments?.getSerializable("word"))
            }
            adapter.fragments.add(fragment)
        }
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = adapter

        // Audio of the current page pauses when a drag starts and resumes once the pager settles.
        // The settling state is ignored.
        requireView().findViewById<ViewPager>(R.id.viewPager).onPageChangeListener {
            onPageScrollStateChanged {
                // currentItem indexes adapter.fragments directly, since the list holds one page
                // per question in order.
                when (it) {
                    ViewPager.SCROLL_STATE_IDLE -> {
                        (adapter.fragments[requireView().findViewById<ViewPager>(R.id.viewPager).currentItem] as? BaseQuestionFragment)?.onPageShown()
                    }
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        (adapter.fragments[requireView().findViewById<ViewPager>(R.id.viewPager).currentItem] as? BaseQuestionFragment)?.onPageHidden()
                    }
                }
            }
        }
        // Smooth-scrolls to the starting page; ViewPager clamps an index past the last page and
        // does nothing when there are no pages.
        requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(currentIndex, true)

        // With showTitleIndex, a fixed suffix is added to the title, replacing the plain title set
        // above.
        if (showTitleIndex) {
            requireView().findViewById<Toolbar>(R.id.toolbar_base).title = title + "在真卷中出现的题目"
        }
    }

    /**
     * Hands out fragments that were all built before the adapter was attached, so getItem returns
     * the same instance for a position each time the state adapter asks for it.
     */
    class HomeWorkQuestionFragmentAdapter(fragmentManager: android.support.v4.app.FragmentManager) :
        FragmentStatePagerAdapter(fragmentManager) {

        /**
         * Filled in onViewCreated before the adapter is set on the pager, so getCount matches the
         * page list from the start.
         */
        var fragments = java.util.ArrayList<Fragment>()

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount() = fragments.size
    }
}
