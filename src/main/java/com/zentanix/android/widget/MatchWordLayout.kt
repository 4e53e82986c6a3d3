/*
 * Runs a word-matching exercise: each row inflated into questionLinearLayout shows a word on the
 * left and a shuffled explanation, image or audio clip on the right, and the user links the two by
 * tapping one side and then the other. Taps on either side share the pending fields
 * questionSelectView and answerSelectView. Once both are set, the link is written into
 * solutionMap, keyed by the question cell, and both pending fields are cleared. dispatchDraw reads
 * solutionMap on every redraw to draw the lines, so code that changes the map calls
 * postInvalidate. setQuestion has to run first, because restoreAnswer, isAnswered and getResult
 * only read the rows and map that it builds.
 */
package com.zentanix.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.SequenceAnswer
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.ui.question.BaseQuestionFragment
import com.zentanix.android.util.QuestionUtil
import com.zentanix.android.util.TimeUtils
import com.zentanix.android.util.Logger

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.sufficientlysecure.htmltextview.HtmlTextView

class MatchWordLayout : FrameLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * setWillNotDraw(false) keeps the drawing pass running for this ViewGroup. The paint set up
     * here, black with a 5 px stroke, is the one dispatchDraw uses for the link lines. The layout
     * inflated last supplies questionLinearLayout, which every other method looks up.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        setWillNotDraw(false)
        paint.color = Color.BLACK
        paint.strokeWidth = 5f
        paint.style = Paint.Style.FILL
        FrameLayout.inflate(context, R.layout.layout_match_question, this)
    }

    /**
     * play is called on a long press of an answer's play button, with the answer string as the
     * file path. updateAnswer receives getAnswer()'s string after each tap on a cell.
     */
    interface MediaPlayCallBack {
        fun play(view: TextView, filepath: String)
        fun updateAnswer(answer: String)
    }

    /**
     * Every call goes through a safe call, so playback and answer updates do nothing while this is
     * unset.
     */
    var mediaPlayCallBack: MediaPlayCallBack? = null

    private val paint = Paint()
    /**
     * Only setQuestion reads this, so set it before that call. Any value other than Edit makes
     * setQuestion replace the links with the matching pairs.
     */
    var selectMode: BaseQuestionFragment.Mode = BaseQuestionFragment.Mode.Edit

    /**
     * Holds the explain of every entry in shuffled order. Row i shows answerList[i] on its right,
     * so a row's answer is generally not its own word's explain.
     */
    val answerList = ArrayList<String>()

    /**
     * These are the pending halves of a link, and null means nothing is pending on that side. They
     * also decide which cells stay highlighted.
     */
    private var answerSelectView: View? = null
    private var questionSelectView: View? = null

    /**
     * Maps each question cell to its linked answer cell, or to null while it is unlinked. The tap
     * handlers keep any answer cell under at most one key by clearing it from its earlier key
     * first.
     */
    private var solutionMap = HashMap<View, View?>()


    /**
     * Rebuilds all rows, links and answers from scratch. explain!! throws if an entry has no
     * explain. Example: with explains A, B and C shuffled to C, A, B, row 0 shows word 1 beside C.
     */
    fun setQuestion(questionList: ArrayList<UnitWordEntry>) {
        findViewById<LinearLayout>(R.id.questionLinearLayout).removeAllViews()
        solutionMap.clear()
        answerList.clear()
        questionList.forEach {
            answerList.add(it.explain!!)
        }

        answerList.shuffle()

        for (i in 0 until questionList.size) {
            val item = questionList[i]
            val view = LayoutInflater.from(context).inflate(R.layout.item_match_question, findViewById<LinearLayout>(R.id.questionLinearLayout), false)

            view.findViewById<HtmlTextView>(R.id.questionText).apply {
                visibility = View.VISIBLE
                text = item.wordName
            }
            view.findViewById<AppCompatTextView>(R.id.questionPlayText).apply {
                // Index 2 of compoundDrawables is the right-hand drawable, which is tinted white.
                DrawableCompat.setTint(compoundDrawables[2], resources.getColor(R.color.white))
            }
            view.findViewById<AppCompatImageView>(R.id.questionImage).apply {
                visibility = View.GONE
            }

            view.findViewById<LinearLayout>(R.id.questionPlayButton).apply {
                visibility = View.GONE

            }

            // The tag carries the UnitWordEntry, which getResult and the non-Edit pairing read
            // back.
            view.findViewById<FrameLayout>(R.id.questionItemLayout).apply {
                tag = item
                solutionMap[this] = null

                // On a question tap, if an answer is pending it is first removed from whatever
                // question held it, then linked here, overwriting this question's old link.
                // Example: B is linked to row 0 and the user taps B, then row 2's question; row 0
                // now maps to null and row 2 maps to B.
                onClick {
                    questionSelectView = view.findViewById<FrameLayout>(R.id.questionItemLayout)
                    it?.isSelected = true
                    if (answerSelectView != null) {
                        if (solutionMap.containsValue(answerSelectView)) {
                            val key = solutionMap.keys.elementAt(solutionMap.values.indexOf(answerSelectView))
                            solutionMap[key] = null
                        }

                        solutionMap[view.findViewById(R.id.questionItemLayout)] = answerSelectView

                        answerSelectView = null
                        questionSelectView = null

                    }

                    // Resyncs the highlights across all rows so that only cells still pending stay
                    // selected. This overrides the isSelected set above, so after a completed link
                    // nothing stays highlighted.
                    val linearLayout = this@MatchWordLayout.findViewById<LinearLayout>(R.id.questionLinearLayout)
                    for (index in 0 until linearLayout.childCount) {
                        val viewGroup = linearLayout.getChildAt(index)
                        viewGroup.findViewById<FrameLayout>(R.id.questionItemLayout).isSelected = (viewGroup.findViewById<FrameLayout>(R.id.questionItemLayout) == questionSelectView)
                        viewGroup.findViewById<FrameLayout>(R.id.answerItemLayout).isSelected = (viewGroup.findViewById<FrameLayout>(R.id.answerItemLayout) == answerSelectView)

                    }


                    this@MatchWordLayout.postInvalidate()

                    invalidateAnswer()

                }

            }


            // Row i's answer comes from the shuffled list, not from item i.
            val solution = answerList[i]
            view.findViewById<TextView>(R.id.answerText).apply {
                // QuestionUtil's checks on the answer string decide which of the text, image and
                // audio views are shown.
                visibility = if (QuestionUtil.isOtherFile(solution)) View.VISIBLE else View.GONE
                text = solution
            }

            view.findViewById<AppCompatTextView>(R.id.answerPlayText).apply {
                DrawableCompat.setTint(compoundDrawables[2], resources.getColor(R.color.white))
            }

            view.findViewById<AppCompatImageView>(R.id.answerImage).apply {
                visibility = if (QuestionUtil.isImageFile(solution)) View.VISIBLE else View.GONE
                if (QuestionUtil.isImageFile(solution)) {
                    // Glide's cache key includes the signature, so a cached copy is reused only
                    // while TimeUtils.getTimestamp() returns the same value. Gray is shown while
                    // loading and on error.
                    Glide.with(this@MatchWordLayout.context)
                            .load(solution)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .signature(ObjectKey(TimeUtils.getTimestamp()))
                            .dontAnimate()
                            .placeholder(R.color.gray)
                            .error(R.color.gray)
                            .into(this)
                }
            }


            view.findViewById<LinearLayout>(R.id.answerPlayButton).apply {
                visibility = if (QuestionUtil.isAudioFile(solution)) View.VISIBLE else View.GONE
                // Returning true consumes the long press, so the tap handler below does not also
                // fire.
                setOnLongClickListener {
                    mediaPlayCallBack?.play(view.findViewById(R.id.answerPlayText), solution)
                    return@setOnLongClickListener true
                }
                // A tap on the play button does the same as a tap on this row's answer cell.
                onClick {
                    // Disabled, a long press still plays but a tap links nothing.
                    if (!this@MatchWordLayout.isEnabled) return@onClick
                    answerSelectView = view.findViewById(R.id.answerItemLayout)
                    view.findViewById<FrameLayout>(R.id.answerItemLayout)?.isSelected = true
                    if (questionSelectView != null) {
                        if (solutionMap.containsValue(answerSelectView)) {
                            val key = solutionMap.keys.elementAt(solutionMap.values.indexOf(answerSelectView))
                            solutionMap[key] = null
                        }
                        solutionMap[questionSelectView!!] = answerSelectView

                        answerSelectView = null
                        questionSelectView = null

                    }

                    val linearLayout = this@MatchWordLayout.findViewById<LinearLayout>(R.id.questionLinearLayout)
                    for (index in 0 until linearLayout.childCount) {
                        val viewGroup = linearLayout.getChildAt(index)
                        viewGroup?.findViewById<FrameLayout>(R.id.questionItemLayout)?.isSelected = (viewGroup?.findViewById<FrameLayout>(R.id.questionItemLayout) == questionSelectView)
                        viewGroup?.findViewById<FrameLayout>(R.id.answerItemLayout)?.isSelected = (viewGroup?.findViewById<FrameLayout>(R.id.answerItemLayout) == answerSelectView)

                    }

                    this@MatchWordLayout.postInvalidate()
                    invalidateAnswer()
                }
            }

            // The tag holds the answer string, which getResult and the pairing code compare
            // against.
            view.findViewById<FrameLayout>(R.id.answerItemLayout).apply {
                tag = solution
                // Works like the question tap with the roles swapped. This answer becomes pending,
                // and if a question is pending, the answer is moved off any earlier question and
                // linked to the pending one.
                onClick {
                    answerSelectView = view.findViewById(R.id.answerItemLayout)
                    it?.isSelected = true
                    if (questionSelectView != null) {
                        if (solutionMap.containsValue(answerSelectView)) {
                            val key = solutionMap.keys.elementAt(solutionMap.values.indexOf(answerSelectView))
                            solutionMap[key] = null
                        }
                        solutionMap[questionSelectView!!] = answerSelectView

                        answerSelectView = null
                        questionSelectView = null

                    }

                    val linearLayout = this@MatchWordLayout.findViewById<LinearLayout>(R.id.questionLinearLayout)
                    for (index in 0 until linearLayout.childCount) {
                        val viewGroup = linearLayout.getChildAt(index)
                        viewGroup.findViewById<FrameLayout>(R.id.questionItemLayout).isSelected = (viewGroup.findViewById<FrameLayout>(R.id.questionItemLayout) == questionSelectView)
                        viewGroup.findViewById<FrameLayout>(R.id.answerItemLayout).isSelected = (viewGroup.findViewById<FrameLayout>(R.id.answerItemLayout) == answerSelectView)

                    }

                    this@MatchWordLayout.postInvalidate()

                    invalidateAnswer()
                }
            }

            findViewById<LinearLayout>(R.id.questionLinearLayout).addView(view)
        }

        // Outside Edit mode the links are rebuilt from row tags, pairing a question with the
        // answer equal to its explain.
        if (selectMode != BaseQuestionFragment.Mode.Edit) {
            // Drops the null entries added while building rows, so afterwards only questions that
            // find a match are keys.
            solutionMap.clear()

            val linearLayout = findViewById<LinearLayout>(R.id.questionLinearLayout)
            for (index in 0 until linearLayout.childCount) {
                val viewGroup = linearLayout.getChildAt(index)
                // For each question, scans every answer cell and links the one whose tag equals
                // its explain. If several cells carry the same string, the last one scanned wins.
                val question = viewGroup?.findViewById<FrameLayout>(R.id.questionItemLayout)?.tag as? UnitWordEntry

                question?.let { that ->
                    val linearLayout = findViewById<LinearLayout>(R.id.questionLinearLayout)
                    for (index in 0 until linearLayout.childCount) {
                        val subViewGroup = linearLayout?.getChildAt(index)
                        val answer = subViewGroup?.findViewById<FrameLayout>(R.id.answerItemLayout)?.tag as? String
                        answer?.let { solution ->
                            if (that.explain == solution) {
                                solutionMap[viewGroup.findViewById(R.id.questionItemLayout)] = subViewGroup?.findViewById(R.id.answerItemLayout)
                            }
                        }
                    }
                }
            }

            postInvalidate()
        }

    }

    /**
     * Clears every link at once but keeps the keys, then does the rebuild in a posted runnable.
     * userAnswer is parsed as a JSON list of SequenceAnswer. If parsing throws or yields null, the
     * links stay cleared and no redraw is requested.
     */
    fun restoreAnswer(userAnswer: String) {
        try {
            solutionMap.entries.forEach { it.setValue(null) }

            findViewById<LinearLayout>(R.id.questionLinearLayout).post {
                val list = try {
                    Gson().fromJson<List<SequenceAnswer>>(userAnswer, object : TypeToken<List<SequenceAnswer>>() {}.type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                } ?: return@post

                val linearLayout = findViewById<LinearLayout>(R.id.questionLinearLayout)
                for (index in 0 until linearLayout.childCount) {
                    val viewGroup = linearLayout.getChildAt(index)
                    val question = viewGroup?.findViewById<FrameLayout>(R.id.questionItemLayout)?.tag as? Question
                    question?.let { that ->
                        val tiem = list.indexOf(SequenceAnswer(that.question_sequence, ""))
                        if (tiem > -1) {
                            val answer = list[tiem]

                            val linearLayout = findViewById<LinearLayout>(R.id.questionLinearLayout)
                            for (index in 0 until linearLayout.childCount) {
                                val subViewGroup = linearLayout?.getChildAt(index)
                                val value = subViewGroup?.findViewById<FrameLayout>(R.id.answerItemLayout)?.tag as? String
                                value?.let { solution ->
                                    if (answer.answer == solution) {
                                        solutionMap[viewGroup.findViewById(R.id.questionItemLayout)] = subViewGroup?.findViewById(R.id.answerItemLayout)
                                    }
                                }
                            }
                        }
                    }
                }

                postInvalidate()

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Sends getAnswer()'s string to the host. Without a callback this does nothing.
     */
    fun invalidateAnswer() {
        mediaPlayCallBack?.updateAnswer(getAnswer())
    }

    /**
     * Passes the state to every question and answer cell, and a disabled view gets no click
     * callbacks. The play buttons are not in this loop, which is why their tap handler checks
     * isEnabled itself. Rows built by a later setQuestion keep their layout's default state.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        val linearLayout = findViewById<LinearLayout>(R.id.questionLinearLayout)
        for (index in 0 until linearLayout.childCount) {
            val viewGroup = linearLayout.getChildAt(index)
            viewGroup?.findViewById<FrameLayout>(R.id.questionItemLayout)?.isEnabled = enabled
            viewGroup?.findViewById<FrameLayout>(R.id.answerItemLayout)?.isEnabled = enabled
        }
    }

    /**
     * Runs after the children draw, so the lines appear on top of them. Window positions are made
     * relative to questionLinearLayout by subtracting its window position. Example: a 200x80
     * question cell at (40,300), an 80-high answer cell at (500,460) and the list at (20,100) give
     * a line from (220,240) to (480,400).
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        for ((key, value) in solutionMap) {
            value?.let {
                val startLo = intArrayOf(0, 0)
                val stopLo = intArrayOf(0, 0)
                val parentLo = intArrayOf(0, 0)

                key.getLocationInWindow(startLo)
                value.getLocationInWindow(stopLo)
                findViewById<LinearLayout>(R.id.questionLinearLayout).getLocationInWindow(parentLo)

                startLo[0] = startLo[0] - parentLo[0]
                startLo[1] = startLo[1] - parentLo[1]

                stopLo[0] = stopLo[0] - parentLo[0]
                stopLo[1] = stopLo[1] - parentLo[1]

                // Each line runs from the middle of the question cell's right edge to the middle
                // of the answer cell's left edge.
                val startX = startLo[0] + key.width.toFloat()
                val startY = startLo[1] + (key.height / 2).toFloat()
                val stopX = stopLo[0].toFloat()
                val stopY = stopLo[1] + (value.height / 2).toFloat()

                // Logs each line's endpoints on every draw pass.
                Logger.debug("dispatchDraw: startX:$startX startY:$startY stopX:$stopX stopY:$stopY ")

                canvas.drawLine(startX, startY, stopX, stopY, paint)
            }
        }
    }

    /**
     * True when no question maps to null, which also holds when there are no rows.
     */
    fun isAnswered(): Boolean {
        return !solutionMap.values.contains(null)
    }


    /**
     * Returns only linked pairs, entry to answer string. Unlinked keys and tags of other types are
     * skipped.
     */
    fun getResult(): HashMap<UnitWordEntry, String> {
        val result = HashMap<UnitWordEntry, String>()
        for ((key, value) in solutionMap) {
            val question = key.tag as? UnitWordEntry
            val answer = value?.tag as? String
            question?.let { that ->
                answer?.let { solution ->
                    result[that] = solution
                }
            }
        }
        return result
    }

    fun getAnswer(): String {
        return ""
    }
}
