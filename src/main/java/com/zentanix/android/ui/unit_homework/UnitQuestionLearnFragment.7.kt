package com.zentanix.android.ui.unit_homework

import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.AppCompatTextView
import android.text.Html
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.UnitHomework
import com.zentanix.android.data.api.model.UnitQuestionType
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.question.BaseQuestionFragment
import com.zentanix.android.util.Logger
import com.zentanix.android.util.loadImage
import com.zentanix.android.widget.HtmlHttpImageEmojiGetter
import com.zentanix.android.widget.MatchQuestionLayout
import org.jetbrains.anko.windowManager
import org.sufficientlysecure.htmltextview.DrawTableLinkSpan
import org.sufficientlysecure.htmltextview.HtmlTextView

class UnitQuestionLearnFragment: BaseFragment(){

    private var unitQuestionTypeList: ArrayList<UnitQuestionType> = ArrayList()
    private var unitHomework: UnitHomework? = null

    companion object Factory {
        fun newInstance(unitQuestionTypeList: ArrayList<UnitQuestionType>, unitHomework: UnitHomework): UnitQuestionLearnFragment {
            val fragment = UnitQuestionLearnFragment()
            val bundle = Bundle()
            // The two values are stored under these keys as Serializable arguments.
            bundle.putSerializable("unitQuestionTypeList", unitQuestionTypeList)
            bundle.putSerializable("unitHomework", unitHomework)
            fragment.arguments = bundle
            return fragment
        }
    }


    class UnitExerciseTitleAdapter : BaseQuickAdapter<Any, BaseViewHolder>{
        private val titleView : AppCompatTextView
        private val questions: ArrayList<Question>

        class UnitMatchQuestionAdapter(selectQuestionList: ArrayList<Question>) : BaseQuickAdapter<Question, BaseViewHolder>(R.layout.item_unit_question_section) {

            // This is the caller's list, not a copy, so checking a row changes the list the caller
            // holds.
            private val selectedQuestions: ArrayList<Question> //已经被选中的题目

            var selectedCountText: AppCompatTextView? = null
            var mediaPlayer: MediaPlayer? = null
            var playingView: TextView? = null
            var questionTypeId: String = ""
            var totalSelectedText : AppCompatTextView?= null

            init {
                selectedQuestions = selectQuestionList
            }
            
            protected override fun convert(helper: BaseViewHolder, question: Question) {
                helper.setOnCheckedChangeListener(R.id.unitExerciseCheckBox2,null)
                // Binding sets a new listener for this row's question before restoring the check
                // state, so a recycled row never edits the selection for its previous question.
                helper.setOnCheckedChangeListener(R.id.unitExerciseCheckBox2,object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                        if (isChecked) {
                            // The contains check keeps each question in the list at most once,
                            // even if the listener fires again for an already selected row.
                            if (!selectedQuestions.contains(question))
                                selectedQuestions.add(question)
                        } else {
                            selectedQuestions.remove(question)
                        }

                        //只计算本类型选中的题目数
                        selectedCountText?.setText("选中0题")
                        // The list can hold questions of several types. For example, with 3
                        // selected of which 2 match questionTypeId, this shows "选中2题" and the
                        // total shows "共选中3题".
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
                        Logger.log("chekcBox:${selectedQuestions.size}" + "判断:${selectedQuestions.contains(question)}")
                    }
                })
                // If this changes the check state, the listener above runs. The state equals
                // contains(question), so the list stays the same and only the count texts refresh.
                helper.setChecked(R.id.unitExerciseCheckBox2, selectedQuestions.contains(question))


                // This shows when either field is non-empty. A missing one appears as an empty
                // part inside the brackets.
                if(question.testyear != "" || question.testarea != ""){
                    helper.setText(R.id.questionAreaYearText,"（${question.testyear}${question.testarea}）")
                }
                helper.setText(R.id.questionTypeText, question.questTypeName)
                // The position comes from indexOf, so it is 1-based. The third of 10 items shows
                // "3 " and "/10".
                helper.setText(R.id.questionIndexText, (getData().indexOf(question) + 1).toString()+" ")
                helper.setText(R.id.questionTotalText, "/"+getData().size)
                helper.setGone(R.id.playAudioTextView,question.containAudio())
                helper.addOnClickListener(R.id.playAudioTextView)
                helper.setGone(R.id.playAudioTextView,question.containAudio())
                helper.setGone(R.id.questionImageView,question.containImage())
                val questionImageView =  helper.getView<View>(R.id.questionImageView) as ImageView
                loadImage(questionImageView,question.questionfile)


                val questionTextView  = helper.getView<HtmlTextView>(R.id.questionTextView)
                questionTextView.setVisibility(View.VISIBLE)
                helper.getView<HtmlTextView>(R.id.questionTextView).setClickableTableSpan(MatchScrollSpan(helper))

