/*
 * Opens a bottom sheet of answer options for one child question when its view is tapped. onClick
 * inflates the selection layout and gives its list a horizontal layout manager. It then builds an
 * OptionAdapter in the child adapter's section mode, whose listener writes the chosen answer back
 * into the holder. Before the sheet is shown, the adapter's selection is refilled from the current
 * answer text, so the options already given start out marked. The sheet is then set to expanded
 * and shown.
 */
package com.zentanix.android.ui.teacher

import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Solution
import com.zentanix.android.ui.teacher.AnswerCardPreviewFragment.ChildQuestionAdapter
import com.zentanix.android.ui.teacher.AnswerCardPreviewFragment.OptionAdapter
import com.zentanix.android.ui.teacher.AnswerCardPreviewFragment.OptionSelectListener

class ChildQuestionClickListener internal constructor(
    private val textView: TextView, private val childAdapter: ChildQuestionAdapter,
    private val solution: Solution, private val holder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val selectLayout = LayoutInflater.from(textView.context)
            .inflate(R.layout.layout_selection_view, null)
        val recyclerView = selectLayout.findViewById<RecyclerView>(R.id.selection_recycler_view)

        recyclerView.layoutManager =
            LinearLayoutManager(textView.context, LinearLayoutManager.HORIZONTAL, false)

        var optionAdapter = OptionAdapter(childAdapter.sectionMode,
            object : OptionSelectListener {
                override fun onOptionSelected(answer: String) {
                    // The answer goes into both views, and the next onClick reads answerText back
                    // to preselect it.
                    holder.setText(R.id.answerInput, answer)
                    holder.setText(R.id.answerText, answer)
                }
            })
        // preselect every character of the current answer
        optionAdapter.selectedOptions.clear()
        // Each character becomes its own entry. An answer of "AC" gives "A" and "C", and an empty
        // answer leaves nothing selected.
        optionAdapter.selectedOptions.addAll(holder.getView<TextView>(R.id.answerText).text.toString().toCharArray()
            .map(Char::toString))

        recyclerView.adapter = optionAdapter

        val bottomView = BottomSheetDialog(textView.context)

        bottomView.setContentView(selectLayout)

        // The parent exists only after setContentView, so this lookup must follow it.
        val parent = selectLayout.parent as View
        val behavior = BottomSheetBehavior.from(parent)

        behavior.state = BottomSheetBehavior.STATE_EXPANDED


        bottomView.show()
    }

}
