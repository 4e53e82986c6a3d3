/*
 * Shows a matching question as rows that each pair a question with an answer, records which answer
 * the user links to each question, and draws a line for every link. setQuestion builds the rows
 * and fills solutionMap, keyed by each question's row view, with the linked answer view or null. A
 * tap on either side sets a pending selection, which becomes a link once the other side is tapped.
 * Each tap that can change a link triggers a redraw, where dispatchDraw paints the links over the
 * rows, and sends the getAnswer JSON string through mediaPlayCallBack. restoreAnswer rebuilds
 * links from that JSON, and outside edit mode setQuestion links each question to its correct
 * answer itself; selectMode must be set before setQuestion, and setEnabled called after it, since
 * both act on the rows as they exist at that moment.
 */
package com.zentanix.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.SequenceAnswer
import com.zentanix.android.ui.question.BaseQuestionFragment
import com.zentanix.android.util.DateUtils
import com.zentanix.android.util.Logger
import com.zentanix.android.util.QuestionUtil
import com.zentanix.android.util.loadImage

import java.util.Collections

import kotlinx.android.synthetic.main.item_match_question.view.*
import kotlinx.android.synthetic.main.layout_match_question.view.*
import org.jetbrains.anko.forEachChild
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter

class MatchQuestionLayout : FrameLayout {

    /**
     * Read only by setQuestion, where any mode other than Edit replaces the user's links with the
     * correct ones. Views inflated from XML keep Edit unless it is changed before setQuestion.
     */
    var selectMode = BaseQuestionFragment.Mode.Edit
    /**
     * Gets a play request on a long press of a play button, and the current getAnswer string after
     * each selection tap.
     */
    var mediaPlayCallBack: MediaPlayCallBack? = null
    /**
     * Row view tapped on one side that waits for a tap on the other side; both this and
     * answerSelectView return to null once a link is made.
     */
    private var questionSelectView: View? = null
    private var answerSelectView: View? = null
    /**
     * Answer shown in each row, by row index; after shuffling it is not in the same order as the
     * questions.
     */
    val answerList = ArrayList<String>()
    /**
     * Keys are question row views and values the linked answer row view or null. A value appears
     * under at most one key, since a new link first detaches the answer from its previous
     * question.
     */
    private var solutionMap = HashMap<View, View?>()

    /**
     * Host hook for audio playback and for receiving the serialised answer.
     */
    interface MediaPlayCallBack {
        fun play(textView: TextView, path: String)
        fun updateAnswer(answer: String)
    }

    /**
     * Inflates the layout holding questionLinearLayout, which every other method reads.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        FrameLayout.inflate(context, R.layout.layout_match_question, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Sets the mode up front so that a following setQuestion sees it, and gives the view a white
     * background.
     */
    constructor(context: Context, selectMode: BaseQuestionFragment.Mode) : this(context, null) {
        this.selectMode = selectMode
        this.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        this.setWillNotDraw(false)
    }

