/*
 * Moves focus back one letter box when Backspace is pressed in a box that is already empty, so a
 * learner can erase across the word. It acts only on the key-down event and rescans the fragment's
 * word row each time. It consumes the event only when focus actually moves; otherwise it returns
 * false and the box's normal delete handling runs.
 */
package com.zentanix.android.ui.practice

import android.support.v7.widget.AppCompatEditText
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.zentanix.android.R

internal class BackspaceKeyListener(
    private val rowView: View,
    private val fragment: RandomInputFragment,
    private val indices: Iterable<Int>,
    private val textWatcher: WordTextWatcher
) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
        //要获取到所有的EditText的View
        if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent?.action == KeyEvent.ACTION_DOWN) {
            // Checks the box this listener was built for, found through its row view, not the view
            // passed in as v.
            val editText = rowView.findViewById<AppCompatEditText>(R.id.edittext)
            if (editText.text?.length == 0) {
                //自动获取焦点至上一个
                val allEditTextViews = ArrayList<View>()
                val clayout = fragment.view!!.findViewById<LinearLayout>(R.id.wordLinearLayout)
                // Collects only direct EditText children, so a list index counts input boxes and
                // skips the fixed letter TextViews between them.
                for (i in 0.until(clayout.childCount)) {
                    val v = clayout.getChildAt(i)
                    if (v is EditText) {
                        allEditTextViews.add(v)
                    }
                }
                allEditTextViews.forEachIndexed { index, view ->
                    if (view is EditText) {
                        // The first box has no box before it, so Backspace there falls through to
                        // return false.
                        if (view.isFocused && index != 0) {
                            (allEditTextViews[index - 1] as EditText).requestFocus()
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

}
