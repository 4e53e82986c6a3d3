/*
 * Rebuilds the class-sync screen hosted by ClassSyncFragment whenever the user's level changes. It
 * first removes the child fragments in contentFrame and liuxueFrame. It then shows or hides the
 * level-specific layouts, binds click listeners and fills the frames with fragments for that
 * level. Last, it asks ClassSynchronizationModel to load the page for the level. It can be
 * registered as a LiveData observer or called directly through applyLevel, and every listener it
 * creates is handed this observer. Because it calls requireView throughout, it must only run while
 * the fragment has a view.
 */
package com.zentanix.android.ui.classsync

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.support.v4.app.Fragment
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.zentanix.android.R
import com.zentanix.android.data.api.model.UserLevel
import com.zentanix.android.ui.classsync.ClassSyncFragment.GmatClickListener
import com.zentanix.android.ui.classsync.ClassSyncFragment.JingXuanItemClickListener
import com.zentanix.android.ui.classsync.ClassSyncFragment.LevelTabClickListener
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisContentFragment
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisContentRecommendCollegeFragment
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisModel
import com.zentanix.android.util.DensityUtil
import com.zentanix.android.widget.CenterLayoutManager
import kotlin.math.roundToInt
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.forEachChildWithIndex

/**
 * fragment is a public property, while model stays private and is used only to load the page at
 * the end of applyLevel.
 */
class LevelChangeObserver(val fragment: ClassSyncFragment,private val model: ClassSynchronizationModel) : Observer<UserLevel?> {

    /**
     * Every emitted value, including null, goes straight to applyLevel.
     */
    override fun onChanged(level: UserLevel?) {
        applyLevel(level)
    }

