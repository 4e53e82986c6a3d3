/*
 * Shows one Question in a full-screen transparent dialog, first as an editable question and, after
 * the user submits an answer, as a read-only display. The Question travels through the fragment
 * arguments and is restored in onCreate. A child BaseQuestionFragment hosts it, and its answer
 * callback copies the user's answer onto this dialog's own question. Closing the dialog by either
 * dismiss or cancel notifies the optional OnCloseListener.
 */
package com.zentanix.android.ui.textbook

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.ui.question.BaseQuestionFragment

class QuestionDialogFragment : DialogFragment() {

    companion object {
        /**
         * Stores the question as a Serializable under "question", the key onCreate reads back. The
         * dialog must be created through this factory, or onCreate fails on the missing arguments.
         */
        fun newInstance(question: Question): QuestionDialogFragment {
            val args = Bundle()
            args.putSerializable("question", question)
            val fragment = QuestionDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // The window size is set in onStart because the dialog window exists by then. MATCH_PARENT
        // in both directions with a transparent background lets the inflated card layout define
        // the visible area.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
    }

    lateinit var question: Question

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        question = arguments!!.getSerializable("question") as Question
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.simple_card_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val fragment = BaseQuestionFragment.newInstance(question, BaseQuestionFragment.Mode.Edit)
        // The answer arrives on the Question passed to this callback. It is copied onto this
        // dialog's question, which the submit button below checks.
        fragment.answerListener = object : BaseQuestionFragment.AnswerListener {
            override fun onNextRequested() {
            }

            override fun onAnswerSubmitted(question: Question) {
                this@QuestionDialogFragment.question.submitted = true
                this@QuestionDialogFragment.question.userAnswer = question.userAnswer
            }
        }
        transaction.replace(R.id.container, fragment).commit()

        view.findViewById<AppCompatTextView>(R.id.submitButton).setOnClickListener {
            // An empty or null answer keeps Edit mode and only shows a toast. Otherwise the child
            // is replaced by a Show-mode fragment, and the button is relabelled and rebound so
            // that the next tap dismisses the dialog.
            if (!TextUtils.isEmpty(question.userAnswer)) {
                childFragmentManager.beginTransaction().replace(R.id.container, BaseQuestionFragment.newInstance(question, BaseQuestionFragment.Mode.Show)).commit()
                view.findViewById<AppCompatTextView>(R.id.submitButton).text = "关闭"
                view.findViewById<AppCompatTextView>(R.id.submitButton).setOnClickListener {
                    dismiss()
                }

            } else {
                val toast = Toast.makeText(requireActivity(), "请先回答题目", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }

    /**
     * Set by the host, not stored in the arguments, so a recreated dialog starts with no listener.
     */
    var listener: OnCloseListener? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onClose()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onClose()

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface OnCloseListener {
        fun onClose()
    }


}
