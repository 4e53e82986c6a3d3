/*
 * Builds or edits a teacher's exam as a vertical list of sections, each showing its chosen
 * questions in a three-column grid. The presenter's section load arrives in showSections, which
 * inflates one row per section, tags the row's RecyclerView with its ExamSection and, when
 * editing, fills it from the passed TeacherExam. Adding questions runs through
 * loadSectionQuestions, onQuestionsLoaded and a SelectExamQuestionFragment whose callback merges
 * the picks into that row's adapter; a long press deletes one. Saving reads every row back into an
 * ExamEntry, then creates or updates it through the presenter, and showExamId opens the resulting
 * PDF preview. Row and toolbar score totals are recomputed from the adapters after each change.
 */
package com.zentanix.android.ui.teacher

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnLayoutInflatedListener
import com.app.hubert.guide.model.GuidePage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ExamEntry
import com.zentanix.android.data.api.model.ExamSection
import com.zentanix.android.data.api.model.ExamSectionQuestion
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.Section
import com.zentanix.android.data.api.model.TeacherExam
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.util.QuestionUtil
import com.zentanix.android.widget.SpacesItemDecoration

import javax.inject.Inject

import kotlinx.android.synthetic.main.layout_add_exam.view.*
import kotlinx.android.synthetic.main.layout_exam_section_item.view.*
import kotlinx.android.synthetic.main.layout_linearlayout.*
import kotlinx.android.synthetic.main.layout_linearlayout.view.*
import org.jetbrains.anko.find
import org.jetbrains.anko.sdk27.coroutines.onClick

class CreateExamFragment : BaseFragment(), ExamContract.ExamView {

    /**
     * Attached in onViewCreated and detached in onDestroyView, so presenter callbacks only reach
     * this fragment while its view exists.
     */
    @Inject
    lateinit var presenter: ExamContract.CreateExamViewModel
    /**
     * Holds the entry last passed to submitExam; showExamId reads its examName as the preview
     * title.
     */
    private var examEntry: ExamEntry? = null

    /**
     * Null means a new exam is being created; non-null switches saving to an update under its
     * hmwkid and pre-fills the section rows and the name field.
     */
    var teacherExam: TeacherExam? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_linearlayout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attach(this)
        // The key must match the one written by newInstance; a missing or non-TeacherExam argument
        // leaves this null.
        teacherExam = arguments?.getSerializable("teacherExam") as? TeacherExam
        if (teacherExam != null) {
            // Regroups the existing questions once on entry; a null list becomes an empty one, so
            // later code sees a non-null list whenever teacherExam is set.
            teacherExam!!.Questions =
                QuestionUtil.groupExamQuestions(teacherExam!!.Questions ?: ArrayList())
        }
        toolbar_base.visibility = View.VISIBLE
        toolbar_base.setTitle(R.string.create_exam)
        toolbar_base.setNavigationIcon(R.drawable.ic_action_back)
        toolbar_base.inflateMenu(R.menu.menu_save)
        toolbar_base.setOnMenuItemClickListener(SaveMenuClickListener())
        toolbar_base.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // Pull-to-refresh is turned off; reloading only happens through the error layout below.
        swipeRefreshLayout.isEnabled = false

        // Retrying after a failed load asks for the sections again with the same null argument as
        // the first load.
        layout_error.onClick {
            presenter.loadExamSections(null)
        }

