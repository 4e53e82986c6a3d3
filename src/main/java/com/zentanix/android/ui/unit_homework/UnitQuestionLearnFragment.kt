package com.zentanix.android.ui.unit_homework

import android.media.MediaPlayer
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.exoplayer2.Player
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.UnitHomeWorkQuestion
import com.zentanix.android.data.api.model.UnitHomework
import com.zentanix.android.data.api.model.UnitQuestionType
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.unit_homework.HomeworkSubmitListener
import org.jetbrains.anko.appcompat.v7.navigationIconResource

class UnitQuestionLearnFragment : BaseFragment() {

    private lateinit var unitHomework: UnitHomework
    private var unitQuestionTypeList = arrayListOf<UnitQuestionType>()
    /**
     * Optional: when null, submitting still closes the screen without reporting.
     */
    var callback: HomeworkSubmitListener? = null


    companion object {
        fun newInstance(
            unitQuestionTypeList: ArrayList<UnitQuestionType>,
            unitHomework: UnitHomework

        ): UnitQuestionLearnFragment {
            return UnitQuestionLearnFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("unitQuestionTypeList", unitQuestionTypeList)
                    putSerializable("unitHomework", unitHomework)
                }
            }
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_unit_question_learn, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance must be used. If either argument is missing, the cast of null fails and
        // onCreate throws.
        unitQuestionTypeList = arguments?.getSerializable(
            "unitQuestionTypeList"
        ) as ArrayList<UnitQuestionType>
        unitHomework = arguments?.getSerializable(
            "unitHomework"
        ) as UnitHomework


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.toolbar_base).run {
            visibility = View.VISIBLE
            navigationIconResource = R.drawable.ic_action_back
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
            title = getString(R.string.book_unit_question_learn)
        }


        // Must run before the count text and the adapter are built, since both read questionList.
        filterSelectedQuestions()

        requireView().findViewById<RecyclerView>(R.id.unitExerciseSectionRecyclerView).run {
            layoutManager = LinearLayoutManager(this@UnitQuestionLearnFragment.context)
            // Type 1 is the title layout registered in the adapter init, so only type titles get
            // pinned.
            val mDecoration = PinnedHeaderItemDecoration.Builder(1)
                .setHeaderClickListener(object : OnHeaderClickListener {
                    override fun onHeaderClick(view: View?, id: Int, position: Int) {
                        val adapter = requireView().findViewById<RecyclerView>(R.id.unitExerciseSectionRecyclerView).adapter
                        if (adapter is UnitQuestionSectionAdapter) {
                            val selectedItem = adapter.getItem(position)
                            if (selectedItem is AbstractExpandableItem<*>) {
                                if (selectedItem.isExpanded) {
                                    // Item positions from the decoration are data indexes, while
                                    // expand and collapse take adapter positions, so the header
                                    // count is added.
                                    adapter.collapse(position + adapter.headerLayoutCount)
                                } else {
                                    adapter.expand(position + adapter.headerLayoutCount)
                                }
                            }
                        }
                    }

                    override fun onHeaderLongClick(view: View?, id: Int, position: Int) {

                    }

                }) //设置点击事件
                .disableHeaderClick(false)
                .create()

            addItemDecoration(mDecoration)
        }

        requireView().findViewById<AppCompatTextView>(R.id.selectQuestionTotalNumTextView).run {
            // The count is set once at view creation. It includes any duplicate matches from the
            // filter.
            text = "共选中${questionList.size}题"
        }

        val unitQuestionSectionAdapter = UnitQuestionSectionAdapter(
            questionList,
            requireView().findViewById<AppCompatTextView>(R.id.selectQuestionTotalNumTextView)
        ) { url, position, listener ->
            playAudio(url, position, listener)
        }.apply {

            setOnItemChildClickListener(UnitQuestionItemClickListener(this, this@UnitQuestionLearnFragment))

        }

        requireView().findViewById<RecyclerView>(R.id.unitExerciseSectionRecyclerView).run {
            adapter = unitQuestionSectionAdapter
            unitQuestionSectionAdapter.bindToRecyclerView(this)
        }


        // The JSON round trip builds fresh UnitQuestionType objects, so expand and collapse state
        // set by the adapter never touches unitQuestionTypeList. If parsing fails, an empty list
        // is shown.
        val json = Gson().toJson(unitQuestionTypeList)

        val data: ArrayList<MultiItemEntity> = try {
            Gson().fromJson<ArrayList<MultiItemEntity>>(
                json,
                object : TypeToken<ArrayList<UnitQuestionType>>() {}.type
            )
        } catch (e: Exception) {
            arrayListOf()
        }

        unitQuestionSectionAdapter.setNewData(data)

        // Submitting replaces questionobjs with exactly the filtered questions, widening sectionid
        // and question_sequence to Long.
        requireView().findViewById<AppCompatButton>(R.id.crateUnitText).setOnClickListener {
            // Update unitHomework with only selected questions before submitting
            val selectedQuestionObjs = arrayListOf<UnitHomeWorkQuestion>()
            questionList.forEach { question ->
                selectedQuestionObjs.add(
                    UnitHomeWorkQuestion(
                        sectionid = question.sectionid.toLong(),
                        questionid = question.questionid,
                        question_sequence = question.question_sequence.toLong(),
                        score = question.score
                    )
                )
            }
            unitHomework.questionobjs = selectedQuestionObjs
            // The listener receives the homework before the fragment is popped. With no callback
            // set, the button only navigates back.
            callback?.onUnitHomework(unitHomework)
            activity?.onBackPressed()
        }
    }


    private var questionList = arrayListOf<Question>()
    /**
     * Clears and refills questionList in place, so the adapter, which holds this same list
     * instance, sees the result. Order follows questionobjs. A null questionobjs leaves the list
     * empty. Matching is by questionid only, so an id found in several types is added once per
     * match.
     */
    private fun filterSelectedQuestions() {
        // 根据 UnitHomework 中选中的题目ID进行过滤
        questionList.clear()

        unitHomework.questionobjs?.forEach { homeworkQuestion ->
            unitQuestionTypeList.forEach { questionType ->
                questionType.question.forEach { question ->
                    if (question.questionid == homeworkQuestion.questionid) {
                        questionList.add(question)
                    }
                }
            }
        }
    }

    class UnitQuestionSectionAdapter(
        selectQuestionList: ArrayList<Question>,
        textView: AppCompatTextView,
        val playAudio: (url: String, position: Int, listener: Player.EventListener) -> Unit
    ) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

        init {
            // Types 2 to 8 share the section layout. Every item type present in the data must be
            // registered here.
            addItemType(1, R.layout.item_unit_qustion_type_title)
            addItemType(2, R.layout.item_unit_question_section)
            addItemType(3, R.layout.item_unit_question_section)
            addItemType(4, R.layout.item_unit_question_section)
            addItemType(5, R.layout.item_unit_question_section)
            addItemType(6, R.layout.item_unit_question_section)
            addItemType(7, R.layout.item_unit_question_section)
            addItemType(8, R.layout.item_unit_question_section)
            initItemClickListener()
        }



        private val questions = selectQuestionList
        val totalNumTextView = textView

        var mediaPlayer: MediaPlayer? = null
        var currentTextView: TextView? = null

        private fun initItemClickListener() {
            setOnItemClickListener { _, _, position ->
                val selectedItem = getItem(position)
                if (selectedItem is AbstractExpandableItem<*>) {
                    if (selectedItem.isExpanded) {
                        // Same offset as the pinned-header click: the data index plus the header
                        // views.
                        collapse(position + headerLayoutCount)
                    } else {
                        expand(position + headerLayoutCount)
                    }
                }
            }
        }


    }
}
