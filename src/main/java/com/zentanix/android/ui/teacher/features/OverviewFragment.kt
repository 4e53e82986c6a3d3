/*
 * Shows the teacher's creation dashboard, where each card replaces the activity's main_content
 * with a creation screen and adds it to the back stack, so Back returns here. The three exam cards
 * open TestPaperModelFragment at elementary, junior and senior level. The exercise card and the
 * custom homework card each open their own screen. The injected presenter is attached to this view
 * when the view is created and detached when it is destroyed, and the textbook unit callback does
 * nothing.
 */
package com.zentanix.android.ui.teacher.features

import android.os.Bundle
import android.support.v7.widget.CardView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zentanix.android.R
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.repository.ExamRepository
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.teacher.CreateCustomHMWKFragment
import com.zentanix.android.ui.unit_homework.CreateUnitHomeWorkFragment
import org.jetbrains.anko.find
import javax.inject.Inject

class OverviewFragment : BaseFragment() ,TextbookUnitContract.TextbookUnitView{
    override fun showTextbookUnits(textbookUnits: ArrayList<TextbookDirectory>) {

    }

    /**
     * Attaching in onViewCreated and detaching in onDestroyView limits the presenter's hold on
     * this view to the view's lifetime.
     */
    @Inject lateinit var presenter: TextbookUnitContract.TextbookUnitPresenterImpl


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_teacher_features_overview, container, false)

        // These three cards differ only in the ExamRepository.Level passed to
        // TestPaperModelFragment.
        rootView.find<CardView>(R.id.createLittleExamButton).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                    ?.replace(R.id.main_content,TestPaperModelFragment.newInstance(ExamRepository.Level.ELEMENTARY))
                    ?.addToBackStack("CreateExamFragment")?.commit()
        }
        rootView.find<CardView>(R.id.createMidExamButton).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                    ?.replace(R.id.main_content,TestPaperModelFragment.newInstance(ExamRepository.Level.JUNIOR))
                    ?.addToBackStack("CreateExamFragment")?.commit()
        }
        rootView.find<CardView>(R.id.createHighExamButton).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                    ?.replace(R.id.main_content,TestPaperModelFragment.newInstance(ExamRepository.Level.SENIOR))
                    ?.addToBackStack("CreateExamFragment")?.commit()
        }

        rootView.find<CardView>(R.id.createExerciseButton).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                    ?.replace(R.id.main_content, CreateUnitHomeWorkFragment())
                    ?.addToBackStack("CreateUnitHomeWorkFragment")?.commit()
        }

        // Uses BaseFragment's helper instead of a direct transaction; any exception it throws is
        // printed, and the tap then does nothing else.
        rootView.find<CardView>(R.id.createCustomHomeWorkButton).setOnClickListener {
            try {
                addFragmentToBackStack(CreateCustomHMWKFragment(),"createCustomHomeWork")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attach(this)
    }

    override fun onDestroyView() {
        // Detaching before super lets the presenter release this view while the view still exists.
        presenter.detach()
        super.onDestroyView()
    }




}