    /**
     * Rebuilds every row from scratch, dropping previous links and pending selections. A non-empty
     * answers list fixes the answer order per row, such as an order kept from an earlier shuffle,
     * and needs at least one entry per question, since each row reads answerList at its own index.
     */
    fun setQuestion(questionList: ArrayList<Question>, answers: ArrayList<String>) {

        questionLinearLayout.removeAllViews()
        answerList.clear()
        solutionMap.clear()

        // With no given order, each question's own solution becomes an answer and the list is
        // shuffled, so row i usually shows another question's solution.
        if (answers.isEmpty()) {
            for (question in questionList) {
                // A non-empty file takes precedence: a question with solutiontext Paris and an
                // empty solutionfile adds Paris, and a null text adds an empty string.
                if (TextUtils.isEmpty(question.solutionfile)) {
                    answerList.add(question.solutiontext ?: "")
                } else {
                    answerList.add(question.solutionfile)
                }
            }
            Collections.shuffle(answerList)
        } else {
            answerList.addAll(answers)
        }


        for ((index, question) in questionList.withIndex()) {
            val item = LayoutInflater.from(context).inflate(R.layout.item_match_question, questionLinearLayout, false)
            item.questionText.visibility = if (TextUtils.isEmpty(question.questiontext)) View.GONE else View.VISIBLE
            // 10 dp in pixels; at density 2.0 the list indent is 20 px.
            item.questionText.setListIndentPx(10 * resources.displayMetrics.density)
            // If setHtml throws, the text falls back to Html.fromHtml with the same image getter
            // and the error is only printed.
            try {
                item.questionText.setHtml(question.questiontext ?: "", HtmlHttpImageGetter(item.questionText, "", true))
            } catch (err: Exception) {
                item.questionText.text = Html.fromHtml(question.questiontext, HtmlHttpImageGetter(item.questionText, "", true), null)
                err.printStackTrace()
            }

            // Index 2 of compoundDrawables is the right-hand drawable, which is tinted white.
            DrawableCompat.setTint(item.questionPlayText.compoundDrawables[2], resources.getColor(R.color.white))
            item.questionImage.visibility = if (QuestionUtil.isImageFile(question.questionfile)) View.VISIBLE else View.GONE
            if (QuestionUtil.isImageFile(question.questionfile)) {
                item.questionImage.loadImage(question.questionfile)
            }

            item.questionPlayButton.visibility = if (QuestionUtil.isAudioFile(question.questionfile)) View.VISIBLE else View.GONE
            // A long press plays the audio through the callback, while a tap selects the question
            // just like the text and row handlers below.
            item.questionPlayButton.setOnLongClickListener {
                mediaPlayCallBack?.play(item.questionPlayText, question.questionfile)
                true
            }
            item.questionPlayButton.onClick {
                questionSelectView = item.questionItemLayout
                item.questionItemLayout?.isSelected = true
                // An answer was picked first, so it is taken off whichever question held it and
                // then linked to this one. The holder is found at the same position in keys as the
                // answer's position in values, which relies on the unchanged HashMap iterating
                // both in the same entry order.
                if (answerSelectView != null) {
                    if (solutionMap.containsValue(answerSelectView))
                        solutionMap[solutionMap.keys.elementAt(solutionMap.values.indexOf(answerSelectView))] = null
                    solutionMap[item.questionItemLayout] = answerSelectView
                    questionSelectView = null
                    answerSelectView = null
                }
                // Highlights only selections still pending; once a link is made both are null and
                // every row shows as unselected.
                questionLinearLayout.forEachChild { view ->
                    view.questionItemLayout.isSelected = view.questionItemLayout == questionSelectView
                    view.answerItemLayout.isSelected = view.answerItemLayout == answerSelectView
                }
                // The lines depend on solutionMap and not on any child, so this layout must redraw
                // itself.
                postInvalidate()
                invalidateAnswer()
            }
            item.questionItemLayout.tag = question
            // Every question starts as a key with no answer, so isAnswered stays false until each
            // one is linked.
            solutionMap[item.questionItemLayout] = null
            item.questionText.setOnClickListener {
                questionSelectView = item.questionItemLayout
                item.questionItemLayout?.isSelected = true
                if (answerSelectView != null) {
                    if (solutionMap.containsValue(answerSelectView))
                        solutionMap[solutionMap.keys.elementAt(solutionMap.values.indexOf(answerSelectView))] = null
                    solutionMap[item.questionItemLayout] = answerSelectView
                    questionSelectView = null
                    answerSelectView = null
                }
                questionLinearLayout.forEachChild { view ->
                    view.questionItemLayout.isSelected = view.questionItemLayout == questionSelectView
                    view.answerItemLayout.isSelected = view.answerItemLayout == answerSelectView
                }
                postInvalidate()
                invalidateAnswer()
            }
            item.questionItemLayout.onClick {
                questionSelectView = item.questionItemLayout
                it?.isSelected = true
                if (answerSelectView != null) {
                    if (solutionMap.containsValue(answerSelectView))
                        solutionMap[solutionMap.keys.elementAt(solutionMap.values.indexOf(answerSelectView))] = null
                    solutionMap[item.questionItemLayout] = answerSelectView
                    questionSelectView = null
                    answerSelectView = null
                }
                questionLinearLayout.forEachChild { view ->
                    view.questionItemLayout.isSelected = view.questionItemLayout == questionSelectView
                    view.answerItemLayout.isSelected = view.answerItemLayout == answerSelectView
                }
                postInvalidate()
                invalidateAnswer()
            }
            // The answer side of this row comes from answerList at the same index, independent of
            // the question beside it.
            val answer = answerList[index]
            item.answerText.visibility = if (QuestionUtil.isOtherFile(answer)) View.VISIBLE else View.GONE
            item.answerText.text = if (TextUtils.isEmpty(answer)) "" else Html.fromHtml(answer)
            DrawableCompat.setTint(item.answerPlayText.compoundDrawables[2], resources.getColor(R.color.white))
            item.answerImage.visibility = if (QuestionUtil.isImageFile(answer)) View.VISIBLE else View.GONE
            if (QuestionUtil.isImageFile(answer)) {
                // The cache signature is built from DateUtils.currentDate(), so a cached image is
                // reused only while that value stays the same.
                Glide.with(context)
                        .load(answer)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .signature(ObjectKey(DateUtils.currentDate()))
                        .dontAnimate()
                        .placeholder(R.color.gray)
                        .error(R.color.gray)
                        .into(item.answerImage)
            }
            item.answerPlayButton.visibility = if (QuestionUtil.isAudioFile(answer)) View.VISIBLE else View.GONE
            item.answerPlayButton.setOnLongClickListener {
                mediaPlayCallBack?.play(item.answerPlayText, answer)
                true
            }
            item.answerPlayButton.onClick {
                // Disabled, a long press still plays but a tap links nothing.
                if (!this@MatchQuestionLayout.isEnabled) return@onClick
                answerSelectView = item.answerItemLayout
                item.answerItemLayout?.isSelected = true
                // A question is pending, so the tapped answer is freed from its previous question
                // and linked to the pending one, mirroring a question tap.
                if (questionSelectView != null) {
                    if (solutionMap.containsValue(answerSelectView))
                        solutionMap[solutionMap.keys.elementAt(solutionMap.values.indexOf(answerSelectView))] = null
                    solutionMap[questionSelectView!!] = answerSelectView
                    questionSelectView = null
                    answerSelectView = null
                }
                questionLinearLayout.forEachChild { view ->
                    view.questionItemLayout.isSelected = view.questionItemLayout == questionSelectView
                    view.answerItemLayout.isSelected = view.answerItemLayout == answerSelectView
                }
                postInvalidate()
                invalidateAnswer()
            }
            // This answer string on the tag is what setQuestion, restoreAnswer and getAnswer
            // compare and return.
            item.answerItemLayout.tag = answer
            item.answerItemLayout.onClick {
                answerSelectView = item.answerItemLayout
                it?.isSelected = true
                if (questionSelectView != null) {

                    if (solutionMap.containsValue(answerSelectView))
                        solutionMap[solutionMap.keys.elementAt(solutionMap.values.indexOf(answerSelectView))] = null

                    solutionMap[questionSelectView!!] = answerSelectView
                    questionSelectView = null
                    answerSelectView = null
                }
                questionLinearLayout.forEachChild { view ->
                    view.questionItemLayout.isSelected = view.questionItemLayout == questionSelectView
                    view.answerItemLayout.isSelected = view.answerItemLayout == answerSelectView
                }
                postInvalidate()
                invalidateAnswer()
            }
            questionLinearLayout.addView(item)
        }

        // Outside edit mode, link every question to its correct answer
        if (selectMode != BaseQuestionFragment.Mode.Edit) {
            // Clearing also drops the null entries, so only questions with a matching answer
            // remain keys and isAnswered sees no gaps.
            solutionMap.clear()
            questionLinearLayout.forEachChild { qltView ->
                val question = qltView.questionItemLayout.tag as? Question
                if (question != null) {
                    questionLinearLayout.forEachChild { astView ->
                        val answer = astView.answerItemLayout.tag as? String
                        // A question matches an answer equal to its solutiontext or solutionfile,
                        // and if several rows carry that string, the last row visited wins. For
                        // example, solutiontext Paris links to the row tagged Paris, wherever the
                        // shuffle put it.
                        if (answer != null && (question.solutiontext == answer || question.solutionfile == answer)) {
                            solutionMap[qltView.questionItemLayout] = astView.answerItemLayout
                        }
                    }
                }
            }
            postInvalidate()
        }
    }