        presenter.loadExamSections(null)
    }

    /**
     * Renders each question as a grid cell showing its score and its 1-based position within the
     * section.
     */
    class ExamQuestionAdapter :
        BaseQuickAdapter<Question, BaseViewHolder>(R.layout.item_select_question) {
        override fun convert(helper: BaseViewHolder, question: Question) {
            bindQuestion(helper, question)
        }

        /**
         * The index comes from adapterPosition, so position 0 shows as question 1. Registering
         * questionLayout as a child view is what routes taps and long presses to the section's
         * child click and long-click listeners.
         */
        protected fun bindQuestion(helper: BaseViewHolder, question: Question) {
            helper.setText(
                R.id.questionScore,
                "（${question.score.toFloat()}分）"
            )
            helper.setText(
                R.id.questionIndex,
                "第${helper.adapterPosition + 1}题"
            )
            helper.addOnClickListener(R.id.questionLayout)
            helper.addOnLongClickListener(R.id.questionLayout)
        }
    }

    /**
     * Kept so showExamId can use the exam name as the PDF title. With no teacherExam a new exam
     * is created; otherwise the exam is updated under its hmwkid.
     */
    private fun submitExam(examEntry: ExamEntry) {
        this.examEntry = examEntry
        if (teacherExam == null) {
            presenter.createExam(examEntry)
        } else {
            presenter.updateExam(teacherExam!!.hmwkid.toString(), examEntry)
        }
    }

    /**
     * Reached after a successful create or update; the presenter supplies the new or existing
     * homework id.
     */
    override fun showExamId(homeWorkId: String) {
        if (activity != null) {
            val fragmentManager = activity!!.supportFragmentManager
            // Pops the back-stack entry named "CreateExamFragment" and every entry above it; if no
            // entry has that name, nothing is popped.
            fragmentManager.popBackStackImmediate("CreateExamFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            val url =
                "http://api.exam-service.example/question/pdf4android?homeworkid=$homeWorkId&userid=${user?.userid ?: "0"}"
            val webFragment = WebFragment.newInstance(url, examEntry?.examName, true, true)
            fragmentManager.beginTransaction()
                .add(R.id.main_content, webFragment)
                .addToBackStack("pdf")
                .commit()
        }
    }

    /**
     * itemView is the section row handed to loadSectionQuestions; it is carried into the callback
     * so the picks land in that same row. A null list ends here with nothing shown.
     */
    override fun onQuestionsLoaded(itemView: View, existingQuestions: ArrayList<Question>?) {
        if (existingQuestions == null)
            return
        if (activity != null) {
            val selectExamQuestionFragment = SelectExamQuestionFragment.newInstance(existingQuestions)
            selectExamQuestionFragment.listener = (
                QuestionSelectCallback(
                    this.activity!!,
                    this,
                    existingQuestions,
                    itemView
                )
            )
            activity!!
                .supportFragmentManager
                .beginTransaction()
                .add(R.id.main_content, selectExamQuestionFragment)
                .addToBackStack("CreateExam")
                .commit()
        }
    }

    /**
     * Appends one row per section to linearLayout in list order; a null list adds nothing but
     * still reaches the guide check below.
     */
    override fun showSections(sections: ArrayList<ExamSection>?) {
        if (sections != null) {
            for (section in sections) {
                val questionAdapter = ExamQuestionAdapter()
                val sectionItemView =
                    LayoutInflater.from(context).inflate(R.layout.layout_exam_section_item, null)
                sectionItemView.text.text = section.sectionname
                sectionItemView.itemRecyclerView.layoutManager = GridLayoutManager(context, 3)
                sectionItemView.itemRecyclerView.addItemDecoration(
                    SpacesItemDecoration(resources.getDimensionPixelSize(R.dimen.spacing_normal))
                )
                // bindToRecyclerView already sets the adapter, so the next line assigns the same
                // adapter again.
                questionAdapter.bindToRecyclerView(sectionItemView.itemRecyclerView)
                sectionItemView.itemRecyclerView.adapter = questionAdapter
                // The tag is how QuestionSelectCallback and the save listener find the ExamSection
                // behind a row later.
                sectionItemView.itemRecyclerView.tag = section
                sectionItemView.addButton.onClick {
                    presenter.loadSectionQuestions(sectionItemView, section.sectionid.toString())
                }
                questionAdapter.setOnItemChildClickListener(SectionItemClickListener(questionAdapter, section, this))
                questionAdapter.setOnItemChildLongClickListener(
                    SectionItemLongClickListener(
                        questionAdapter,
                        sectionItemView,
                        section,
                        this
                    )
                )

                if (teacherExam != null && teacherExam!!.Questions != null) {
                    for (question in teacherExam!!.Questions!!) {
                        // Every existing question's score is replaced by its examScore, so all
                        // totals and the saved questionScore use the exam's scores. This loop runs
                        // once per section; repeating it changes nothing.
                        question.score = question.examScore.toString()
                    }

                    // Only questions whose examSectionId equals this section's id go into this
                    // row.
                    val questions = teacherExam!!.Questions!!.filter { it.examSectionId == section.sectionid }
                    questionAdapter.setNewData(questions)
                    var score = 0f
                    for (q in questionAdapter.data) {
                        score += q.score.toFloat()
                    }
                    // Example: scores 2.0 and 3.5 give 5.5, and the header becomes the section
                    // name followed by the 5.5 total; a total of 0 keeps the plain name.
                    sectionItemView.text.text =
                        if (score == 0f) section.sectionname else section.sectionname + "  （ 共$score" + "分 ）"
                }


                requireView().linearLayout.addView(sectionItemView)
                // Called after every row is added, so the title total grows as rows appear.
                updateTitle()
            }
        }

        // The first guide page highlights the fourth row's itemLayout, so the guide is only built
        // when at least four rows exist. The label together with alwaysShow(false) keys the guide
        // to this class.
        if (requireView().linearLayout.childCount > 3) {
            NewbieGuide.with(this)
                .setLabel(javaClass.name)
                .alwaysShow(false)
                .addGuidePage(
                    GuidePage.newInstance()
                        .addHighLight(requireView().linearLayout.getChildAt(3).itemLayout)
                        .setLayoutRes(R.layout.guide_simple_image)
                        .setOnLayoutInflatedListener(SectionGuideStep)
                )
                .addGuidePage(
                    GuidePage.newInstance()
                        .addHighLight(requireView().toolbar_base)
                        .setLayoutRes(R.layout.guide_simple_image)
                        .setOnLayoutInflatedListener(ToolbarGuideStep)
                )
                .show()
        }
    }

    /**
     * Sums the scores of every question in every row and puts the total in the toolbar title,
     * dropping the suffix when it is 0. Each child is expected to hold an itemRecyclerView; rows
     * whose adapter is not an ExamQuestionAdapter add nothing.
     */
    fun updateTitle() {
        var totalCount = 0f
        for (i in 0 until requireView().linearLayout.childCount) {
            val item = requireView().linearLayout.getChildAt(i)
            val questionAdapter =
                item.findViewById<RecyclerView>(R.id.itemRecyclerView).adapter as? ExamQuestionAdapter
            if (questionAdapter != null) {
                for (dataQ in questionAdapter.data) {
                    totalCount += dataQ.score.toFloat()
                }
            }
        }
        requireView().toolbar_base.title =
            getString(R.string.create_exam) + if (totalCount == 0f) "" else "（共$totalCount" + "分）"
    }

    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
    }

    private class SectionItemClickListener(
        val questionAdapter: ExamQuestionAdapter,
        val section: ExamSection,
        val fragment: CreateExamFragment
    ) : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // getItem yields null for a position outside the data, and such taps are ignored.
            if (questionAdapter.getItem(position) == null)
                return
            if (fragment.activity != null) {
                // Opens a viewer for the whole section, passing a copy of its question list and
                // the tapped position as the start.
                fragment.activity!!.supportFragmentManager.beginTransaction()
                    .add(
                        R.id.main_content,
                        ExamQuestionViewFragment.newInstance(
                            section.sectionname,
                            ArrayList(questionAdapter.data),
                            position
                        )
                    )
                    .addToBackStack("CreateExam")
                    .commit()
            }
        }
    }

    private class SectionItemLongClickListener(
        val questionAdapter: ExamQuestionAdapter,
        val itemView: View,
        val section: ExamSection,
        val fragment: CreateExamFragment
    ) : BaseQuickAdapter.OnItemChildLongClickListener {
        override fun onItemChildLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
            // An unknown position still returns true, so the long press counts as handled.
            if (questionAdapter.getItem(position) == null)
                return true
            // The negative button, labelled ok, performs the delete; the positive button, labelled
            // cancel, only closes the dialog.
            AlertDialog.Builder(fragment.context!!)
                .setMessage(R.string.delete_exam_question)
                .setNegativeButton(R.string.ok) { dialog, which ->
                    questionAdapter.remove(position)
                    var score = 0f
                    for (q in questionAdapter.data) {
                        score += q.score.toFloat()
                    }
                    // Unlike showSections, the score suffix is written even when the remaining
                    // total is 0.
                    itemView.text.text = section.sectionname + "  （ 共$score" + "分 ）"
                    fragment.updateTitle()
                }
                .setPositiveButton(R.string.cancel, null)
                .show()
            return true
        }
    }

    private class QuestionSelectCallback(
        val activity: FragmentActivity,
        val fragment: CreateExamFragment,
        val list: ArrayList<Question>,
        val itemView: View
    ) : SelectExamQuestionFragment.QuestionSelectionCallback {
        /**
         * Runs when the selector saves. It closes the selector, merges the picks into the row's
         * adapter, then refreshes the row header and the toolbar total.
         */
        override fun onQuestionsSaved(questions: ArrayList<Question>) {
            val sectionTitle = itemView.findViewById<TextView>(R.id.text)
            val questionRecyclerView =
                itemView.findViewById<RecyclerView>(R.id.itemRecyclerView)
            // Relies on the tag set in showSections; the cast fails if the row was not built
            // there.
            val section = questionRecyclerView.tag as ExamSection
            val questionAdapter = questionRecyclerView.adapter as ExamQuestionAdapter
            // Pops the selector fragment, which onQuestionsLoaded pushed under the back-stack
            // name "CreateExam", before the adapter is changed.
            activity.supportFragmentManager.popBackStackImmediate("CreateExam", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            // Drop already present questions so the re-added ones replace them
            questions.filter { questionAdapter.data.contains(it) }.forEach {
                // Matching uses Question equality. Removing the old copies means each re-picked
                // question appears once, now at the end of the list with its new values.
                questionAdapter.data.remove(it)
                questionAdapter.notifyDataSetChanged()
            }
            questionAdapter.addData(questions)
            var totalCount = 0f
            for (dataQ in questionAdapter.data) {
                totalCount += dataQ.score.toFloat()
            }
            sectionTitle.text = section.sectionname + "  （ 共$totalCount" + "分 ）"
            fragment.updateTitle()
        }
    }

    private object SectionGuideStep : OnLayoutInflatedListener {
        override fun onLayoutInflated(view: View, controller: Controller) {
            view.find<ImageView>(R.id.imageView).setImageResource(R.drawable.guide_create_exam_sections)
        }
    }

    private object ToolbarGuideStep : OnLayoutInflatedListener {
        override fun onLayoutInflated(view: View, controller: Controller) {
            view.find<ImageView>(R.id.imageView).setImageResource(R.drawable.guide_create_exam_sections_1)
        }
    }

    companion object {
        /**
         * Stores the exam under the "teacherExam" argument key that onViewCreated reads back.
         */
        fun newInstance(teacherExam: TeacherExam): CreateExamFragment {
            val createExamFragment = CreateExamFragment()
            val b = Bundle()
            b.putSerializable("teacherExam", teacherExam)
            createExamFragment.arguments = b
            return createExamFragment
        }
    }

    /**
     * Saving needs at least one question somewhere; it then asks for the exam name and turns the
     * rows into an ExamEntry.
     */
    private inner class SaveMenuClickListener : Toolbar.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem?): Boolean {
            var hasQuestions = false
            for (i in 0 until requireView().linearLayout.childCount) {
                val child = requireView().linearLayout.getChildAt(i)
                val questionRecyclerView = child.findViewById<RecyclerView>(R.id.itemRecyclerView)
                // A row without an adapter counts as 0 questions.
                val count = questionRecyclerView.adapter?.itemCount ?: 0
                if (count > 0) {
                    hasQuestions = true
                }
            }

            if (!hasQuestions) {
                showMessage("请先添加题目～")
                return true
            }

            val view = LayoutInflater.from(context).inflate(R.layout.layout_add_exam, null)
            val builder = AlertDialog.Builder(context!!).setTitle(R.string.create_exam)
            val dialog = builder.create()
            val nameEditText = view.findViewById<AppCompatEditText>(R.id.examName)
            // When editing, the name field starts with the existing exam's name; for a new exam it
            // starts empty.
            nameEditText.setText(teacherExam?.hmwkname)
            dialog.setView(view)
            view.submitButton.onClick {
                // An empty name shows an inline error and keeps the dialog open.
                if (nameEditText.text.isNullOrEmpty()) {
                    nameEditText.error = getString(R.string.error_exam_name_empty)
                    return@onClick
                }

                val examEntry = ExamEntry()
                examEntry.examName = nameEditText.text.toString()
                examEntry.sectionList.clear()
                // Rows with no questions, or whose tag is not an ExamSection, are left out, so the
                // entry only holds sections that have questions.
                for (i in 0 until requireView().linearLayout.childCount) {
                    val child = requireView().linearLayout.getChildAt(i)
                    val questionRecyclerView = child.findViewById<RecyclerView>(R.id.itemRecyclerView)
                    val count = questionRecyclerView.adapter?.itemCount ?: 0
                    if (count > 0) {
                        val section = questionRecyclerView.tag as? ExamSection
                        if (section != null) {
                            val newSection = Section()
                            newSection.sectionid = section.sectionid
                            newSection.sectionname = section.sectionname
                            val questionAdapter = questionRecyclerView.adapter as? ExamQuestionAdapter
                            if (questionAdapter != null) {
                                for (q in questionAdapter.data) {
                                    val newQuestion = ExamSectionQuestion()
                                    newQuestion.questionId = q.questionid
                                    // This is the row's current score; for questions loaded from
                                    // an existing exam it is the examScore copied in showSections.
                                    newQuestion.questionScore = q.score
                                    newSection.sectionQuestion.add(newQuestion)
                                }
                            }
                            examEntry.sectionList.add(newSection)
                        }
                    }
                }
                submitExam(examEntry)
                dialog.dismiss()
            }

            view.cancelButton.onClick {
                dialog.dismiss()
            }
            // Outside taps and back presses cannot close the dialog; only the submit and cancel
            // buttons do.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            return true
        }

    }

}
