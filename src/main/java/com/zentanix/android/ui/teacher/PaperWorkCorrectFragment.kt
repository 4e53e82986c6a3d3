/*
 * Shows one student's answers to a paper homework, either for correcting or, when isStudent is
 * set, for viewing the result without the save menu. loadAnswer fetches a StudentPaperAnswer,
 * parses its answerjson into a SectionJsonFormat and fills a tabbed ViewPager with up to three
 * pages: MediaHandCorrectFragment for TakePhoto sections, AutoCorrectFragment for all other
 * sections, and TeacherReviewFragment, which is always added. For a teacher, the save menu opens a
 * confirm dialog that leads to submitAnswer. submitAnswer pulls the hand-corrected photo sections
 * and the evaluation back out of those pages, writes them into a fresh parse of the same JSON and
 * posts it. A successful submit notifies listener and leaves the screen.
 */
package com.zentanix.android.ui.teacher

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.HomeWorkSectionMode
import com.zentanix.android.data.api.model.SectionJsonFormat
import com.zentanix.android.data.api.model.Solution
import com.zentanix.android.data.api.model.StudentPaperAnswer
import com.zentanix.android.data.api.model.TCustomHomeWorkSection
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.vo.Status
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import retrofit2.Call
import javax.inject.Inject

/**
 * Must be created through newInstance, because onCreate reads its arguments with a non-null
 * assertion.
 */
class PaperWorkCorrectFragment : BaseFragment() {

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * The load call sends this as a String, while submitPaperWorkV1 takes it as an Int.
     */
    var studentId: Int = 0

    lateinit var name: String
    lateinit var paperHomeWorkId: String

