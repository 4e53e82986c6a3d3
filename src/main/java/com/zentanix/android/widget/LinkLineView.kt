package com.zentanix.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zentanix.android.data.api.model.LinkLineQuestionModel
import com.zentanix.android.data.api.model.PreSchoolQuestion
import com.zentanix.android.data.api.model.PreTestSectionType
import com.zentanix.android.ui.common.TeachingAndResearchTestFragment
import com.zentanix.android.util.DensityUtil
import com.zentanix.android.util.loadImage

/**
 * A matching question: the items of column 0 stand on the left in their given order, those of
 * column 1 on the right in a shuffled order, each as its picture over its value. Tapping an item
 * of each column joins the two with a line; a new line replaces the old one of either item. Once
 * every left item is joined, the answers go to the callback: a pair is right when both items have
 * the same row.
 */
class LinkLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

    private var answerCallBack: TeachingAndResearchTestFragment.AnswerListener? = null
    private val leftColumn = LinearLayout(context)
    private val rightColumn = LinearLayout(context)
    private val models = HashMap<View, LinkLineQuestionModel>()
    /** Left item to the right item it is joined to. */
    private val links = HashMap<View, View>()
    private var selectedItem: View? = null
    private var answered = false
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF5722")
        strokeWidth = DensityUtil.dpToPx(3f, context)
    }

    init {
        orientation = HORIZONTAL
        leftColumn.orientation = VERTICAL
        rightColumn.orientation = VERTICAL
        // The middle third stays empty for the lines.
        addView(leftColumn, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        addView(View(context), LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        addView(rightColumn, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
    }

    fun setSubmitQuestionAnswerCallBack(callBack: TeachingAndResearchTestFragment.AnswerListener?) {
        answerCallBack = callBack
    }

    fun setData(datas: List<LinkLineQuestionModel>) {
        leftColumn.removeAllViews()
        rightColumn.removeAllViews()
        models.clear()
        links.clear()
        selectedItem = null
        answered = false
        datas.filter { it.col == 0 }.forEach { addItem(leftColumn, it) }
        datas.filter { it.col == 1 }.shuffled().forEach { addItem(rightColumn, it) }
        invalidate()
    }

    private fun addItem(column: LinearLayout, model: LinkLineQuestionModel) {
        val item = LinearLayout(context)
        item.orientation = VERTICAL
        item.gravity = Gravity.CENTER
        val size = DensityUtil.dpToPx(64f, context).toInt()
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        item.addView(image, LayoutParams(size, size))
        image.loadImage(model.image)
        val text = TextView(context)
        text.text = model.value
        text.textSize = 22f
        text.setTextColor(Color.BLACK)
        text.gravity = Gravity.CENTER
        item.addView(text, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        item.setOnClickListener { onItemClick(it) }
        models[item] = model
        column.addView(item, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    private fun onItemClick(item: View) {
        if (answered) return
        val other = selectedItem
        selectedItem?.setBackgroundColor(Color.TRANSPARENT)
        // A first tap, or a second tap in the same column, only selects the item.
        if (other == null || models[other]?.col == models[item]?.col) {
            selectedItem = item
            item.setBackgroundColor(Color.parseColor("#FFE082"))
            return
        }
        selectedItem = null
        val left = if (models[item]?.col == 0) item else other
        val right = if (left === item) other else item
        links.entries.removeAll { it.value === right }
        links[left] = right
        invalidate()
        if (links.size == leftColumn.childCount) submitAnswer()
    }

    private fun submitAnswer() {
        answered = true
        val questions = ArrayList<PreSchoolQuestion>()
        for (i in 0 until leftColumn.childCount) {
            val question = models[leftColumn.getChildAt(i)] ?: continue
            val answer = models[links[leftColumn.getChildAt(i)]]
            questions.add(PreSchoolQuestion(answer?.value, question.value, if (answer?.row == question.row) 1 else 0))
        }
        // The last line stays on screen for a moment before the answer goes on.
        postDelayed({
            answerCallBack?.onAnswerRecorded(questions.all { it.result == 1 }, questions, PreTestSectionType.Alphabet, null)
        }, 800)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val leftRect = Rect()
        val rightRect = Rect()
        for ((left, right) in links) {
            left.getDrawingRect(leftRect)
            offsetDescendantRectToMyCoords(left, leftRect)
            right.getDrawingRect(rightRect)
            offsetDescendantRectToMyCoords(right, rightRect)
            canvas.drawLine(leftRect.right.toFloat(), leftRect.exactCenterY(), rightRect.left.toFloat(), rightRect.exactCenterY(), linePaint)
        }
    }
}
