/*
 * The teacher's homework tab is a toolbar title and six cards, and each card opens a screen over
 * this one through addFragment. Nothing is loaded here, and each click builds a new fragment
 * instance. Both intelligent-paper cards open the same screen, which is set apart only by the
 * level id passed from ExamRepository.Level.
 */
package com.zentanix.android.ui.teacher

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zentanix.android.R
import com.zentanix.android.repository.ExamRepository
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.teacher.features.OverviewFragment
import com.zentanix.android.ui.unit_homework.HistoryUnitHomeWorkFragment
import org.jetbrains.anko.appcompat.v7.titleResource

/**
 * The teacher's homework tab: each card opens one of the homework and paper screens over the
 * main screen.
 */
class TeacherMenuFragment : BaseFragment() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_teacher_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a title is set; this toolbar gets no back icon or menu.
        view.findViewById<Toolbar>(R.id.toolbar_base).titleResource = R.string.nav_homework
        view.findViewById<View>(R.id.createHomeWorkCard).setOnClickListener { addFragment(OverviewFragment()) }
        view.findViewById<View>(R.id.unitHomeWorkCard).setOnClickListener { addFragment(HistoryUnitHomeWorkFragment()) }
        view.findViewById<View>(R.id.paperHomeWorkCard).setOnClickListener { addFragment(HistoryPaperWorkFragment()) }
        view.findViewById<View>(R.id.exerciseAndExamCard).setOnClickListener { addFragment(HomeWorkAndExamFragment()) }
        // The elementary card passes the ELEMENTARY levelId and the next card passes JUNIOR to the
        // same factory.
        view.findViewById<View>(R.id.intelligentPaperElementaryCard).setOnClickListener {
            addFragment(IntelligentTestPaperFragment.createWithLevel(ExamRepository.Level.ELEMENTARY.levelId))
        }
        view.findViewById<View>(R.id.intelligentPaperJuniorCard).setOnClickListener {
            addFragment(IntelligentTestPaperFragment.createWithLevel(ExamRepository.Level.JUNIOR.levelId))
        }
    }
}
