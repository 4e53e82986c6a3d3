/*
 * Shows an exam-analysis screen whose content pane follows the user's level held in the
 * AuthenticationModel view model. When the observed level changes, UserLevelObserver sets the
 * title, reveals the tab row for that level if it has one, and swaps a child fragment into
 * analysisFrame; tab listeners then swap the pane by tab index. A change-level dialog lists every
 * UserLevel through LevelAdapter and writes the pick back to the view model, so the pane changes
 * only through the observer. A child-fragment lifecycle callback, registered only while the view
 * exists, hides the toolbar of embedded outline word pages, and a search button layers
 * WordSearchFragment over the activity's main content.
 */
package com.zentanix.android.ui.examination_analysis

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.UserLevel
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.entrance.OutlineVocabularyWordFragment
import com.zentanix.android.ui.entrance.WordSearchFragment
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import kotlinx.android.synthetic.main.fragment_examination_analysis.*
import kotlinx.android.synthetic.main.layout_change_level.view.*

class ExaminationAnalysisFragment : BaseFragment() {

    // Hides the toolbar of embedded outline word pages
    private val lifecycleCallback = object : FragmentManager.FragmentLifecycleCallbacks() {
        // Runs for direct children of childFragmentManager only, since it is registered
        // non-recursively. It fires once the child's view exists, so the toolbar lookup has a view
        // to search.
        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
            super.onFragmentViewCreated(fm, f, v, savedInstanceState)
            if (f is OutlineVocabularyWordFragment) {
                // Looks up the child's own toolbar_base by id, which leaves this screen's title as
                // the only visible header above the embedded page.
                val toolbar = f.view!!.findViewById<Toolbar>(R.id.toolbar_base)
                toolbar.visibility = View.GONE
            }
        }
    }

    // Inflates without attaching, because the container passed in by the base class adds the view
    // itself.
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_examination_analysis, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and removed in onDestroyView, so each view lifetime has exactly one
        // registration and a recreated view does not stack duplicate callbacks.
        childFragmentManager.registerFragmentLifecycleCallbacks(lifecycleCallback, false)

        // Uses add rather than replace on the activity's manager, so this screen stays underneath,
        // and the back-stack entry lets Back remove the search page again.
        searchWordButton.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                    ?.add(R.id.main_content, WordSearchFragment())
                    ?.addToBackStack(null)
                    ?.commit()
        }

        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed. If
        // the view model or its userLevel is null, nothing is observed and analysisFrame stays
        // empty.
        getViewModel(AuthenticationModel::class.java)?.
                userLevel?.observe(viewLifecycleOwner, UserLevelObserver())
    }

    override fun onDestroyView() {
        // Unregisters before the base teardown, while childFragmentManager is still the one the
        // callback was registered with.
        childFragmentManager.unregisterFragmentLifecycleCallbacks(lifecycleCallback)
        super.onDestroyView()
    }

    // Inner so it can reach the fragment's views and childFragmentManager. It also owns the tab
    // and change-level listeners that share this state.
    inner class UserLevelObserver : Observer<UserLevel?> {

        override fun onChanged(level: UserLevel?) {
            showLevel(level)
        }

        /**
         * A null level is ignored entirely, leaving the title, tabs and pane as they were.
         */
        fun showLevel(level: UserLevel?) {
            level?.let {
                // Both tab rows are hidden first, so switching from university to study abroad, or
                // to a level without tabs, never leaves the old row visible.
                universityLayout.visibility = View.GONE
                studyabroadLayout.visibility = View.GONE
                // YOUNG has no branch and falls to the empty else. The tab rows stay hidden and
                // whatever was in analysisFrame before stays there.
                when (level) {
                    UserLevel.ELEMENTARY -> {
                        title.text = "考试分析 . 小学"
                        childFragmentManager.beginTransaction()
                                .replace(R.id.analysisFrame,
                                        ExaminationAnalysisContentFragment.newInstance(ExaminationAnalysisModel.ContentMode.ELEMENTARY)
                                )
                                .commit()
                    }
                    UserLevel.JUNIOR -> {
                        title.text = "考试分析 . 初中"
                        childFragmentManager.beginTransaction()
                                .replace(R.id.analysisFrame,
                                        ExaminationAnalysisContentFragment.newInstance(ExaminationAnalysisModel.ContentMode.JUNIOR)
                                )
                                .commit()
                    }
                    UserLevel.SENIOR -> {
                        title.text = "考试分析 . 高中"
                        childFragmentManager.beginTransaction()
                                .replace(R.id.analysisFrame,
                                        ExaminationAnalysisContentFragment.newInstance(ExaminationAnalysisModel.ContentMode.SENIOR)
                                )
                                .commit()
                    }
                    UserLevel.UNIVERSITY -> {
                        title.text = "考试分析 . 四级"
                        universityLayout.visibility = View.VISIBLE
                        // Each child gets a listener carrying its position. For example, the third
                        // child (i = 2) gets index 2, which loads the Graduate word list.
                        // Selection is reset to the first child so it matches the CET4 pane loaded
                        // below.
                        val group: ViewGroup = universityLayout
                        for (i in 0 until group.childCount) {
                            val child = group.getChildAt(i)
                            child.isSelected = i == 0
                            child.setOnClickListener(UniversityTabClickListener(i))
                        }
                        // replace rather than add, so each level change leaves exactly one
                        // fragment in analysisFrame.
                        childFragmentManager.beginTransaction()
                                .replace(R.id.analysisFrame,
                                        ExaminationAnalysisContentFragment.newInstance(ExaminationAnalysisModel.ContentMode.CET4)
                                )
                                .commit()
                    }
                    UserLevel.STUDYABROAD -> {
                        title.text = "考试分析 . 托福"
                        studyabroadLayout.visibility = View.VISIBLE
                        // Same wiring as the university row. Here child 0 matches the TOEFL pane
                        // loaded below, and child 6 loads BARRON.
                        val group: ViewGroup = studyabroadLayout
                        for (i in 0 until group.childCount) {
                            val child = group.getChildAt(i)
                            child.isSelected = i == 0
                            child.setOnClickListener(StudyAbroadTabClickListener(i))
                        }
                        childFragmentManager.beginTransaction()
                                .replace(R.id.analysisFrame,
                                        OutLineWordFragment.newInstance(OutlineVocabularyWordFragment.WordType.TOEFL)
                                )
                                .commit()
                    }
                    else -> {

                    }
                }
                // Re-set on every change so the dialog always highlights the level just shown,
                // because ChangeLevelClickListener captures the level by value.
                changeLevelButton.setOnClickListener(ChangeLevelClickListener(level))

            }
        }

        /**
         * index is fixed when showLevel wires the row. A child whose index has no branch only
         * moves the selection highlight and leaves the pane and title unchanged.
         */
        inner class UniversityTabClickListener(
                private val index: Int
        ) : View.OnClickListener {
            override fun onClick(view: View) {
                // Selection is updated before the pane swap, so exactly one tab, the clicked one,
                // is highlighted.
                val group: ViewGroup = universityLayout
                for (i in 0 until group.childCount) {
                    group.getChildAt(i).isSelected = i == index
                }
                // Indices 0 and 1 load ExaminationAnalysisContentFragment modes. Indices 2 to 4
                // load OutLineWordFragment word types, which the lifecycle callback strips of
                // their toolbar if they are OutlineVocabularyWordFragment instances.
                when (index) {
                    0 -> {
                        title.text = "考试分析 . 四级"
                        childFragmentManager.beginTransaction()
                                .replace(
                                        R.id.analysisFrame,
                                        ExaminationAnalysisContentFragment.newInstance(ExaminationAnalysisModel.ContentMode.CET4)
                                )
                                .commit()
                    }
                    1 -> {
                        title.text = "考试分析 . 六级"
                        childFragmentManager.beginTransaction()
                                .replace(R.id.analysisFrame,
                                        ExaminationAnalysisContentFragment.newInstance(ExaminationAnalysisModel.ContentMode.CET6)
                                )
                                .commit()
                    }
                    2 -> {
                        title.text = "考试分析 . 考研"
                        childFragmentManager.beginTransaction()
                                .replace(R.id.analysisFrame,
                                        OutLineWordFragment.newInstance(OutlineVocabularyWordFragment.WordType.Graduate)
                                )
                                .commit()
                    }
                    3 -> {
                        title.text = "考试分析 . 专四"
                        childFragmentManager.beginTransaction()
                                .replace(R.id.analysisFrame,
                                        OutLineWordFragment.newInstance(OutlineVocabularyWordFragment.WordType.MAJOR4)
                                )
                                .commit()
                    }
                    4 -> {
                        title.text = "考试分析 . 专八"
                        childFragmentManager.beginTransaction()
                                .replace(R.id.analysisFrame,
                                        OutLineWordFragment.newInstance(OutlineVocabularyWordFragment.WordType.MAJOR8)
                                )
                                .commit()
                    }
                }
            }

        }

        /**
         * Mirrors the university listener for the study-abroad row, with seven mapped indices (0
         * to 6), all loading OutLineWordFragment word lists.
         */
        inner class StudyAbroadTabClickListener(
                private val index: Int
        ) : View.OnClickListener {
            override fun onClick(view: View) {
                val group: ViewGroup = studyabroadLayout
                for (i in 0 until group.childCount) {
                    group.getChildAt(i).isSelected = i == index
                }
                when (index) {
                    0 -> {
                        title.text = "考试分析 . 托福"
                        childFragmentManager.beginTransaction()
                                .replace(R.id.analysisFrame,
                                        OutLineWordFragment.newInstance(OutlineVocabularyWordFragment.WordType.TOEFL)
                                )
                                .commit()
                    }
                    1 -> {
                        title.text = "考试分析 . 雅思"
                        childFragmentManager.beginTransaction()
                                .replace(R.id.analysisFrame,
                                        OutLineWordFragment.newInstance(OutlineVocabularyWordFragment.WordType.IELTS)
                                )
                                .commit()
                    }
                    2 -> {
                        title.text = "考试分析 . GRE"
                        childFragmentManager.beginTransaction()
                                .replace(R.id.analysisFrame,
                                        OutLineWordFragment.newInstance(OutlineVocabularyWordFragment.WordType.GRE)
                                )
                                .commit()
                    }
                    3 -> {
                        title.text = "考试分析 . SAT"
                        childFragmentManager.beginTransaction()
                                .replace(R.id.analysisFrame,
                                        OutLineWordFragment.newInstance(OutlineVocabularyWordFragment.WordType.SAT)
                                )
                                .commit()
                    }
                    4 -> {
                        title.text = "考试分析 . ACT"
                        childFragmentManager.beginTransaction()
                                .replace(R.id.analysisFrame,
                                        OutLineWordFragment.newInstance(OutlineVocabularyWordFragment.WordType.ACT)
                                )
                                .commit()
                    }
                    5 -> {
                        title.text = "考试分析 . GMAT"
                        childFragmentManager.beginTransaction()
                                .replace(R.id.analysisFrame,
                                        OutLineWordFragment.newInstance(OutlineVocabularyWordFragment.WordType.GMAT)
                                )
                                .commit()
                    }
                    6 -> {
                        title.text = "考试分析 . BARRON"
                        childFragmentManager.beginTransaction()
                                .replace(R.id.analysisFrame,
                                        OutLineWordFragment.newInstance(OutlineVocabularyWordFragment.WordType.BARRON)
                                )
                                .commit()
                    }
                }
            }

        }

        /**
         * level is the one showing when the listener was set. It is used only to highlight that
         * entry in the dialog.
         */
        inner class ChangeLevelClickListener(
                private val level: UserLevel
        ) : View.OnClickListener {
            override fun onClick(view: View) {
                // context!! means this must run while the fragment is attached. A click after
                // detaching would throw.
                val view = LayoutInflater.from(context!!).inflate(R.layout.layout_change_level, null)
                // The dialog is built before the adapter so the item click lambda below can
                // capture and dismiss it.
                val dialog = AlertDialog.Builder(context!!)
                        .setTitle(R.string.choose_level)
                        .setView(view)
                        .create()
                // Three columns, so the six UserLevel values fill two rows.
                view.levelRecyclerView.layoutManager = GridLayoutManager(context, 3)
                view.levelRecyclerView.adapter = LevelAdapter()
                        .also { adapter ->
                            adapter.level = level
                            // values() includes YOUNG, which can be picked here even though
                            // showLevel has no branch for it.
                            adapter.setNewData(UserLevel.values().toList())
                            // Fires only for views registered with addOnClickListener in
                            // LevelAdapter, which means the levelName label. getItem returns null
                            // for a position outside the data, and that click is ignored.
                            adapter.setOnItemChildClickListener { baseQuickAdapter, view, position ->
                                adapter.getItem(position)?.let {
                                    // Only the view model is updated here. The title and pane
                                    // change only if the observed userLevel then emits the new
                                    // value to UserLevelObserver.
                                    getViewModel(AuthenticationModel::class.java)
                                            ?.updateUserLevel(it)
                                    dialog.dismiss()
                                }
                            }
                        }
                // Replaces the default window background with the rounded drawable. If the window
                // is null, the default background stays.
                dialog.window?.setBackgroundDrawableResource(R.drawable.round_rect_white)
                dialog.show()
            }
        }
    }

    // A nested class rather than an inner one, so it holds no reference to the fragment. The
    // caller must set level before data is bound, or no item is highlighted.
    class LevelAdapter : BaseQuickAdapter<UserLevel, BaseViewHolder>(R.layout.item_user_level) {
        /**
         * Compared against each item in bindLevel. null highlights nothing.
         */
        var level: UserLevel? = null
        override fun convert(helper: BaseViewHolder, item: UserLevel) {
            bindLevel(helper, item)
        }

        /**
         * The when is used as an expression with no else, so adding a UserLevel value fails to
         * compile until it gets a label here. The matching item's label is marked selected, and
         * every other label is cleared, so recycled holders don't keep a stale highlight.
         */
        protected fun bindLevel(helper: BaseViewHolder, item: UserLevel) {
            helper.setText(R.id.levelName,
                    when (item) {
                        UserLevel.ELEMENTARY -> "小学"
                        UserLevel.JUNIOR -> "初中"
                        UserLevel.SENIOR -> "高中"
                        UserLevel.UNIVERSITY -> "大学"
                        UserLevel.STUDYABROAD -> "留学"
                        UserLevel.YOUNG -> "启蒙"
                    }
            ).getView<View>(R.id.levelName).isSelected = level == item
            // Registers the label as a child-click target, routing taps to
            // setOnItemChildClickListener in the dialog rather than to the item's own click
            // listener.
            helper.addOnClickListener(R.id.levelName)
        }
    }
}
