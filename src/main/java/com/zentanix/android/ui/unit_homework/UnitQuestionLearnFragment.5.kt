package com.zentanix.android.ui.unit_homework

import android.databinding.DataBindingUtil
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.os.Bundle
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
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.exoplayer2.Player
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Option
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.UnitHomework
import com.zentanix.android.data.api.model.UnitQuestionType
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.databinding.FragmentTrueFalseQuestionBinding
import com.zentanix.android.databinding.ItemOptionBinding
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.QuestionUtil
import com.zentanix.android.util.loadImage
import com.zentanix.android.widget.HtmlHttpImageEmojiGetter
import org.jetbrains.anko.windowManager
import org.sufficientlysecure.htmltextview.ClickableTableSpan
import org.sufficientlysecure.htmltextview.DrawTableLinkSpan
import org.sufficientlysecure.htmltextview.HtmlTextView

class UnitQuestionLearnFragment : BaseFragment() {

    private var unitQuestionTypeList: ArrayList<UnitQuestionType> = ArrayList()
    private lateinit var unitHomework: UnitHomework

    companion object Factory {
        /**
         * Both values travel as Serializable fragment arguments, so they survive fragment
         * recreation.
         */
        fun newInstance(unitQuestionTypeList: ArrayList<UnitQuestionType>,unitHomework: UnitHomework): UnitQuestionLearnFragment = UnitQuestionLearnFragment().apply {
            val bundle = Bundle().apply {
                putSerializable("unitQuestionTypeList", unitQuestionTypeList)
                putSerializable("unitHomework", unitHomework)
            }
            arguments = bundle
        }
    }

    class UnitExerciseTitleAdapter : BaseQuickAdapter<Any, BaseViewHolder>(0) {

        private lateinit var titleView: AppCompatTextView
        private var expandedPosition = 0

        private lateinit var selectionCallback: (String, Int, Player.EventListener) -> Unit
        private lateinit var questions: ArrayList<Question>

        fun getExpandedPosition(): Int {
            return expandedPosition
        }

        fun setExpandedPosition(expandedPosition: Int) {
            this.expandedPosition = expandedPosition
        }

        class UnitChoiceQuestionAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_option) {

            private lateinit var titleView: AppCompatTextView
            private lateinit var optionLetter: String

            /**
             * Maps the option adapter's selected position 0–3 to A–D; -1 or anything above 3 gives
             * "".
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

            class OptionAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_option) {

                var selectedPosition = -1
                private val bindingComponent = FragmentDataBindingComponent()

                override fun convert(holder: BaseViewHolder, item: Any) {
                    bindOption(holder, item as Option)
                }

                protected fun bindOption(helper: BaseViewHolder, item: Option) {
                    val binding = DataBindingUtil.bind<ItemOptionBinding>(helper.itemView, bindingComponent)
                    binding?.item = item

                    val optionText = helper.getView<TextView>(R.id.optionPlayText)
                    val drawable = optionText.compoundDrawables[2]
                    DrawableCompat.setTint(drawable, mContext.resources.getColor(R.color.white))

                    if (TextUtils.isEmpty(item.optionfile)) {
                        helper.getView<View>(R.id.optionImage).visibility = View.GONE
                        helper.getView<View>(R.id.optionPlayButton).visibility = View.GONE
                    } else {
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

                    // Only the first four positions get a letter. Later positions, or NO_POSITION
                    // (-1), get an empty label.
                    val optionTitleTextName = when (helper.adapterPosition) {
                        0 -> "A"
                        1 -> "B"
                        2 -> "C"
                        3 -> "D"
                        else -> ""
                    }

                    helper.getView<View>(R.id.optionCardView).setOnClickListener { }

                    helper.setText(R.id.optionTitleText, optionTitleTextName)
                    // selectedPosition -1 highlights no option.
                    helper.getView<View>(R.id.optionTitleText).isSelected = selectedPosition == helper.adapterPosition
                    helper.getView<View>(R.id.optionText).isSelected = selectedPosition == helper.adapterPosition

                    helper.getView<View>(R.id.optionPlayButton).setOnClickListener { }
                }
            }
        }

        class UnitTrueFalseQuestionAdapter(selectQuestionList: ArrayList<Question>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_unit_question_section) {

            var totalCountView: AppCompatTextView? = null
            var selectedCountView: AppCompatTextView? = null
            var questionTypeId: String = ""

            /**
             * This holds the caller's list itself, not a copy, so the caller sees every selection
             * change made here.
             */
            private val selectedQuestions = selectQuestionList

