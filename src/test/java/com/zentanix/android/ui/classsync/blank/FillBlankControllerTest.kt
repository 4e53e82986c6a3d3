/*
 * Tests FillBlankController with real views: a TextView shows the sentence and an EditText sits
 * above it in a RelativeLayout. The helper builds a controller from underscore-marked text and
 * answers, lays the line out 1080 px wide, and then opens the first blank as a tap would. Each
 * test types into the editor or sends key events, then checks span texts, the open index and the
 * completion callback.
 */
package com.zentanix.android.ui.classsync.blank

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Dictation practice: a sentence's blanks are written one after another in the editor over them. */
@RunWith(RobolectricTestRunner::class)
class FillBlankControllerTest {

    private val context = RuntimeEnvironment.getApplication()
    private val line = RelativeLayout(context)
    private val text = TextView(context)
    private val editor = EditText(context)

    private fun controller(html: String, answers: List<String>): FillBlankController {
        // The text fills the width, while the editor has a fixed size of 100 by 40 px.
        line.addView(text, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
        line.addView(editor, RelativeLayout.LayoutParams(100, 40))
        val controller = FillBlankController(null, text, editor, ArrayList(), answers)
        controller.setHtml(html)
        // Measuring and laying out gives the TextView a built layout before any blank is opened.
        line.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        line.layout(0, 0, 1080, line.measuredHeight)
        // a tap on the first blank opens it in the editor (what the line's blank listener does)
        controller.index = 0
        controller.currentSpan = controller.spans[0]
        return controller
    }

    @Test
    fun aWordAsLongAsTheAnswerIsWrittenInAndTheNextBlankOpensTillTheLastCompletes() {
        var completed = false
        val controller = controller("The _ opens at _.", listOf("library", "nine"))
        controller.listener = object : BlankSpan.Listener {
            override fun onBlankClicked(widget: TextView, position: Int, blankSpan: BlankSpan) {}
            override fun onComplete() {
                completed = true
            }
        }
        // Each underscore becomes one span, in order, carrying its answer.
        assertEquals(listOf("library", "nine"), controller.spans.map { it.answer })

        editor.setText("libr")
        // Four of the answer's seven letters fill nothing, so the first blank stays open.
        assertEquals(0, controller.index)
        // a word longer than the answer is cut to the answer's length
        editor.setText("libraryx")
        assertEquals("library", controller.spans[0].text)
        assertEquals(1, controller.index)
        // The editor is cleared for the next blank.
        assertEquals("", editor.text.toString())

        // A wrong word of the answer's length is still written in, and writing the last blank
        // fires onComplete.
        editor.setText("five")
        assertEquals("five", controller.spans[1].text)
        assertTrue(completed)
        assertEquals(listOf("library", "five"), controller.answers.indices.map { controller.spans[it].text })
    }

    @Test
    fun deleteInAnEmptyEditorReopensTheBlankBeforeAndEnterKeepsAShortWord() {
        val controller = controller("I _ a _.", listOf("am", "student"))
        editor.setText("am")
        assertEquals(1, controller.index)

        // The editor is empty after "am" filled the first blank, so DEL reopens that blank and
        // clears its text.
        editor.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        assertEquals(0, controller.index)
        assertEquals("", controller.spans[0].text)

        // Enter writes in whatever was typed, even shorter than the answer, and moves on
        editor.setText("a")
        // With Enter, "a" is written in although it is shorter than the answer "am", and the next
        // blank opens.
        editor.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        assertEquals("a", controller.spans[0].text)
        assertEquals(1, controller.index)
    }
}