                val customTagHandler = DrawTableLinkSpan()
                customTagHandler.setTableLinkText("[滚动到文章底部查看表格]")
                helper.getView<HtmlTextView>(R.id.questionTextView).setDrawTableLinkSpan(customTagHandler)

                val tableStart = question.questiontext?.indexOf("<table")?: -1
                // 8 is the length of "</table>", so the substring includes the closing tag. For
                // "<table>x</table>", start 0 and end 8+8=16 cover all 16 characters.
                val tbaleEnd = question.questiontext?.let { question.questiontext?.indexOf("</table>")?.plus(8)}?: -1

                // The table is shown in the WebView only when both bounds were found.
                if(tableStart >=0 && tbaleEnd >=0 ){
                    val tableHTML = question.questiontext?.substring(tableStart,tbaleEnd)
                    if(tableHTML != null  && tableHTML.length > 0){
                        val tmpTableHTML = "<center>"+tableHTML+"</center>"
                        helper.getView<WebView>(R.id.tableWebView).loadData(tmpTableHTML, "text/html", "utf-8")
                    }
                }

                //已包含域名时不需要添加，否则需要添加基础地址
                val tmpBaseURL = if(question.questiontext?.contains("content.example") == true) "" else "http://content.example"
                val dm = DisplayMetrics()
                helper.itemView?.context?.windowManager?.defaultDisplay?.getMetrics(dm)

                // The list indent is 10 dp in pixels. At density 2.0 that is 20 px.
                helper.getView<HtmlTextView>(R.id.questionTextView).setListIndentPx(10 * dm.density)

                try{
                    var tmpImageGetter = HtmlHttpImageEmojiGetter(helper.getView<TextView>(R.id.questionTextView),tmpBaseURL,150)
                    helper.getView<HtmlTextView>(R.id.questionTextView).setHtml( question?.questiontext ?: "" , tmpImageGetter)
                }catch(e:Exception){
                    helper.getView<HtmlTextView>(R.id.questionTextView).text= Html.fromHtml(question?.questiontext,HtmlHttpImageEmojiGetter(helper.getView<TextView>(R.id.questionTextView),tmpBaseURL,150),null)

                    e.printStackTrace()
                }

                val  solutionText = StringBuilder()
                if(!TextUtils.isEmpty(question.solutiontext)){
                    // An answer made only of whitespace adds no line.
                    if(!TextUtils.isEmpty(question.solutiontext?.trim().toString())){
                        // Alternative answers separated by "|" are joined with "或". For example
                        // "a|b" becomes "正确答案：a或b".
                        solutionText.append("正确答案："+question.solutiontext?.replace("|","或"))
                        solutionText.append("<br/>")
                    }
                }
                if(!TextUtils.isEmpty(question.explain)){
                    if(!TextUtils.isEmpty(question.explain.trim().toString())){
                        solutionText.append("解析："+question.explain.trim().toString())
                    }
                }
                helper.getView<AppCompatTextView>(R.id.solutionTextView).text = Html.fromHtml(solutionText.toString())
                helper.getView<AppCompatTextView>(R.id.solutionTextView).visibility = View.VISIBLE


                //向父布局中添加子题的view
                helper.getView<LinearLayout>(R.id.answerlayout).removeAllViews()
                // A new MatchQuestionLayout is built on every bind. The container was emptied
                // first, so a recycled row holds only this question's sub-questions.
                val answerLayout = MatchQuestionLayout(helper.itemView.context!!, BaseQuestionFragment.Mode.Show)
                answerLayout.setMediaPlayCallBack(MatchMediaCallback(question,this,helper))
                val lpw = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                answerLayout.layoutParams = lpw
                helper.getView<LinearLayout>(R.id.answerlayout).addView(answerLayout)
                // No answers are passed and the layout is disabled, so sub-questions are shown
                // read-only.
                answerLayout.setQuestion(question.childQuestion, ArrayList())
                answerLayout.isEnabled = false
            }

            // A player that is still playing is released first, so the previous view's animation
            // is reset before the new view takes over.
            fun playAudio2(view: TextView, url:String){
                if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                    releasePlayer()
                }
                playingView = view
                mediaPlayer = MediaPlayer.create(mContext, Uri.parse(url))
                mediaPlayer?.start()
                (playingView?.getCompoundDrawables()?.get(2) as? AnimationDrawable)?.start()
                mediaPlayer?.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                    override fun onCompletion(mp: MediaPlayer) {
                        stopDrawableAnimation(playingView)
                    }
                })
            }

            // The reference is cleared only when stop, reset and release all succeed.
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

            private fun stopDrawableAnimation(view: TextView?) {
                view?.let {
                    val drawable = it.getCompoundDrawables()[2]
                    if (drawable is AnimationDrawable) {
                        drawable.stop()
                        // Going back to frame 0 leaves the icon in its idle state after the
                        // animation stops.
                        drawable.selectDrawable(0)
                    }
                }
            }
        }
    }

}
