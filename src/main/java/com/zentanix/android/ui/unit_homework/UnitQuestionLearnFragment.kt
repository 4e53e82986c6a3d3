/*
 * Shows the questions picked for a unit homework, grouped by question type, in a read-only review
 * list, and hands the homework back when the user confirms. The fragment reads the homework and
 * the full type list from its arguments. It narrows the types' questions to the homework's picked
 * ids in questionList, and gives a Gson copy of the type list to UnitQuestionSectionAdapter. In
 * that adapter, type-1 rows are pinned, expandable headers, and rows of types 2 to 8 each draw one
 * question with its answer and explanation. UnitExerciseTitleAdapter is another per-type adapter
 * whose nested adapters all add to and remove from one shared ArrayList, rewriting a per-type
 * count label and a total label on each checkbox change. The submit button rebuilds the homework's
 * question entries from questionList and passes the homework to callback.
 */
package com.zentanix.android.ui.unit_homework

import android.content.Context
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Html
import android.text.InputType
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.exoplayer2.Player
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Option
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.UnitHomeWorkQuestion
import com.zentanix.android.data.api.model.UnitHomework
import com.zentanix.android.data.api.model.UnitQuestionType
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.databinding.FragmentTrueFalseQuestionBinding
import com.zentanix.android.databinding.ItemOptionBinding
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.question.BaseQuestionFragment
import com.zentanix.android.ui.unit_homework.UnitHomeworkContract.HomeworkSubmitListener
import com.zentanix.android.util.Logger
import com.zentanix.android.util.QuestionUtil
import com.zentanix.android.util.loadImage
import com.zentanix.android.widget.HtmlHttpImageEmojiGetter
import com.zentanix.android.widget.MatchQuestionLayout
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.textColor
import org.jetbrains.anko.windowManager
import org.sufficientlysecure.htmltextview.ClickableTableSpan
import org.sufficientlysecure.htmltextview.DrawTableLinkSpan
import org.sufficientlysecure.htmltextview.HtmlTextView

/**
 * Holds the homework under review and the question types it was built from. Both come only from
 * the argument keys written by newInstance; without those arguments the casts in onCreate throw,
 * because a null result cannot be cast to a non-null type.
 */
class UnitQuestionLearnFragment : BaseFragment() {

    /**
     * Set once in onCreate. Its questionobjs decides which questions filterSelectedQuestions
     * keeps, and the submit button replaces that list as a whole.
     */
    private lateinit var unitHomework: UnitHomework
    /**
     * Every question type with all its questions. It is never shown directly:
     * filterSelectedQuestions searches it, and onViewCreated serialises it to give the adapter
     * separate copies.
     */
    private var unitQuestionTypeList = arrayListOf<UnitQuestionType>()
    /**
     * Receives the updated homework on submit. When it is null the homework is still changed in
     * place and the fragment still navigates back, so nothing outside learns of the change.
     */
    var callback: HomeworkSubmitListener? = null


