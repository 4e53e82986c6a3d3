/*
 * setLetters fills the list that onDraw and onTouchEvent both split the height by, one equal cell
 * per letter. touchedIndex is shared by the two: onDraw paints that letter blue, and onTouchEvent
 * uses it so a finger sliding inside one cell reports that letter only once. touchedIndex goes
 * back to -1 on a new list or when the finger lifts.
 */
package com.zentanix.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A vertical bar of index letters beside a list: touching or sliding over it reports the letter
 * under the finger, once each time it changes.
 */
class IndexBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        View(context, attrs, defStyleAttr) {

    fun interface OnLetterChangeListener {
        fun onLetterChange(index: Int, letter: String)
    }

    private val letters = ArrayList<String>()

    private var listener: OnLetterChangeListener? = null

    /**
     * -1 means no letter is touched; it matches no index in onDraw.
     */
    private var touchedIndex = -1

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textAlign = Paint.Align.CENTER
        textSize = 12 * resources.displayMetrics.scaledDensity
    }

    fun setLetters(letters: List<String>) {
        this.letters.clear()
        this.letters.addAll(letters)
        touchedIndex = -1
        invalidate()
    }

    fun setOnLetterChangeListener(listener: OnLetterChangeListener?) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (letters.isEmpty()) return
        val cell = height.toFloat() / letters.size
        // Centres the text in its cell, since ascent is negative. For example, cell 40, ascent -11
        // and descent 3 give (40 - 3 + 11) / 2 = 24.
        val baseline = (cell - paint.descent() - paint.ascent()) / 2
        letters.forEachIndexed { index, letter ->
            paint.color = if (index == touchedIndex) Color.BLUE else Color.DKGRAY
            canvas.drawText(letter, width / 2f, index * cell + baseline, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no letters there is no cell to hit, so the gesture is declined.
        if (letters.isEmpty()) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // For example, height 520, 26 letters and y 100 give 100 / 520 * 26 = 5. Moves
                // above or below the bar are clamped to the first or last letter.
                val index = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
                if (index != touchedIndex) {
                    touchedIndex = index
                    listener?.onLetterChange(index, letters[index])
                    invalidate()
                }
            }
            // Clearing the index lets the next touch report the same letter again.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touchedIndex = -1
                invalidate()
            }
        }
        // Returning true keeps the MOVE and UP events of this gesture coming to the bar.
        return true
    }
}
