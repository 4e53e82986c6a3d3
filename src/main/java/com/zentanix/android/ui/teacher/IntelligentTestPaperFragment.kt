/*
 * Builds an exam paper for a teacher as one row per exam section, each row holding a three-column
 * grid of questions, and then hands the result to a publish screen. Questions come in three ways:
 * by count and score per knowledge point, by random pick for section 10, or by manual choice in
 * SelectExamQuestionFragment. The fragment is the view side of an ExamPaperContract presenter: it
 * asks for sections, knowledge points and questions, and the presenter answers through the show
 * callbacks. A ViewFlipper moves between the section rows (child 0), parent knowledge points
 * (child 1) and child knowledge points with spinners (child 2). Each row's RecyclerView carries
 * its ExamSection as its tag, and saving, totals and question routing all read the section back
 * from that tag.
 */
package com.zentanix.android.ui.teacher

import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.support.v4.app.FragmentManager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageButton
import android.support.v7.widget.AppCompatSpinner
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.ViewFlipper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ExamEntry
import com.zentanix.android.data.api.model.ExamQuestion
import com.zentanix.android.data.api.model.ExamSection
import com.zentanix.android.data.api.model.ExamSectionQuestion
import com.zentanix.android.data.api.model.IntelligentTestPaperKnowledge
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.Section
import com.zentanix.android.data.api.model.SelectKnowledgeParams
import com.zentanix.android.data.api.model.TeacherExam
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.ui.teacher.features.ExercisePublishFragment
import com.zentanix.android.util.QuestionUtil
import com.zentanix.android.widget.SpacesItemDecoration
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import javax.inject.Inject

/**
 * Several methods find section rows by walking the children of linearLayout and casting each row's
 * RecyclerView adapter and tag, so every row must be built by showExamSections.
 */
class IntelligentTestPaperFragment : BaseFragment(), ExamPaperContract.ExamPaperView {

    /**
     * Must be injected before onViewCreated, which attaches this fragment to it; it is detached
     * again in onDestroyView.
     */
    @Inject
    internal lateinit var presenter: ExamPaperContract.ExamPaperPresenter

    /**
     * Holds the entry built by the last save and is null before that; showExamId reads its
     * examName as the title of the web page it opens.
     */
    private var examEntry: ExamEntry? = null

    /**
     * Set by a section row's add button. KnowLedgeAdapter copies its sectionid into each
     * SelectKnowledgeParams and uses -1 while it is null.
     */
    private var selectedSection: ExamSection? = null

    /**
     * Holds the exam passed through createWithExam; its grouped Questions prefill the section rows
     * when the sections arrive.
     */
    private var teacherExam: TeacherExam? = null

