package com.zentanix.android.ui.unit_homework

import android.os.Bundle
import android.support.v7.widget.AppCompatTextView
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
    private var unitQuestionTypeList = arrayListOf<UnitQuestionType>()

    private var unitHomework: UnitHomework? = null

    companion object Factory {
        fun newInstance(unitQuestionTypeList: ArrayList<UnitQuestionType>, unitHomework: UnitHomework): UnitQuestionLearnFragment {
            val unitExerciseTitleFragment = UnitQuestionLearnFragment()
            val bundle: Bundle = Bundle()
            bundle.putSerializable("unitQuestionTypeList", unitQuestionTypeList)
            bundle.putSerializable("unitHomework", unitHomework)
            unitExerciseTitleFragment.arguments = bundle
            return unitExerciseTitleFragment
        }
    }

    class UnitExerciseTitleAdapter(data: List<UnitQuestionType>,
                                   private val selectQuestionList: ArrayList<Question>,
                                   val titleView: AppCompatTextView,
                                   val playAudio: (String, Int, Player.EventListener) -> Unit
    ) : BaseQuickAdapter<UnitQuestionType, BaseViewHolder>(R.layout.item_unit_question_title, data) {

        class UnitFillBlanksChoiceAdapter(selectQuestionList: ArrayList<Question>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_unit_question_section) {
            var totalCountView: AppCompatTextView? = null
            var selectedCountView: AppCompatTextView? = null

            private val selectedQuestions: ArrayList<Question>
            var questionTypeId: String = ""

            /**
             * Every item must be a Question, or this cast throws.
             */
            override fun convert(helper: BaseViewHolder, question: Any) {
                bindQuestionView(helper, question as Question)
            }

            protected fun bindQuestionView(helper: BaseViewHolder, question: Question) {
                // The old listener is cleared first so that nothing bound for a previous question
                // on this recycled row fires while the row is rebound.
                helper.setOnCheckedChangeListener(R.id.unitExerciseCheckBox2, null)
                helper.setOnCheckedChangeListener(R.id.unitExerciseCheckBox2, object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                        if (isChecked) {
                            // The contains check keeps a question from being added twice.
                            if (!selectedQuestions.contains(question)) selectedQuestions.add(question)
                        } else {
                            selectedQuestions.remove(question)
                        }
                        // Reset first, so the count reads zero once the shared list is empty.
                        selectedCountView?.text = "选中0题"

                        if (selectedQuestions.size > 0) {
                            var itemCount = 0
                            for (item in selectedQuestions) {
                                // Only questions of this adapter's questionTypeId count toward the
                                // per-type figure.
                                if (item.questiontypeid == questionTypeId) {
                                    itemCount += 1
                                }
                            }
                            selectedCountView?.text = "选中${itemCount}题"
                        }

                        // The total covers every type, because the selection list is shared across
                        // adapters.
                        totalCountView?.text = "共选中${selectedQuestions.size}题"
                    }
                })
                // This runs after the new listener is attached, so it can fire that listener. It
                // only does so when the state changes, and then only to match the existing
                // membership, so the list stays the same and the counters are refreshed.
                helper.setChecked(R.id.unitExerciseCheckBox2, selectedQuestions.contains(question))

                if (question.testyear != "" || question.testarea != ""){
                    helper.setText(R.id.questionAreaYearText, "（${question.testyear}${question.testarea}）")
                }
                helper.setText(R.id.questionTypeText, question.questTypeName)
                // The number is 1-based and found with indexOf. For example, the third of ten
                // items shows "3 " and "/10".
                helper.setText(R.id.questionNumberText, "" + (data.indexOf(question) + 1) + " ")
                helper.setText(R.id.questionCountTextView, "/" + data.size)

                helper.setGone(R.id.playAudio, true)
                helper.addOnClickListener(R.id.playAudio)
                helper.setGone(R.id.playAudio, question.containAudio())
                helper.setGone(R.id.questionImageView, question.containImage())
                val imageView = helper.getView<ImageView>(R.id.questionImageView)
                val path = question.questionfile

                imageView.loadImage(path)

                helper.getView<HtmlTextView>(R.id.questionTextView).visibility = View.VISIBLE
                helper.getView<HtmlTextView>(R.id.questionTextView).setClickableTableSpan(FillBlanksChoiceScrollSpan(helper))
                var tableLinkSpan: DrawTableLinkSpan = DrawTableLinkSpan();
                tableLinkSpan.setTableLinkText("[滚动到文章底部查看表格]")
                helper.getView<HtmlTextView>(R.id.questionTextView).setDrawTableLinkSpan(tableLinkSpan);
                // The first HTML table of the question is also shown in a web view
                var begineTable = question.questiontext?.indexOf("<table") ?: -1
                // 8 is the length of "</table>", so endTable points just past the closing tag. For
                // "<table>x</table>" at index 0, this gives 0 to 16.
                var endTable = question.questiontext?.indexOf("</table>")?.let { if (it >= 0) it + 8 else -1 } ?: -1
                if (begineTable >= 0 && endTable >= 0) {
                   var htmlTable = question?.questiontext?.substring(begineTable, endTable )
                        if (htmlTable != null && htmlTable.isNotEmpty()) {
                            htmlTable ="<center>"+htmlTable+"</center>"

                                    helper.getView<WebView>(R.id.tableWebView).loadData(htmlTable, "text/html", "utf-8");
                    }
                }
                // A new DisplayMetrics has density 0 until filled in, so the indent stays 0 when
                // there is no window manager.
                val displayMetrics = DisplayMetrics()
                // Relative image paths in the question text are resolved against the content host
                val baseUrl: String = if((question.questiontext?.contains("content.example")==true)) "" else "http://content.example";
                helper.itemView.context?.windowManager?.let {
                    it.defaultDisplay?.getMetrics(displayMetrics)
                }
                // Converts 10dp to pixels. At density 2.0 this gives 20px.
                helper.getView<HtmlTextView>(R.id.questionTextView).setListIndentPx(displayMetrics.density * 10); //10dp
                try {
                    helper.getView<HtmlTextView>(R.id.questionTextView).setHtml(question.questiontext
                            ?: "", HtmlHttpImageEmojiGetter(helper.getView<TextView>(R.id.questionTextView), baseUrl, 150))
                } catch (e: Exception) {
                    // If HtmlTextView cannot render the text, it falls back to the platform Html
                    // parser with the same image getter.
                    helper.getView<HtmlTextView>(R.id.questionTextView).setText(
                            Html.fromHtml(question.questiontext, HtmlHttpImageEmojiGetter(helper.getView<TextView>(R.id.questionTextView), baseUrl, 150), null)
                    )
                    e.printStackTrace()
                }

                val builder = java.lang.StringBuilder();

                builder.append("正确答案：" + (question.solutiontext?.replace("\\|", "或") ?: ""));
                builder.append("<br/>");
                // The explanation line is added only when it is not blank after trimming.
                if (!TextUtils.isEmpty(question.explain) && !TextUtils.isEmpty(question.explain?.trim())) {
                    builder.append("解析：" + question.explain?.trim());
                }

                val answerTextView = helper.getView<AppCompatTextView>(R.id.solutionTextView)
                answerTextView.text = Html.fromHtml(builder.toString())
                helper.getView<AppCompatTextView>(R.id.solutionTextView).visibility = View.VISIBLE
            }

            init {
                // The caller's list is stored by reference, so the selection state is shared with
                // the caller rather than copied.
                this.selectedQuestions = selectQuestionList
            }
        }
    }

}