    /**
     * Does nothing for a null level or for UserLevel.YOUNG; in those cases no frame, view or
     * listener is touched and the model is not asked to load anything.
     */
    fun applyLevel(level: UserLevel?) {
        level?.let {
            if (it != UserLevel.YOUNG) {
                // Removes the current contentFrame child synchronously, so the replace
                // transactions committed below start from an empty frame; allowing state loss
                // means this does not throw if the fragment's state was already saved. levelFrame
                // is not cleared here.
                val contentFragment =
                fragment.childFragmentManager.findFragmentById(R.id.contentFrame)
                contentFragment?.let { child ->
                    fragment.childFragmentManager
                    .beginTransaction()
                    .remove(child)
                    .commitNowAllowingStateLoss()
                }

                // The liuxueFrame child is removed the same way, whichever branch follows.
                val liuxueFragment =
                fragment.childFragmentManager.findFragmentById(R.id.liuxueFrame)
                liuxueFragment?.let { child ->  
                fragment.childFragmentManager
                .beginTransaction()
                .remove(child)
                .commitNowAllowingStateLoss()
                }

                fragment.userLevel = it
                // universityLayout starts hidden for every level, and only the UNIVERSITY branch
                // shows it again.
                fragment.requireView().findViewById<LinearLayout>(R.id.universityLayout).visibility = View.GONE

                // The three school levels share the same view setup and differ only in the
                // ContentMode passed to ExaminationAnalysisContentFragment; UNIVERSITY and the
                // else branch, which takes any remaining non-YOUNG level, build their own layouts.
                when (it) {
                    UserLevel.ELEMENTARY -> {
                        fragment.requireView().findViewById<LinearLayout>(R.id.tiyuanyuedu).visibility = View.GONE
                        fragment.requireView().findViewById<LinearLayout>(R.id.onLineClassLayout).visibility = View.VISIBLE
                        fragment.requireView().findViewById<LinearLayout>(R.id.liuXueLayout).visibility = View.GONE
                        // cetFrame gets a white background and left and right padding of 16dp
                        // converted by DensityUtil and rounded to whole pixels, with no top or
                        // bottom padding.
                        fragment.requireView().findViewById<FrameLayout>(R.id.cetFrame).backgroundColor = Color.WHITE
                        fragment.requireView().findViewById<FrameLayout>(R.id.cetFrame).setPadding(DensityUtil.dpToPx(16f,fragment.context).roundToInt(),0,DensityUtil.dpToPx(16f,fragment.context).roundToInt(),0)
                        // An empty plain Fragment goes into contentFrame and the level's content
                        // goes into levelFrame; both replaces commit together in one asynchronous
                        // transaction.
                        fragment.childFragmentManager
                                .beginTransaction()
                                .replace(R.id.contentFrame,Fragment())
                                .replace(
                                        R.id.levelFrame, ExaminationAnalysisContentFragment
                                        .newInstance(ExaminationAnalysisModel.ContentMode.ELEMENTARY))
                                .commit()
                    }
                    // Same setup as ELEMENTARY, except that ContentMode.JUNIOR is passed.
                    UserLevel.JUNIOR -> {
                        fragment.requireView().findViewById<LinearLayout>(R.id.tiyuanyuedu).visibility = View.GONE
                        fragment.requireView().findViewById<LinearLayout>(R.id.onLineClassLayout).visibility = View.VISIBLE
                        fragment.requireView().findViewById<LinearLayout>(R.id.liuXueLayout).visibility = View.GONE
                        fragment.requireView().findViewById<FrameLayout>(R.id.cetFrame).backgroundColor = Color.WHITE
                        fragment.requireView().findViewById<FrameLayout>(R.id.cetFrame).setPadding(DensityUtil.dpToPx(16f,fragment.context).roundToInt(),0,DensityUtil.dpToPx(16f,fragment.context).roundToInt(),0)
                        fragment.childFragmentManager
                                .beginTransaction()
                                .replace(R.id.contentFrame,Fragment())
                                .replace(
                                        R.id.levelFrame, ExaminationAnalysisContentFragment
                                        .newInstance(ExaminationAnalysisModel.ContentMode.JUNIOR))
                                .commit()

                    }
                    // Same setup again, this time with ContentMode.SENIOR.
                    UserLevel.SENIOR -> {
                        fragment.requireView().findViewById<LinearLayout>(R.id.tiyuanyuedu).visibility = View.GONE
                        fragment.requireView().findViewById<LinearLayout>(R.id.onLineClassLayout).visibility = View.VISIBLE
                        fragment.requireView().findViewById<LinearLayout>(R.id.liuXueLayout).visibility = View.GONE
                        fragment.requireView().findViewById<FrameLayout>(R.id.cetFrame).backgroundColor = Color.WHITE
                        fragment.requireView().findViewById<FrameLayout>(R.id.cetFrame).setPadding(DensityUtil.dpToPx(16f,fragment.context).roundToInt(),0,DensityUtil.dpToPx(16f,fragment.context).roundToInt(),0)
                        fragment.childFragmentManager
                                .beginTransaction()
                                .replace(R.id.contentFrame,Fragment())
                                .replace(
                                        R.id.levelFrame, ExaminationAnalysisContentFragment
                                        .newInstance(ExaminationAnalysisModel.ContentMode.SENIOR))
                                .commit()
                    }
                    // Unlike the school levels, this branch leaves levelFrame as it is.
                    UserLevel.UNIVERSITY -> {
                        fragment.initUniversityView()
                        
                        fragment.requireView().findViewById<LinearLayout>(R.id.liuXueLayout).visibility = View.GONE
                        fragment.requireView().findViewById<LinearLayout>(R.id.universityLayout).visibility = View.VISIBLE
                        fragment.requireView().findViewById<LinearLayout>(R.id.onLineClassLayout).visibility = View.GONE
                        fragment.requireView().findViewById<LinearLayout>(R.id.tiyuanyuedu).visibility = View.GONE
                        // The background and padding here undo the white background and 16dp
                        // padding that the school-level branches set on cetFrame.
                        fragment.requireView().findViewById<FrameLayout>(R.id.cetFrame).backgroundColor = Color.parseColor("#F3F6F9")
                        fragment.requireView().findViewById<FrameLayout>(R.id.cetFrame).setPadding(0,0,0,0)

                        // Only the first tab starts out selected
                        fragment.requireView().findViewById<LinearLayout>(R.id.universityLayout).forEachChildWithIndex { index, child ->
                            child.isSelected = index == 0
                            // Each tab's listener gets its index among universityLayout's children
                            // together with this observer.
                            child.setOnClickListener(LevelTabClickListener(
                                index,
                                this
                            ))
                        }
                        // wordButton and cetDaGang get listeners that are also built from this
                        // observer.
                        fragment.requireView().findViewById<LinearLayout>(R.id.wordButton).setOnClickListener(Cet4WordListClickListener(
                            this
                        ))
                        fragment.requireView().findViewById<RoundedImageView>(R.id.cetDaGang).setOnClickListener(ExaminationSyllabusClickListener(
                            this
                        ))

                        // contentFrame, emptied above, now receives the recommendation fragment in
                        // an asynchronous commit.
                        fragment.childFragmentManager
                                .beginTransaction()
                                .replace(R.id.contentFrame, ExaminationAnalysisContentRecommendCollegeFragment.newInstance())
                                .commit()
                    }
                    else -> {
                        // tiyuanyuedu is hidden in every branch; for the levels handled here,
                        // liuXueLayout is the only one of the level layouts left visible.
                        fragment.requireView().findViewById<LinearLayout>(R.id.tiyuanyuedu).visibility = View.GONE
                        fragment.requireView().findViewById<LinearLayout>(R.id.liuXueLayout).visibility = View.VISIBLE
                        fragment.requireView().findViewById<LinearLayout>(R.id.universityLayout).visibility = View.GONE
                        fragment.requireView().findViewById<LinearLayout>(R.id.onLineClassLayout).visibility = View.GONE
                        // Seven exam buttons each get their own listener, all of them built from
                        // this observer.
                        fragment.requireView().findViewById<TextView>(R.id.tuoFuButton).setOnClickListener(ToeflWordListClickListener(
                            this
                        ))
                        fragment.requireView().findViewById<TextView>(R.id.yaSiButton).setOnClickListener(IeltsWordListClickListener(
                            this
                        ))
                        fragment.requireView().findViewById<TextView>(R.id.baLangButton).setOnClickListener(BarronWordListClickListener(
                            this
                        ))
                        fragment.requireView().findViewById<TextView>(R.id.ActButton).setOnClickListener(ActWordListClickListener(
                            this
                        ))
                        fragment.requireView().findViewById<TextView>(R.id.satButton).setOnClickListener(SatWordListClickListener(
                            this
                        ))
                        fragment.requireView().findViewById<TextView>(R.id.greButton).setOnClickListener(GreWordListClickListener(
                            this
                        ))
                        fragment.requireView().findViewById<TextView>(R.id.gmatButton).setOnClickListener(GmatClickListener(
                            this
                        ))
                        // liuxueFrame, emptied above, receives a fresh LiuXueShortViewFragment
                        // each time this branch runs.
                        fragment.childFragmentManager.beginTransaction()
                                .replace(R.id.liuxueFrame,LiuXueShortViewFragment())
                                .commit()
                        // A new horizontal CenterLayoutManager and a new adapter are installed on
                        // every call, so nothing from a previous pass is reused.
                        fragment.requireView().findViewById<RecyclerView>(R.id.jingRecyclerView).layoutManager =
                                CenterLayoutManager(fragment.context,RecyclerView.HORIZONTAL,false)
                        val adapter = ClassSyncFragment.JingAdapter()
                            .apply {
                                // Inside apply, plain this is the adapter, so the item-child
                                // listener receives the adapter, and the labelled this supplies
                                // the observer.
                                setOnItemChildClickListener(JingXuanItemClickListener(
                                    this,
                                    this@LevelChangeObserver
                                ))
                            }
                        fragment.requireView().findViewById<RecyclerView>(R.id.jingRecyclerView).adapter = adapter

                        // The horizontal list always holds exactly two entries, KEYWORD then
                        // IDIOMS.
                        adapter.setNewData(
                        listOf(
                        ClassSyncFragment.JingXuanMode.KEYWORD,
                        ClassSyncFragment.JingXuanMode.IDIOMS))

                    }
                }

                // The change-level button is rebound on every non-YOUNG call with the current
                // level, which replaces any listener left by an earlier call.
                fragment.requireView().findViewById<AppCompatTextView>(R.id.changeLevelButton).setOnClickListener(LevelDialogClickListener(it,this))
                // The model is asked for this level's page only after the views and child
                // fragments have been set up.
                model.loadPage(it)
            }
        }
    }
}
