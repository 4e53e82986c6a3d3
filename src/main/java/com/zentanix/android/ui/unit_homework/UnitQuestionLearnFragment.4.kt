package com.zentanix.android.ui.unit_homework

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.exoplayer2.Player
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Option
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.UnitHomework
import com.zentanix.android.data.api.model.UnitQuestionType
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.QuestionUtil
import com.zentanix.android.util.loadImage
import com.zentanix.android.widget.HtmlHttpImageEmojiGetter
import org.jetbrains.anko.windowManager
import org.sufficientlysecure.htmltextview.ClickableTableSpan
import org.sufficientlysecure.htmltextview.DrawTableLinkSpan
import org.sufficientlysecure.htmltextview.HtmlTextView

class UnitQuestionLearnFragment : BaseFragment(){

    companion object Factory {
        fun newInstance(unitQuestionTypeList : ArrayList<UnitQuestionType>,
                        unitHomework: UnitHomework): UnitQuestionLearnFragment {
            val fragment = UnitQuestionLearnFragment()
            val args = Bundle()
            // These keys must match the ones used when the arguments are read back; both values
            // travel as Serializable.
            args.putSerializable("unitQuestionTypeList",unitQuestionTypeList)
            args.putSerializable("unitHomework",unitHomework)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var unitHomework: UnitHomework
    private var unitQuestionTypeList = arrayListOf<UnitQuestionType>()
    private var questionList = arrayListOf<Question>()



    class UnitExerciseTitleAdapter(private val questions : ArrayList<Question>
                                   ,private val titleView : AppCompatTextView,
                                   private val selectionCallback: (String,Int, Player.EventListener?)->Unit):BaseQuickAdapter<Any,BaseViewHolder>(0) {
        private var expandedPosition = 0


        class UnitChoiceQuestionAdapter( selectQuestionList : ArrayList<Question>)
            :BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_unit_question_section) {
            var titleView : AppCompatTextView? = null
            var selectedCountView : AppCompatTextView? = null
            /**
             * The caller's list is kept by reference, not copied, so checkbox changes here are
             * visible to whoever passed it in.
             */
            private val selectedQuestions = selectQuestionList
            var optionLetter = ""
            override fun convert(helper: BaseViewHolder, item: Any) {
                convertQuestion(helper,item as Question)
            }

            protected fun convertQuestion(helper: BaseViewHolder, question: Question) {
                // The old listener is cleared before the new one is set, so the setChecked call
                // below cannot reach a listener left on a recycled view for a different question.
                helper.setOnCheckedChangeListener(R.id.unitExerciseCheckBox2, null)
                //item check box listener
                helper.setOnCheckedChangeListener(R.id.unitExerciseCheckBox2,
                    object : CompoundButton.OnCheckedChangeListener {
                        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                            if (isChecked) {
                                if (!selectedQuestions.contains(question))
                                    selectedQuestions.add(question)
                            } else {
                                selectedQuestions.remove(question)
                            }
                            selectedCountView?.text = "选中0题"
                            if (selectedQuestions.size > 0) {
                                // The per-type count only includes selected questions whose
                                // questiontypeid equals optionLetter, while the title shows the
                                // total across all types.
                                val count = selectedQuestions.filter { it.questiontypeid == optionLetter }.count()
                                selectedCountView?.text = "选中${count}题"
                            }
                            titleView?.text = "共选中${selectedQuestions.size}题"
                        }
                    })
                // This runs after the new listener is attached, so any callback it triggers only
                // re-applies this question's own state to the shared selection.
                helper.setChecked(R.id.unitExerciseCheckBox2, selectedQuestions.contains(question))

                if (question.testyear != "" || question.testarea != "")
                    helper.setText(R.id.questionAreaYearText, "（${question.testyear}${question.testarea}）")
                helper.setText(R.id.questionTypeText, question.questTypeName)
                // Numbering is 1-based from the question's position in data; indexOf uses
                // equality, so equal questions share the first index.
                helper.setText(R.id.questionNumText, "${data.indexOf(question) + 1} ")
                helper.setText(R.id.totalCountText, "/${data.size}")
                helper.setGone(R.id.audioImageButton, true)
                helper.addOnClickListener(R.id.audioImageButton)
                helper.setGone(R.id.audioImageButton, question.containAudio())
                helper.setGone(R.id.questionImageView, question.containImage())
                val imageView = helper.getView<ImageView>(R.id.questionImageView)
                imageView.loadImage(question.questionfile)
                (helper.getView<View>(R.id.questionTextView) as HtmlTextView).visibility = View.VISIBLE
                helper.getView<HtmlTextView>(R.id.questionTextView).setClickableTableSpan(ChoiceScrollSpan(helper))
                val tableLinkSpan = DrawTableLinkSpan()
                tableLinkSpan.setTableLinkText("[滚动到文章底部查看表格]")
                helper.getView<HtmlTextView>(R.id.questionTextView).setDrawTableLinkSpan(tableLinkSpan)
                val start = question.questiontext?.indexOf("<table") ?: -1
                // The end index includes the closing tag; for example, "<table" at 10 and
                // "</table>" at 40 give end 48, so the substring runs through "</table>".
                val end = (question.questiontext?.indexOf("</table>") ?: -1) + "</table>".length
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
                // Text that already contains "content.lessons" gets an empty base URL; other text
                // resolves relative resources against the fixed host.
                val baseUrl = if (question.questiontext?.contains("content.lessons") == true) "" else "http://content.lessons.example"
                helper.itemView.context?.windowManager?.defaultDisplay?.getMetrics(dm)
                // getMetrics must run before density is read; at density 2.0 the list indent is 20
                // px.
                helper.getView<HtmlTextView>(R.id.questionTextView).setListIndentPx(10 * dm.density)
                // show question html text
                try {
                    // If HtmlTextView throws while parsing, the platform Html.fromHtml renders the
                    // same text with the same image getter.
                    helper.getView<HtmlTextView>(R.id.questionTextView).setHtml(question.questiontext ?: "", HtmlHttpImageEmojiGetter(helper.getView<TextView>(R.id.questionTextView), baseUrl, 150))
                } catch (e: Exception) {
                    (helper.getView<View>(R.id.questionTextView) as HtmlTextView).text = Html.fromHtml(question.questiontext, HtmlHttpImageEmojiGetter(helper.getView<TextView>(R.id.questionTextView), baseUrl, 150), null)
                    e.printStackTrace()
                }
                //show answer option
                helper.itemView.findViewById<RecyclerView>(R.id.optionRecyclerView).layoutManager =
                    LinearLayoutManager(helper.itemView.context)
                // Each bind creates a fresh OptionAdapter, so no selection or tint carries over
                // from a recycled row.
                val adapter =  OptionAdapter()
                helper.itemView.findViewById<RecyclerView>(R.id.optionRecyclerView).adapter = adapter
                adapter.bindToRecyclerView(helper.itemView.findViewById<RecyclerView>(R.id.optionRecyclerView))
                val options = arrayListOf<Option>()
                // An option is dropped only when its letter, text and file are all blank; kept
                // options are packed in order, so each one's list position follows the order of
                // these checks.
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
                adapter.setNewData(options)
                // Only A to D set a position; any other answer, including E or blank, leaves
                // selectedPosition unchanged.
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

                // Highlighting is posted so that it runs after the option list has laid out its
                // rows; before that getViewByPosition finds no views, and the safe casts skip
                // them.
                helper.itemView.findViewById<RecyclerView>(R.id.optionRecyclerView).post {
                    highlightAnswer(question, adapter, helper.itemView.context)
                }
                val expl = StringBuilder()
                // Alternative answers are separated by "|" and shown joined by "或"; for example,
                // "A|C" becomes "A或C".
                expl.append("正确答案：${question.solutiontext?.replace("|", "或")}")
                expl.append("<br/>")
                // The explanation is appended only when it is non-blank after trimming.
                if (!TextUtils.isEmpty(question.explain) && !TextUtils.isEmpty(question.explain?.trim())) {
                    expl.append("解析：${question.explain?.trim()}")
                }
                (helper.getView<View>(R.id.solutionTextView) as AppCompatTextView).text = Html.fromHtml(expl.toString())
                (helper.getView<View>(R.id.solutionTextView) as AppCompatTextView).visibility = View.VISIBLE
            }

            /**
             * Tints the correct option green and, if the answer is wrong, the chosen option red;
             * only a single letter A to D maps to a row, so a value like "A|C" highlights nothing.
             */
            private fun highlightAnswer(question : Question, adapter: OptionAdapter?,context: Context?): Unit {
                //确认答案
                val corrcetIndex = when (question.solutiontext?.trim()) {
                    "A" -> 0
                    "B" -> 1
                    "C" -> 2
                    "D" -> 3
                    else -> -1
                }
                //正确答案
                if (corrcetIndex > -1) {
                    var imageView = adapter?.getViewByPosition(corrcetIndex, R.id.optionTitleText) as? AppCompatTextView
                    if (imageView != null) {
                        imageView.setTextColor(Color.WHITE)
                        imageView.background?.let {
                            if (context != null) {
                                DrawableCompat.setTint(it, ContextCompat.getColor(context, R.color.light_green))
                            }
                        }
                    }
                    var textView = adapter?.getViewByPosition(corrcetIndex, R.id.optionText) as? AppCompatTextView
                    if (textView != null) {
                        if (context != null) {
                            textView.setTextColor(ContextCompat.getColor(context, R.color.light_green))
                        }
                    }
                }
                //答错时将所选答案标红
                if (!QuestionUtil.checkAnswer(question, question.userAnswer)) {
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
             * An option counts as selected only when selectedPosition is zero or more.
             */
            fun isSelected(adapter: OptionAdapter) : Boolean {
                return adapter.selectedPosition >=0
            }

            class ChoiceScrollSpan(private val helper: BaseViewHolder) : ClickableTableSpan() {
                /**
                 * A new span is returned bound to the same holder, so every copy still focuses
                 * this row's table.
                 */
                override fun newInstance(): ClickableTableSpan {
                    return ChoiceScrollSpan(helper)
                }

                override fun onClick(widget: View) {
                    // move focus to the table shown below the question
                    helper.getView<WebView>(R.id.tableWebView).requestFocus()
                }
            }
        }


    }
}