    /**
     * Passed to every presenter question load; it can come from the arguments or be derived from
     * an existing exam in onCreate.
     */
    private var levelId = 6

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 6 both when the key is missing and when there are no arguments at all.
        levelId = arguments?.getInt("levelId", 6) ?: 6
        if (arguments?.containsKey("teacherExam") == true) {
            (arguments?.getSerializable("teacherExam") as? TeacherExam)?.let {
                teacherExam = it
                // An empty or null question list leaves levelId as read from the arguments, which
                // createWithExam never sets, so it stays at 6.
                if (!it.Questions.isNullOrEmpty()) {
                    // The first question's testtype decides the level for the whole exam: 6 if it
                    // contains the marker text, otherwise 9.
                    it.Questions?.firstOrNull()?.let { question ->
                        levelId = if (question.testtype?.contains("小升初真题") == true) 6 else 9
                    }
                    // Replaces the question list with the result of
                    // QuestionUtil.groupExamQuestions; a list that is not an ArrayList is grouped
                    // as an empty list.
                    teacherExam?.Questions = QuestionUtil.groupExamQuestions(it.Questions as? ArrayList<ExamQuestion>
                            ?: ArrayList())
                }
            }

        }
    }

    /**
     * One KnowLedgeAdapter serves the knowledge list for the fragment's whole life.
     * showKnowledgePapers swaps its data, and the submit button reads its selections.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_intelligent_test_paper, container, false)
        val adapter = KnowLedgeAdapter(this)
        view.findViewById<RecyclerView>(R.id.knowledgeRecyclerView).layoutManager = LinearLayoutManager(container.context)
        view.findViewById<RecyclerView>(R.id.knowledgeRecyclerView).adapter = adapter
        view.findViewById<AppCompatButton>(R.id.submitButton).setOnClickListener {
            // This is the adapter's live list, which setNewData clears, so it holds only choices
            // made since the current knowledge points were loaded.
            val params = adapter.selectedParams
            if (params.isEmpty())
                // With nothing chosen no request is sent. Otherwise the presenter's answer comes
                // back through showQuestions, which fills the rows.
                showPosition(R.string.select_count_first)
            else
                presenter.loadTestPaperQuestions(params)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching before loading ensures the presenter has a view to deliver sections to; they
        // arrive in showExamSections.
        presenter.attach(this)
        presenter.loadExamSections()

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE
        toolbar.title = getString(R.string.title_intelligent_test_paper)
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        toolbar.inflateMenu(R.menu.menu_save)
        // Every menu item runs the save logic, and the handler always returns true, so the click
        // is consumed.
        toolbar.setOnMenuItemClickListener {
            var hasQuestion = false

            // First pass: saving goes ahead only if at least one section row holds a question.
            for (i in 0 until (view.findViewById<LinearLayout>(R.id.linearLayout) as ViewGroup).childCount) {
                val child = (view.findViewById<LinearLayout>(R.id.linearLayout) as ViewGroup).getChildAt(i)
                val itemRecyclerView = child.findViewById(R.id.itemRecyclerView) as RecyclerView
                if (itemRecyclerView.adapter?.itemCount ?: 0 > 0) {
                    hasQuestion = true
                }
            }

            if (!hasQuestion) {
                showMessage("请先添加题目～")
            } else {
                // Second pass: only rows that have questions and an ExamSection tag become a
                // Section, and questions keep their grid order. For example, a row with two
                // questions and an empty row give a sectionList of one Section with two
                // ExamSectionQuestion entries.
                val entry = ExamEntry()
                entry.sectionList.clear()
                for (i in 0 until (view.findViewById<LinearLayout>(R.id.linearLayout) as ViewGroup).childCount) {
                    val child = (view.findViewById<LinearLayout>(R.id.linearLayout) as ViewGroup).getChildAt(i)
                    val itemRecyclerView = child.findViewById(R.id.itemRecyclerView) as RecyclerView
                    if (itemRecyclerView.adapter?.itemCount ?: 0 > 0) {
                        val section = itemRecyclerView.tag as? ExamSection
                        if (section != null) {
                            val sectionEntry = Section()
                            sectionEntry.sectionid = section.sectionid
                            sectionEntry.sectionname = section.sectionname
                            val adapter = itemRecyclerView.adapter as? ExamQuestionAdapter
                            adapter?.data?.forEach {
                                val sectionQuestion = ExamSectionQuestion()
                                sectionQuestion.questionId = it.questionid
                                sectionQuestion.questionScore = it.score
                                sectionEntry.sectionQuestion.add(sectionQuestion)
                            }
                            entry.sectionList.add(sectionEntry)
                        }
                    }
                }
                // The publish screen is added on top under back stack name "pdf". The entry is
                // kept in examEntry so that showExamId can title the page it opens.
                this@IntelligentTestPaperFragment.activity?.supportFragmentManager?.beginTransaction()
                        ?.add(R.id.main_content, ExercisePublishFragment.newInstance(entry))
                        ?.addToBackStack("pdf")
                        ?.commit()
                examEntry = entry
            }
            true
        }
    }

    /**
     * Pops the back stack through the entry named "CreateExamFragment", inclusive, then opens a
     * WebFragment at a URL built from homeWorkId and the user id. The user id is "0" when there is
     * no user.
     */
    override fun showExamId(homeWorkId: String) {
        // Without an attached activity nothing is popped or opened.
        val fm = activity?.supportFragmentManager ?: return
        fm.popBackStackImmediate("CreateExamFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val userId = user?.userid ?: "0"
        val url = "http://" + "api" + ".paperhost.example/question/pdf4android?homeworkid=$homeWorkId&userid=$userId"
        fm.beginTransaction()
                .add(R.id.main_content, WebFragment.newInstance(url, examEntry?.examName, true, true))
                .addToBackStack("pdf")
                .commit()
    }

    /**
     * A null list adds no rows. Rows are appended in list order, and every later loop over
     * linearLayout visits them in that order.
     */
    override fun showExamSections(data: ArrayList<ExamSection>?) {
        data?.forEach { examSection ->
            val adapter = ExamQuestionAdapter()
            val itemView = LayoutInflater.from(context).inflate(R.layout.layout_exam_section_item, null)
            itemView.findViewById<TextView>(R.id.text).text = examSection.sectionname
            // Each row gets its own three-column grid and its own ExamQuestionAdapter.
            itemView.findViewById<RecyclerView>(R.id.itemRecyclerView).layoutManager = GridLayoutManager(context, 3)
            itemView.findViewById<RecyclerView>(R.id.itemRecyclerView).addItemDecoration(SpacesItemDecoration(resources.getDimensionPixelSize(R.dimen.spacing_normal)))
            adapter.bindToRecyclerView(itemView.findViewById<RecyclerView>(R.id.itemRecyclerView))
            itemView.findViewById<RecyclerView>(R.id.itemRecyclerView).adapter = adapter
            // The tag is how the save menu, showQuestions and showQuestionsInView learn which
            // section a row belongs to.
            itemView.findViewById<RecyclerView>(R.id.itemRecyclerView).tag = examSection

            val addButton = itemView.findViewById<AppCompatImageButton>(R.id.addButton)
            // Remembers this section for KnowLedgeAdapter, then offers a bottom sheet with two
            // choices: automatic (type_auto) and manual (type_normal).
            addButton.onClick {
                selectedSection = examSection
                val dialog = BottomSheetDialog(context!!)
                val dialogView = LayoutInflater.from(context!!)
                        .inflate(R.layout.dialog_intelligent_test_paper_choose_type, null)
                dialogView.findViewById<LinearLayout>(R.id.type_auto).setOnClickListener {
                    // Section 10 picks random questions by count and score instead of by knowledge point
                    if (examSection.sectionid == 10) {
                        val view = LayoutInflater.from(context)
                                .inflate(R.layout.dialog_listen_section_choose, null)
                        val countSpinner = view.findViewById<Spinner>(R.id.countSpinner)
                        val scoreSpinner = view.findViewById<Spinner>(R.id.scoreSpinner)
                        // Starts with knowledge id "0", count 0 and score 1F; the two spinners
                        // overwrite count and score as they are selected.
                        val params = SelectKnowledgeParams(examSection.sectionid, "0", 0, 1F)

                        val countOptions = arrayOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10")
                        val sscoreOptions = ArrayList<String>()
                        // Builds 50 score labels, so spinner position p stands for p + 1 points.
                        for (i in 1..(50)) {
                            sscoreOptions.add("${i}分")
                        }
                        countSpinner.adapter = ArrayAdapter<String>(context!!, R.layout.support_simple_spinner_dropdown_item, countOptions)
                        countSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                                if (position >= 0) {
                                    // Positions match the count labels, so position 4 means 4
                                    // questions and position 0 means none.
                                    params.count = position
                                }
                            }

                            override fun onNothingSelected(parent: AdapterView<*>?) {
                            }
                        }
                        scoreSpinner.adapter = ArrayAdapter<String>(context!!, R.layout.support_simple_spinner_dropdown_item, sscoreOptions)
                        scoreSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                                if (position >= 0) {
                                    // Same mapping as the knowledge spinners: position 2 ("3分")
                                    // gives 3F and position 0 ("1分") gives 1F.
                                    params.score = position + 1F
                                }
                            }

                            override fun onNothingSelected(parent: AdapterView<*>?) {
                            }
                        }
                        // The button labelled ok sends the current count and score for this
                        // section, with levelId, to loadRandomQuestions.
                        AlertDialog.Builder(context!!)
                                .setTitle(R.string.intelligent_choose_questions)
                                .setView(view)
                                .setNegativeButton(R.string.ok) { _, _ ->
                                    presenter.loadRandomQuestions(params.sectionId, params.count, params.score, levelId)
                                }
                                .setPositiveButton(R.string.cancel, null)
                                .show()
                        // The bottom sheet closes as soon as the alert is shown; the alert stands
                        // alone after that.
                        dialog.dismiss()
                    } else {
                        requireView().findViewById<RecyclerView>(R.id.knowledgeParentRecyclerView).tag = itemView
                        // Requests the knowledge points for this level and section; the answer
                        // arrives in showKnowledgePapers, which moves the flipper to child 1.
                        presenter.loadTestPaperSections(levelId, examSection.sectionid)
                        dialog.dismiss()
                    }
                }
                dialogView.findViewById<LinearLayout>(R.id.type_normal).setOnClickListener {
                    dialog.dismiss()
                    // Passes the row view along, so the answer in showQuestionsInView knows which
                    // row to fill.
                    presenter.loadSectionQuestions(itemView, examSection.sectionid.toString(), levelId)
                }

                dialog.setContentView(dialogView)
                dialog.show()
            }

            // Opens the question viewer on a copy of this row's list. currentIndex is 1-based, so
            // the third of five questions gets currentIndex 3 and totalNumber 5.
            adapter.setOnItemChildClickListener { _, _, position ->
                val question = adapter.getItem(position)
                val currentIndex = position + 1
                val total = adapter.data.size
                if (question != null) {
                    question.currentIndex = currentIndex
                    question.totalNumber = total
                    this@IntelligentTestPaperFragment.activity?.supportFragmentManager?.beginTransaction()
                            ?.add(R.id.main_content, ExamQuestionViewFragment.newInstance(examSection.sectionname, ArrayList(adapter.data), position))
                            ?.addToBackStack("CreateExam")
                            ?.commit()
                }
            }

            // After a confirmed delete, the row total is summed again and shown even when it has
            // dropped to zero. The toolbar total is then refreshed.
            adapter.setOnItemChildLongClickListener { _, _, position ->
                val question = adapter.getItem(position)
                if (question != null) {
                    AlertDialog.Builder(context!!)
                            .setMessage(R.string.delete_exam_question)
                            .setNegativeButton(R.string.ok) { _, _ ->
                                adapter.remove(position)
                                // With scores "2" and "3", removing the first question leaves a
                                // total of 3.0, which is shown in the row title.
                                var totalScore = 0F
                                adapter.data.forEach {
                                    totalScore += it.score.toFloat()
                                }
                                itemView.findViewById<TextView>(R.id.text).text =
                                        examSection.sectionname + "  （ " + "共${totalScore}分" + " ）"
                                updateTotalScore()
                            }
                            .setPositiveButton(R.string.cancel, null)
                            .show()
                }
                // Returns true, so the long click is consumed.
                true
            }

            // For an existing exam, each question's score string is taken from examScore, and only
            // questions whose examSectionId matches this section fill the row.
            teacherExam?.Questions?.let { questions ->
                questions.forEach {
                    it.score = it.examScore.toString()
                }

                adapter.setNewData(questions.filter { question ->
                    question.examSectionId == examSection.sectionid
                })

                var totalScore = 0F
                adapter.data.forEach {
                    totalScore += it.score.toFloat()
                }
                // A zero total leaves the plain section name as the title; any other total is
                // appended to it.
                itemView.findViewById<TextView>(R.id.text).text = if (totalScore == 0F) {
                    examSection.sectionname
                } else {
                    examSection.sectionname + "  （ " + "共${totalScore}分" + " ）"
                }

                updateTotalScore()
            }

            // The row joins linearLayout only after it is fully set up.
            requireView().findViewById<LinearLayout>(R.id.linearLayout).addView(itemView)
        }
    }

    /**
     * With null data no selection screen opens. Otherwise SelectExamQuestionFragment is shown with
     * the candidates under back stack name "CreateExam".
     */
    override fun showQuestionsInView(itemView: View, data: ArrayList<Question>?) {
        if (data != null) {
            activity?.let { fragmentActivity ->
                val fragment = SelectExamQuestionFragment.newInstance(data)
                fragment.listener = (object : SelectExamQuestionFragment.QuestionSelectionCallback {
                    override fun onQuestionsSaved(questions: ArrayList<Question>) {
                        val questionView = itemView.findViewById<TextView>(com.chaos.view.R.id.text)
                        val recyclerView = itemView.findViewById<RecyclerView>(R.id.itemRecyclerView)
                        val section = recyclerView.tag as ExamSection
                        val adapter = recyclerView.adapter as ExamQuestionAdapter
                        // Closes the selection screen and anything above it back to the
                        // "CreateExam" entry before the row is updated.
                        fragmentActivity.supportFragmentManager.popBackStackImmediate("CreateExam", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        // Questions already in the row, found with Question.equals, are removed
                        // and then every saved question is appended. For example, row [q1, q2]
                        // with saved [q2, q3] becomes [q1] and then [q1, q2, q3].
                        val tempList = questions.filter { adapter.data.contains(it) }
                        tempList.forEach {
                            adapter.data.remove(it)
                            adapter.notifyDataSetChanged()
                        }
                        adapter.addData(questions)
                        var score = 0F
                        adapter.data.forEach {
                            score += it.score.toFloat()
                        }
                        // The row title changes only for a positive total; a zero total leaves the
                        // previous title.
                        if (score > 0) {
                            questionView.text = section.sectionname + "  （ " + "共${score}分" + " ）"
                        }

                        updateTotalScore()
                    }
                })

                fragmentActivity.supportFragmentManager.beginTransaction()
                        .add(R.id.main_content, fragment)
                        .addToBackStack("CreateExam")
                        .commit()
            }
        }
    }

    /**
     * Sums the scores of every section row into the toolbar title. When the sum is 0 the title is
     * shown without a total.
     */
    fun updateTotalScore() {
        // Each score string is parsed with toFloat, which throws NumberFormatException if a
        // question's score is not a number.
        var totalScore = 0F
        for (i in 0 until requireView().findViewById<LinearLayout>(R.id.linearLayout).childCount) {
            val child = requireView().findViewById<LinearLayout>(R.id.linearLayout).getChildAt(i)
            (child.findViewById<RecyclerView>(R.id.itemRecyclerView).adapter as? ExamQuestionAdapter)?.data?.forEach {
                totalScore += it.score.toFloat()
            }
        }

        if (totalScore >= 0) {
            requireView().findViewById<Toolbar>(R.id.toolbar_base).title = getString(R.string.title_intelligent_test_paper) + (if (totalScore == 0F) "" else "（共${totalScore}分）")
        }
    }

    override fun showKnowledgePapers(data: List<IntelligentTestPaperKnowledge>?) {
        // Child 1 shows the parent knowledge points; a new parent adapter is created on each call.
        requireView().findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild = 1
        requireView().findViewById<RecyclerView>(R.id.knowledgeParentRecyclerView).layoutManager = LinearLayoutManager(context)
        val adapter = KnowLedgeParentAdapter()
        requireView().findViewById<RecyclerView>(R.id.knowledgeParentRecyclerView).adapter = adapter
        // Tapping a parent loads its children into the shared KnowLedgeAdapter, whose setNewData
        // also clears earlier selections, and then moves to child 2.
        adapter.setOnItemChildClickListener { _, _, position ->
            val parent = adapter.getItem(position)
            if (parent != null) {
                val knowledgeRecyclerView = requireView().findViewById<RecyclerView>(R.id.knowledgeRecyclerView)
                (knowledgeRecyclerView.adapter as KnowLedgeAdapter).setNewData(parent.childKnowledges?.toMutableList())
                requireView().findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild = 2
            }
        }
        adapter.setNewData(data)
    }

    /**
     * Each question goes to the row whose section id, turned into a string, equals
     * question.sectionid. For example, section 3 matches "3". Questions already in the row are
     * skipped, and questions with no matching row are dropped.
     */
    override fun showQuestions(data: ArrayList<Question>) {
        data.forEach { question ->
            val parent = requireView().findViewById<LinearLayout>(R.id.linearLayout)
            for (index in 0 until parent.childCount) {
                val itemView = (parent as ViewGroup).getChildAt(index)
                val recyclerView = itemView.findViewById<RecyclerView>(R.id.itemRecyclerView)
                val section = recyclerView.tag as ExamSection
                if (section.sectionid.toString() == question.sectionid) {
                    val adapter = recyclerView.adapter as ExamQuestionAdapter
                    if (!adapter.data.contains(question)) {
                        adapter.addData(question)
                        var totalScore = 0F
                        adapter.data.forEach {
                            totalScore += it.score.toFloat()
                        }
                        // A row title is rewritten only when its total is positive.
                        if (totalScore > 0) {
                            val txtTitle = itemView.findViewById<TextView>(com.chaos.view.R.id.text)
                            txtTitle.text = section.sectionname + "  （ " + "共${totalScore}分" + " ）"
                        }
                    }
                }
            }
        }

        updateTotalScore()
        // Totals are refreshed and the flipper returns to the section rows even when nothing
        // arrived; an empty result also shows a message.
        if (data.isEmpty())
            showMessage("该类型下暂没有题目！")
        requireView().findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild = 0
    }

    /**
     * Back steps down one flipper child and returns false, for example from child 2 to child 1,
     * then to child 0. Only at child 0 does the base class decide.
     */
    override fun isNavigationEnabled(): Boolean {
        val viewFlipper = requireView().findViewById<ViewFlipper>(R.id.viewFlipper)
        if (viewFlipper.displayedChild != 0) {
            viewFlipper.displayedChild = viewFlipper.displayedChild - 1
            return false
        }
        return super.isNavigationEnabled()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attach in onViewCreated, so the presenter does not deliver results to a view
        // that has been destroyed.
        presenter.detach()
    }

    companion object Factory {
        /**
         * Sets only levelId, so the screen starts with no prefilled questions.
         */
        fun createWithLevel(levelId: Int): IntelligentTestPaperFragment {
            val fragment = IntelligentTestPaperFragment()
            fragment.arguments = Bundle().apply {
                putInt("levelId", levelId)
            }
            return fragment
        }

        /**
         * Sets only teacherExam; levelId then defaults to 6 unless the exam's first question
         * decides it in onCreate.
         */
        fun createWithExam(teacherExam: TeacherExam): IntelligentTestPaperFragment {
            val fragment = IntelligentTestPaperFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("teacherExam", teacherExam)
            }
            return fragment
        }
    }

    /**
     * Shows each parent knowledge point's name and registers the text as a child click target,
     * which showKnowledgePapers handles.
     */
    class KnowLedgeParentAdapter : BaseQuickAdapter<IntelligentTestPaperKnowledge, BaseViewHolder>(R.layout.simple_list_item) {
        override fun convert(helper: BaseViewHolder, item: IntelligentTestPaperKnowledge) {
            helper.setText(com.chaos.view.R.id.text, item.knowledgename)
            helper.addOnClickListener(com.chaos.view.R.id.text)
        }
    }

    /**
     * Keeps the count and score choices made for the current knowledge points in selectedParams.
     * The fragment reference is used only to read selectedSection.
     */
    class KnowLedgeAdapter(val intelligentTestPaperFragment: IntelligentTestPaperFragment) : BaseQuickAdapter<IntelligentTestPaperKnowledge, BaseViewHolder>(R.layout.item_knowledge_info) {

        val selectedParams = ArrayList<SelectKnowledgeParams>()

        /**
         * A count spinner's position equals its count, from 0 to 10.
         */
        private val countOptions = arrayOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10")
        private val scoreOptions = ArrayList<String>()

        override fun convert(helper: BaseViewHolder, item: IntelligentTestPaperKnowledge) {
            bindKnowledge(helper, item)
        }

        /**
         * Clears selections before new data is shown, so choices for one knowledge set never reach
         * a request for another.
         */
        override fun setNewData(data: MutableList<IntelligentTestPaperKnowledge>?) {
            selectedParams.clear()
            super.setNewData(data)
        }

        /**
         * Fills the 50 score labels once per adapter; position p means p + 1 points.
         */
        init {
            scoreOptions.clear()
            for (i in 1..(50)) {
                scoreOptions.add("${i}分")
            }
        }

        /**
         * Each bind gives the row new spinner adapters and listeners. Each listener captures this
         * item and reads the row's other spinner when it fires.
         */
        protected fun bindKnowledge(helper: BaseViewHolder, item: IntelligentTestPaperKnowledge) {
            helper.getView<TextView>(com.chaos.view.R.id.text).text = item.knowledgename

            val countSpinner = helper.getView<AppCompatSpinner>(R.id.countSpinner)
            val scoreSpinner = helper.getView<AppCompatSpinner>(R.id.scoreSpinner)

            countSpinner.adapter = ArrayAdapter<String>(mContext, R.layout.support_simple_spinner_dropdown_item, countOptions)
            countSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Position 0 ("0") means no count, so a stored entry is removed. Otherwise the
                    // position is the count, and the score is read from the other spinner's
                    // current position plus one.
                    if (position > 0) {
                        // The score comes from the other spinner's position plus one. For example,
                        // count position 4 with score position 2 gives count 4 and score 3F. An
                        // existing entry that equals the new one by SelectKnowledgeParams.equals
                        // is replaced in place; otherwise the new one is appended.
                        val selectedParam = SelectKnowledgeParams(intelligentTestPaperFragment.selectedSection?.sectionid
                                ?: -1, item.knowledgeid, position, scoreSpinner.selectedItemPosition + 1F)
                        if ((this@KnowLedgeAdapter).selectedParams.contains(selectedParam))
                            (this@KnowLedgeAdapter).selectedParams[(this@KnowLedgeAdapter).selectedParams.indexOf(selectedParam)] = selectedParam
                        else
                            (this@KnowLedgeAdapter).selectedParams.add(selectedParam)
                    } else {
                        (this@KnowLedgeAdapter).selectedParams.remove(SelectKnowledgeParams(intelligentTestPaperFragment.selectedSection?.sectionid
                                ?: -1, item.knowledgeid, position, scoreSpinner.selectedItemPosition + 1F))
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }


            scoreSpinner.adapter = ArrayAdapter<String>(mContext, R.layout.support_simple_spinner_dropdown_item, scoreOptions)
            scoreSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    if (position > 0) {
                        // Keeps the count spinner's current position as the count and uses this
                        // position plus one as the score. For example, position 4 gives 5F, stored
                        // with the same replace-or-append rule as the count spinner.
                        val selectedParam = SelectKnowledgeParams(intelligentTestPaperFragment.selectedSection?.sectionid
                                ?: -1, item.knowledgeid, countSpinner.selectedItemPosition, position + 1F)
                        if ((this@KnowLedgeAdapter).selectedParams.contains(selectedParam))
                            (this@KnowLedgeAdapter).selectedParams[(this@KnowLedgeAdapter).selectedParams.indexOf(selectedParam)] = selectedParam
                        else
                            (this@KnowLedgeAdapter).selectedParams.add(selectedParam)
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        }
    }

    /**
     * Shows one question cell per item. Its layout is registered for both click and long click,
     * and showExamSections handles both.
     */
    class ExamQuestionAdapter : BaseQuickAdapter<Question, BaseViewHolder>(R.layout.item_select_question) {
        override fun convert(helper: BaseViewHolder, item: Question) {
            bindQuestion(helper, item)
        }

        protected fun bindQuestion(helper: BaseViewHolder, item: Question) {
            // The score string is parsed and shown as a float, so "2" appears as 2.0.
            helper.setText(R.id.questionScore, "（${item.score.toFloat()}分）")
            // The label number is the adapter position plus one, so the first cell is numbered 1.
            helper.setText(R.id.questionIndex, "第${helper.adapterPosition + 1}题")
            helper.addOnClickListener(R.id.questionLayout)
            helper.addOnLongClickListener(R.id.questionLayout)
        }
    }
}