    companion object {
        /**
         * The argument keys here must match the ones onCreate reads; both values go into the
         * Bundle through putSerializable.
         */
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

    /**
     * Inflates with attachToRoot false, so the returned view is not yet added to container and the
     * caller places it.
     */
    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_unit_question_learn, container, false)
    }

    /**
     * Reads both arguments before any view exists, so onViewCreated and filterSelectedQuestions
     * can use unitHomework and unitQuestionTypeList directly.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        unitQuestionTypeList = arguments?.getSerializable(
            "unitQuestionTypeList"
        ) as ArrayList<UnitQuestionType>
        unitHomework = arguments?.getSerializable(
            "unitHomework"
        ) as UnitHomework


    }

    /**
     * The order of steps matters. filterSelectedQuestions must fill questionList before the count
     * label and the adapter read it. The adapter must be attached to the RecyclerView before
     * setNewData hands it the parsed types.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar's back arrow calls the activity's back handling, the same exit the submit
        // button uses, but without calling callback.
        requireView().findViewById<Toolbar>(R.id.toolbar_base).run {
            visibility = View.VISIBLE
            navigationIconResource = R.drawable.ic_action_back
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
            title = getString(R.string.book_unit_question_learn)
        }


        // Must run before the adapter is built. The adapter keeps a reference to questionList
        // itself, and this call refills that same list in place rather than replacing it, so the
        // reference stays valid.
        filterSelectedQuestions()

        requireView().findViewById<RecyclerView>(R.id.unitExerciseSectionRecyclerView).run {
            layoutManager = LinearLayoutManager(this@UnitQuestionLearnFragment.context)
            // Builder(1) pins rows of item type 1, the UnitQuestionType headers, so the header of
            // the section being scrolled stays at the top of the list.
            val mDecoration = PinnedHeaderItemDecoration.Builder(1)
                .setHeaderClickListener(object : OnHeaderClickListener {
                    // The pinned copy of a header is drawn by the decoration, not by a real row,
                    // so taps on it come here instead of through the adapter's item click
                    // listener. It toggles the section the same way initItemClickListener does.
                    override fun onHeaderClick(view: View?, id: Int, position: Int) {
                        val adapter = requireView().findViewById<RecyclerView>(R.id.unitExerciseSectionRecyclerView).adapter
                        if (adapter is UnitQuestionSectionAdapter) {
                            val selectedItem = adapter.getItem(position)
                            if (selectedItem is AbstractExpandableItem<*>) {
                                if (selectedItem.isExpanded) {
                                    // position indexes the adapter's data, while expand and
                                    // collapse take adapter positions that count header views, so
                                    // headerLayoutCount is added. With one header view, data
                                    // position 3 becomes 4.
                                    adapter.collapse(position + adapter.headerLayoutCount)
                                } else {
                                    adapter.expand(position + adapter.headerLayoutCount)
                                }
                            }
                        }
                    }

                    // Long presses on the pinned header are ignored.
                    override fun onHeaderLongClick(view: View?, id: Int, position: Int) {

                    }

                }) //设置点击事件
                .disableHeaderClick(false)
                .create()

            addItemDecoration(mDecoration)
        }

        // Shows the number of questions the homework holds, taken from questionList after
        // filtering. Nothing in this method updates the label afterwards.
        requireView().findViewById<AppCompatTextView>(R.id.selectQuestionTotalNumTextView).run {
            text = "共选中${questionList.size}题"
        }

        // The adapter gets the same questionList instance, so its checkboxes and per-type counts
        // always reflect that list. The lambda forwards audio requests to playVideo with the URL,
        // the row position and an optional player listener.
        val unitQuestionSectionAdapter = UnitQuestionSectionAdapter(
            questionList,
            requireView().findViewById<AppCompatTextView>(R.id.selectQuestionTotalNumTextView)
        ) { url, position, listener ->
            playVideo(url, position, listener)
        }.apply {

            // Child clicks registered in convert, such as the checkbox and the audio icon, reach
            // this listener. It receives both the adapter and this fragment.
            setOnItemChildClickListener(UnitQuestionItemClickListener(this, this@UnitQuestionLearnFragment))

        }

        requireView().findViewById<RecyclerView>(R.id.unitExerciseSectionRecyclerView).run {
            adapter = unitQuestionSectionAdapter
            // Ties the adapter to this RecyclerView so the library's view lookups by position and
            // its header handling work on it.
            unitQuestionSectionAdapter.bindToRecyclerView(this)
        }


        // Serialising and parsing back gives the adapter new UnitQuestionType and Question
        // objects. Expanding and collapsing, which insert and remove items in the adapter's list,
        // therefore never touch unitQuestionTypeList. Because the questions are new objects,
        // checks such as questions.contains(question) in the adapter match only if Question
        // equality compares content rather than identity.
        val json = Gson().toJson(unitQuestionTypeList)

        // The TypeToken names UnitQuestionType, and the result is only viewed as MultiItemEntity
        // so it fits the adapter. Any parse failure yields an empty list, and the screen then
        // shows no sections.
        val data: ArrayList<MultiItemEntity> = try {
            Gson().fromJson<ArrayList<MultiItemEntity>>(
                json,
                object : TypeToken<ArrayList<UnitQuestionType>>() {}.type
            )
        } catch (e: Exception) {
            arrayListOf()
        }

        // Hands the parsed headers to the adapter and refreshes the list. The adapter keeps this
        // list as its data.
        unitQuestionSectionAdapter.setNewData(data)

        // Submit overwrites the homework's question entries with exactly the questions in
        // questionList, in that list's order. It then notifies callback and leaves the screen.
        requireView().findViewById<AppCompatButton>(R.id.crateUnitText).setOnClickListener {
            // Update unitHomework with only selected questions before submitting
            val selectedQuestionObjs = arrayListOf<UnitHomeWorkQuestion>()
            // Each entry converts sectionid and question_sequence to Long and copies questionid
            // and score unchanged. An empty questionList yields an empty questionobjs, not null.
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
            callback?.onUnitHomework(unitHomework)
            // Navigates back only after callback has been given the updated homework.
            activity?.onBackPressed()
        }
    }


    /**
     * Questions of the homework on screen. It is read by the count label, by
     * UnitQuestionSectionAdapter through the same reference, and by the submit button.
     */
    internal var questionList = arrayListOf<Question>()
    /**
     * For each homework entry in order, this scans every type and every question in it, and adds
     * each question whose questionid matches. Example: entries [q7, q3], with q3 in type A and q7
     * in type B, give [q7, q3]. An id listed twice is added twice, an id found in no type is
     * dropped, and null questionobjs leaves the list empty. The work grows with entries times all
     * questions.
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

    /**
     * Multi-type adapter for the review list. Type-1 rows are question-type headers that expand
     * and collapse. Types 2 to 8 are question rows that share one layout and differ only in the
     * answer area filled in convert. It also holds at most one MediaPlayer for audio with an
     * animated drawable.
     */
    class UnitQuestionSectionAdapter(
        selectQuestionList: ArrayList<Question>,
        textView: AppCompatTextView,
        val playAudio: (url: String, position: Int, listener: Player.EventListener?) -> Unit
    ) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

        /**
         * This init block runs before the property initialisers declared below it, so nothing here
         * may read questions, totalNumTextView or mediaPlayer. Registering the click listener is
         * fine because the lambda runs only later.
         */
        init {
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



        /**
         * The fragment's questionList itself. It is read here only, for checkbox state and
         * per-type counts.
         */
        private val questions = selectQuestionList
        val totalNumTextView = textView

        /**
         * At most one player at a time. playAudioWithAnimation releases the previous one before
         * creating another.
         */
        var mediaPlayer: MediaPlayer? = null
        /**
         * The view whose animated right-hand drawable belongs to the current playback, kept so the
         * animation can be stopped and rewound later.
         */
        var currentTextView: TextView? = null

        private fun initItemClickListener() {
            // Tapping a header row toggles its section. Taps on question rows do nothing here,
            // because only expandable items react.
            setOnItemClickListener { _, _, position ->
                val selectedItem = getItem(position)
                if (selectedItem is AbstractExpandableItem<*>) {
                    if (selectedItem.isExpanded) {
                        collapse(position + headerLayoutCount)
                    } else {
                        expand(position + headerLayoutCount)
                    }
                }
            }
        }

        /**
         * Binds a row by its view type. Rows are recycled, so each answer container is emptied
         * before new child views are added, which keeps one answer area per row.
         */
        override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {

            when (helper.itemViewType) {

                1 -> {

                    // The arrow points down (0°) when the section is open. It is turned to −90°
                    // when the section is closed or the item is not expandable.
                    helper.getView<View>(R.id.dropdown).rotation = if (item is AbstractExpandableItem<*>) {
                        if (item.isExpanded) {
                            0.0f
                        } else {
                            -90.0f
                        }

                    }else -90.0f
                    // Type-1 rows are UnitQuestionType; any other item here makes the cast throw.
                    val questionType = item as UnitQuestionType
                    helper.setText(R.id.unitQuestionTypeNameTextView, questionType.questTypeName)


                    // Counts the questions in the fragment's list whose questiontypeid equals this
                    // header's. With list types [1, 1, 4], the header for type 1 shows 2.
                    helper.setText(R.id.selectQuestionNumTextView, "选中" + questions.filter { it.questiontypeid == questionType.questiontypeid }.size + "题")


                }
                // All question types share the common part below. The nested when then fills the
                // answer area for types 2, 3, 6, 7 and 8; types 4 and 5 get only the common part.
                2, 3, 4, 5, 6, 7, 8
                -> {

                    val question = item as Question
                    // Only a child click is registered here, with no checked-change listener, so
                    // what a tap does beyond toggling the box is decided by the item-child click
                    // listener set in the fragment. setChecked shows whether the question is in
                    // the fragment's list.
                    helper.addOnClickListener(R.id.unitExerciseCheckBox2)
                    helper.setChecked(R.id.unitExerciseCheckBox2, questions.contains(question))

                    // Year and area are shown together inside full-width parentheses when either
                    // one is non-empty.
                    if (question.testyear != "" || question.testarea != "") {
                        helper.setText(R.id.questionAreaYearText, "（${question.testyear}${question.testarea}）")
                    }
                    helper.setText(R.id.questionTypeText, question.questTypeName)
                    // Hides the plain question text and the audio file label on every question
                    // row; the HTML view below shows the text instead.
                    helper.setVisible(R.id.questionTextTextView, false)
                    helper.setVisible(R.id.audioFileTextView,false)
                    helper.setGone(R.id.audioImageView,true)
                    helper.addOnClickListener(R.id.audioImageView)
                    // setGone(id, visible) shows the view when visible is true, so this call
                    // decides the outcome. The audio icon appears only for questions with audio,
                    // and the image only for questions with an image.
                    helper.setGone(R.id.audioImageView, question.containAudio())
                    helper.setGone(R.id.questionImageView, question.containImage())
                    // The image is loaded even when its view is gone.
                    helper.getView<ImageView>(R.id.questionImageView).loadImage(question.questionfile)

                    val questionTextView = helper.getView<HtmlTextView>(R.id.questionTextView)
                    questionTextView.visibility = View.VISIBLE
                    // HtmlTextView draws each table as a link carrying the text set below. A tap
                    // on that link goes to QuestionSectionScrollSpan, which gets this row's
                    // holder.
                    helper.getView<HtmlTextView>(R.id.questionTextView).setClickableTableSpan(QuestionSectionScrollSpan(helper))
                    val drawTableLinkSpan = DrawTableLinkSpan()
                    drawTableLinkSpan.setTableLinkText("[滚动到文章底部查看表格]")

                    helper.getView<HtmlTextView>(R.id.questionTextView).setDrawTableLinkSpan(drawTableLinkSpan)

                    //如果有表格的话，就用WebView显示表格

                    val startTable = question.questiontext?.indexOf("<table", 0, false)?:-1
                    // Only the first table is taken: start is the first "<table", and end is just
                    // past the first "</table>", which is 8 characters long. For
                    // "ab<table>x</table>cd", start is 2, the closing tag begins at 10, end is 18,
                    // and the slice is "<table>x</table>". A missing tag or null text gives -1 and
                    // skips the WebView.
                    val end = question.questiontext?.indexOf("</table>", 0, false)?.let { if (it >= 0) it + "</table>".length else -1 } ?: -1

                    // Starts empty and is filled only when both tags were found.
                    var tableCon: String? = ""
                    if (startTable >= 0 && end >= 0) {
                        tableCon = question.questiontext?.substring(startTable, end)
                        if (tableCon != null && tableCon.isNotEmpty()) {


                            // The table is centred and loaded into the row's WebView as UTF-8
                            // HTML.
                            tableCon = "<center>$tableCon</center>"

                            helper.getView<WebView>(R.id.tableWebView).loadData(tableCon, "text/html", "utf-8")
                        }

                    }


                    val metrics = DisplayMetrics()
                    // The base for relative image paths is empty when the question text already
                    // contains the host string, and the full base otherwise. It is passed to
                    // HtmlHttpImageEmojiGetter together with 150.
                    val imgurifix = if(question.questiontext?.contains("content.edu-platform") == true) "" else "http://content.edu-platform.example"
                    helper.itemView.context?.windowManager?.defaultDisplay?.getMetrics(metrics)
                    // The list indent is 10 dp in pixels: density 2.0 gives 20 px and 3.0 gives 30
                    // px. If no window manager is reachable, the metrics stay at their zero
                    // defaults and the indent is 0.
                    questionTextView.setListIndentPx(metrics.density * 10)
                    // If HtmlTextView's parsing throws, the platform Html.fromHtml renders the
                    // same text with the same image getter, so the question still shows.
                    try {
                        helper.getView<HtmlTextView>(R.id.questionTextView).setHtml(question.questiontext ?: "", HtmlHttpImageEmojiGetter(helper.getView<TextView>(R.id.questionTextView), imgurifix,  150))
                    } catch (e: Exception) {
                        helper.getView<HtmlTextView>(R.id.questionTextView).setText(Html.fromHtml(question.questiontext, HtmlHttpImageEmojiGetter(helper.getView<TextView>(R.id.questionTextView), imgurifix, 150), null))
                        e.printStackTrace()
                    }



                    // Builds the answer block as HTML: the correct-answer line, a line break, and
                    // then the explanation, only when it is non-empty after trimming.
                    val solution = StringBuilder()
                    // Kotlin's String.replace(String, String) matches text literally, not as a
                    // regex, so this replaces the two-character sequence backslash plus pipe.
                    solution.append("正确答案：" + question.solutiontext?.replace("\\|", "或"))
                    solution.append("<br/>")
                    if (!TextUtils.isEmpty(question.explain) && !TextUtils.isEmpty(question.explain?.trim()?.toString())) {

                        solution.append("解析：" + question.explain?.trim()?.toString())

                    }
                    // Html.fromHtml turns the <br/> into a line break.
                    helper.getView<AppCompatTextView>(R.id.solutionTextView).text = Html.fromHtml(solution.toString())
                    helper.getView<AppCompatTextView>(R.id.solutionTextView).visibility = View.VISIBLE


                    // Chooses the answer area by the same view type as the outer when.
                    when(helper.itemViewType)
                    {


                        2 ->
                        {
                            // A new option adapter is created on every bind, so selection state
                            // never carries over to another question in a recycled row.
                            val optionsView = helper.itemView.findViewById<RecyclerView>(R.id.optionRecyclerView)
                            optionsView.layoutManager = LinearLayoutManager(helper.itemView.context)
                            // Reuses the option adapter of UnitChoiceQuestionAdapter, so both
                            // routes label, bind and colour options the same way.
                            val  optionAdapter= UnitExerciseTitleAdapter.UnitChoiceQuestionAdapter.OptionAdapter()
                            helper.itemView.findViewById<RecyclerView>(R.id.optionRecyclerView).adapter = optionAdapter
                            optionAdapter.bindToRecyclerView(helper.itemView.findViewById<RecyclerView>(R.id.optionRecyclerView))
                            val options: ArrayList<Option> = ArrayList<Option>()
                            // An option slot is kept when its key, text or file is non-blank.
                            // Blank slots are skipped, so later options move up: if option2 is
                            // blank, option3 sits at index 1 and OptionAdapter labels it B.
                            if(question.option1?.isBlank()?.not() == true || question.option1text?.isBlank()?.not() == true || question.option1file?.isBlank()?.not() == true )
                            {
                                options.add(Option(question.option1, question.option1text, question.option1file))

                            }
                            if(question.option2?.isBlank()?.not() == true || question.option2text?.isBlank()?.not() == true || question.option2file?.isBlank()?.not() == true )
                            {
                                options.add(Option(question.option2, question.option2text, question.option2file))
                            }
                            if(question.option3?.isBlank()?.not() == true || question.option3text?.isBlank()?.not() == true || question.option3file?.isBlank()?.not() == true )
                            {
                                options.add(Option(question.option3, question.option3text, question.option3file))
                            }

                            if(question.option4?.isBlank()?.not() == true || question.option4text?.isBlank()?.not() == true || question.option4file?.isBlank()?.not() == true )
                            {
                                options.add(Option(question.option4, question.option4text, question.option4file))
                            }

                            if(question.option5?.isBlank()?.not() == true || question.option5text?.isBlank()?.not() == true || question.option5file?.isBlank()?.not() == true )
                            {
                                options.add(Option(question.option5, question.option5text, question.option5file))
                            }

                            // The cast reuses the same list as MutableList<Any>, and the adapter
                            // keeps it as its data.
                            optionAdapter.setNewData(options as MutableList<Any>)


                            // Maps the user's letter to an option position. Any other value,
                            // including null, leaves selectedPosition at -1, and no option shows
                            // as chosen.
                            when(question.userAnswer)
                            {
                                "A" -> optionAdapter.selectedPosition = 0
                                "B" -> optionAdapter.selectedPosition = 1
                                "C" -> optionAdapter.selectedPosition = 2
                                "D" -> optionAdapter.selectedPosition = 3

                            }


                            // Rebinds the option rows so the new selectedPosition is drawn.
                            optionAdapter.notifyDataSetChanged()
                            // This is posted so highlightAnswer runs after this bind has returned
                            // and the new option data has been applied.
                            helper.itemView.findViewById<RecyclerView>(R.id.optionRecyclerView).post { highlightAnswer(question,optionAdapter,helper.itemView.context) }



                        }

                        // Type 3 shows a true/false answer area. The holder is emptied and a new
                        // view is inflated on each bind, so recycled rows never stack old answer
                        // views.
                        3-> {

                            helper.getView<LinearLayout>(R.id.questionHolderView).removeAllViews()
                            val answerView = LayoutInflater.from(helper.itemView.context).inflate(R.layout.fragment_true_false_question, helper.getView<ViewGroup>(R.id.questionHolderView), false)
                            // Attaches data binding to the new view; the layout's binding
                            // expressions read the question through item.
                            val binding = DataBindingUtil.bind<FragmentTrueFalseQuestionBinding>(answerView!!, FragmentDataBindingComponent())
                            helper.getView<LinearLayout>(R.id.questionHolderView).addView(answerView)
                            binding?.item = question
                            // Index 2 of compoundDrawables is the right-hand drawable; it is
                            // tinted white.
                            val drawable = answerView.findViewById<AppCompatTextView>(R.id.optionPlayText).compoundDrawables[2]
                            DrawableCompat.setTint(drawable, helper.itemView.resources.getColor(R.color.white))
                            if (TextUtils.isEmpty(question.option1file)) {
                                answerView.findViewById<AppCompatImageView>(R.id.optionImage).visibility = View.GONE
                                answerView.findViewById<LinearLayout>(R.id.optionPlayButton).visibility = View.GONE
                            } else {
                                // The file kind comes from its name: an ending of "png" (case
                                // ignored) shows the image, and ".mp3" shows the play button. A
                                // file with neither ending shows neither.
                                val isImage = question.option1file?.endsWith("png", true) == true
                                answerView.findViewById<AppCompatImageView>(R.id.optionImage).visibility = if (isImage) View.VISIBLE else View.GONE
                                val isAudio = question.option1file?.endsWith(".mp3", true) == true
                                answerView.findViewById<LinearLayout>(R.id.optionPlayButton).visibility = if (isAudio) View.VISIBLE else View.GONE
                            }
                            if (question.submitted) {
                                answerView.findViewById<RadioButton>(R.id.rightButton)?.isEnabled = false
                                answerView.findViewById<RadioButton>(R.id.wrongButton)?.isEnabled = false
                            }
                            // "T" checks the right button and "F" the wrong one. The view was just
                            // inflated, so any other answer leaves both unchecked.
                            when (question.userAnswer) {
                                "T" -> answerView.findViewById<RadioGroup>(R.id.answerRadioGroup).check(R.id.rightButton)
                                "F" -> answerView.findViewById<RadioGroup>(R.id.answerRadioGroup).check(R.id.wrongButton)
                            }
                            // Both buttons are disabled after the stored answer is checked,
                            // whether or not the question was submitted, so the answer is shown
                            // but cannot be changed here.
                            answerView.findViewById<RadioButton>(R.id.rightButton)?.isEnabled = false
                            answerView.findViewById<RadioButton>(R.id.wrongButton)?.isEnabled = false
                        }

                        // Type 6 shows the child questions in a MatchQuestionLayout in Show mode,
                        // and hides the separate answer block for this type.
                        6-> {
                            val  query = helper.getView<LinearLayout>(R.id.questionHolderView)

                              helper.getView<AppCompatTextView>(R.id.solutionTextView).visibility = View.GONE

                            query.removeAllViews()
                            // A new layout is built on each bind and added after the holder is
                            // emptied. Its media callback receives the question, this adapter and
                            // the holder.
                            val mathQuestionLayout = MatchQuestionLayout(helper.itemView.context!!, BaseQuestionFragment.Mode.Show)
                            mathQuestionLayout.mediaPlayCallBack = QuestionSectionMediaCallback(question,this,helper) 

                            mathQuestionLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            query.addView(mathQuestionLayout)
                            mathQuestionLayout.setQuestion(question.childQuestion, ArrayList())
                            // isEnabled is set to false after setQuestion has filled the layout.
                            mathQuestionLayout.isEnabled = false
                        }
                        // Type 7 builds the same Show-mode layout, with a media callback that
                        // receives only the question. No setQuestion call is made here.
                        7-> {
                            val  query = helper.getView<LinearLayout>(R.id.questionHolderView)

                            helper.getView<AppCompatTextView>(R.id.solutionTextView).visibility = View.GONE

                            query.removeAllViews()
                            val mathQuestionLayout = MatchQuestionLayout(helper.itemView.context!!, BaseQuestionFragment.Mode.Show)
                            mathQuestionLayout.mediaPlayCallBack = QuestionSectionSimpleMediaCallback(question) 

                            mathQuestionLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            query.addView(mathQuestionLayout)

                            mathQuestionLayout.isEnabled = false
                        }



                     // Type 8 shows the layout for question kinds with no answer view, and hides
                     // its text entry.
                     8-> {
                            val  query = helper.getView<LinearLayout>(R.id.questionHolderView)
                            query.removeAllViews()

                            val view: View = LayoutInflater.from(mContext).inflate( R.layout.layout_no_support_question,helper.getView<ViewGroup>(R.id.questionHolderView),false)
                            helper.getView<LinearLayout>(R.id.questionHolderView).addView(view)

                            view?.findViewById<AppCompatEditText>(R.id.pinEntryText)?.visibility= View.GONE


                        }


                    }

                }
            }

        }

        //播放音频并启动动画
        fun playAudioWithAnimation(textView: TextView?, url: String?) {
            // Stops any current playback first, which also rewinds the old view's animation,
            // before the new player is created.
            if (mediaPlayer != null) {
                stopAudio()
            }

            currentTextView=textView
            // MediaPlayer.create prepares the source synchronously and returns null when it
            // cannot, in which case nothing plays.
            mediaPlayer = MediaPlayer.create(mContext, Uri.parse(url))
            mediaPlayer?.start()
            if (currentTextView != null) {
                // Index 2 is the right-hand drawable, whatever the local name says; only an
                // AnimationDrawable is started.
                val drawableLeft = currentTextView!!.compoundDrawables[2]
                val anim = drawableLeft as? AnimationDrawable
                anim?.start()
            }
            // On completion, the animation of whichever view is current at that moment is stopped.
            // The player itself is kept until the next play or stopAudio.
            mediaPlayer?.setOnCompletionListener{
                stopAnimation(currentTextView)
            }
        }


        /**
         * Stops the animation first, then stops, resets and releases the player. mediaPlayer
         * becomes null only when all three calls succeed.
         */
        private fun stopAudio() {
            stopAnimation(currentTextView)
            if (mediaPlayer != null) {
                try {
                    mediaPlayer?.stop()
                    mediaPlayer?.reset()
                    mediaPlayer?.release()
                    mediaPlayer = null
                } catch (ex: Exception) {
                    ex.printStackTrace()

                }
            }
        }

        /**
         * Stops the frame animation and selects frame 0, so the icon returns to its first frame.
         * Drawables that are not animated are left alone.
         */
        private fun stopAnimation(textView: TextView?) {
            if (textView != null) {
                val drawableLeft = textView.compoundDrawables[2]
                val anim = drawableLeft as? AnimationDrawable
                if (anim != null) {
                    anim.stop()
                    anim.selectDrawable(0)
                }
            }
        }


        /**
         * 高亮答案
         */
        private fun highlightAnswer(question:Question,optionAdapter: UnitExerciseTitleAdapter.UnitChoiceQuestionAdapter.OptionAdapter?,context: Context?){
            // Maps the trimmed solution letter to an option position, from "A" = 0 to "D" = 3.
            // Anything else, such as "A|C" or "E", gives -1, and no option is marked green.
            val solutiontext = question.solutiontext?.trim()

            var solutiontextIndex: Int
            //定位到正确答案的position
            when (solutiontext) {
                "A" -> {
                    solutiontextIndex = 0
                }
                "B" -> {
                    solutiontextIndex = 1
                }
                "C" -> {
                    solutiontextIndex = 2
                }
                "D" -> {
                    solutiontextIndex = 3
                }
                else -> solutiontextIndex = -1
            }
            // Marks the correct option: white title text with its background tinted light green,
            // and the option text in light green.
            if (solutiontextIndex > -1) {
                // getViewByPosition returns null for rows that are not laid out yet; the
                // null-checked calls then skip the marking.
                val tvOptionTitle=optionAdapter?.getViewByPosition(solutiontextIndex,R.id.optionTitleText) as? AppCompatTextView
                tvOptionTitle?.apply {
                    setTextColor(Color.WHITE)
                    if (background!=null&&context!=null){
                        DrawableCompat.setTint(this.background, ContextCompat.getColor(context, R.color.light_green))
                    }

                }
                val tvOptionText=optionAdapter?.getViewByPosition(solutiontextIndex,R.id.optionText) as? AppCompatTextView
                tvOptionText?.apply {
                    if (context!=null){
                        setTextColor(ContextCompat.getColor(context, R.color.light_green))
                    }

                }
            }

            // When QuestionUtil.checkAnswer rejects the user's answer, the chosen option is marked
            // red in the same way. A right answer leaves only the green marking.
            if (!QuestionUtil.checkAnswer(question,question.userAnswer)){
                var userAnswerIndex: Int
                //定位到用户答案的position
                when (question.userAnswer) {
                    "A" -> {
                        userAnswerIndex = 0
                    }
                    "B" -> {
                        userAnswerIndex = 1
                    }
                    "C" -> {
                        userAnswerIndex = 2
                    }
                    "D" -> {
                        userAnswerIndex = 3
                    }
                    else -> userAnswerIndex = -1
                }
                // Same letter mapping as above, applied to the user's answer; "E" or an empty
                // answer gives -1 and nothing is marked red.
                if (userAnswerIndex > -1) {
                    val tvOptionTitle=optionAdapter?.getViewByPosition(userAnswerIndex,R.id.optionTitleText) as? AppCompatTextView
                    tvOptionTitle?.apply {
                        setTextColor(Color.WHITE)
                        DrawableCompat.setTint(this.background, ContextCompat.getColor(context!!, R.color.bg_red))

                    }
                    val tvOptionText=optionAdapter?.getViewByPosition(userAnswerIndex,R.id.optionText) as? AppCompatTextView
                    tvOptionText?.apply {
                        setTextColor(ContextCompat.getColor(context!!, R.color.bg_red))

                    }
                }
            }
        }

    }

    /**
     * Per-type adapter with one header layout per UnitQuestionType. Each bind builds a nested
     * RecyclerView for that type's questions, with an adapter chosen by questiontypeid. All nested
     * adapters get the same selectQuestionList and the same total label, so a checkbox in any type
     * updates one list and both labels.
     */
    class UnitExerciseTitleAdapter(
        private val selectQuestionList: ArrayList<Question>,
        val textView: AppCompatTextView,
        val playAudio: (questionFile: String, position: Int, listener: Player.EventListener?) -> Unit
    ) : BaseQuickAdapter<Any, BaseViewHolder>(
        R.layout.item_unit_qustion_type_title
    ) {

        /**
         * Data index of the one open type, or -1 when all are closed. renderQuestionType only
         * reads it; it is set from outside this class.
         */
        var expandedPosition = -1
        /**
         * Every item is expected to be a UnitQuestionType; any other item makes the cast throw.
         */
        override fun convert(helper: BaseViewHolder, item: Any) {
            renderQuestionType(helper, item as UnitQuestionType)
        }


        protected fun renderQuestionType(helper: BaseViewHolder, item: UnitQuestionType) {
            // Header taps are reported as child clicks on the type row.
            helper.addOnClickListener(R.id.unitQuestionTypeLinearLayout)

            helper.setText(R.id.unitQuestionTypeNameTextView, item.questTypeName)
            // The label first shows 0 and is recounted when the list is not empty. Selected types
            // [1, 4, 4] give 2 for type 4.
            var selectQuestionNum =0
            helper.setText(
                R.id.selectQuestionNumTextView,
                "选中${selectQuestionNum}题"
            )
            if (selectQuestionList.size>0) {
                for (questionBean in selectQuestionList){
                    if (questionBean.questiontypeid==item.questiontypeid){
                        selectQuestionNum+=1
                    }
                }
                helper.setText(
                    R.id.selectQuestionNumTextView,
                    "选中${selectQuestionNum}题"
                )
            }
            // A new RecyclerView is built on each bind; the block at the end swaps it into the row
            // in place of the previous one.
            val mRvQuestionType = RecyclerView(mContext)
            mRvQuestionType.layoutManager = LinearLayoutManager(helper.itemView.context)
            mRvQuestionType.addItemDecoration(
                DividerItemDecoration(
                    helper.itemView.context,
                    LinearLayout.VERTICAL
                )
            )
            // Picks the nested adapter by type id: "1", "9" and "101" choice; "6" and "7" cloze;
            // "105" fill-blanks choice; "5" and "106" typed input; "4" and "104" true/false; "107"
            // matching; anything else the no-support adapter. Each gets the shared list, the total
            // label, this header's count label and a child-click listener.
            when (item.questiontypeid) {
                "1" -> {
                    // The type id is stored in optionLetter, which the choice adapter uses as its
                    // per-type count filter.
                    val choiceQuestionAdapter = UnitChoiceQuestionAdapter(selectQuestionList)
                    choiceQuestionAdapter.optionLetter = item.questiontypeid!!
                    choiceQuestionAdapter.titleView = textView
                    choiceQuestionAdapter.selectedCountView = helper.getView(R.id.selectQuestionNumTextView)
                    // A tap on flQuestionTitle plays the question file through playAudio with
                    // position 0 and no listener; taps on other child views do nothing here.
                    choiceQuestionAdapter.onItemChildClickListener =
                        BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                            val questionBean = adapter.data[position] as Question
                            when (view.id){
                                R.id.flQuestionTitle->{
                                    playAudio(questionBean.questionfile,0,null)
                                }
                            }

                        }
                    mRvQuestionType.adapter = choiceQuestionAdapter
                    // The type's question list becomes the nested adapter's data.
                    choiceQuestionAdapter.setNewData(item.question as MutableList<Any>)
                }
                "9", "101" -> {
                    val unitChoiceQuestionAdapter = UnitChoiceQuestionAdapter(selectQuestionList)
                    unitChoiceQuestionAdapter.optionLetter = item.questiontypeid
                    unitChoiceQuestionAdapter.titleView = textView
                    unitChoiceQuestionAdapter.selectedCountView = helper.getView(R.id.selectQuestionNumTextView)
                    unitChoiceQuestionAdapter.onItemChildClickListener =
                        BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                            val questionBean = adapter.data[position] as Question
                            when (view.id){
                                R.id.flQuestionTitle->{
                                    playAudio(questionBean.questionfile,0,null)
                                }
                            }
                        }
                    mRvQuestionType.adapter = unitChoiceQuestionAdapter
                    unitChoiceQuestionAdapter.setNewData(item.question as MutableList<Any>)
                }



                "6","7" -> {
                    val clozeQuestionAdapter = UnitClozeQuestionAdapter(selectQuestionList)
                    clozeQuestionAdapter.questionTypeId = item.questiontypeid!!
                    clozeQuestionAdapter.totalCountView = textView
                    clozeQuestionAdapter.typeCountView = helper.getView(R.id.selectQuestionNumTextView)
                    clozeQuestionAdapter.onItemChildClickListener =
                        BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                            val questionBean = adapter.data[position] as Question

                            when (view.id){
                                R.id.flQuestionTitle->{
                                    playAudio(questionBean.questionfile,0,null)
                                }
                            }

                        }
                    mRvQuestionType.adapter = clozeQuestionAdapter

                    clozeQuestionAdapter.setNewData(item.question as MutableList<Any>)
                }


                "105" -> {
                    val fillBlanksChoiceAdapter  = UnitFillBlanksChoiceAdapter(selectQuestionList)
                    fillBlanksChoiceAdapter.questionTypeId = item.questiontypeid!!
                    fillBlanksChoiceAdapter.totalCountView = textView
                    fillBlanksChoiceAdapter.selectedCountView = helper.getView(R.id.selectQuestionNumTextView)
                    fillBlanksChoiceAdapter.onItemChildClickListener =
                        BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                            val questionBean = adapter.data[position] as Question
                            when (view.id){
                                R.id.flQuestionTitle->{
                                    playAudio(questionBean.questionfile,0,null)
                                }
                            }

                        }
                    mRvQuestionType.adapter = fillBlanksChoiceAdapter
                    fillBlanksChoiceAdapter.setNewData(item.question as MutableList<Any>)
                }

                "5","106" -> {
                    val fillBlankInputQuestionAdapter = UnitFillBlankInputQuestionAdapter(selectQuestionList)
                    fillBlankInputQuestionAdapter.questionTypeId = item.questiontypeid!!
                    fillBlankInputQuestionAdapter.totalCountTextView = textView
                    fillBlankInputQuestionAdapter.selectedCountTextView = helper.getView(R.id.selectQuestionNumTextView)
                    fillBlankInputQuestionAdapter.onItemChildClickListener=
                        BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                            val questionBean = adapter.data[position] as Question
                            when (view.id){
                                R.id.flQuestionTitle->{
                                    playAudio(questionBean.questionfile,0,null)
                                }
                            }

                        }
                    mRvQuestionType.adapter = fillBlankInputQuestionAdapter
                    // This adapter's element type is Question, so the list is passed without a
                    // cast; the matching adapter below works the same way.
                    fillBlankInputQuestionAdapter.setNewData(item.question)
                }


                "4","104" -> {
                    val trueFalseQuestionAdapter = UnitTrueFalseQuestionAdapter(selectQuestionList)
                    trueFalseQuestionAdapter.questionTypeId = item.questiontypeid!!
                    trueFalseQuestionAdapter.totalCountView = textView
                    trueFalseQuestionAdapter.selectedCountView = helper.getView(R.id.selectQuestionNumTextView)
                    trueFalseQuestionAdapter.onItemChildClickListener =
                        BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                            val questionBean = adapter.data[position] as Question
                            when (view.id){
                                R.id.flQuestionTitle->{
                                    playAudio(questionBean.questionfile,0,null)
                                }
                            }

                        }
                    mRvQuestionType.adapter = trueFalseQuestionAdapter
                    trueFalseQuestionAdapter.setNewData(item.question as MutableList<Any>)
                }

                "107"->{//连线

                    val matchQuestionAdapter = UnitMatchQuestionAdapter(selectQuestionList)
                    matchQuestionAdapter.questionTypeId = item.questiontypeid!!
                    matchQuestionAdapter.totalSelectedText = textView
                    matchQuestionAdapter.selectedCountText = helper.getView(R.id.selectQuestionNumTextView)
                    matchQuestionAdapter.onItemChildClickListener =
                        BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                            val questionBean = adapter.data[position] as Question
                            when (view.id){
                                R.id.flQuestionTitle->{
                                    playAudio(questionBean.questionfile,0,null)
                                }
                            }

                        }
                    mRvQuestionType.adapter = matchQuestionAdapter
                    matchQuestionAdapter.setNewData(item.question)
                }

                else -> {
                    val noSupportQuestionAdapter = UnitNoSupportQuestionAdapter(selectQuestionList)
                    noSupportQuestionAdapter.questionTypeId = item.questiontypeid!!
                    noSupportQuestionAdapter.totalSelectedView = textView
                    noSupportQuestionAdapter.selectedTypeCountView = helper.getView(R.id.selectQuestionNumTextView)
                    noSupportQuestionAdapter.onItemChildClickListener =
                        BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                            val questionBean = adapter.data[position] as Question
                            when (view.id){
                                R.id.flQuestionTitle->{
                                    playAudio(questionBean.questionfile,0,null)
                                }
                            }

                        }
                    mRvQuestionType.adapter = noSupportQuestionAdapter
                    noSupportQuestionAdapter.setNewData(item.question as MutableList<Any>)
                }
            }
            // With -1, every header shows its arrow at 0° and hides its list. Otherwise only the
            // header at expandedPosition shows 180° and its list. data.indexOf relies on equality,
            // so with equal items the first index wins.
            if (expandedPosition==-1){
                val dropdown: ImageView = helper.getView(R.id.dropdown)
                dropdown.rotation=0f
                mRvQuestionType.visibility = View.GONE
            }else{
                if (expandedPosition == data.indexOf(item)) {
                    val dropdown: ImageView = helper.getView(R.id.dropdown)
                    val rotation = 180f
                    dropdown.rotation=rotation
                    mRvQuestionType.visibility = View.VISIBLE
                } else {
                    val dropdown: ImageView = helper.getView(R.id.dropdown)
                    dropdown.rotation=0f
                    mRvQuestionType.visibility = View.GONE
                }
            }
            // The row's first child is its header; only the question list bound last time goes.
            val questionListLayout = helper.getView<ViewGroup>(R.id.questionListLinearLayout)
            // A bound row has the header plus the old list, so childCount is 2 and removeViews(1,
            // 1) drops the old list before the new one is added. Repeated binds keep exactly one
            // list per row.
            questionListLayout.removeViews(1, questionListLayout.childCount - 1)
            questionListLayout.addView(mRvQuestionType)
            // Taps on the whole question area are also reported as child clicks.
            helper.addOnClickListener(R.id.questionListLinearLayout)
        }

        /**
         * Choice-question rows. Each has a checkbox that edits the shared list, the question HTML,
         * the first table in a WebView, options A to E through OptionAdapter with the correct and
         * wrong answers coloured, and the answer block.
         */
        class UnitChoiceQuestionAdapter( selectQuestionList : ArrayList<Question>)
            :BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_unit_question_section) {
            /**
             * Total label shared by every nested adapter; it shows the shared list's size.
             */
            var titleView : AppCompatTextView? = null
            /**
             * This type's count label in the header row.
             */
            var selectedCountView : AppCompatTextView? = null
            /**
             * The shared selection list passed in; adding or removing here is visible to every
             * adapter holding it.
             */
            private val selectedQuestions = selectQuestionList
            /**
             * Type id used to count the selected questions of this type; the header adapter sets
             * it.
             */
            var optionLetter = ""
            override fun convert(helper: BaseViewHolder, item: Any) {
                convertQuestion(helper,item as Question)
            }

            protected fun convertQuestion(helper: BaseViewHolder, question: Question) {
                // Clears any listener left by an earlier bind of this recycled view before this
                // question's listener is attached.
                helper.setOnCheckedChangeListener(R.id.unitExerciseCheckBox2, null)
                //item check box listener
                helper.setOnCheckedChangeListener(R.id.unitExerciseCheckBox2,
                    object : CompoundButton.OnCheckedChangeListener {
                        // Adds the question if it is missing, or removes it, then recomputes both
                        // labels. With list types [1, 1, 4] and optionLetter "1", the type label
                        // shows 2 and the total shows 3.
                        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                            if (isChecked) {
                                if (!selectedQuestions.contains(question))
                                    selectedQuestions.add(question)
                            } else {
                                selectedQuestions.remove(question)
                            }
                            // Starts at 0, so a list that is now empty still shows zero for this
                            // type.
                            selectedCountView?.text = "选中0题"
                            if (selectedQuestions.size > 0) {
                                val count = selectedQuestions.filter { it.questiontypeid == optionLetter }.count()
                                selectedCountView?.text = "选中${count}题"
                            }
                            titleView?.text = "共选中${selectedQuestions.size}题"
                        }
                    })
                // Runs after the new listener is attached, so the listener fires if the recycled
                // box changes state. The value equals current membership, so the add or remove
                // does nothing and the labels are rewritten with the same counts.
                helper.setChecked(R.id.unitExerciseCheckBox2, selectedQuestions.contains(question))

                // Year and area are shown together when either one is non-empty.
                if (question.testyear != "" || question.testarea != "")
                    helper.setText(R.id.questionAreaYearText, "（${question.testyear}${question.testarea}）")
                helper.setText(R.id.questionTypeText, question.questTypeName)
                // The number comes from data.indexOf, so it is the first equal item's index plus
                // one: the third of five questions shows "3 " and "/5".
                helper.setText(R.id.questionNumText, "${data.indexOf(question) + 1} ")
                helper.setText(R.id.totalCountText, "/${data.size}")
                // The later setGone decides the outcome: the audio button is visible only for
                // questions with audio.
                helper.setGone(R.id.audioImageButton, true)
                helper.addOnClickListener(R.id.audioImageButton)
                helper.setGone(R.id.audioImageButton, question.containAudio())
                helper.setGone(R.id.questionImageView, question.containImage())
                val imageView = helper.getView<ImageView>(R.id.questionImageView)
                imageView.loadImage(question.questionfile)
                (helper.getView<View>(R.id.questionTextView) as HtmlTextView).visibility = View.VISIBLE
                // Table links in the text move focus to this row's table WebView through
                // ChoiceScrollSpan.
                helper.getView<HtmlTextView>(R.id.questionTextView).setClickableTableSpan(ChoiceScrollSpan(helper))
                val tableLinkSpan = DrawTableLinkSpan()
                tableLinkSpan.setTableLinkText("[滚动到文章底部查看表格]")
                helper.getView<HtmlTextView>(R.id.questionTextView).setDrawTableLinkSpan(tableLinkSpan)
                // Finds only the first table, with a case-sensitive search; the end is just past
                // the first "</table>".
                val start = question.questiontext?.indexOf("<table") ?: -1
                val end = question.questiontext?.indexOf("</table>")?.let { if (it >= 0) it + "</table>".length else -1 } ?: -1
                if (start >= 0 && end >= 0) {
                    val tableHTML = question.questiontext?.substring(start, end)
                    if (!tableHTML.isNullOrEmpty()) {
                        val table = "<center>$tableHTML</center>"
                        val webView = helper.getView<WebView>(R.id.tableWebView)
                        webView.loadData(table, "text/html",
                            "utf-8")
                    }
                }
                val dm = DisplayMetrics()
                // The base for relative image paths is empty when the text already contains the
                // host string; this is the same rule as in the section adapter, with another host.
                val baseUrl = if (question.questiontext?.contains("content.lessons") == true) "" else "http://content.lessons.example"
                helper.itemView.context?.windowManager?.defaultDisplay?.getMetrics(dm)
                // 10 dp in pixels, as in the section adapter.
                helper.getView<HtmlTextView>(R.id.questionTextView).setListIndentPx(10 * dm.density)
                // show question html text
                try {
                    // If HtmlTextView's parsing throws, the platform parser renders the same text
                    // instead.
                    helper.getView<HtmlTextView>(R.id.questionTextView).setHtml(question.questiontext ?: "", HtmlHttpImageEmojiGetter(helper.getView<TextView>(R.id.questionTextView), baseUrl, 150))
                } catch (e: Exception) {
                    (helper.getView<View>(R.id.questionTextView) as HtmlTextView).text = Html.fromHtml(question.questiontext, HtmlHttpImageEmojiGetter(helper.getView<TextView>(R.id.questionTextView), baseUrl, 150), null)
                    e.printStackTrace()
                }
                //show answer option
                helper.itemView.findViewById<RecyclerView>(R.id.optionRecyclerView).layoutManager =
                    LinearLayoutManager(helper.itemView.context)
                // A new option adapter is created per bind, so selectedPosition never survives to
                // another question.
                val adapter =  OptionAdapter()
                helper.itemView.findViewById<RecyclerView>(R.id.optionRecyclerView).adapter = adapter
                adapter.bindToRecyclerView(helper.itemView.findViewById<RecyclerView>(R.id.optionRecyclerView))
                val options = arrayListOf<Option>()
                // A slot is skipped only when its key, text and file are all null or blank; this
                // is the same rule as in UnitQuestionSectionAdapter, written the other way round.
                if (!(question.option1.isNullOrBlank() && question.option1text.isNullOrBlank() && question.option1file.isNullOrBlank())) {
                    options.add(Option(question.option1, question.option1text, question.option1file))
                }
                if (!(question.option2.isNullOrBlank() && question.option2text.isNullOrBlank() && question.option2file.isNullOrBlank())) {
                    options.add(Option(question.option2, question.option2text, question.option2file))
                }
                if (!(question.option3.isNullOrBlank() && question.option3text.isNullOrBlank() && question.option3file.isNullOrBlank())) {
                    options.add(Option(question.option3, question.option3text, question.option3file))
                }
                if (!(question.option4.isNullOrBlank() && question.option4text.isNullOrBlank() && question.option4file.isNullOrBlank())) {
                    options.add(Option(question.option4, question.option4text, question.option4file))
                }
                if (!(question.option5.isNullOrBlank() && question.option5text.isNullOrBlank() && question.option5file.isNullOrBlank())) {
                    options.add(Option(question.option5, question.option5text, question.option5file))
                }
                adapter.setNewData(options as MutableList<Any>)
                // "A" to "D" set positions 0 to 3; any other answer leaves -1.
                when (question.userAnswer) {
                    "A" -> {
                        adapter.selectedPosition = 0
                    }
                    "B" -> {
                        adapter.selectedPosition = 1
                    }
                    "C" -> {
                        adapter.selectedPosition = 2
                    }
                    "D" -> {
                        adapter.selectedPosition = 3
                    }
                }
                adapter.notifyDataSetChanged()

                // Posted so highlightAnswer runs after the option rows are laid out; before that,
                // getViewByPosition finds no views.
                helper.itemView.findViewById<RecyclerView>(R.id.optionRecyclerView).post {
                    highlightAnswer(question, adapter, helper.itemView.context)
                }
                val expl = StringBuilder()
                // Here the replace target is a single pipe, so a solution of "A|C" shows as "A或C".
                expl.append("正确答案：${question.solutiontext?.replace("|", "或")}")
                expl.append("<br/>")
                if (!TextUtils.isEmpty(question.explain) && !TextUtils.isEmpty(question.explain?.trim())) {
                    expl.append("解析：${question.explain?.trim()}")
                }
                (helper.getView<View>(R.id.solutionTextView) as AppCompatTextView).text = Html.fromHtml(expl.toString())
                (helper.getView<View>(R.id.solutionTextView) as AppCompatTextView).visibility = View.VISIBLE
            }

            /**
             * Colours like the section adapter's highlightAnswer: green for the correct letter,
             * and red for the user's letter when QuestionUtil.checkAnswer rejects it. Positions
             * come from the letters A to D only.
             */
            private fun highlightAnswer(question : Question, adapter: OptionAdapter?,context: Context?): Unit {
                //确认答案
                val correctIndex = when (question.solutiontext?.trim()) {
                    "A" -> 0
                    "B" -> 1
                    "C" -> 2
                    "D" -> 3
                    else -> -1
                }
                //正确答案
                if (correctIndex > -1) {
                    // Null when the option row is not laid out, in which case nothing is coloured.
                    var imageView = adapter?.getViewByPosition(correctIndex, R.id.optionTitleText) as? AppCompatTextView
                    if (imageView != null) {
                        imageView.setTextColor(Color.WHITE)
                        imageView.background?.let {
                            if (context != null) {
                                DrawableCompat.setTint(it, ContextCompat.getColor(context, R.color.light_green))
                            }
                        }
                    }
                    var textView = adapter?.getViewByPosition(correctIndex, R.id.optionText) as? AppCompatTextView
                    if (textView != null) {
                        if (context != null) {
                            textView.setTextColor(ContextCompat.getColor(context, R.color.light_green))
                        }
                    }
                }
                //答错时将所选答案标红
                if (!QuestionUtil.checkAnswer(question, question.userAnswer)) {
                    // The user's letter is mapped the same way as the correct one.
                    val answerIndex = when (question.userAnswer) {
                        "A" -> 0
                        "B" -> 1
                        "C" -> 2
                        "D" -> 3
                        else -> -1
                    }
                    //错误答案
                    if (answerIndex > -1) {
                        var imageView = adapter?.getViewByPosition(answerIndex, R.id.optionTitleText) as? AppCompatTextView
                        if (imageView != null) {
                            imageView.setTextColor(Color.WHITE)
                            DrawableCompat.setTint(imageView.background, ContextCompat.getColor(context!!, R.color.bg_red))
                        }
                        var textView = adapter?.getViewByPosition(answerIndex, R.id.optionText) as? AppCompatTextView
                        if (textView != null) {
                            textView.setTextColor(ContextCompat.getColor(context!!, R.color.bg_red))
                        }
                    }
                }
            }

            /**
             * True when an option was marked, meaning selectedPosition is 0 or more.
             */
            fun isSelected(adapter: OptionAdapter) : Boolean {
                return adapter.selectedPosition >=0
            }

            /**
             * Table link span that moves focus to the table WebView of the row it was created for.
             */
            class ChoiceScrollSpan(private val helper: BaseViewHolder) : ClickableTableSpan() {
                /**
                 * The library asks for a new span for each table; each copy keeps the same holder.
                 */
                override fun newInstance(): ClickableTableSpan {
                    return ChoiceScrollSpan(helper)
                }

                override fun onClick(widget: View) {
                    // move focus to the table shown below the question
                    helper.getView<WebView>(R.id.tableWebView).requestFocus()
                }
            }

            /**
             * Reverse of the letter mapping: positions 0 to 3 give "A" to "D", and -1 or 4 and
             * above give "".
             */
            fun getOptionLetter(adapter: OptionAdapter): String {
                return when (adapter.selectedPosition) {
                    0 -> "A"
                    1 -> "B"
                    2 -> "C"
                    3 -> "D"
                    else -> ""
                }
            }

            /**
             * Adapter for one choice question's options. Label letters come from the adapter
             * position, and the chosen look comes from selectedPosition.
             */
            class OptionAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_option) {

                /**
                 * Set by the owner before notifyDataSetChanged; -1 means no option is marked.
                 */
                var selectedPosition = -1
                /**
                 * One binding component shared by all option binds of this adapter.
                 */
                private val bindingComponent = FragmentDataBindingComponent()

                override fun convert(holder: BaseViewHolder, item: Any) {
                    bindOption(holder, item as Option)
                }

                protected fun bindOption(helper: BaseViewHolder, item: Option) {
                    // Binds item_option's data binding to the row view; its expressions read the
                    // Option through item.
                    val binding = DataBindingUtil.bind<ItemOptionBinding>(helper.itemView, bindingComponent)
                    binding?.item = item

                    val optionText = helper.getView<TextView>(R.id.optionPlayText)
                    // The right-hand drawable of the play text, tinted white.
                    val drawable = optionText.compoundDrawables[2]
                    DrawableCompat.setTint(drawable, mContext.resources.getColor(R.color.white))

                    // An empty file hides both the image and the play button.
                    if (TextUtils.isEmpty(item.optionfile)) {
                        helper.getView<View>(R.id.optionImage).visibility = View.GONE
                        helper.getView<View>(R.id.optionPlayButton).visibility = View.GONE
                    } else {
                        // QuestionUtil decides whether the file is an image or audio; a file that
                        // is neither hides both views.
                        val isImageFile = QuestionUtil.isImageFile(item.optionfile)
                        val optionImage = helper.getView<View>(R.id.optionImage)
                        optionImage.visibility = if (isImageFile) View.VISIBLE else View.GONE
                        if (isImageFile) {
                            val optionImageView = helper.getView<ImageView>(R.id.optionImage)
                            optionImageView.loadImage(item.optionfile!!)
                        }
                        val isAudioFile = QuestionUtil.isAudioFile(item.optionfile)
                        helper.getView<View>(R.id.optionPlayButton).visibility = if (isAudioFile) View.VISIBLE else View.GONE
                    }

                    // The letter comes from the position, so a fifth option at position 4 gets an
                    // empty label.
                    val optionTitleTextName = when (helper.adapterPosition) {
                        0 -> "A"
                        1 -> "B"
                        2 -> "C"
                        3 -> "D"
                        else -> ""
                    }

                    // Empty listeners make the card and the play button clickable but do nothing,
                    // so taps stop there.
                    helper.getView<View>(R.id.optionCardView).setOnClickListener { }

                    helper.setText(R.id.optionTitleText, optionTitleTextName)
                    // isSelected is set on both the title and the text when this row is the chosen
                    // one, so their state-based drawables and colours show the user's choice.
                    helper.getView<View>(R.id.optionTitleText).isSelected = selectedPosition == helper.adapterPosition
                    helper.getView<View>(R.id.optionText).isSelected = selectedPosition == helper.adapterPosition

                    helper.getView<View>(R.id.optionPlayButton).setOnClickListener { }
                }
            }
        }

        /**
         * True/false rows. Checkbox counting works as in the choice adapter, and a true/false
         * answer view with both buttons disabled is inflated into answerOptionContainer.
         */
        class UnitTrueFalseQuestionAdapter(selectQuestionList: ArrayList<Question>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_unit_question_section) {

            var totalCountView: AppCompatTextView? = null
            var selectedCountView: AppCompatTextView? = null
            var questionTypeId: String = ""

            private val selectedQuestions = selectQuestionList

            override fun convert(helper: BaseViewHolder, item: Any) {
                bindQuestion(helper, (item as Question))
            }

            protected fun bindQuestion(helper: BaseViewHolder, question: Question) {

                helper.setOnCheckedChangeListener(R.id.unitExerciseCheckBox2, null)
                // Adds or removes the question, then recounts for questionTypeId. With type "4",
                // selected types [4, 104, 4] give 2, because "104" is a different id.
                helper.setOnCheckedChangeListener(R.id.unitExerciseCheckBox2, object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                        if (isChecked) {
                            if (!selectedQuestions.contains(question)) {
                                selectedQuestions.add(question)
                            }
                        } else {
                            selectedQuestions.remove(question)
                        }
                        //刷新选中状态
                        selectedCountView?.text = "选中0题"
                        if(selectedQuestions.size>0){
                            var index: Int = 0
                            selectedQuestions.forEach {
                                if (it.questiontypeid == questionTypeId) {
                                    index++
                                }
                            }
                            selectedCountView?.text =  "选中" + index + "题"

                        }
                        totalCountView?.text = "共选中" + selectedQuestions.size + "题"
                    }
                })
                // Runs after the listener is attached; a resulting state change only repeats the
                // current membership and counts.
                helper.setChecked(R.id.unitExerciseCheckBox2, selectedQuestions.contains(question))

                if (question.testyear != "" || question.testarea != "") {
                    helper.setText(R.id.questionAreaYearText, "（" + question.testyear + question.testarea + "）")
                }
                helper.setText(R.id.questionTypeText, question.questTypeName)
                // Index of the first equal item in data, used for the "n / total" display.
                val questionIndex = data.indexOf(question)

                helper.setText(R.id.tv_question_index, "${questionIndex + 1} ")
                helper.setText(R.id.tv_question_total, "/${data.size}")
                // The later setGone leaves the audio button visible only for questions with audio.
                helper.setGone(R.id.btn_question_audio, true)
                helper.addOnClickListener(R.id.btn_question_audio)
                helper.setGone(R.id.btn_question_audio, question.containAudio())
                helper.setGone(R.id.questionImageView, question.containImage())

                val questionImage: ImageView = helper.getView(R.id.questionImageView)
                questionImage.loadImage(question.questionfile)
                val mHtmlContent = helper.getView<HtmlTextView>(R.id.questionTextView)
                (mHtmlContent as View).visibility = View.VISIBLE
                // Table links in this row do nothing when tapped, and newInstance returns the same
                // span for every table.
                helper.getView<HtmlTextView>(R.id.questionTextView).setClickableTableSpan(object : ClickableTableSpan() {
                    override fun newInstance(): ClickableTableSpan = this

                    override fun onClick(widget: View) {
                    }
                })
                val drawTableLinkSpan = DrawTableLinkSpan()
                drawTableLinkSpan.setTableLinkText("[滚动到文章底部查看表格]")

                helper.getView<HtmlTextView>(R.id.questionTextView).setDrawTableLinkSpan(drawTableLinkSpan)

                var tableIndex = question.questiontext?.indexOf("<table")?:-1
                // This holds where "</table>" starts; the substring below adds its 8 characters so
                // the closing tag is kept.
                var tableEndIndex = question.questiontext?.indexOf("</table>")?:-1
                if (tableIndex >= 0 && tableEndIndex >= 0) {
                    var tableString = question.questiontext?.substring(tableIndex, tableEndIndex + 8)
                    if (tableString != null && tableString.isNotEmpty()) {
                        tableString = "<center>" + tableString + "</center>"
                        helper.getView<WebView>(R.id.tableWebView).loadData(tableString, "text/html", "utf-8")
                    }
                }
                //设置缩放基数
                val dm = DisplayMetrics()
                // The base for relative image paths is empty when the text already contains the
                // host string.
                val question_url = if ((question.questiontext?.contains("content.example") ?: false)) "" else "http://content.example"
                helper.itemView.context?.windowManager?.defaultDisplay?.getMetrics(dm)
                // 10 dp in pixels; it stays 0 when no window manager is reachable.
                helper.getView<HtmlTextView>(R.id.questionTextView).setListIndentPx(dm.density * 10)
                try {
                    helper.getView<HtmlTextView>(R.id.questionTextView).setHtml(question.questiontext
                            ?: "", HtmlHttpImageEmojiGetter(helper.getView<TextView>(R.id.questionTextView), question_url, 150))
                } catch (e: Exception) {
                    helper.getView<HtmlTextView>(R.id.questionTextView).text = Html.fromHtml(question.questiontext, HtmlHttpImageEmojiGetter(helper.getView<TextView>(R.id.questionTextView), question_url, 150), null)
                    e.printStackTrace()

                }

                val htmlStringBuilder = StringBuilder()
                htmlStringBuilder.append("正确答案：" + (question.solutiontext?.replace("\\|", "或")) + "<br/>")
                // The explanation is appended only when it is non-empty after trimming.
                if (!TextUtils.isEmpty(question.explain)) {
                    if (!TextUtils.isEmpty((question.explain ?: "").trim())) {
                        htmlStringBuilder.append("解析：" + (question.explain ?: "").trim() + "")
                    }
                }

                val solutionTextView = helper.getView<AppCompatTextView>(R.id.solutionTextView)
                solutionTextView.text = Html.fromHtml(htmlStringBuilder.toString())
                helper.getView<AppCompatTextView>(R.id.solutionTextView).visibility = View.VISIBLE
                // Emptied first, so a recycled row holds only one answer view.
                helper.getView<LinearLayout>(R.id.answerOptionContainer).removeAllViews()

                val trueFalseQuestionView = LayoutInflater.from(helper.itemView.context).inflate(R.layout.fragment_true_false_question, helper.getView<ViewGroup>(R.id.answerOptionContainer), false)
                // The binding gives the inflated layout the question through item.
                val binding = DataBindingUtil.bind<FragmentTrueFalseQuestionBinding>(trueFalseQuestionView!!, FragmentDataBindingComponent())
                helper.getView<LinearLayout>(R.id.answerOptionContainer).addView(trueFalseQuestionView)
                if (binding != null) {
                    binding.item = question
                }

                // The right-hand drawable of the play text, tinted white.
                val optionText = trueFalseQuestionView.findViewById<AppCompatTextView>(R.id.optionPlayText)
                val drawable = optionText.compoundDrawables[2]
                DrawableCompat.setTint(drawable, helper.itemView.resources.getColor(R.color.white))

                if (TextUtils.isEmpty(question.option1file)) {
                    trueFalseQuestionView.findViewById<AppCompatImageView>(R.id.optionImage).visibility = View.GONE
                    trueFalseQuestionView.findViewById<LinearLayout>(R.id.optionPlayButton).visibility = View.GONE
                } else {
                    // "png" ending (case ignored) shows the image and ".mp3" shows the play
                    // button, as in the section adapter's type 3.
                    trueFalseQuestionView.findViewById<AppCompatImageView>(R.id.optionImage).visibility = if (question.option1file?.endsWith("png", true) ?: false) View.VISIBLE else View.GONE
                    trueFalseQuestionView.findViewById<LinearLayout>(R.id.optionPlayButton).visibility = if (question.option1file?.endsWith(".mp3", true) ?: false) View.VISIBLE else View.GONE
                }

                if (question.submitted) {
                    trueFalseQuestionView.findViewById<RadioButton>(R.id.rightButton)?.isEnabled = false
                    trueFalseQuestionView.findViewById<RadioButton>(R.id.wrongButton)?.isEnabled = false
                }
                // "T" checks the right button and "F" the wrong one; the view was just inflated,
                // so other answers leave both unchecked.
                when (question.userAnswer) {
                    "T" -> trueFalseQuestionView.findViewById<RadioGroup>(R.id.answerRadioGroup).check(R.id.rightButton)
                    "F" -> trueFalseQuestionView.findViewById<RadioGroup>(R.id.answerRadioGroup).check(R.id.wrongButton)
                }
                // Disabled whether or not the question was submitted, so the answer can only be
                // viewed.
                trueFalseQuestionView.findViewById<RadioButton>(R.id.rightButton)?.isEnabled = false
                trueFalseQuestionView.findViewById<RadioButton>(R.id.wrongButton)?.isEnabled = false

            }
        }

        /**
         * Rows for typed-input questions, whose data is typed as Question. The answer area is a
         * disabled text field whose key listener accepts only the characters built below.
         */
        class UnitFillBlankInputQuestionAdapter(selectQuestionList:ArrayList<Question>): BaseQuickAdapter<Question, BaseViewHolder>(
                R.layout.item_unit_question_section
        ) {
            var totalCountTextView: AppCompatTextView? = null
            var selectedCountTextView: AppCompatTextView? = null
            private val selectedQuestionList: ArrayList<Question> = selectQuestionList
            var questionTypeId = ""
            /**
             * Binds one question; the selection logic matches the other nested adapters.
             */
            override fun convert(helper: BaseViewHolder, question: Question) {
                helper.setOnCheckedChangeListener(R.id.unitExerciseCheckBox2, null)
                helper.setOnCheckedChangeListener(R.id.unitExerciseCheckBox2, object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                        if (isChecked) {
                            if (!selectedQuestionList.contains(question)) selectedQuestionList.add(question)
                        } else {
                            selectedQuestionList.remove(question)
                        }
                        selectedCountTextView?.text = "选中0题"
                        // Counts selected questions whose type equals questionTypeId; an empty
                        // list keeps the 0 set above.
                        if (selectedQuestionList.size > 0) {
                            // Counts the selected questions of the current question type
                            val selectedSubjectType0Count = selectedQuestionList.filter {
                                it.questiontypeid == questionTypeId
                            }.count()
                            val selectedSubjectType0Text = "选中${selectedSubjectType0Count}题"
                            selectedCountTextView?.text = selectedSubjectType0Text
                        }
                        totalCountTextView?.text = "共选中${selectedQuestionList.size}题"
                    }
                })
                // Runs after the listener is attached; a resulting state change only repeats the
                // current membership.
                helper.setChecked(R.id.unitExerciseCheckBox2, selectedQuestionList.contains(question))
                val testYear = question.testyear
                if (testYear != "" || question.testarea != "")
                    helper.setText(R.id.questionAreaYearText, "（${question.testyear}${question.testarea}）")
                helper.setText(R.id.questionTypeText, question.questTypeName)
                // The "n / total" display comes from data.indexOf and data.size.
                helper.setText(R.id.questionNumberText, "${(data.indexOf(question) + 1)} ")
                helper.setText(R.id.questionTotalText, "/${data.size}")
                // The later setGone leaves the pause button visible only for questions with audio.
                helper.setGone(R.id.pauseButton,true)
                helper.addOnClickListener(R.id.pauseButton)

                helper.setGone(R.id.pauseButton, question.containAudio())
                helper.setGone(R.id.questionImageView, question.containImage())

                val itemView:ImageView = helper.getView(R.id.questionImageView)
                itemView.loadImage(question.questionfile)
                with(helper.getView<HtmlTextView>(R.id.questionTextView)) {
                    visibility = View.VISIBLE
                    setClickableTableSpan(FillBlankInputScrollSpan(helper))
                    val drawTableLinkSpan = DrawTableLinkSpan()
                    drawTableLinkSpan.setTableLinkText("[滚动到文章底部查看表格]")
                    setDrawTableLinkSpan(drawTableLinkSpan)
                    val questionText = question.questiontext

                    // Cuts the first table out of the question text
                    val tablePart = questionText?.let {
                        // Position of the first "<table", or -1.
                        val firstSubStringIndex = it.indexOf("<table")
                        var secondSubStringIndex = -1

                        with(question.questiontext) {
                            // End just past the first "</table>", or -1 when there is no closing
                            // tag.
                            secondSubStringIndex = if (this != null && this.indexOf("</table>") >= 0)
                                this.indexOf("</table>") + 8
                            else
                                -1
                        }
                        // Yields the first table's HTML when both tags were found.
                        if (firstSubStringIndex >= 0 && secondSubStringIndex >= 0) {
                            with(question.questiontext) {
                                return@let this?.substring(firstSubStringIndex, secondSubStringIndex)
                            }
                        } else {
                            // null when either tag is missing, so no WebView content is loaded.
                            return@let null
                        }
                    }

                    if (tablePart != null && tablePart.isNotEmpty()) {
                        var tableData = "<center>${tablePart}</center>"

                        // run only changes the receiver to this adapter; helper is the same holder
                        // either way.
                        this@UnitFillBlankInputQuestionAdapter.run {
                            helper.getView<WebView>(R.id.tableWebView).loadData(tableData, "text/html", "utf-8")
                        }
                    }
                }
                val displayMetrics = DisplayMetrics()
                // The image base rule is the same as in the other adapters: empty when the text
                // already contains the host string.
                var imageUrl = ""
                if (question.questiontext?.contains("content.learning-app") == true) {
                    imageUrl = ""
                } else {
                    imageUrl = "http://content.learning-app.example"
                }

                val context = helper.itemView.context

                // Without a context the metrics stay zero and the indent below becomes 0.
                context?.let {
                    val windowManager = it.windowManager
                    windowManager?.defaultDisplay?.getMetrics(displayMetrics)
                }

                helper.getView<HtmlTextView>(R.id.questionTextView).apply {
                    // The listIndentPx property does what setListIndentPx does in the other
                    // adapters: 10 dp in pixels.
                    listIndentPx = 10 * displayMetrics.density
                }
                // If HtmlTextView's parsing throws, the platform parser shows the same text.
                try {
                    val questionBodyString = question.questiontext ?: ""
                    helper.getView<HtmlTextView>(R.id.questionTextView).apply {
                        setHtml(questionBodyString, HtmlHttpImageEmojiGetter(helper.getView(R.id.questionTextView), imageUrl, 150))
                    }

                } catch (e: Exception) {
                    with(helper.getView<HtmlTextView>(R.id.questionTextView)) {
                        text = Html.fromHtml(question.questiontext, HtmlHttpImageEmojiGetter(helper.getView(R.id.questionTextView), imageUrl, 150), null)
                    }
                    e.printStackTrace()
                }
                var answerCards = StringBuilder()
                answerCards.append("正确答案：" + "${question.solutiontext?.replace("\\|", "或")}")

                answerCards.append("<br/>")

                // The explanation is appended only when it is non-empty after trimming.
                if (!TextUtils.isEmpty(question.explain)) {
                    if (!TextUtils.isEmpty(question.explain.trim())) {
                        answerCards.append("解析：" + "${question.explain.trim()}")
                    }
                }

                helper.getView<AppCompatTextView>(R.id.solutionTextView).text= Html.fromHtml(answerCards.toString())
                helper.getView<AppCompatTextView>(R.id.solutionTextView).visibility = View.VISIBLE

                // Emptied so a recycled row keeps one input view.
                helper.getView<LinearLayout>(R.id.linearLayoutEditText).removeAllViews()
                val inputView = LayoutInflater.from(helper.itemView.context).inflate(R.layout.layout_fill_blanks_input, helper.getView(R.id.linearLayoutEditText), false)
                helper.getView<LinearLayout>(R.id.linearLayoutEditText).addView(inputView)
                inputView!!.let {
                    val scan_pin_EditText = it.findViewById(R.id.pinEntryText) as AppCompatEditText
                    with(scan_pin_EditText) {
                        // Disabled, so the field cannot be edited in this review list.
                        isEnabled = false
                        // DigitsKeyListener.getInstance(String) accepts only the characters in
                        // that string: the trimmed solution, a space and the listed letters. For
                        // solution "3.5", the characters '3', '.' and '5' are accepted along with
                        // the space and those letters.
                        keyListener = DigitsKeyListener.getInstance(question.solutiontext?.trim() + " abcdefghijklmnopqrstuvwxyzABCDEFGHEJKLMNOPQRSTUVWXYZ")
                        // Input type flags are set after the key listener.
                        inputType = InputType.TYPE_TEXT_VARIATION_URI or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE
                    }
                }
            }
        }

        /**
         * Matching-question rows. Checkbox counting and the answer block work as in the other
         * adapters, and the child questions are drawn with MatchQuestionLayout. The adapter owns
         * its own player for audio with an animated drawable.
         */
        class UnitMatchQuestionAdapter(selectQuestionList: ArrayList<Question>) : BaseQuickAdapter<Question, BaseViewHolder>(R.layout.item_unit_question_section) {

            /**
             * Assigned in the init block below, during construction, before any bind.
             */
            private val selectedQuestions: ArrayList<Question> //已经被选中的题目

            var selectedCountText: AppCompatTextView? = null
            /**
             * At most one player per adapter; playAudioWithAnimation releases the old one first.
             */
            var mediaPlayer: MediaPlayer? = null
            /**
             * The view whose animation belongs to the current playback.
             */
            var playingView: TextView? = null
            var questionTypeId: String = ""
            var totalSelectedText : AppCompatTextView?= null

            init {
                selectedQuestions = selectQuestionList
            }
            
            protected override fun convert(helper: BaseViewHolder, question: Question) {
                helper.setOnCheckedChangeListener(R.id.unitExerciseCheckBox2,null)
                helper.setOnCheckedChangeListener(R.id.unitExerciseCheckBox2,object : CompoundButton.OnCheckedChangeListener {
                    // Adds or removes the question, then recounts only this type's selected
                    // questions and the list's total size.
                    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                        if (isChecked) {
                            if (!selectedQuestions.contains(question))
                                selectedQuestions.add(question)
                        } else {
                            selectedQuestions.remove(question)
                        }

                        //只计算本类型选中的题目数
                        selectedCountText?.setText("选中0题")
                        if(selectedQuestions.isNotEmpty()){
                            var count = 0
                            selectedQuestions.forEach {
                               if(it.questiontypeid == questionTypeId){
                                   count++
                               }
                            }
                            selectedCountText?.setText("选中${count}题")
                        }
                        totalSelectedText?.setText("共选中${selectedQuestions.size}题")
                        // Logs the list size and the question's membership after each change.
                        Logger.log("chekcBox:${selectedQuestions.size}" + "判断:${selectedQuestions.contains(question)}")
                    }
                })
                // Runs after the listener is attached; a resulting state change only repeats the
                // current membership.
                helper.setChecked(R.id.unitExerciseCheckBox2, selectedQuestions.contains(question))


                if(question.testyear != "" || question.testarea != ""){
                    helper.setText(R.id.questionAreaYearText,"（${question.testyear}${question.testarea}）")
                }
                helper.setText(R.id.questionTypeText, question.questTypeName)
                // getData() is the same list as data in the other adapters; the first equal item's
                // index is used.
                helper.setText(R.id.questionIndexText, (getData().indexOf(question) + 1).toString()+" ")
                helper.setText(R.id.questionTotalText, "/"+getData().size)
                // The audio view is visible only for questions with audio.
                helper.setGone(R.id.playAudioTextView,question.containAudio())
                helper.addOnClickListener(R.id.playAudioTextView)
                helper.setGone(R.id.playAudioTextView,question.containAudio())
                helper.setGone(R.id.questionImageView,question.containImage())
                val questionImageView =  helper.getView<View>(R.id.questionImageView) as ImageView
                questionImageView.loadImage(question.questionfile)


                val questionTextView  = helper.getView<HtmlTextView>(R.id.questionTextView)
                questionTextView.setVisibility(View.VISIBLE)
                helper.getView<HtmlTextView>(R.id.questionTextView).setClickableTableSpan(MatchScrollSpan(helper))

                val customTagHandler = DrawTableLinkSpan()
                customTagHandler.setTableLinkText("[滚动到文章底部查看表格]")
                helper.getView<HtmlTextView>(R.id.questionTextView).setDrawTableLinkSpan(customTagHandler)

                val tableStart = question.questiontext?.indexOf("<table")?: -1
                // End just past the first "</table>"; null text or no closing tag gives -1.
                val tableEnd = question.questiontext?.let { question.questiontext?.indexOf("</table>")?.let { i -> if (i >= 0) i + 8 else -1 }}?: -1

                if(tableStart >=0 && tableEnd >=0 ){
                    val tableHTML = question.questiontext?.substring(tableStart,tableEnd)
                    if(tableHTML != null  && tableHTML.length > 0){
                        val tmpTableHTML = "<center>"+tableHTML+"</center>"
                        helper.getView<WebView>(R.id.tableWebView).loadData(tmpTableHTML, "text/html", "utf-8")
                    }
                }

                //已包含域名时不需要添加，否则需要添加基础地址
                val tmpBaseURL = if(question.questiontext?.contains("content.example") == true) "" else "http://content.example"
                // The metrics stay zero when no window manager is reachable, giving a 0 indent.
                val dm = DisplayMetrics()
                helper.itemView?.context?.windowManager?.defaultDisplay?.getMetrics(dm)

                helper.getView<HtmlTextView>(R.id.questionTextView).setListIndentPx(10 * dm.density)

                try{
                    var tmpImageGetter = HtmlHttpImageEmojiGetter(helper.getView<TextView>(R.id.questionTextView),tmpBaseURL,150)
                    helper.getView<HtmlTextView>(R.id.questionTextView).setHtml( question?.questiontext ?: "" , tmpImageGetter)
                }catch(e:Exception){
                    helper.getView<HtmlTextView>(R.id.questionTextView).text= Html.fromHtml(question?.questiontext,HtmlHttpImageEmojiGetter(helper.getView<TextView>(R.id.questionTextView),tmpBaseURL,150),null)

                    e.printStackTrace()
                }

                val  solutionText = StringBuilder()
                // The answer line is added only when solutiontext is non-empty after trimming, and
                // each pipe becomes 或.
                if(!TextUtils.isEmpty(question.solutiontext)){
                    if(!TextUtils.isEmpty(question.solutiontext?.trim().toString())){
                        solutionText.append("正确答案："+question.solutiontext?.replace("|","或"))
                        solutionText.append("<br/>")
                    }
                }
                // The explanation is added only when it is non-empty after trimming.
                if(!TextUtils.isEmpty(question.explain)){
                    if(!TextUtils.isEmpty(question.explain.trim().toString())){
                        solutionText.append("解析："+question.explain.trim().toString())
                    }
                }
                helper.getView<AppCompatTextView>(R.id.solutionTextView).text = Html.fromHtml(solutionText.toString())
                helper.getView<AppCompatTextView>(R.id.solutionTextView).visibility = View.VISIBLE


                //向父布局中添加子题的view
                helper.getView<LinearLayout>(R.id.answerlayout).removeAllViews()
                // A new Show-mode layout is created per bind and added to answerlayout after it is
                // emptied.
                val answerLayout = MatchQuestionLayout(helper.itemView.context!!, BaseQuestionFragment.Mode.Show)
                // The media callback receives the question, this adapter and the holder.
                answerLayout.mediaPlayCallBack = MatchMediaCallback(question,this,helper)
                val lpw = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                answerLayout.layoutParams = lpw
                helper.getView<LinearLayout>(R.id.answerlayout).addView(answerLayout)
                // Child questions are passed with an empty list as the second argument.
                answerLayout.setQuestion(question.childQuestion, ArrayList())
                // isEnabled is set to false after setQuestion has filled the layout.
                answerLayout.isEnabled = false
            }

            // Any previous player is released first, so the previous view's animation
            // is reset before the new view takes over.
            fun playAudioWithAnimation(view: TextView, url:String){
                // Releasing first also rewinds the previous view's animation.
                if (mediaPlayer != null) {
                    releasePlayer()
                }
                playingView = view
                // MediaPlayer.create returns null when the source cannot be prepared, in which
                // case nothing plays.
                mediaPlayer = MediaPlayer.create(mContext, Uri.parse(url))
                mediaPlayer?.start()
                (playingView?.getCompoundDrawables()?.get(2) as? AnimationDrawable)?.start()
                // When playback ends, the animation of the view that is current at that moment is
                // stopped; the player stays until the next play.
                mediaPlayer?.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                    override fun onCompletion(mp: MediaPlayer) {
                        stopDrawableAnimation(playingView)
                    }
                })
            }

            /**
             * Stops the animation, then stops, resets and releases the player. mediaPlayer becomes
             * null only when all three succeed.
             */
            private fun releasePlayer() {
                stopDrawableAnimation(playingView)
                mediaPlayer?.let {
                    try {
                        it.stop()
                        it.reset()
                        it.release()
                        mediaPlayer = null
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            /**
             * Stops the right-hand AnimationDrawable and selects frame 0 so the icon returns to
             * its first frame.
             */
            private fun stopDrawableAnimation(view: TextView?) {
                view?.let {
                    val drawable = it.getCompoundDrawables()[2]
                    if (drawable is AnimationDrawable) {
                        drawable.stop()
                        drawable.selectDrawable(0)
                    }
                }
            }
        }

        /**
         * Cloze rows. Checkbox counting works as in the other adapters, the answer line appears
         * only when the solution is non-empty, and the child questions are drawn with
         * MatchQuestionLayout using ClozeMediaCallback.
         */
        class UnitClozeQuestionAdapter(selectQuestionList: ArrayList<Question>)
            : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_unit_question_section) {

            var totalCountView: AppCompatTextView? =null
            var typeCountView: AppCompatTextView? =null
            private val selectedQuestions = selectQuestionList
            var questionTypeId:String =""

            /**
             * item is declared nullable, but the cast makes a null item throw.
             */
            override fun convert(helper: BaseViewHolder, item: Any?) {
                convertQuestion(helper,item as Question)
            }
            protected fun convertQuestion(helper: BaseViewHolder, question: Question) {
                helper.setOnCheckedChangeListener(R.id.unitExerciseCheckBox2,null)

                // After an add or remove, this recounts only the selected questions whose type
                // equals questionTypeId, and shows the list's full size as the total.
                helper.setOnCheckedChangeListener(R.id.unitExerciseCheckBox2) { buttonView , isChecked ->
                    if (isChecked) {
                        // selectedQuestions is a non-null val, so the !! and ?. operators on it
                        // change nothing.
                        if (!selectedQuestions!!.contains(question)) {
                            selectedQuestions?.add(question)
                        }
                    } else {
                        selectedQuestions?.remove(question)
                    }

                    typeCountView?.text = "选中0题"
                    var totalCount = 0
                    if (selectedQuestions!!.size > 0) {
                        // count with a predicate counts only this type: [6, 7, 6] with
                        // questionTypeId "6" gives 2.
                        totalCount = selectedQuestions!!.count { it.questiontypeid == questionTypeId }
                        typeCountView?.text = "选中" + totalCount + "题"
                    }
                    totalCountView?.text = "共选中" + selectedQuestions!!.size + "题"
                }
                // Runs after the listener is attached; a resulting state change only repeats the
                // current membership.
                helper.setChecked(R.id.unitExerciseCheckBox2,selectedQuestions!!.contains(question))

//每个题目的区域和年份
                if(question.testyear!="" || question.testarea!="") {
                    helper.setText(R.id.questionAreaYearText, "（" + question.testyear + question.testarea + "）")
                }
                helper.setText(R.id.questionTypeText, question.questTypeName)

                // The number shown is the first equal item's index plus one, followed by a space.
                val questionIndex = (data.indexOf(question) + 1).toString() + " "
                helper.setText(R.id.exerciseNumText, questionIndex)
                helper.setText(R.id.allNumText,"/"+data.size)
                // The audio icon is visible only for questions with audio.
                helper.setGone(R.id.unit_play_iv,question.containAudio())
                helper.addOnClickListener(R.id.unit_play_iv)
//题目音频
                helper.setGone(R.id.unit_play_iv,question.containAudio())
//题目图片地址
                helper.setGone(R.id.questionImageView, question.containImage())
                helper.getView<ImageView>(R.id.questionImageView).loadImage(question.questionfile)

                helper.getView<HtmlTextView>(R.id.questionTextView).visibility = View.VISIBLE
                // Table links in this row are handled by ClozeScrollSpan with this row's holder.
                helper.getView<HtmlTextView>(R.id.questionTextView).setClickableTableSpan(ClozeScrollSpan(helper))
                var mDrawTableLinkSpan = DrawTableLinkSpan()
                mDrawTableLinkSpan.setTableLinkText("[滚动到文章底部查看表格]")
                helper.getView<HtmlTextView>(R.id.questionTextView).setDrawTableLinkSpan(mDrawTableLinkSpan)

                var indexAtable = question.questiontext?.indexOf("<table") ?: -1
                // End just past the first "</table>", or -1.
                var indexBtable = question.questiontext?.indexOf("</table>")?.let { if (it >= 0) it + 8 else -1 } ?: -1

                if(indexBtable>=0 && indexAtable>=0) {
                    var tableText = question.questiontext?.substring(indexAtable, indexBtable)

                    if(tableText!=null&&tableText.isNotEmpty()){
                        tableText = "<center>$tableText</center>"
                        helper.getView<WebView>(R.id.tableWebView).loadData(tableText, "text/html", "utf-8")
                    }
                }

                // Reaches the WindowManager through getSystemService; a missing context leaves it
                // null and the metrics zero.
                val wm = helper.itemView?.context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                val metrics = DisplayMetrics()
                wm?.defaultDisplay?.getMetrics(metrics)

                // The image base rule is the same as elsewhere: empty when the text already
                // contains the host string.
                val providedURL = if(question.questiontext?.contains("content.coursehost") == true){""}else{"http://content.coursehost.example"}

                helper.getView<HtmlTextView>(R.id.questionTextView).setListIndentPx(metrics.density * 10);
                try {
                    (helper.getView<HtmlTextView>(R.id.questionTextView)).setHtml(question.questiontext
                            ?:"",HtmlHttpImageEmojiGetter(helper.getView(R.id.questionTextView), providedURL,150))
                }catch (e:Exception){
                    helper.getView<HtmlTextView>(R.id.questionTextView).setText(Html.fromHtml(question.questiontext
                            , HtmlHttpImageEmojiGetter(helper.getView(R.id.questionTextView), providedURL,150),null))

                    e.printStackTrace()
                }

                var answerHtml = StringBuilder()
                // The answer line is added only when the solution is non-empty after trimming.
                if(!TextUtils.isEmpty(question.solutiontext) && !TextUtils.isEmpty(question.solutiontext?.trim())){
                    answerHtml.append("正确答案：" + question.solutiontext?.replace("\\|","或"))
                    answerHtml.append("<br/>")
                }
                // The explanation is added only when it is non-empty after trimming.
                if(!TextUtils.isEmpty(question.explain)&&!TextUtils.isEmpty(question.explain?.trim())){
                    answerHtml.append("解析："+question.explain!!.trim())
                }

                helper.getView<AppCompatTextView>(R.id.solutionTextView).text = Html.fromHtml(answerHtml.toString())
                helper.getView<AppCompatTextView>(R.id.solutionTextView).visibility = View.VISIBLE

                // Emptied so a recycled row holds one child-question layout.
                helper.getView<LinearLayout>(R.id.questionContainer).removeAllViews()

                val mQuestionLayout = MatchQuestionLayout(helper.itemView.context!!, BaseQuestionFragment.Mode.Show)
                // This media callback receives only the question.
                mQuestionLayout.mediaPlayCallBack = ClozeMediaCallback(question)
                mQuestionLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                helper.getView<LinearLayout>(R.id.questionContainer).addView(mQuestionLayout)
                // Child questions are passed with an empty list; isEnabled is set to false
                // afterwards.
                mQuestionLayout.setQuestion(question.childQuestion, ArrayList())
                mQuestionLayout.isEnabled = false
            }





        }

        /**
         * Rows for question kinds with no dedicated answer view. layout_no_support_question is
         * shown, and its text field holds the user's answer, coloured by correctness.
         */
        class UnitNoSupportQuestionAdapter(selectQuestionList: ArrayList<Question>) : BaseQuickAdapter<Any, BaseViewHolder>(
            R.layout.item_unit_question_section
        ) {
            var totalSelectedView: AppCompatTextView? = null
            var selectedTypeCountView: AppCompatTextView? = null

            private val selectedQuestions = selectQuestionList
            var questionTypeId = ""
            override fun convert(helper: BaseViewHolder, item: Any) {
                convertQuestion(helper, item as Question)

            }

            protected fun convertQuestion(helper: BaseViewHolder, item: Question) {
                // holder and helper are the same object, and inside run, this is the Question.
                helper.let { holder ->
                    item.run {
                        var question = this
                        holder.setOnCheckedChangeListener(
                            R.id.unitExerciseCheckBox2,
                            null
                        )
                        // Adds or removes the question, then recounts only this type and the full
                        // list size.
                        holder.setOnCheckedChangeListener(
                            R.id.unitExerciseCheckBox2,
                            object : CompoundButton.OnCheckedChangeListener {
                                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                                    if (isChecked) {
                                        if (!selectedQuestions.contains(question)) {
                                            selectedQuestions.add(question)
                                        }
                                    } else {
                                        selectedQuestions.remove(question)
                                    }
                                    selectedTypeCountView?.text = "选中0题"
                                    if (selectedQuestions.size > 0) {
                                        var selectedTypeCount = 0
                                        selectedQuestions.forEach {
                                            if (it.questiontypeid == questionTypeId) {
                                                selectedTypeCount++
                                            }
                                        }
                                        selectedTypeCountView?.text = "选中${selectedTypeCount}题"
                                    }
                                    totalSelectedView?.text = "共选中${selectedQuestions.size}题"


                                }
                            }
                        )
                        // Runs after the listener is attached; a resulting state change only
                        // repeats the current membership.
                        holder.setChecked(
                            R.id.unitExerciseCheckBox2
                            , selectedQuestions.contains(question)
                        )
                        // Year and area are shown together when either one is non-empty.
                        val testyear = question.testyear
                        if ((testyear != "") || (question.testarea != "")) {
                            holder.setText(
                                R.id.questionAreaYearText
                                , "（${question.testyear}${question.testarea}）"
                            )
                        }

                        holder.setText(
                            R.id.questionTypeText
                            , question.questTypeName
                        )


                        // The number is the first equal item's index plus one; the next call shows
                        // the total.
                        holder.setText(
                            R.id.questionNumberTextView
                            , "${data.indexOf(item) + 1} "
                        )

                        holder.setText(
                            R.id.questionCountTextView
                            , "/${data.size}"
                        )


                        // The later setGone leaves the play icon visible only for questions with
                        // audio.
                        holder.setGone(R.id.questionPlayImageView, true)
                        holder.addOnClickListener(R.id.questionPlayImageView)


                        helper.setGone(
                            R.id.questionPlayImageView
                            , question.containAudio()
                        )

                        helper.setGone(
                            R.id.questionImageView
                            , question.containImage()
                        )
                        holder.getView<ImageView>(
                                R.id.questionImageView
                            ).loadImage(question.questionfile)



                        val htmlTextView = holder.getView<HtmlTextView>(R.id.questionTextView)
                        htmlTextView.visibility = View.VISIBLE
                        // Table links in this row are handled by NoSupportScrollSpan with this
                        // holder.
                        htmlTextView.setClickableTableSpan(NoSupportScrollSpan(holder))
                        val drawTableLinkSpan = DrawTableLinkSpan()
                        drawTableLinkSpan.setTableLinkText("[滚动到文章底部查看表格]")
                        htmlTextView.setDrawTableLinkSpan(drawTableLinkSpan)

                        // the first table of the question text is also shown in a WebView
                        var startIndex = question.questiontext?.indexOf("<table") ?: -1
                        // End just past the first "</table>", or -1.
                        var endIndex = question.questiontext?.indexOf("</table>")?.let { if (it >= 0) it + 8 else -1 } ?: -1

                        if (startIndex >= 0 && endIndex >= 0) {
                            var tableText = question.questiontext?.substring(startIndex, endIndex)
                            if (tableText != null && tableText.length > 0) {
                                tableText = "<center>" + tableText + "</center>"

                                (holder.getView<WebView>(R.id.tableWebView)).loadData(
                                    tableText,
                                    "text/html",
                                    "utf-8"
                                )
                            }
                        }


                        // Without a window manager the metrics stay zero and the indent is 0.
                        val wm = holder.itemView.context?.windowManager
                        val outMetrics = DisplayMetrics()
                        wm?.run {
                            defaultDisplay?.run {
                                getMetrics(outMetrics)
                            }
                        }
                        // relative image paths are resolved against the content host unless the text already names it
                        val url =
                            if (question.questiontext?.contains("content.example") ?: false) {
                                ""
                            } else {
                                "http://content.example"
                            }

                        holder.getView<HtmlTextView>(R.id.questionTextView).setListIndentPx(
                            outMetrics.density * 10f
                        )

                        // If HtmlTextView's parsing throws, the platform parser shows the same
                        // text.
                        try {
                            holder.getView<HtmlTextView>(R.id.questionTextView)
                                .setHtml(
                                    question.questiontext ?: ""
                                    , HtmlHttpImageEmojiGetter(
                                        holder.getView<TextView>(R.id.questionTextView),
                                        url,
                                        150
                                    )
                                )
                        } catch (ex: Exception) {
                            holder.getView<HtmlTextView>(R.id.questionTextView)
                                .text = Html.fromHtml(
                                question.questiontext,
                                HtmlHttpImageEmojiGetter(
                                    holder.getView<TextView>(R.id.questionTextView),
                                    url,
                                    150
                                ), null
                            )
                            ex.printStackTrace()
                        }



                        // The answer line and line break come first; the explanation follows only
                        // when it is non-empty after trimming, otherwise an empty string is used.
                        val showString = "正确答案：${question.solutiontext?.replace("\\|", "或")}<br/>" +
                                "${if (!TextUtils.isEmpty(question.explain) && !TextUtils.isEmpty((question.explain as CharSequence).trim().toString())) {
                                    "解析：${(question.explain as CharSequence).trim().toString()}"
                                } else {
                                    ""
                                }}"
                        holder.getView<AppCompatTextView>(R.id.solutionTextView).text =
                            Html.fromHtml(
                                showString
                            )

                        holder.getView<AppCompatTextView>(R.id.solutionTextView).visibility = View.VISIBLE



                        // Emptied so a recycled row holds one answer view.
                        val choicesLayout = holder.getView<LinearLayout>(R.id.choicesLayout)
                        choicesLayout.removeAllViews()

                        val choicesView = LayoutInflater.from(mContext).inflate(
                            R.layout.layout_no_support_question
                            , holder.getView<ViewGroup>(R.id.choicesLayout)
                            , false
                        )
                        holder.getView<LinearLayout>(R.id.choicesLayout).addView(
                            choicesView
                        )

                        // For a submitted question, the field shows the user's answer, is
                        // disabled, and is coloured green when QuestionUtil.checkAnswer accepts it
                        // and red otherwise.
                        if (question.submitted) {
                            choicesView?.findViewById<AppCompatEditText>(R.id.pinEntryText)?.setText(question.userAnswer)
                            choicesView?.findViewById<AppCompatEditText>(R.id.pinEntryText)?.setEnabled(false)
                            choicesView?.findViewById<AppCompatEditText>(R.id.pinEntryText)?.textColor =
                                if (QuestionUtil.checkAnswer(
                                        question,
                                        question.userAnswer
                                    )
                                ) {
                                    Color.GREEN
                                } else {
                                    Color.RED
                                }
                        }


                        // Any non-empty answer is shown, disabled and coloured the same way,
                        // whether or not the question was submitted. A submitted question with an
                        // empty answer is handled only by the block above.
                        if (!TextUtils.isEmpty(question.userAnswer)) {
                            choicesView!!.findViewById<AppCompatEditText>(R.id.pinEntryText).setText(
                                question.userAnswer
                            )
                            choicesView.findViewById<AppCompatEditText>(R.id.pinEntryText)?.setEnabled(false)
                            choicesView.findViewById<AppCompatEditText>(R.id.pinEntryText)?.textColor =
                                if (QuestionUtil.checkAnswer(
                                        question,
                                        question.userAnswer
                                    )
                                ) {
                                    Color.GREEN
                                } else {
                                    Color.RED
                                }
                        }
                    }
                }
            }

        }

        /**
         * Fill-blank choice rows: checkbox counting, question HTML, the first table in a WebView
         * and the answer block, with no separate answer view.
         */
        class UnitFillBlanksChoiceAdapter(selectQuestionList: ArrayList<Question>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_unit_question_section) {
            var totalCountView: AppCompatTextView? = null
            var selectedCountView: AppCompatTextView? = null

            /**
             * Assigned in the init block at the end of the class, which runs during construction,
             * before any bind.
             */
            private val selectedQuestions: ArrayList<Question>
            var questionTypeId: String = ""

            /**
             * Every item is expected to be a Question; the cast throws otherwise.
             */
            override fun convert(helper: BaseViewHolder, question: Any) {
                bindQuestionView(helper, question as Question)
            }

            protected fun bindQuestionView(helper: BaseViewHolder, question: Question) {
                helper.setOnCheckedChangeListener(R.id.unitExerciseCheckBox2, null)
                helper.setOnCheckedChangeListener(R.id.unitExerciseCheckBox2, object : CompoundButton.OnCheckedChangeListener {
                    // Adds or removes the question, then counts the selected questions whose type
                    // equals questionTypeId, plus the full list size.
                    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                        if (isChecked) {
                            if (!selectedQuestions.contains(question)) selectedQuestions.add(question)
                        } else {
                            selectedQuestions.remove(question)
                        }
                        selectedCountView?.text = "选中0题"

                        if (selectedQuestions.size > 0) {
                            var itemCount = 0
                            for (item in selectedQuestions) {
                                if (item.questiontypeid == questionTypeId) {
                                    itemCount += 1
                                }
                            }
                            selectedCountView?.text = "选中${itemCount}题"
                        }

                        totalCountView?.text = "共选中${selectedQuestions.size}题"
                    }
                })
                // Runs after the listener is attached; a resulting state change only repeats the
                // current membership.
                helper.setChecked(R.id.unitExerciseCheckBox2, selectedQuestions.contains(question))

                if (question.testyear != "" || question.testarea != ""){
                    helper.setText(R.id.questionAreaYearText, "（${question.testyear}${question.testarea}）")
                }
                helper.setText(R.id.questionTypeText, question.questTypeName)
                // The number is the first equal item's index plus one; the total comes from
                // data.size.
                helper.setText(R.id.questionNumberText, "" + (data.indexOf(question) + 1) + " ")
                helper.setText(R.id.questionCountTextView, "/" + data.size)

                // The later setGone leaves the audio view visible only for questions with audio.
                helper.setGone(R.id.playAudio, true)
                helper.addOnClickListener(R.id.playAudio)
                helper.setGone(R.id.playAudio, question.containAudio())
                helper.setGone(R.id.questionImageView, question.containImage())
                val imageView = helper.getView<ImageView>(R.id.questionImageView)
                val path = question.questionfile

                imageView.loadImage(path)

                helper.getView<HtmlTextView>(R.id.questionTextView).visibility = View.VISIBLE
                // Table links in this row are handled by FillBlanksChoiceScrollSpan with this
                // holder.
                helper.getView<HtmlTextView>(R.id.questionTextView).setClickableTableSpan(FillBlanksChoiceScrollSpan(helper))
                var tableLinkSpan: DrawTableLinkSpan = DrawTableLinkSpan();
                tableLinkSpan.setTableLinkText("[滚动到文章底部查看表格]")
                helper.getView<HtmlTextView>(R.id.questionTextView).setDrawTableLinkSpan(tableLinkSpan);
                // The first HTML table of the question is also shown in a web view
                var beginTable = question.questiontext?.indexOf("<table") ?: -1
                // End just past the first "</table>", or -1 when there is no closing tag.
                var endTable = question.questiontext?.indexOf("</table>")?.let { if (it >= 0) it + 8 else -1 } ?: -1
                if (beginTable >= 0 && endTable >= 0) {
                   var htmlTable = question?.questiontext?.substring(beginTable, endTable )
                        if (htmlTable != null && htmlTable.isNotEmpty()) {
                            htmlTable ="<center>"+htmlTable+"</center>"

                                    helper.getView<WebView>(R.id.tableWebView).loadData(htmlTable, "text/html", "utf-8");
                    }
                }
                val displayMetrics = DisplayMetrics()
                // Relative image paths in the question text are resolved against the content host
                val baseUrl: String = if((question.questiontext?.contains("content.example")==true)) "" else "http://content.example";
                // Without a window manager the metrics stay zero and the indent is 0.
                helper.itemView.context?.windowManager?.let {
                    it.defaultDisplay?.getMetrics(displayMetrics)
                }
                helper.getView<HtmlTextView>(R.id.questionTextView).setListIndentPx(displayMetrics.density * 10); //10dp
                // If HtmlTextView's parsing throws, the platform parser shows the same text.
                try {
                    helper.getView<HtmlTextView>(R.id.questionTextView).setHtml(question.questiontext
                            ?: "", HtmlHttpImageEmojiGetter(helper.getView<TextView>(R.id.questionTextView), baseUrl, 150))
                } catch (e: Exception) {
                    helper.getView<HtmlTextView>(R.id.questionTextView).setText(
                            Html.fromHtml(question.questiontext, HtmlHttpImageEmojiGetter(helper.getView<TextView>(R.id.questionTextView), baseUrl, 150), null)
                    )
                    e.printStackTrace()
                }

                val builder = java.lang.StringBuilder();

                // A null solution becomes an empty string after the label, through the Elvis
                // operator.
                builder.append("正确答案：" + (question.solutiontext?.replace("\\|", "或") ?: ""));
                builder.append("<br/>");
                // The explanation is appended only when it is non-empty after trimming.
                if (!TextUtils.isEmpty(question.explain) && !TextUtils.isEmpty(question.explain?.trim())) {
                    builder.append("解析：" + question.explain?.trim());
                }

                val answerTextView = helper.getView<AppCompatTextView>(R.id.solutionTextView)
                answerTextView.text = Html.fromHtml(builder.toString())
                helper.getView<AppCompatTextView>(R.id.solutionTextView).visibility = View.VISIBLE
            }

            /**
             * Gives the declared selectedQuestions the shared list passed to the constructor.
             */
            init {
                this.selectedQuestions = selectQuestionList
            }
        }
    }
}
