package com.zentanix.android.ui.unit_homework

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.AppCompatTextView
import android.text.Html
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.exoplayer2.Player
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.UnitHomework
import com.zentanix.android.data.api.model.UnitQuestionType
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.question.BaseQuestionFragment
import com.zentanix.android.util.loadImage
import com.zentanix.android.widget.HtmlHttpImageEmojiGetter
import com.zentanix.android.widget.MatchQuestionLayout
import org.sufficientlysecure.htmltextview.DrawTableLinkSpan
import org.sufficientlysecure.htmltextview.HtmlTextView

class UnitQuestionLearnFragment : BaseFragment() {

    private var unitQuestionTypeList: ArrayList<UnitQuestionType> = arrayListOf()
    private var unitHomework: UnitHomework? = null

    companion object Factory {
        fun newInstance(unitQuestionTypeList: ArrayList<UnitQuestionType>,unitHomework:UnitHomework): UnitQuestionLearnFragment {
            val fragment = UnitQuestionLearnFragment()
            val bundle = Bundle()
            bundle.putSerializable("unitQuestionTypeList", unitQuestionTypeList)
            bundle.putSerializable("unitHomework", unitHomework)
            fragment.arguments = bundle
            return fragment
        }
    }

    class UnitExerciseTitleAdapter(
            private val questions: ArrayList<Question>,
            val titleView:AppCompatTextView,
            val selectionCallback:(String,Int,Player.EventListener?)->Unit)

        : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_unit_question_section) {


        // Binds each question row with its selection checkbox; typeCountView and totalCountView
        // show how many questions are selected for the current type and in total.
        class UnitClozeQuestionAdapter(selectQuestionList: ArrayList<Question>)
            : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_unit_question_section) {

            var totalCountView: AppCompatTextView? =null
            var typeCountView: AppCompatTextView? =null
            private val selectedQuestions = selectQuestionList
            var questionTypeId:String =""

            override fun convert(helper: BaseViewHolder, item: Any?) {
                convertQuestion(helper,item as Question)
            }
            protected fun convertQuestion(helper: BaseViewHolder, question: Question) {
                // The new listener is attached before setChecked below, so restoring the checked
                // state can fire it. The state comes from contains(question), so add/remove then
                // leaves the list unchanged and only refreshes the count labels.
                helper.setOnCheckedChangeListener(R.id.unitExerciseCheckBox2,null)

                helper.setOnCheckedChangeListener(R.id.unitExerciseCheckBox2) { buttonView , isChecked ->
                    if (isChecked) {
                        if (!selectedQuestions!!.contains(question)) {
                            selectedQuestions?.add(question)
                        }
                    } else {
                        selectedQuestions?.remove(question)
                    }

                    typeCountView?.text = "选中0题"
                    var totalCount = 0
                    if (selectedQuestions!!.size > 0) {
                        // The type label counts only selections whose questiontypeid equals
                        // questionTypeId. The total label counts every selected question across
                        // all types.
                        totalCount = selectedQuestions!!.count { it.questiontypeid == questionTypeId }
                        typeCountView?.text = "选中" + totalCount + "题"
                    }
                    totalCountView?.text = "共选中" + selectedQuestions!!.size + "题"
                }
                helper.setChecked(R.id.unitExerciseCheckBox2,selectedQuestions!!.contains(question))

//每个题目的区域和年份
                if(question.testyear!="" || question.testarea!="") {
                    helper.setText(R.id.questionAreaYearText, "（" + question.testyear + question.testarea + "）")
                }
                helper.setText(R.id.questionTypeText, question.questTypeName)

                // This is the 1-based position from indexOf, which matches the first equal item,
                // so equal questions get the same number.
                val questionIndex = (data.indexOf(question) + 1).toString() + " "
                helper.setText(R.id.exerciseNumText, questionIndex)
                helper.setText(R.id.allNumText,"/"+data.size)
                helper.setGone(R.id.unit_play_iv,question.containAudio())
                helper.addOnClickListener(R.id.unit_play_iv)
//题目音频
                helper.setGone(R.id.unit_play_iv,question.containAudio())
//题目图片地址
                helper.setGone(R.id.questionImageView, question.containImage())
                loadImage(helper.getView(R.id.questionImageView), question.questionfile)

                helper.getView<HtmlTextView>(R.id.questionTextView).visibility = View.VISIBLE
                helper.getView<HtmlTextView>(R.id.questionTextView).setClickableTableSpan(ClozeScrollSpan(helper))
                var mDrawTableLinkSpan = DrawTableLinkSpan()
                mDrawTableLinkSpan.setTableLinkText("[滚动到文章底部查看表格]")
                helper.getView<HtmlTextView>(R.id.questionTextView).setDrawTableLinkSpan(mDrawTableLinkSpan)

                var indexAtable = question.questiontext?.indexOf("<table") ?: -1
                // Adding 8, the length of "</table>", makes the end index point just past the
                // closing tag. For "ab<table>x</table>", indexAtable is 2 and "</table>" starts at
                // 10, so indexBtable is 18 and the substring is "<table>x</table>".
                var indexBtable = question.questiontext?.indexOf("</table>")?.plus(8) ?: -1

                if(indexBtable>=0 && indexAtable>=0) {
                    var tableText = question.questiontext?.substring(indexAtable, indexBtable)

                    if(tableText!=null&&tableText.isNotEmpty()){
                        tableText = "<center>$tableText</center>"
                        // The extracted table is rendered separately in the WebView, centred. The
                        // text view shows the link text set above in its place.
                        helper.getView<WebView>(R.id.tableWebView).loadData(tableText, "text/html", "utf-8")
                    }
                }

                val wm = helper.itemView?.context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                val metrics = DisplayMetrics()
                wm?.defaultDisplay?.getMetrics(metrics)

                // An empty base is passed when the question text already mentions the content
                // host. Otherwise the host is passed to HtmlHttpImageEmojiGetter.
                val providedURL = if(question.questiontext?.contains("content.coursehost") == true){""}else{"http://content.coursehost.example"}

                // The list indent is 10 dp converted to pixels, e.g. density 2.0 gives 20 px.
                helper.getView<HtmlTextView>(R.id.questionTextView).setListIndentPx(metrics.density * 10);
                try {
                    (helper.getView<HtmlTextView>(R.id.questionTextView)).setHtml(question.questiontext
                            ?:"",HtmlHttpImageEmojiGetter(helper.getView(R.id.questionTextView), providedURL,150))
                }catch (e:Exception){
                    // If setHtml throws, the same HTML and image getter go through Html.fromHtml
                    // instead, so the question still shows.
                    helper.getView<HtmlTextView>(R.id.questionTextView).setText(Html.fromHtml(question.questiontext
                            , HtmlHttpImageEmojiGetter(helper.getView(R.id.questionTextView), providedURL,150),null))

                    e.printStackTrace()
                }

                var answerHtml = StringBuilder()
                // Both the raw and trimmed values are checked, so a whitespace-only solution or
                // explanation adds no line.
                if(!TextUtils.isEmpty(question.solutiontext) && !TextUtils.isEmpty(question.solutiontext?.trim())){
                    // Kotlin's String.replace with a String argument is literal, so only
                    // backslash-pipe pairs become "或".
                    answerHtml.append("正确答案：" + question.solutiontext?.replace("\\|","或"))
                    answerHtml.append("<br/>")
                }
                if(!TextUtils.isEmpty(question.explain)&&!TextUtils.isEmpty(question.explain?.trim())){
                    answerHtml.append("解析："+question.explain!!.trim())
                }

                helper.getView<AppCompatTextView>(R.id.solutionTextView).text = Html.fromHtml(answerHtml.toString())
                helper.getView<AppCompatTextView>(R.id.solutionTextView).visibility = View.VISIBLE

                // Rows are recycled, so the container is cleared before each bind; otherwise match
                // layouts would pile up.
                helper.getView<LinearLayout>(R.id.questionContainer).removeAllViews()

                // The layout is built in Show mode and disabled after insertion, so it only
                // displays the question.
                val mQuestionLayout = MatchQuestionLayout(helper.itemView.context!!, BaseQuestionFragment.Mode.Show)
                mQuestionLayout.setMediaPlayCallBack(ClozeMediaPlayCallBack(question))
                mQuestionLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                helper.getView<LinearLayout>(R.id.questionContainer).addView(mQuestionLayout)
                mQuestionLayout.isEnabled = false
            }





        }

    }

}
