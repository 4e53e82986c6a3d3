package com.zentanix.android.ui.unit_homework

import android.databinding.DataBindingUtil
import android.media.MediaPlayer
import android.os.Bundle
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.exoplayer2.Player
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Option
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.UnitHomework
import com.zentanix.android.data.api.model.UnitQuestionType
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.databinding.FragmentTrueFalseQuestionBinding
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.question.BaseQuestionFragment
import com.zentanix.android.util.loadImage
import com.zentanix.android.widget.HtmlHttpImageEmojiGetter
import com.zentanix.android.widget.MatchQuestionLayout

import org.jetbrains.anko.windowManager
import org.sufficientlysecure.htmltextview.DrawTableLinkSpan
import org.sufficientlysecure.htmltextview.HtmlTextView

class UnitQuestionLearnFragment : BaseFragment() {
    private var unitHomework: UnitHomework? = null
    private var unitQuestionTypeList: ArrayList<UnitQuestionType> = ArrayList<UnitQuestionType>()
    private var questionList: ArrayList<Question> = ArrayList<Question>()



    companion object {

        // Both values go into the arguments as Serializable under the keys "unitQuestionTypeList"
        // and "unitHomework".
        fun newInstance( unitQuestionTypeList: ArrayList<UnitQuestionType>,unitHomework: UnitHomework ): UnitQuestionLearnFragment {
            val fragment = UnitQuestionLearnFragment()
            val args = Bundle()
            args.putSerializable("unitQuestionTypeList", unitQuestionTypeList)
            args.putSerializable("unitHomework", unitHomework)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The adapter's view type 1 is a UnitQuestionType header. Types 2 to 8 are questions that
     * share a common header and body, with type-specific answer views below. `questions` is the
     * list checked against each item's checkbox and counted per header.
     */
    class UnitQuestionSectionAdapter(
        data: List<MultiItemEntity>,
        private val questions: ArrayList<Question>,
        private val playAudio: (String, Int?, Player.EventListener) -> Unit
    ) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
        var mediaPlayer: MediaPlayer? = null
        var currentTextView: TextView? = null

        override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {

            when (helper.itemViewType) {

                1 -> {

                    // The arrow sits at 0 degrees when the section is expanded. It sits at -90
                    // when collapsed or when the item is not expandable.
                    helper.getView<View>(R.id.dropdown).rotation = if (item is AbstractExpandableItem<*>) {
                        val reItem = item as AbstractExpandableItem<*>
                        if (reItem.isExpanded) {
                            0.0f
                        } else {
                            -90.0f
                        }

                    }else -90.0f
                    val lv = item as UnitQuestionType
                    helper.setText(R.id.unitQuestionTypeNameTextView, lv.questTypeName)


                    // The count covers only the entries in `questions` whose questiontypeid equals
                    // this header's.
                    helper.setText(R.id.selectQuestionNumTextView, "选中" + questions.filter { it.questiontypeid == lv.questiontypeid }.size + "题")


                }
                // Types 4 and 5 get only this shared part, with no answer view of their own.
                2, 3, 4, 5, 6, 7, 8
                -> {

                    val question = item as Question
                    helper.addOnClickListener(R.id.unitExerciseCheckBox2)
                    // The checkbox state is whether this question is in `questions`.
                    helper.setChecked(R.id.unitExerciseCheckBox2, questions.contains(question))

                    // The area and year label is set only when at least one of the two values is
                    // non-empty.
                    if (question.testyear != "" || question.testarea != "") {
                        helper.setText(R.id.questionAreaYearText, "（${question.testyear}${question.testarea}）")
                    }
                    helper.setText(R.id.questionTypeText, question.questTypeName)
                    helper.setVisible(R.id.questionTextTextView, false)
                    helper.setVisible(R.id.audioFileTextView,false)
                    helper.setGone(R.id.audioImageView,true)
                    helper.addOnClickListener(R.id.audioImageView)
                    // This call decides the audio icon's visibility, so the icon shows only when
                    // containAudio() is true.
                    helper.setGone(R.id.audioImageView, question.containAudio())
                    helper.setGone(R.id.questionImageView, question.containImage())
                    loadImage(helper.getView<ImageView>(R.id.questionImageView), question.questionfile)

                    val html_textview_question_questiontext = helper.getView<HtmlTextView>(R.id.questionTextView)
                    html_textview_question_questiontext.visibility = View.VISIBLE
                    helper.getView<HtmlTextView>(R.id.questionTextView).setClickableTableSpan(QuestionSectionScrollSpan(helper))
                    val drawTableLinkSpan = DrawTableLinkSpan()
                    drawTableLinkSpan.setTableLinkText("[滚动到文章底部查看表格]")

                    helper.getView<HtmlTextView>(R.id.questionTextView).setDrawTableLinkSpan(drawTableLinkSpan)

                    //如果有表格的话，就用WebView显示表格

                    val startTable = question.questiontext?.indexOf("<table", 0, false)?:-1
                    // The end index points just past the closing tag. For example, "</table>"
                    // found at 40 gives an end of 48, so the substring keeps the closing tag.
                    val end = question.questiontext?.indexOf("</table>", 0, false)?.plus("</table>".length) ?: -1

                    var tableCon: String? = ""
                    if (startTable >= 0 && end >= 0) {
                        tableCon = question.questiontext?.substring(startTable, end)
                        if (tableCon != null && tableCon.isNotEmpty()) {


                            // The extracted table is centred and loaded into the WebView as UTF-8
                            // HTML. The full text, table included, still goes to questionTextView
                            // below.
                            tableCon = "<center>$tableCon</center>"

                            helper.getView<WebView>(R.id.tableWebView).loadData(tableCon, "text/html", "utf-8")
                        }

                    }


                    val metrics = DisplayMetrics()
                    // The prefix is empty when the text already contains content.edu-platform.
                    // Otherwise the host string is handed to the image getter.
                    val imgurifix = if(question.questiontext?.contains("content.edu-platform") == true) "" else "http://content.edu-platform.example"
                    helper.itemView.context?.windowManager?.defaultDisplay?.getMetrics(metrics)
                    // The list indent is ten density units in pixels. A density of 3.0 gives 30px.
                    html_textview_question_questiontext.setListIndentPx(metrics.density * 10)
                    // If setHtml throws, the text is rendered again with Html.fromHtml and the
                    // same image getter, so the question still shows.
                    try {
                        helper.getView<HtmlTextView>(R.id.questionTextView).setHtml(question.questiontext ?: "", HtmlHttpImageEmojiGetter(helper.getView<TextView>(R.id.questionTextView), imgurifix,  150))
                    } catch (e: Exception) {
                        helper.getView<HtmlTextView>(R.id.questionTextView).setText(Html.fromHtml(question.questiontext, HtmlHttpImageEmojiGetter(helper.getView<TextView>(R.id.questionTextView), imgurifix, 150), null))
                        e.printStackTrace()
                    }



                    val solution = StringBuilder()
                    // String.replace with a String argument matches literally, so only the
                    // two-character sequence backslash-pipe becomes 或. If solutiontext is null,
                    // the text "null" is appended.
                    solution.append("正确答案：" + question.solutiontext?.replace("\\|", "或"))
                    solution.append("<br/>")
                    // The explanation is added only when it is non-blank after trimming, so
                    // whitespace-only text adds no empty 解析 line.
                    if (!TextUtils.isEmpty(question.explain) && !TextUtils.isEmpty(question.explain?.trim()?.toString())) {

                        solution.append("解析：" + question.explain?.trim()?.toString())

                    }
                    helper.getView<AppCompatTextView>(R.id.solutionTextView).text = Html.fromHtml(solution.toString())
                    helper.getView<AppCompatTextView>(R.id.solutionTextView).visibility = View.VISIBLE


                    when(helper.itemViewType)
                    {


                        2 ->
                        {
                            val rlv1 = helper.itemView.findViewById<RecyclerView>(R.id.optionRecyclerView)
                            rlv1.layoutManager = LinearLayoutManager(helper.itemView.context)
                            val  optionAdapter= UnitExerciseTitleAdapter.UnitChoiceQuestionAdapter.OptionAdapter()
                            helper.itemView.findViewById<RecyclerView>(R.id.optionRecyclerView).adapter = optionAdapter
                            optionAdapter.bindToRecyclerView(helper.itemView.findViewById<RecyclerView>(R.id.optionRecyclerView))
                            val options: ArrayList<Option> = ArrayList<Option>()
                            // An option is kept when its letter, text or file is non-blank. Blank
                            // options are dropped, so a later option can move to a lower position.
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

                            optionAdapter.setNewData(options)


                            // Only A to D map to a selected position. Any other answer, E
                            // included, sets no position.
                            when(question.userAnswer)
                            {
                                "A" -> optionAdapter.setSelectedPosition(0)
                                "B" -> optionAdapter.setSelectedPosition(1)
                                "C" -> optionAdapter.setSelectedPosition(2)
                                "D" -> optionAdapter.setSelectedPosition(3)

                            }


                            optionAdapter.notifyDataSetChanged()
                            // This is posted so convertOption runs after this bind has returned
                            // and the new option data has been applied.
                            helper.itemView.findViewById<RecyclerView>(R.id.optionRecyclerView).post { convertOption(this,question,optionAdapter,helper.itemView.context) }



                        }

                        3-> {

                            // Holders are recycled, so the old answer view is cleared first.
                            // Without this, answer views would pile up in the holder.
                            helper.getView<LinearLayout>(R.id.questionHolderView).removeAllViews()
                            val answerView = LayoutInflater.from(helper.itemView.context).inflate(R.layout.fragment_true_false_question, helper.getView<ViewGroup>(R.id.questionHolderView), false)
                            val binding = DataBindingUtil.bind<FragmentTrueFalseQuestionBinding>(answerView!!, FragmentDataBindingComponent())
                            helper.getView<LinearLayout>(R.id.questionHolderView).addView(answerView)
                            binding?.item = question
                            // Index 2 of compoundDrawables is the right-hand drawable of
                            // optionPlayText. It is tinted white.
                            val drawable = answerView.findViewById<AppCompatTextView>(R.id.optionPlayText).compoundDrawables[2]
                            DrawableCompat.setTint(drawable, helper.itemView.resources.getColor(R.color.white))
                            if (TextUtils.isEmpty(question.option1file)) {
                                answerView.findViewById<AppCompatImageView>(R.id.optionImage).visibility = View.GONE
                                answerView.findViewById<LinearLayout>(R.id.optionPlayButton).visibility = View.GONE
                            } else {
                                // A file ending in png shows the image, and one ending in .mp3
                                // shows the play button. Any other file type hides both.
                                val isImage = question.option1file?.endsWith("png", true) == true
                                answerView.findViewById<AppCompatImageView>(R.id.optionImage).visibility = if (isImage) View.VISIBLE else View.GONE
                                val isAudio = question.option1file?.endsWith(".mp3", true) == true
                                answerView.findViewById<LinearLayout>(R.id.optionPlayButton).visibility = if (isAudio) View.VISIBLE else View.GONE
                            }
                            if (question.submitted) {
                                answerView.findViewById<RadioButton>(R.id.rightButton)?.isEnabled = false
                                answerView.findViewById<RadioButton>(R.id.wrongButton)?.isEnabled = false
                            }
                            // T checks the right button and F checks the wrong button. Any other
                            // value leaves the group unchecked.
                            when (question.userAnswer) {
                                "T" -> answerView.findViewById<RadioGroup>(R.id.answerRadioGroup).check(R.id.rightButton)
                                "F" -> answerView.findViewById<RadioGroup>(R.id.answerRadioGroup).check(R.id.wrongButton)
                            }
                            // Both radio buttons are disabled here whatever the submitted state,
                            // so the recorded answer can only be displayed.
                            answerView.findViewById<RadioButton>(R.id.rightButton)?.isEnabled = false
                            answerView.findViewById<RadioButton>(R.id.wrongButton)?.isEnabled = false
                        }

                        6-> {
                            val  query = helper.getView<LinearLayout>(R.id.questionHolderView)

                              // The solution text is hidden for this type after the shared part
                              // above made it visible.
                              helper.getView<AppCompatTextView>(R.id.solutionTextView).visibility = View.GONE

                            query.removeAllViews()
                            val mathQuestionLayout = MatchQuestionLayout(helper.itemView.context!!, BaseQuestionFragment.Mode.Show)
                            mathQuestionLayout.setMediaPlayCallBack(QuestionSectionMediaCallback(question,this,helper) )

                            mathQuestionLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            query.addView(mathQuestionLayout)
                            // The match layout is filled with the child questions and an empty
                            // answer list.
                            mathQuestionLayout.setQuestion(question.childQuestion, ArrayList<Question>())
                            mathQuestionLayout.isEnabled = false
                        }
                        7-> {
                            val  query = helper.getView<LinearLayout>(R.id.questionHolderView)

                            helper.getView<AppCompatTextView>(R.id.solutionTextView).visibility = View.GONE

                            query.removeAllViews()
                            val mathQuestionLayout = MatchQuestionLayout(helper.itemView.context!!, BaseQuestionFragment.Mode.Show)
                            mathQuestionLayout.setMediaPlayCallBack(QuestionSectionSimpleMediaCallback(question) )

                            mathQuestionLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            query.addView(mathQuestionLayout)

                            mathQuestionLayout.isEnabled = false
                        }



                     8-> {
                            val  query = helper.getView<LinearLayout>(R.id.questionHolderView)
                            query.removeAllViews()

                            // This question type gets the unsupported-question layout with its pin
                            // entry hidden.
                            val view: View = LayoutInflater.from(mContext).inflate( R.layout.layout_no_support_question,helper.getView<ViewGroup>(R.id.questionHolderView),false)
                            helper.getView<LinearLayout>(R.id.questionHolderView).addView(view)

                            view?.findViewById<AppCompatEditText>(R.id.pinEntryText)?.visibility= View.GONE


                        }


                    }

                }
            }

        }
    }
}
