package com.zentanix.android.ui.unit_homework

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatTextView
import android.text.Html
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.exoplayer2.Player
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.UnitHomework
import com.zentanix.android.data.api.model.UnitQuestionType
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.QuestionUtil
import com.zentanix.android.util.loadImage
import com.zentanix.android.widget.HtmlHttpImageEmojiGetter
import org.jetbrains.anko.textColor
import org.jetbrains.anko.windowManager
import org.sufficientlysecure.htmltextview.DrawTableLinkSpan
import org.sufficientlysecure.htmltextview.HtmlTextView

class UnitQuestionLearnFragment : BaseFragment() {

    companion object Factory {
        fun newInstance(unitQuestionTypeList: ArrayList<UnitQuestionType>, unitHomework: UnitHomework): UnitQuestionLearnFragment {
            var fragment = UnitQuestionLearnFragment()
            val bundle = Bundle()
            // The keys "unitQuestionTypeList" and "unitHomework" must match the ones used when the
            // arguments are read back.
            bundle.putSerializable("unitQuestionTypeList", unitQuestionTypeList)
            bundle.putSerializable("unitHomework", unitHomework)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var unitQuestionTypeList = ArrayList<UnitQuestionType>()
    private lateinit var unitHomework: UnitHomework


    /**
     * 所有子题
     */
    class UnitExerciseTitleAdapter(
        private val questions: ArrayList<Question>,
        val titleView: AppCompatTextView,
        val playAudio: (audioUrl: String, contentType: Int, listener: Player.EventListener) -> Unit
    ) : BaseQuickAdapter<Any, BaseViewHolder>(
        0
    ) {

        /**
         * A no-support question adapter
         */

        class UnitNoSupportQuestionAdapter(selectQuestionList: ArrayList<Question>) : BaseQuickAdapter<Any, BaseViewHolder>(
            R.layout.item_unit_question_section
        ) {
            /**
             * Both counter views are optional, and the counts are only written when they have been
             * assigned.
             */
            var totalSelectedView: AppCompatTextView? = null
            var selectedTypeCountView: AppCompatTextView? = null

            /**
             * This is the same list object the caller passed in, not a copy, so checking or
             * unchecking rows changes the caller's selection directly.
             */
            private val selectedQuestions = selectQuestionList
            var questionTypeId = ""
            override fun convert(helper: BaseViewHolder, item: Any) {
                // Every item in this adapter must be a Question, or the cast throws.
                convertQuestion(helper, item as Question)

            }

            protected fun convertQuestion(helper: BaseViewHolder, item: Question) {
                helper.let { holder ->
                    item.run {
                        var question = this
                        holder.setOnCheckedChangeListener(
                            R.id.unitExerciseCheckBox2,
                            null
                        )
                        // The new listener is attached before setChecked below, so restoring the
                        // checked state runs it for this row's own question. The contains check
                        // keeps that from adding a duplicate, and the counter texts get refreshed
                        // on every bind.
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
                                    // The type counter is reset, then recounted over the whole
                                    // shared selection. Only questions whose questiontypeid equals
                                    // questionTypeId are counted. With 3 selected, 2 of them of
                                    // this type, the texts read "选中2题" and "共选中3题".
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
                        holder.setChecked(
                            R.id.unitExerciseCheckBox2
                            , selectedQuestions.contains(question)
                        )
                        val testyear = question.testyear
                        // The area/year label is set only when at least one of the two values is
                        // non-empty, and is shown as "（year area）" with no separator.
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


                        // The number is 1-based and comes from data.indexOf, so equal items all
                        // show the first match's position. The third of ten rows reads "3 " and
                        // "/10".
                        holder.setText(
                            R.id.questionNumberTextView
                            , "${data.indexOf(item) + 1} "
                        )

                        holder.setText(
                            R.id.questionCountTextView
                            , "/${data.size}"
                        )


                        // setGone(id, true) makes the view visible. The call at 148 then decides
                        // the final state, so the play button shows only when the question
                        // contains audio.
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
                        loadImage(
                            holder.getView<ImageView>(
                                R.id.questionImageView
                            ), question.questionfile
                        )



                        val htmlTextView = holder.getView<HtmlTextView>(R.id.questionTextView)
                        htmlTextView.visibility = View.VISIBLE
                        val htmlTextView2 = holder.getView<HtmlTextView>(R.id.questionTextView)
                        // Tables inside the question text are not drawn inline. They are replaced
                        // by the link text set below, and the click goes to NoSupportScrollSpan
                        // for this row.
                        htmlTextView2.setClickableTableSpan(NoSupportScrollSpan(holder))
                        val drawTableLinkSpan = DrawTableLinkSpan()
                        drawTableLinkSpan.setTableLinkText("[滚动到文章底部查看表格]")
                        htmlTextView2.setDrawTableLinkSpan(drawTableLinkSpan)

                        // the first table of the question text is also shown in a WebView
                        var startIndex = question.questiontext?.indexOf("<table") ?: -1
                        // 8 is the length of "</table>", so the substring keeps the closing tag.
                        // For "<p>a</p><table>…</table>" with "<table" at 8 and "</table>" at 20,
                        // endIndex is 28.
                        var endIndex = question.questiontext?.indexOf("</table>")?.plus(8) ?: -1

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


                        // If the window manager or display is unavailable, outMetrics keeps
                        // density 0, and the list indent below becomes 0. With density 2.0 the
                        // indent is 20 px.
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

                        // If HtmlTextView fails to render the markup, plain Html.fromHtml is used
                        // with the same image getter, so the text still appears without
                        // HtmlTextView's table handling.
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



                        // The argument is a plain string, not a regex, so each literal
                        // backslash-pipe in the solution becomes "或". The explanation line is
                        // added only when explain is non-blank after trimming.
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



                        val choicesLayout = holder.getView<LinearLayout>(R.id.choicesLayout)
                        // Rows are recycled, so earlier answer views are cleared before a fresh
                        // one is inflated. It is inflated with attachToRoot false and added by
                        // hand.
                        choicesLayout.removeAllViews()

                        val choicesView = LayoutInflater.from(mContext).inflate(
                            R.layout.layout_no_support_question
                            , holder.getView<ViewGroup>(R.id.choicesLayout)
                            , false
                        )
                        holder.getView<LinearLayout>(R.id.choicesLayout).addView(
                            choicesView
                        )

                        // A submitted answer is shown read-only and coloured by
                        // QuestionUtil.checkAnswer: green when it matches, red otherwise.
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


                        // Any non-empty userAnswer also locks the field and gets the same
                        // colouring, even if the question is not marked submitted.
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

    }
}
