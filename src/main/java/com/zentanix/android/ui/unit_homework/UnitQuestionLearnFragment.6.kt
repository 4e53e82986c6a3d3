package com.zentanix.android.ui.unit_homework

import android.os.Bundle
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatTextView
import android.text.Html
import android.text.InputType
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.exoplayer2.Player
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.UnitHomework
import com.zentanix.android.data.api.model.UnitQuestionType
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.loadImage
import com.zentanix.android.widget.HtmlHttpImageEmojiGetter
import org.jetbrains.anko.windowManager
import org.sufficientlysecure.htmltextview.DrawTableLinkSpan
import org.sufficientlysecure.htmltextview.HtmlTextView

class UnitQuestionLearnFragment : BaseFragment() {

    private  var unitQuestionTypeList: ArrayList<UnitQuestionType> = arrayListOf()
    private  var unitHomework: UnitHomework? = null
    companion object Factory {
        fun newInstance(unitQuestionTypeList :ArrayList<UnitQuestionType>,unitHomework:UnitHomework): UnitQuestionLearnFragment {
            return UnitQuestionLearnFragment().apply {
                // Both values travel in the arguments bundle as Serializable. The fields above
                // start empty or null until they are read back.
                arguments = Bundle().apply {
                    putSerializable("unitQuestionTypeList",unitQuestionTypeList)
                    putSerializable("unitHomework",unitHomework)
                }
            }
        }
    }
    class UnitExerciseTitleAdapter(
            private val selectQuestionList: ArrayList<Question>,
            val countTextView: AppCompatTextView,
            val playAudio: (String, Int, Player.EventListener) -> Unit
    ) : BaseQuickAdapter<UnitQuestionType, BaseViewHolder>(R.layout.item_unit_exercise_title) {

        class UnitFillBlankInputQuestionAdapter(selectQuestionList:ArrayList<Question>): BaseQuickAdapter<Question, BaseViewHolder>(
                R.layout.item_unit_question_section
        ) {
            var totalCountTextView: AppCompatTextView? = null
            var selectedCountTextView: AppCompatTextView? = null
            /**
             * This holds the same list instance passed to the constructor, so selections made here
             * are seen by whoever owns that list.
             */
            private val selectedQuestionList: ArrayList<Question> = selectQuestionList
            var questionTypeId = ""
            override fun convert(helper: BaseViewHolder, question: Question) {
                // Drops the listener left by the row's previous question before a new one is bound
                // for this question.
                helper.setOnCheckedChangeListener(R.id.unitExerciseCheckBox2, null)
                helper.setOnCheckedChangeListener(R.id.unitExerciseCheckBox2, object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                        if (isChecked) {
                            // The contains check keeps a question from being added twice when the
                            // box is rechecked.
                            if (!selectedQuestionList.contains(question)) selectedQuestionList.add(question)
                        } else {
                            selectedQuestionList.remove(question)
                        }
                        // Reset to zero first. It is overwritten below only when something is
                        // selected.
                        selectedCountTextView?.text = "选中0题"
                        if (selectedQuestionList.size > 0) {
                            // Counts the selected questions of the current question type
                            val selectedSubjectType0Count = selectedQuestionList.filter {
                                // This counts only selections whose type matches questionTypeId,
                                // while the total below counts every selection.
                                it.questiontypeid == questionTypeId
                            }.count()
                            val selectedSubjectType0Text = "选中${selectedSubjectType0Count}题"
                            selectedCountTextView?.text = selectedSubjectType0Text
                        }
                        totalCountTextView?.text = "共选中${selectedQuestionList.size}题"
                    }
                })
                // The listener is already attached here, so setChecked may fire it. The state
                // matches contains(question), so the add or remove does nothing and only the count
                // labels refresh.
                helper.setChecked(R.id.unitExerciseCheckBox2, selectedQuestionList.contains(question))
                val testYear = question.testyear
                if (testYear != "" || question.testarea != "")
                    helper.setText(R.id.questionAreaYearText, "（${question.testyear}${question.testarea}）")
                helper.setText(R.id.questionTypeText, question.questTypeName)
                // indexOf compares with equals, so the shown number is the position of the first
                // equal item in data.
                helper.setText(R.id.questionNumberText, "${(data.indexOf(question) + 1)} ")
                helper.setText(R.id.questionTotalText, "/${data.size}")
                helper.setGone(R.id.pauseButton,true)
                helper.addOnClickListener(R.id.pauseButton)

                // The button shows only for questions with audio, and the image view only for
                // questions with an image.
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
                    val subString2 = question.questiontext

                    // Cuts the first table out of the question text
                    val tablePart = subString2?.let {
                        // Only the first "<table" and the first "</table>" are used. Any later
                        // tables stay only in the HTML text.
                        val firstSubStringIndex = it.indexOf("<table")
                        var secondSubStringIndex = -1

                        with(question.questiontext) {
                            secondSubStringIndex = if (this != null && this.indexOf("</table>") >= 0)
                                // 8 is the length of "</table>", so the cut includes the closing
                                // tag. For "a<table>x</table>b" the indexes are 1 and 9 + 8 = 17,
                                // giving "<table>x</table>".
                                this.indexOf("</table>") + 8
                            else
                                -1
                        }
                        if (firstSubStringIndex >= 0 && secondSubStringIndex >= 0) {
                            with(question.questiontext) {
                                return@let this?.substring(firstSubStringIndex, secondSubStringIndex)
                            }
                        } else {
                            return@let null
                        }
                    }

                    if (tablePart != null && tablePart.isNotEmpty()) {
                        var tableData = "<center>${tablePart}</center>"

                        this@UnitFillBlankInputQuestionAdapter.run {
                            helper.getView<WebView>(R.id.tableWebView).loadData(tableData, "text/html", "utf-8")
                        }
                    }
                }
                val displayMetrics = DisplayMetrics()
                var imageUrl = ""
                // If the text already names the content host, an empty base is handed to the image
                // getter. Otherwise the host is given as the base.
                if (question.questiontext?.contains("content.learning-app") == true) {
                    imageUrl = ""
                } else {
                    imageUrl = "http://content.learning-app.example"
                }

