/*
 * Watches the letter boxes in RandomInputFragment's word row. When a box ends up holding one
 * character, it rescans every box; if none is empty, it hands the last box to the fragment's
 * showView. It then moves focus to the first empty box in row order, so typing proceeds left to
 * right and skipped boxes are filled first.
 */
package com.zentanix.android.ui.practice

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.LinearLayout
import com.zentanix.android.R

class WordTextWatcher(private val fragment: RandomInputFragment) : TextWatcher{
    override fun afterTextChanged(text: Editable?) {
        //所有输入框都填入字母后，把最后一个输入框交给showView处理
        if(text?.length == 1) {
            var lastEditText:EditText? = null
            var allFilled = true
            val clayout = fragment.view!!.findViewById<LinearLayout>(R.id.wordLinearLayout)
            for (i in 0.until(clayout.childCount)) {
                ((clayout.getChildAt(i) as? EditText)?.let{ it ->
                    if(it.text.isEmpty()) allFilled = false
                    lastEditText = it
                } ?: continue)
            }
            if(allFilled){
                fragment.showView(lastEditText)
            }
            //自动获取下一个焦点
            val clayout1 = fragment.view!!.findViewById<LinearLayout>(R.id.wordLinearLayout)
            for (i in 0.until(clayout1.childCount)) {
                // When every box is filled, no box requests focus and the current one keeps it.
                val edittext = (clayout1.getChildAt(i) as? EditText) ?: continue
                if (edittext.text.isEmpty()) {
                    edittext.requestFocus()
                    break
                }
            }
        }
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
