/*
 * Shows one question in a child question fragment in Show mode, next to a checkbox and a score
 * spinner for scores 1 to 50. The question comes in through the arguments bundle. Whenever the
 * checkbox or the spinner changes, the chosen score is written into the question and the listener
 * gets the checkbox state along with it. The spinner starts at the question's existing score,
 * rounded and clamped, and the checkbox starts from isChecked, which must be set before the view
 * is built. playQuestionAudio and pauseQuestionAudio pass page shown and hidden calls on to the
 * child question fragment.
 */
package com.zentanix.android.ui.teacher

import android.os.Bundle
import android.support.v7.widget.AppCompatCheckBox
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

import com.zentanix.android.R
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.question.BaseQuestionFragment

class ExamQuestionFragment : BaseFragment() {

    companion object {
        /**
         * Stores the question both on the field and in the arguments, because onViewCreated
         * reloads it from the arguments, which survive recreation of the fragment.
         */
        fun newInstance(question: Question): ExamQuestionFragment {
            val fragment = ExamQuestionFragment()
            fragment.question = question
            val bundle = Bundle()
            bundle.putSerializable("question", question)
            fragment.arguments = bundle
            return fragment
        }
    }

    var listener: QuestionCheckListener? = null

    var question: Question? = null

    /**
     * Initial checkbox state, applied at the end of onViewCreated; toggling the box does not write
     * back to this field.
     */
    var isChecked = false

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_exam_question, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val question = arguments?.getSerializable("question") as? Question
        if (question != null) {
            this.question = question
            childFragmentManager.beginTransaction().replace(
                R.id.questionFrameLayout,
                BaseQuestionFragment.newInstance(question, BaseQuestionFragment.Mode.Show)
            ).commit()

            // A negative spinner position (nothing selected) gives score "1"; otherwise positions
            // 0..49 give scores 1..50, so position 4 stores "5".
            requireView().findViewById<AppCompatCheckBox>(R.id.questionCheckBox).setOnCheckedChangeListener { buttonView, isChecked ->

                this.question?.score =
                    if (requireView().findViewById<Spinner>(R.id.questionScoreSpinner).selectedItemPosition < 0) "1" else (requireView().findViewById<Spinner>(
                        R.id.questionScoreSpinner
                    ).selectedItemPosition + 1).toString()
                this.question?.let {
                    listener?.onQuestionChecked(isChecked, it)
                }
            }

            requireView().findViewById<Spinner>(R.id.questionScoreSpinner)
                .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

                // Position p stores score p + 1 and reports the current checkbox state again, so
                // the listener also sees score changes on a question that is already checked.
                override fun onItemSelected(parent: AdapterView<*>?, selectedView: View?, position: Int, id: Long) {
                    this@ExamQuestionFragment.question?.score = (position + 1).toString()
                    this@ExamQuestionFragment.question?.let {
                        listener?.onQuestionChecked(
                            requireView().findViewById<AppCompatCheckBox>(R.id.questionCheckBox).isChecked,
                            it
                        )
                    }

                }
            }
        }

        // The options are rebuilt on every view creation, and clearing first keeps labels from
        // doubling when the view is recreated on the same instance.
        scoreOptions.clear()
        for (i in 1..50) {
            scoreOptions.add("${i}分")
        }

        requireView().findViewById<Spinner>(R.id.questionScoreSpinner).adapter =
            ArrayAdapter<String>(
                context!!,
                R.layout.simple_textview,
                R.id.text,
                scoreOptions.toList()
            )
        // Adds 0.5 before truncating so the score rounds to the nearest whole number: "3.6" gives
        // 4.1, which becomes 4 and selects position 3. A missing score gives 1, a non-numeric one
        // throws and falls back to 1, and "0" becomes 0.5 and is raised to 1.
        val score = try {
            val f = this.question?.score?.toFloat()?.plus(0.5f) ?: 1.0f
            if (f < 1) {
                1.0f
            } else {
                if (f > 50) {
                    50.0f
                } else {
                    f
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            1.0f
        }

        requireView().findViewById<Spinner>(R.id.questionScoreSpinner).setSelection(score.toInt() - 1)

        requireView().findViewById<AppCompatCheckBox>(R.id.questionCheckBox).isChecked = isChecked
    }

    /**
     * Labels for the score spinner, filled in onViewCreated; index i holds the label for score i +
     * 1.
     */
    private val scoreOptions = ArrayList<String>()

    fun playQuestionAudio() {
        (childFragmentManager.findFragmentById(R.id.questionFrameLayout) as? BaseQuestionFragment)?.onPageShown()
    }

    fun pauseQuestionAudio() {
        (childFragmentManager.findFragmentById(R.id.questionFrameLayout) as? BaseQuestionFragment)?.onPageHidden()
    }

    /**
     * Called with the checkbox state and the question after its score field has been updated.
     */
    interface QuestionCheckListener {
        fun onQuestionChecked(isChecked: Boolean, question: Question)
    }


}