    /**
     * Decides the toolbar title and whether the save menu appears, and is passed down to the
     * hand-correct and review pages.
     */
    var isStudent: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys must match the ones newInstance writes. A missing name or paperHomeWork
        // string becomes an empty string.
        studentId = arguments!!.getInt("student")
        name = arguments!!.getString("name") ?: ""
        paperHomeWorkId = arguments!!.getString("paperHomeWork") ?: ""
        isStudent = arguments!!.getBoolean("isStudent", false)
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_paper_work_correct, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.toolbar_base).apply {
            visibility = View.VISIBLE
            // The title prefix depends on isStudent, and the student's name is appended after a
            // dash.
            title = (if (isStudent) "批改结果" else "批改作业") + "-$name"
            navigationIconResource = R.drawable.ic_action_back
            setNavigationOnClickListener { activity?.onBackPressed() }
        }
        // The first load starts as soon as the view exists. The error layout's click listener
        // repeats the same call, so tapping the error view retries a failed fetch.
        loadAnswer()
        requireView().findViewById<View>(R.id.layout_error).setOnClickListener {
            loadAnswer()
        }
    }

    private fun loadAnswer() {
        // Serves as the resource's only storage: saveCallResult writes the fetched answer here and
        // loadFromDb reads it back. The save-menu handler later dereferences it with !!, which
        // relies on the fetch behind the success having set it.
        var paperAnswerPaperAnswer: StudentPaperAnswer? = null
        object : NetworkBoundResource<StudentPaperAnswer, StudentPaperAnswer>(appExecutors) {
            override fun saveCallResult(item: StudentPaperAnswer) {
                paperAnswerPaperAnswer = item
            }

            override fun loadFromDb(): StudentPaperAnswer? {
                return paperAnswerPaperAnswer
            }

            /**
             * Always true, so every call to loadAnswer goes to the network.
             */
            override fun shouldFetch(data: StudentPaperAnswer?): Boolean {
                return true
            }

            override fun createCall(): Call<ApiResponse<StudentPaperAnswer>> {
                return apiHelper.getStudentPaperHomeworkAnswer(studentId.toString(),paperHomeWorkId)
            }

        }.asLiveData().observe(this, Observer {
            // A null resource matches no branch and is ignored.
            when (it?.status) {
                Status.SUCCESS -> {
                    showContent()

                    val answer = it.data
                    // A successful response with no payload shows a toast, leaves the screen, and
                    // returns before any menu or page is built.
                    if (answer == null) {
                        Toast.makeText(requireActivity(), "该学生还未提交答案", Toast.LENGTH_SHORT).show()
                        activity?.onBackPressed()
                        return@Observer
                    } else {
                        // Only non-student viewers get the save menu. Its listener returns true
                        // for any menu item that is clicked, so every click opens the confirm
                        // dialog.
                        if(!isStudent){
                            requireView().findViewById<Toolbar>(R.id.toolbar_base).apply {
                                inflateMenu(R.menu.menu_save)
                                setOnMenuItemClickListener {
                                    AlertDialog.Builder(context!!)
                                        .setTitle(R.string.info)
                                        .setMessage("是否确认提交作业批改？")
                                        .setPositiveButton(R.string.ok) { _, _ ->
                                            submitAnswer(paperAnswerPaperAnswer!!)
                                        }
                                        .setNegativeButton(R.string.cancel, null)
                                        .show()
                                    true
                                }
                            }
                        }

                    }

                    val adapter = ViewPagerAdapter(childFragmentManager)

                    // Malformed answerjson falls back to an empty card. Both counts below are then
                    // zero, so only the review page is shown.
                    val answerCard = try {
                        Gson().fromJson(answer.answerjson, SectionJsonFormat::class.java)
                    } catch (e: Exception) {
                        SectionJsonFormat(arrayListOf())
                    }

                    // These counts decide which pages exist. For example, two TakePhoto parts plus
                    // five others give three tabs in the order hand, auto, review, while only
                    // TakePhoto parts give hand and review.
                    val takePhotoQuestionCount =
                        answerCard.parts.count { it.q_type == HomeWorkSectionMode.TakePhoto.q_type }

                    val otherQuestionCount =
                        answerCard.parts.count { it.q_type != HomeWorkSectionMode.TakePhoto.q_type }

                    if (takePhotoQuestionCount > 0) {
                        adapter.fragments.add(MediaHandCorrectFragment.newInstance(answer, isStudent))
                    }

                    if (otherQuestionCount > 0) {
                        adapter.fragments.add(AutoCorrectFragment.newInstance(answer))
                    }
                    adapter.fragments.add(TeacherReviewFragment.newInstance(answer, isStudent))

                    requireView().findViewById<ViewPager>(R.id.viewPager).adapter = adapter
                    // A limit of 2 keeps up to two pages on each side of the current one alive.
                    // With at most three pages, every page stays attached, and submitAnswer
                    // depends on that when it reads data out of the pages.
                    requireView().findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit= 2
                    requireView().findViewById<TabLayout>(R.id.topTabLayout).run {
                        // The tab labels come from ViewPagerAdapter.getPageTitle.
                        setupWithViewPager(requireView().findViewById(R.id.viewPager))
                    }

                }
                Status.ERROR -> {
                    showError(it.message)
                }
                Status.LOADING -> {
                    showLoading()
                }

            }

        })

    }

    /**
     * Rebuilds the card from the original answerjson instead of reusing page objects.
     * Non-TakePhoto parts are kept as parsed, hand-corrected TakePhoto parts from
     * MediaHandCorrectFragment are appended after them, and the evaluation is overwritten from
     * TeacherReviewFragment. If the pager has no hand-correct page, the TakePhoto parts filtered
     * out here are not re-added.
     */
    private fun submitAnswer(answer: StudentPaperAnswer) {
        val gson = Gson()
        val answerCard = try {
            gson.fromJson(answer.answerjson, SectionJsonFormat::class.java)
        } catch (e: Exception) {
            SectionJsonFormat(arrayListOf())
        }
        // TakePhoto parts are dropped here because the hand-correct page supplies its own versions
        // of them, so each one appears once in the submission.
        val parts = answerCard.parts.filter { it.q_type != HomeWorkSectionMode.TakePhoto.q_type }
            .toMutableList() as ArrayList<TCustomHomeWorkSection>

        // Pages are found by type in the adapter's list, so this works whichever of the optional
        // tabs exist.
        val viewPagerAdapter = requireView().findViewById<ViewPager>(R.id.viewPager).adapter
        if (viewPagerAdapter is ViewPagerAdapter) {
            val mediaHandCorrectFragment =
                viewPagerAdapter.fragments.firstOrNull { it is MediaHandCorrectFragment }
            if (mediaHandCorrectFragment != null) {
                parts.addAll((mediaHandCorrectFragment as MediaHandCorrectFragment).collectParts())
            }

            // Collect the teacher's evaluation
            val teacherReviewFragment =
                viewPagerAdapter.fragments.firstOrNull { it is TeacherReviewFragment }
            if (teacherReviewFragment != null) {
                answerCard.evaluation = (teacherReviewFragment as TeacherReviewFragment).collectEvaluation()
            }
        }

        answerCard.parts = parts // Update the parts list with the collected sections

        // Uses the same local-variable storage pattern as loadAnswer, here for the String result
        // of the submit.
        var outputAnswer: String? = null
        object : NetworkBoundResource<String, String>(appExecutors) {

            override fun saveCallResult(item: String) {
                outputAnswer = item
            }

            override fun loadFromDb(): String? {
                return outputAnswer
            }

            override fun createCall(): Call<ApiResponse<String>> {
                // The whole updated card is serialized with the same Gson instance that parsed it.
                return apiHelper.submitPaperWorkV1(
                    studentId,
                    paperHomeWorkId,
                    gson.toJson(answerCard)
                )
            }

            /**
             * The submit request is made on every call.
             */
            override fun shouldFetch(data: String?) = true
        }.asLiveData().observe(this, Observer {

            when (it?.status) {
                Status.SUCCESS -> {

                    // Clears the progress state, shows the server message if there is one, and
                    // notifies listener before leaving the screen.
                    hideState()
                    it.message?.let { message ->
                        Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                    }
                    listener?.onSubmitted()
                    activity?.onBackPressed()
                }
                Status.ERROR -> {
                    // On error the screen stays open, so the teacher can confirm the dialog again
                    // and resend.
                    hideState()
                    it.message?.let { message ->
                        Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                    }
                }
                Status.LOADING -> {
                    // Shows the submitting state while the request is in flight.
                    showState(R.string.submiting)
                }
            }

        })
    }

    /**
     * Lists every non-TakePhoto section as a block of disabled answer cells coloured by result. It
     * receives the answer as a Serializable in its arguments.
     */
    class AutoCorrectFragment : BaseFragment() {

        lateinit var answer: StudentPaperAnswer

        companion object {

            fun newInstance(answer: StudentPaperAnswer): AutoCorrectFragment {
                return AutoCorrectFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable("answer", answer)
                    }
                }
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            answer = arguments!!.getSerializable("answer") as StudentPaperAnswer

        }

        override fun createContentView(
            inflater: LayoutInflater,
            container: ViewGroup,
            savedInstanceState: Bundle?
        ): View? {
            return inflater.inflate(R.layout.fragment_auto_correct, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            val gson = Gson()
            // This parse has no fallback. The parent only adds this page when its own parse of the
            // same string found non-TakePhoto parts.
            val answerCard = gson.fromJson(answer.answerjson, SectionJsonFormat::class.java)
            // Clearing first stops a recreated view from stacking duplicate blocks.
            requireView().findViewById<LinearLayout>(R.id.autoCorrectLayout).removeAllViews()
            val parts = answerCard.parts.filter { it.q_type != HomeWorkSectionMode.TakePhoto.q_type }.toMutableList()
            parts.forEach { section ->
                section.sectionMode =
                    HomeWorkSectionMode.values().firstOrNull { it.q_type == section.q_type }
                        ?: HomeWorkSectionMode.DanXuan
                val itemLayout =
                    LayoutInflater.from(context).inflate(R.layout.item_answer_card_section, null)
                itemLayout.findViewById<AppCompatTextView>(R.id.sectionTitle).visibility =
                    View.INVISIBLE
                // Each section's image frame gets an id derived from its section id, so frames of
                // different sections differ as long as their hashes do.
                itemLayout.findViewById<FrameLayout>(R.id.imageLayout).id = section.id.hashCode()
                itemLayout.findViewById<AppCompatTextView>(R.id.answerTypeName).text =
                    section.sectionTitle


                // Column counts are three for DanXuan and PanDuan, two for DuoXuan, and one for
                // TianKong, JianDa and ZuoWen. TakePhoto has no branch because those parts were
                // filtered out above.
                when (section.sectionMode) {
                    HomeWorkSectionMode.DanXuan -> {
                        itemLayout.findViewById<TextView>(R.id.answerTypeText).text = "单选题"
                        itemLayout.findViewById<RecyclerView>(R.id.childQuestionRecyclerView).layoutManager =
                            GridLayoutManager(context, 3)
                    }
                    HomeWorkSectionMode.DuoXuan -> {
                        itemLayout.findViewById<TextView>(R.id.answerTypeText).text = "多选题"
                        itemLayout.findViewById<RecyclerView>(R.id.childQuestionRecyclerView).layoutManager =
                            GridLayoutManager(context, 2)
                    }
                    HomeWorkSectionMode.PanDuan -> {
                        itemLayout.findViewById<TextView>(R.id.answerTypeText).text = "判断题"
                        itemLayout.findViewById<RecyclerView>(R.id.childQuestionRecyclerView).layoutManager =
                            GridLayoutManager(context, 3)
                    }
                    HomeWorkSectionMode.TianKong -> {
                        itemLayout.findViewById<TextView>(R.id.answerTypeText).text = "填空题"
                        itemLayout.findViewById<RecyclerView>(R.id.childQuestionRecyclerView).layoutManager =
                            GridLayoutManager(context, 1)
                    }
                    HomeWorkSectionMode.JianDa -> {
                        itemLayout.findViewById<TextView>(R.id.answerTypeText).text = "简答题"
                        itemLayout.findViewById<RecyclerView>(R.id.childQuestionRecyclerView).layoutManager =
                            GridLayoutManager(context, 1)
                    }
                    HomeWorkSectionMode.ZuoWen -> {
                        itemLayout.findViewById<TextView>(R.id.answerTypeText).text = "作文题"
                        itemLayout.findViewById<RecyclerView>(R.id.childQuestionRecyclerView).layoutManager =
                            GridLayoutManager(context, 1)
                    }
                }
                if (section.sectionMode != HomeWorkSectionMode.TakePhoto) {
                    val adapter =
                        ChildQuestionAdapter()
                    itemLayout.findViewById<RecyclerView>(R.id.childQuestionRecyclerView).adapter =
                        adapter
                    val questionNumbers = (0 until section.childQuestionCount).map { (it + 1).toString() }
                    // Each Solution becomes one grid cell, numbered by its position in
                    // ChildQuestionAdapter.
                    adapter.setNewData(section.solutions)
                }
                // Turning off nested scrolling lets the grid scroll along with the outer page
                // instead of on its own.
                itemLayout.findViewById<RecyclerView>(R.id.childQuestionRecyclerView)
                    .isNestedScrollingEnabled = false
                // The tag holds the section id, which identifies the block among the views added
                // to the layout.
                itemLayout.tag = section.id
                requireView().findViewById<LinearLayout>(R.id.autoCorrectLayout)
                    .addView(itemLayout)
            }

        }

    }

    /**
     * Shows one HandCorrectFragment per TakePhoto section in an inner pager, with wrap-around
     * previous/next buttons and a position counter. collectParts reads the corrected section back
     * from each page.
     */
    class MediaHandCorrectFragment : BaseFragment() {

        lateinit var answer: StudentPaperAnswer

        var isStudent: Boolean = false
        companion object {

            fun newInstance(answer: StudentPaperAnswer, isStudent: Boolean): MediaHandCorrectFragment {
                return MediaHandCorrectFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable("answer", answer)
                        putBoolean("isStudent",isStudent)
                    }
                }
            }

        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            answer = arguments!!.getSerializable("answer") as StudentPaperAnswer
            // Forwarded to every HandCorrectFragment this page creates.
            isStudent = arguments?.getBoolean("isStudent",false) ?: false
        }

        override fun createContentView(
            inflater: LayoutInflater,
            container: ViewGroup,
            savedInstanceState: Bundle?
        ): View? {
            return inflater.inflate(R.layout.fragment_media_hand_correct, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            val adapter = FragmentAdapter(childFragmentManager)
            val gson = Gson()
            val parts = gson.fromJson(answer.answerjson, SectionJsonFormat::class.java).parts.filter {
                it.q_type == HomeWorkSectionMode.TakePhoto.q_type
            }.toMutableList()
            parts.forEach { part ->
                adapter.fragments.add(HandCorrectFragment.newInstance(part,isStudent))
            }
            // The limit equals the page count so every HandCorrectFragment stays alive.
            // collectParts calls getResultAnswer on all of them, not just the visible one.
            requireView().findViewById<ViewPager>(R.id.mediaViewPager).offscreenPageLimit = adapter.fragments.size
            val positionText = requireView().findViewById<TextView>(R.id.positionText)
            // The counter starts at page one. The control row is shown only when there is more
            // than one page to move between.
            positionText.text = "1/${parts.size}"
            requireView().findViewById<LinearLayout>(R.id.control_layout).visibility = if (parts.size > 1) View.VISIBLE else View.GONE
            requireView().findViewById<TextView>(R.id.revertButton).setOnClickListener(
                PreviousPageClickListener(
                    parts,
                    this,
                    adapter
                )
            )
            requireView().findViewById<AppCompatButton>(R.id.nextButton).setOnClickListener(
                NextPageClickListener(
                    parts,
                    this,
                    adapter
                )
            )
            requireView().findViewById<ViewPager>(R.id.mediaViewPager).addOnPageChangeListener(object: ViewPager.OnPageChangeListener{
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    // Keeps the counter in step when pages change by swiping as well as through
                    // the buttons. The total comes from adapter.count, which equals parts.size.
                    requireView().findViewById<TextView>(R.id.positionText).text = "${position + 1}/${adapter.count}"

                }

                override fun onPageScrollStateChanged(state: Int) {

                }

            })
            // The adapter is attached last, after the page list, the listeners and the offscreen
            // limit are in place.
            requireView().findViewById<ViewPager>(R.id.mediaViewPager).adapter = adapter
        }

        /**
         * Returns one section per HandCorrectFragment in pager order, which matches the order of
         * the TakePhoto parts in answerjson. The cast requires the view to exist and the adapter
         * to be set.
         */
        fun collectParts(): ArrayList<TCustomHomeWorkSection> {
            val parts = arrayListOf<TCustomHomeWorkSection>()

            val adapter = requireView().findViewById<ViewPager>(R.id.mediaViewPager).adapter as FragmentAdapter

            adapter.fragments.forEach {
                val part = it.getResultAnswer()
                parts.add(part)
            }

            return parts
        }


        /**
         * The fragment list is filled before the adapter is attached, and positions index straight
         * into it.
         */
        class FragmentAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

            var fragments = arrayListOf<HandCorrectFragment>()

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }

        }

        /**
         * Advances one page and wraps from the last page to the first. With 3 pages and current
         * page 2, nextItem 3 % 3 gives 0. The jump is not animated.
         */
        class NextPageClickListener(
            private val list: MutableList<TCustomHomeWorkSection>,
            private val fragment: MediaHandCorrectFragment,
            private val adapter: FragmentAdapter
        ) :
            View.OnClickListener {
            override fun onClick(v: View) {
                val viewPager = fragment.requireView().findViewById<ViewPager>(R.id.mediaViewPager)
                val nextItem = viewPager.currentItem + 1
                val adjustedIndex = nextItem % list.size

                val positionText =
                    fragment.requireView().findViewById<TextView>(R.id.positionText)
                // The counter is set here and set again by onPageSelected once the pager moves.
                positionText.text = "${adjustedIndex + 1}/${list.size}"

                // Update the ViewPager position
                fragment.requireView().findViewById<ViewPager>(R.id.mediaViewPager)
                    .setCurrentItem(adjustedIndex, false)
            }
        }


        /**
         * Steps back one page, wrapping from the first page to the last. Adding list.size keeps
         * the dividend non-negative: with current page 0 of 3, (0 - 1 + 3) % 3 gives 2.
         */
        class PreviousPageClickListener(
            private val list: MutableList<TCustomHomeWorkSection>,
            private val fragment: MediaHandCorrectFragment,
            private val adapter: FragmentAdapter
        ) :
            View.OnClickListener {
            override fun onClick(v: View) {
                val mediaViewPager =
                    fragment.requireView().findViewById<ViewPager>(R.id.mediaViewPager)
                val previousItem = mediaViewPager.currentItem
                val adjustedIndex = (previousItem - 1 + list.size) % list.size

                val positionText =
                    fragment.requireView().findViewById<TextView>(R.id.positionText)
                positionText.text = "${adjustedIndex + 1}/${list.size}"

                // Uses the plain setter, so the pager's default scrolling applies rather than the
                // instant jump used by NextPageClickListener.
                fragment.requireView().findViewById<ViewPager>(R.id.mediaViewPager)
                    .currentItem = adjustedIndex
            }
        }
    }

    /**
     * Renders each Solution as a numbered, disabled EditText that is read-only on screen.
     */
    class ChildQuestionAdapter :
        BaseQuickAdapter<Solution, BaseViewHolder>(R.layout.layout_child_count_input) {

        override fun convert(helper: BaseViewHolder, item: Solution) {
            bindItem(helper, item)
        }

        protected fun bindItem(helper: BaseViewHolder, item: Solution) {
            // Numbers are 1-based from layoutPosition. A null or empty answer shows the
            // placeholder text instead.
            helper.setText(R.id.indexText, "${helper.layoutPosition + 1}.")
                .getView<EditText>(R.id.answerInput).setText(if (TextUtils.isEmpty(item.answer)) "未答" else "${item.answer}")
            helper.getView<EditText>(R.id.answerInput).isEnabled = false
            // A result of 1 shows green, and any other value, including 0, shows red.
            helper.getView<EditText>(R.id.answerInput)
                .setTextColor(if (item.result == 1) Color.GREEN else Color.RED)
            // Stops the keyboard from switching to full-screen extract mode for this field.
            helper.getView<EditText>(R.id.answerInput).imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
        }
    }

    /**
     * Tab titles are chosen by the type of fragment at each position, and any other type gets an
     * empty title.
     */
    class ViewPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {


        /**
         * Filled by loadAnswer before the adapter is attached, and searched by type in
         * submitAnswer.
         */
        var fragments: ArrayList<Fragment> = ArrayList()

        override fun getItem(position: Int) = fragments[position]

        override fun getCount() = fragments.size

        override fun getPageTitle(position: Int): CharSequence? {
            return when (fragments[position]) {
                is MediaHandCorrectFragment -> "手工批改"
                is AutoCorrectFragment -> "智能批改"
                is TeacherReviewFragment -> "教师评语"

                else -> ""
            }
        }
    }

    /**
     * Called once after a successful submit, just before the screen is left.
     */
    interface OnSubmitListener {
        fun onSubmitted()
    }

    /**
     * Set by the host. When it is null, a successful submit only leaves the screen.
     */
    var listener: OnSubmitListener? = null

    companion object {
        /**
         * Opens in teacher mode, with isStudent set to false.
         */
        fun newInstance(studentId: Int, name: String, paperHomeWork: String): PaperWorkCorrectFragment {
            return newInstance(studentId,name,paperHomeWork,false)
        }
        fun newInstance(studentId: Int, name: String, paperHomeWork: String, isStudent: Boolean): PaperWorkCorrectFragment {
            // These keys must match the ones onCreate reads.
            val args = Bundle().apply {
                putInt("student", studentId)
                putString("name", name)
                putString("paperHomeWork", paperHomeWork)
                putBoolean("isStudent",isStudent)
            }
            val fragment = PaperWorkCorrectFragment()
            fragment.arguments = args
            return fragment

        }
    }

}