                val context = helper.itemView.context

                context?.let {
                    val windowManager = it.windowManager
                    windowManager?.defaultDisplay?.getMetrics(displayMetrics)
                }

                helper.getView<HtmlTextView>(R.id.questionTextView).apply {
                    // This is a 10 dp indent in pixels. At density 2.0 it is 20 px.
                    listIndentPx = 10 * displayMetrics.density
                }
                // If HtmlTextView fails to parse the HTML, it falls back to the platform
                // Html.fromHtml with the same image getter.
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
                // String.replace here is literal, so it swaps the two characters backslash and
                // pipe. "a\|b" becomes "a或b".
                answerCards.append("正确答案：" + "${question.solutiontext?.replace("\\|", "或")}")

                answerCards.append("<br/>")

                // The explanation is added only when it is not blank after trimming.
                if (!TextUtils.isEmpty(question.explain)) {
                    if (!TextUtils.isEmpty(question.explain.trim())) {
                        answerCards.append("解析：" + "${question.explain.trim()}")
                    }
                }

                helper.getView<AppCompatTextView>(R.id.solutionTextView).text= Html.fromHtml(answerCards.toString())
                helper.getView<AppCompatTextView>(R.id.solutionTextView).visibility = View.VISIBLE

                // The row is recycled, so the earlier input view is removed first to keep them
                // from stacking up.
                helper.getView<LinearLayout>(R.id.linearLayoutEditText).removeAllViews()
                val inputView = LayoutInflater.from(helper.itemView.context).inflate(R.layout.layout_fill_blanks_input, helper.getView(R.id.linearLayoutEditText), false)
                helper.getView<LinearLayout>(R.id.linearLayoutEditText).addView(inputView)
                inputView!!.let {
                    val scan_pin_EditText = it.findViewById(R.id.pinEntryText) as AppCompatEditText
                    with(scan_pin_EditText) {
                        // The field is disabled. Its key listener accepts only the answer's
                        // characters, a space and Latin letters.
                        isEnabled = false
                        keyListener = DigitsKeyListener.getInstance(question.solutiontext?.trim() + " abcdefghijklmnopqrstuvwxyzABCDEFGHEJKLMNOPQRSTUVWXYZ")
                        inputType = InputType.TYPE_TEXT_VARIATION_URI or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE
                    }
                }
            }
        }
    }

}