    /**
     * Sets links from a JSON list of SequenceAnswer such as getAnswer returns; mediaPlayCallBack
     * is not told of the restored answer.
     */
    fun restoreAnswer(userAnswer: String) {
        try {
            // Values are nulled but keys are kept, so questions left out of userAnswer still count
            // as unanswered.
            for (key in solutionMap.keys) solutionMap[key] = null
            // Runs after the rows queued by setQuestion are in place. The links are cleared at
            // once, not inside the post.
            questionLinearLayout.post {
                val type = object : TypeToken<List<SequenceAnswer>>() {}.type
                // Gson returns null for empty input, which leaves every question unlinked.
                val list = Gson().fromJson<ArrayList<SequenceAnswer>>(userAnswer, type) ?: return@post
                questionLinearLayout.forEachChild { qltView ->
                    val question = qltView.questionItemLayout.tag as? Question
                    if (question != null) {
                        // The lookup uses SequenceAnswer equality against a probe holding this
                        // question's sequence and an empty answer; a result of -1 leaves the
                        // question unlinked.
                        val answerIndex = list.indexOf(SequenceAnswer(question.question_sequence, ""))
                        if (answerIndex > -1) {
                            val answer = list[answerIndex]
                            questionLinearLayout.forEachChild { astView ->
                                val answerStr = astView.answerItemLayout.tag as? String
                                // The saved answer string is compared with each row's answer tag,
                                // and the last equal row wins.
                                if (answerStr != null && answer.answer == answerStr) {
                                    solutionMap[qltView.questionItemLayout] = astView.answerItemLayout
                                }
                            }
                        }
                    }
                }
                postInvalidate()
            }
        } catch (err: Exception) {
            err.printStackTrace()
        }
    }