            override fun convert(helper: BaseViewHolder, item: Any) {
                bindQuestion(helper, (item as Question))
            }

            protected fun bindQuestion(helper: BaseViewHolder, question: Question) {

                helper.setOnCheckedChangeListener(R.id.unitExerciseCheckBox2, null)
                // This listener is attached before setChecked below, so setChecked can fire it for
                // the row's own question. It then only adds or removes what contains() already
                // reports, so the list stays the same and only the count labels are refreshed.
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
                        // The first label counts only selected questions whose questiontypeid
                        // equals this adapter's questionTypeId. The total label counts every
                        // selected question. Example: 3 selected, 2 of this type, gives "选中2题" and
                        // "共选中3题".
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
                helper.setChecked(R.id.unitExerciseCheckBox2, selectedQuestions.contains(question))

                if (question.testyear != "" || question.testarea != "") {
                    helper.setText(R.id.questionAreaYearText, "（" + question.testyear + question.testarea + "）")
                }
                helper.setText(R.id.questionTypeText, question.questTypeName)
                // indexOf relies on equals, so duplicate questions all show the first position. A
                // question not in data shows as 0.
                val questionIndex = data.indexOf(question)

                helper.setText(R.id.tv_question_index, "${questionIndex + 1} ")
                helper.setText(R.id.tv_question_total, "/${data.size}")
                helper.setGone(R.id.btn_question_audio, true)
                helper.addOnClickListener(R.id.btn_question_audio)
                // Final audio-button visibility follows containAudio(); the earlier setGone call
                // is overridden here.
                helper.setGone(R.id.btn_question_audio, question.containAudio())
                helper.setGone(R.id.questionImageView, question.containImage())

                val questionImage: ImageView = helper.getView(R.id.questionImageView)
                questionImage.loadImage(question.questionfile)
                val mHtmlContent = helper.getView<HtmlTextView>(R.id.questionTextView)
                (mHtmlContent as View).visibility = View.VISIBLE
                helper.getView<HtmlTextView>(R.id.questionTextView).setClickableTableSpan(object : ClickableTableSpan() {
                    override fun newInstance(): ClickableTableSpan = this

                    override fun onClick(widget: View) {
                    }
                })
                val drawTableLinkSpan = DrawTableLinkSpan()
                drawTableLinkSpan.setTableLinkText("[滚动到文章底部查看表格]")

                helper.getView<HtmlTextView>(R.id.questionTextView).setDrawTableLinkSpan(drawTableLinkSpan)

                var tableIndex = question.questiontext?.indexOf("<table")?:-1
                var tableEndIndex = question.questiontext?.indexOf("</table>")?:-1
                if (tableIndex >= 0 && tableEndIndex >= 0) {
                    // The end index is moved past the closing tag, whose length is 8. Example: in
                    // "ab<table>x</table>", tableIndex is 2 and tableEndIndex is 10, so
                    // substring(2, 18) takes the whole table. Only the first table in the text is
                    // used.
                    var tableString = question.questiontext?.substring(tableIndex, tableEndIndex + 8)
                    if (tableString != null && tableString.isNotEmpty()) {
                        tableString = "<center>" + tableString + "</center>"
                        helper.getView<WebView>(R.id.tableWebView).loadData(tableString, "text/html", "utf-8")
                    }
                }
                //设置缩放基数
                val dm = DisplayMetrics()
                // The base passed to the image getter is empty when the text already contains the
                // content host, and the host otherwise.
                val question_url = if ((question.questiontext?.contains("content.example") ?: false)) "" else "http://content.example"
                helper.itemView.context?.windowManager?.defaultDisplay?.getMetrics(dm)
                // The list indent scales with screen density: at density 2.0 it is 20px.
                helper.getView<HtmlTextView>(R.id.questionTextView).setListIndentPx(dm.density * 10)
                // If HtmlTextView.setHtml throws, the same text is rendered with the platform
                // Html.fromHtml and the same image getter.
                try {
                    helper.getView<HtmlTextView>(R.id.questionTextView).setHtml(question.questiontext
                            ?: "", HtmlHttpImageEmojiGetter(helper.getView<TextView>(R.id.questionTextView), question_url, 150))
                } catch (e: Exception) {
                    helper.getView<HtmlTextView>(R.id.questionTextView).text = Html.fromHtml(question.questiontext, HtmlHttpImageEmojiGetter(helper.getView<TextView>(R.id.questionTextView), question_url, 150), null)
                    e.printStackTrace()

                }

                val htmlStringBuilder = StringBuilder()
                // Kotlin's String.replace with a String argument matches literally. It turns the
                // two characters backslash and pipe into 或, so "T\|F" becomes "T或F".
                htmlStringBuilder.append("正确答案：" + (question.solutiontext?.replace("\\|", "或")) + "<br/>")
                if (!TextUtils.isEmpty(question.explain)) {
                    // The explanation is trimmed, so one that is only whitespace is left out.
                    if (!TextUtils.isEmpty((question.explain ?: "").trim())) {
                        htmlStringBuilder.append("解析：" + (question.explain ?: "").trim() + "")
                    }
                }

                val solutionTextView = helper.getView<AppCompatTextView>(R.id.solutionTextView)
                solutionTextView.text = Html.fromHtml(htmlStringBuilder.toString())
                helper.getView<AppCompatTextView>(R.id.solutionTextView).visibility = View.VISIBLE
                // Rows are recycled, so the container is emptied before a fresh answer view is
                // inflated. Without this, answer views would pile up.
                helper.getView<LinearLayout>(R.id.answerOptionContainer).removeAllViews()

                // Inflated with attachToRoot false so the parent's layout params apply, then added
                // explicitly below.
                val trueFalseQuestionView = LayoutInflater.from(helper.itemView.context).inflate(R.layout.fragment_true_false_question, helper.getView<ViewGroup>(R.id.answerOptionContainer), false)
                val binding = DataBindingUtil.bind<FragmentTrueFalseQuestionBinding>(trueFalseQuestionView!!, FragmentDataBindingComponent())
                helper.getView<LinearLayout>(R.id.answerOptionContainer).addView(trueFalseQuestionView)
                if (binding != null) {
                    binding.item = question
                }

                val optionText = trueFalseQuestionView.findViewById<AppCompatTextView>(R.id.optionPlayText)
                val drawable = optionText.compoundDrawables[2]
                DrawableCompat.setTint(drawable, helper.itemView.resources.getColor(R.color.white))

                if (TextUtils.isEmpty(question.option1file)) {
                    trueFalseQuestionView.findViewById<AppCompatImageView>(R.id.optionImage).visibility = View.GONE
                    trueFalseQuestionView.findViewById<LinearLayout>(R.id.optionPlayButton).visibility = View.GONE
                } else {
                    // Both checks ignore case. The image shows only for names ending in "png", the
                    // play button only for names ending in ".mp3".
                    trueFalseQuestionView.findViewById<AppCompatImageView>(R.id.optionImage).visibility = if (question.option1file?.endsWith("png", true) ?: false) View.VISIBLE else View.GONE
                    trueFalseQuestionView.findViewById<LinearLayout>(R.id.optionPlayButton).visibility = if (question.option1file?.endsWith(".mp3", true) ?: false) View.VISIBLE else View.GONE
                }

                if (question.submitted) {
                    trueFalseQuestionView.findViewById<RadioButton>(R.id.rightButton)?.isEnabled = false
                    trueFalseQuestionView.findViewById<RadioButton>(R.id.wrongButton)?.isEnabled = false
                }
                // Only "T" and "F" preselect a button; any other answer leaves the freshly
                // inflated group unchecked.
                when (question.userAnswer) {
                    "T" -> trueFalseQuestionView.findViewById<RadioGroup>(R.id.answerRadioGroup).check(R.id.rightButton)
                    "F" -> trueFalseQuestionView.findViewById<RadioGroup>(R.id.answerRadioGroup).check(R.id.wrongButton)
                }
                // Both buttons end up disabled whatever submitted is, so this row only displays
                // the answer.
                trueFalseQuestionView.findViewById<RadioButton>(R.id.rightButton)?.isEnabled = false
                trueFalseQuestionView.findViewById<RadioButton>(R.id.wrongButton)?.isEnabled = false

            }
        }
    }
}
