/*
 * Hosts a two-tab (CET4/CET6) screen for one WritingType and swaps a child fragment into
 * writingLayout whenever a tab is chosen. The type arrives through newInstance's arguments and
 * sets the toolbar title. It also decides which child fragment class updateTabSelection builds,
 * while the tab only picks the WordType passed to that child. onViewCreated selects the CET4 tab
 * first, so a child is shown as soon as the screen opens.
 */
package com.zentanix.android.ui.classsync

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zentanix.android.R
import com.zentanix.android.data.api.model.WritingType
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.entrance.OutlineVocabularyWordFragment
import org.jetbrains.anko.appcompat.v7.navigationIconResource

class WritingTabFragment : BaseFragment() {

    companion object {

        fun newInstance(writingType: WritingType): WritingTabFragment {
            val fragment = WritingTabFragment()
            val args = Bundle().apply {
                putSerializable("writingType", writingType)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set once in onCreate from the arguments. Both the toolbar title and the child fragment
     * choice depend on it.
     */
    private lateinit var writingType: WritingType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        writingType = arguments!!.getSerializable("writingType") as WritingType
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_writing_sentence_tab, container, false)
        // The handlers look views up through requireView. This works because clicks can only
        // arrive after the fragment's view exists.
        view.findViewById<LinearLayout>(R.id.cet4Tab).setOnClickListener { updateTabSelection(it.id) }
        view.findViewById<LinearLayout>(R.id.cet6Tab).setOnClickListener { updateTabSelection(it.id) }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE
        toolbar.title = when (writingType) {
            WritingType.Sentence -> "高分句型"
            WritingType.RealTest -> "真题训练"
            WritingType.DailyQuestion -> "精句赏析"
        }
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        // The first selection is made here rather than in createContentView, because
        // updateTabSelection needs requireView to succeed.
        updateTabSelection(R.id.cet4Tab)
    }

    private fun updateTabSelection(id: Int) {
        val cet4Tab = requireView().findViewById<LinearLayout>(R.id.cet4Tab)
        cet4Tab.isSelected = id == R.id.cet4Tab
        val cet6Tab = requireView().findViewById<LinearLayout>(R.id.cet6Tab)
        cet6Tab.isSelected = id == R.id.cet6Tab
        // Any id other than cet4Tab leaves CET4 deselected and falls through to CET6. For example,
        // clicking cet6Tab sets cet4Tab.isSelected to false, which yields WordType.CET6.
        val wordType = if (cet4Tab.isSelected) OutlineVocabularyWordFragment.WordType.CET4 else OutlineVocabularyWordFragment.WordType.CET6
        val fragment: BaseFragment = when (writingType) {
            WritingType.Sentence -> {
                WritingSentenceFragment.newInstance(wordType)
            }
            WritingType.RealTest -> {
                WritingRealTestFragment.newInstance(wordType)
            }
            WritingType.DailyQuestion -> {
                WritingDailyWriteFragment.newInstance(wordType)
            }
        }
        // replace discards the current child. Each click, even on the tab already selected, builds
        // a fresh child fragment and loses the previous one's state.
        childFragmentManager.beginTransaction().replace(R.id.writingLayout, fragment).commit()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