    /**
     * Sends the serialised current links to the host after every selection tap.
     */
    private fun invalidateAnswer() {
        mediaPlayCallBack?.updateAnswer(getAnswer())
    }

    /**
     * Pushes the state to the question and answer areas of each existing row, so disabled rows
     * ignore taps there; rows built by a later setQuestion start enabled again.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        questionLinearLayout.forEachChild { view ->
            view.questionItemLayout.isEnabled = enabled
            view.answerItemLayout.isEnabled = enabled
        }
    }

    // Draws a line from each question to the answer matched with it
    override fun dispatchDraw(canvas: Canvas) {
        // Children are drawn first so that the lines sit on top of the rows.
        super.dispatchDraw(canvas)
        solutionMap.forEach {
            if (it.value != null) {
                val layoutLocation = intArrayOf(0, 0)
                val questionLocation = intArrayOf(0, 0)
                val answerLocation = intArrayOf(0, 0)
                it.key.getLocationInWindow(questionLocation)
                it.value!!.getLocationInWindow(answerLocation)
                // Window positions become offsets from questionLinearLayout by subtracting its own
                // window position.
                questionLinearLayout.getLocationInWindow(layoutLocation)

                questionLocation[0] = questionLocation[0] - layoutLocation[0]
                questionLocation[1] = questionLocation[1] - layoutLocation[1]

                answerLocation[0] = answerLocation[0] - layoutLocation[0]
                answerLocation[1] = answerLocation[1] - layoutLocation[1]

                // The line runs from the middle of the question's right edge to the middle of the
                // answer's left edge. For example, a question at (40, 300) with the layout at (0,
                // 200), width 400 and height 100 gives start (440, 150), and an answer at (600,
                // 420) with height 80 gives stop (600, 260).
                val startX = (questionLocation[0] + it.key.width).toFloat()
                val startY = (questionLocation[1] + it.key.height / 2).toFloat()
                val stopX = answerLocation[0].toFloat()
                val stopY = (answerLocation[1] + it.value!!.height / 2).toFloat()
                val pt = Paint()
                pt.color = Color.BLACK
                pt.strokeWidth = 5f
                pt.style = Paint.Style.FILL
                canvas.drawLine(startX, startY, stopX, stopY, pt)
            }
        }
    }

    /**
     * Only keys present in the map are checked, so an empty map returns true. After restoreAnswer,
     * unmatched questions remain keys with no answer.
     */
    fun isAnswered(): Boolean {
        solutionMap.forEach {
            if (it.value == null) {
                return false
            }
        }
        return true
    }

    /**
     * Collects one SequenceAnswer per linked question whose answer tag is not empty, in HashMap
     * order rather than row order, and also writes that answer into the Question's userAnswer. The
     * local list shadows the answerList field.
     */
    fun getAnswer(): String {
        val answerList = ArrayList<SequenceAnswer>()
        solutionMap.forEach {
            val question = it.key.tag as? Question
            val answer = it.value?.tag as? String

            if (question != null && !TextUtils.isEmpty(answer)) {
                question.userAnswer = answer!!
                answerList.add(SequenceAnswer(question.question_sequence, answer))
            }
        }
        Logger.e(Gson().toJson(answerList))
        // With no links, the result is an empty string rather than an empty JSON array.
        return if (answerList.isEmpty()) "" else Gson().toJson(answerList)
    }
}
