/*
 * Opens a bottom sheet of answer options for one child question when its answer view is tapped. A
 * new OptionAdapter is built with the question adapter's section mode, and its selection is seeded
 * from the characters of the answerText view. Each pick from the sheet is written back into the
 * view holder. This means the next tap reads the updated text.
 */
package com.zentanix.android.ui.student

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
import com.zentanix.android.ui.teacher.AnswerCardPreviewFragment

class AnswerSelectionClickListener(private val anchorView: TextView, private val childQuestionAdapter: StudentAnswerCardFragment.ChildQuestionAdapter,
                                   private val solution: Solution, private val holder: BaseViewHolder)
    : View.OnClickListener{
    override fun onClick(view: View) {
        // Inflated with a null root, so the layout's own root layout params are not applied until
        // the dialog hosts the view.
        val selectionView = LayoutInflater.from(childQuestionAdapter.adapterContext).inflate(R.layout.layout_selection_view, null)
        selectionView.findViewById<RecyclerView>(R.id.selection_recycler_view).layoutManager = LinearLayoutManager(anchorView.context, LinearLayoutManager.HORIZONTAL, false)
        val optionAdapter = AnswerCardPreviewFragment.OptionAdapter(childQuestionAdapter.sectionMode, object : AnswerCardPreviewFragment.OptionSelectListener {
            // Both views get the same text and stay in step; answerText is the one read to
            // pre-select options on the next open.
            override fun onOptionSelected(answer: String) {
                holder.setText(R.id.answerInput, answer)
                holder.setText(R.id.answerText,answer)
            }
        })
        // The list is emptied before being refilled, so it holds only the options in the current
        // answer. For example, answer text "AC" gives ["A", "C"], and empty text gives no
        // selection.
        optionAdapter.selectedOptions.clear()

        // Pre-select the options already contained in the current answer, one character per option
        optionAdapter.selectedOptions.addAll(holder.getView<TextView>(R.id.answerText).text.toString().toCharArray().map { char ->
            char.toString()
        }.toMutableList())
        selectionView.findViewById<RecyclerView>(R.id.selection_recycler_view).adapter = optionAdapter
        val dialog = BottomSheetDialog(childQuestionAdapter.adapterContext)
        dialog.setContentView(selectionView)
        ((selectionView.parent as View).run { BottomSheetBehavior.from(this) }).state = BottomSheetBehavior.STATE_EXPANDED
        // setContentView must come first, because only then does the view have the parent whose
        // sheet behaviour is forced to expanded, so the whole option row shows without dragging.
        dialog.show()
    }
}
