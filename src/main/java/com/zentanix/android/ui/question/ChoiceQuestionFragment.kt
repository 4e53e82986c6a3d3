/*
 * Shows a multiple-choice question as a list of up to five options and records, restores and
 * colours the chosen answer. onViewCreated builds the option list from the question's five groups
 * of option fields, hands it to OptionAdapter, and restores the selection from
 * question.userAnswer, a letter from A to D. In Edit mode, taps handled in the adapter write the
 * letter back into question.userAnswer and set selectedPosition, which getAnswerText and hasAnswer
 * read. In Select and Show modes, and after showResult, highlightAnswer tints the correct option
 * green and a wrong choice red by reaching into rows the adapter has already laid out.
 */
package com.zentanix.android.ui.question

import android.content.pm.ActivityInfo
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v4.view.ViewCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Option
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.databinding.ItemOptionBinding
import com.zentanix.android.util.Logger
import com.zentanix.android.util.QuestionUtil
import com.zentanix.android.util.loadImage
import org.jetbrains.anko.sdk27.coroutines.onClick

class ChoiceQuestionFragment : BaseQuestionFragment() {

    /**
     * Created in onViewCreated and null before that, so every use goes through a safe call.
     */
    private var optionAdapter: OptionAdapter? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The option list is inflated with answerLayout as the parent for its layout params but
        // not attached, then added by hand on the next line.
        val contentView = LayoutInflater.from(context).inflate(R.layout.fragment_choice_question, view.findViewById<LinearLayout>(R.id.answerLayout), false)
        view.findViewById<LinearLayout>(R.id.answerLayout).addView(contentView)
        // The list does not take part in nested scrolling, and its change animations are turned
        // off so that the notifyDataSetChanged below and later selection changes redraw rows
        // without a cross-fade.
        ViewCompat.setNestedScrollingEnabled(contentView.findViewById(R.id.optionRecyclerView), false)
        (contentView.findViewById<RecyclerView>(R.id.optionRecyclerView).itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // Two columns are used only when the activity has requested sensor landscape. Any other
        // orientation, including a null activity, gives a single column.
        contentView.findViewById<RecyclerView>(R.id.optionRecyclerView).layoutManager = when (activity?.requestedOrientation) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE -> GridLayoutManager(context, 2)
            else -> LinearLayoutManager(context)
        }
        optionAdapter = OptionAdapter(this)
        contentView.findViewById<RecyclerView>(R.id.optionRecyclerView).adapter = optionAdapter

        // Binding the adapter to the RecyclerView lets it look up row views later through
        // getViewByPosition, which highlightAnswer and the click handler rely on.
        optionAdapter?.bindToRecyclerView(contentView.findViewById(R.id.optionRecyclerView))

        // An option is kept if any of its three fields is non-blank. Kept options are packed
        // together, so positions follow the list rather than the field numbers. For example, with
        // option2 empty, option3 lands at position 1 and is shown and answered as "B".
        val options = mutableListOf<Option>()

        if (!question.option1.isNullOrBlank() || !question.option1text.isNullOrBlank() || !question.option1file.isNullOrBlank())
            options.add(Option(question.option1, question.option1text, question.option1file))

        if (!question.option2.isNullOrBlank() || !question.option2text.isNullOrBlank() || !question.option2file.isNullOrBlank())
            options.add(Option(question.option2, question.option2text, question.option2file))

        if (!question.option3.isNullOrBlank() || !question.option3text.isNullOrBlank() || !question.option3file.isNullOrBlank())
            options.add(Option(question.option3, question.option3text, question.option3file))

        if (!question.option4.isNullOrBlank() || !question.option4text.isNullOrBlank() || !question.option4file.isNullOrBlank())
            options.add(Option(question.option4, question.option4text, question.option4file))

        if (!question.option5.isNullOrBlank() || !question.option5text.isNullOrBlank() || !question.option5file.isNullOrBlank())
            options.add(Option(question.option5, question.option5text, question.option5file))

        Logger.e(question.questiontext ?: "")
        Logger.e(options.joinToString { it.optiontext ?: "" })

        optionAdapter?.setNewData(options)

        // Replacing null with an empty string gives the when below and QuestionUtil.checkAnswer a
        // non-null answer. An empty answer matches no letter and leaves selectedPosition at -1.
        if (question.userAnswer == null)
            question.userAnswer = ""

        // Maps the stored letter back to a row index. Only A to D are recognised, so any other
        // value keeps the current selection.
        when (question.userAnswer) {
            "A" -> {
                optionAdapter?.selectedPosition = 0
            }
            "B" -> {
                optionAdapter?.selectedPosition = 1
            }
            "C" -> {
                optionAdapter?.selectedPosition = 2
            }
            "D" -> {
                optionAdapter?.selectedPosition = 3
            }
        }
        // Rebinds every row so the restored selectedPosition reaches each view's selected state.
        optionAdapter?.notifyDataSetChanged()

        // highlightAnswer looks rows up by position, which finds nothing until the rows exist. It
        // is therefore posted to the list's message queue instead of running at once.
        if (mode == Mode.Select || mode == Mode.Show) {
            contentView.findViewById<RecyclerView>(R.id.optionRecyclerView).post {
                highlightAnswer()
            }
        }
    }


    /**
     * The colours come from question.solutiontext and question.userAnswer, not from the two
     * arguments.
     */
    override fun showResult(isRight: Boolean, userAnswer: String) {
        super.showResult(isRight, userAnswer)

        highlightAnswer()

    }

    // Marks the correct option green and, if the user's answer is wrong, marks that option red.
    private fun highlightAnswer() {

        // The solution letter is trimmed before matching, so " B " still highlights row 1, and any
        // value other than A to D highlights nothing green. A row with no laid-out view returns
        // null from getViewByPosition, and the safe cast skips it.
        when (question.solutiontext?.trim()) {
            "A" -> {
                val titleText = optionAdapter?.getViewByPosition(0, R.id.optionTitleText) as? AppCompatTextView
                titleText?.let {
                    it.setTextColor(Color.WHITE)
                    if (it.background != null && context != null) {
                        // mutate gives this row its own drawable state, so the tint does not
                        // spread to other views that share the same background drawable.
                        DrawableCompat.setTint(it.background.mutate(), ContextCompat.getColor(context!!, R.color.light_green))
                    }
                }
                val optionText = optionAdapter?.getViewByPosition(0, R.id.optionText) as? AppCompatTextView
                optionText?.let {
                    context?.let { ctx -> it.setTextColor(ContextCompat.getColor(ctx, R.color.light_green)) }
                }
            }
            "B" -> {
                val titleText = optionAdapter?.getViewByPosition(1, R.id.optionTitleText) as? AppCompatTextView
                titleText?.let {
                    it.setTextColor(Color.WHITE)
                    if (it.background != null && context != null) {
                        DrawableCompat.setTint(it.background.mutate(), ContextCompat.getColor(context!!, R.color.light_green))
                    }
                }
                val optionText = optionAdapter?.getViewByPosition(1, R.id.optionText) as? AppCompatTextView
                optionText?.let {
                    context?.let { ctx -> it.setTextColor(ContextCompat.getColor(ctx, R.color.light_green)) }
                }
            }
            "C" -> {
                val titleText = optionAdapter?.getViewByPosition(2, R.id.optionTitleText) as? AppCompatTextView
                titleText?.let {
                    it.setTextColor(Color.WHITE)
                    if (it.background != null && context != null) {
                        DrawableCompat.setTint(it.background.mutate(), ContextCompat.getColor(context!!, R.color.light_green))
                    }
                }
                val optionText = optionAdapter?.getViewByPosition(2, R.id.optionText) as? AppCompatTextView
                optionText?.let {
                    context?.let { ctx -> it.setTextColor(ContextCompat.getColor(ctx, R.color.light_green)) }
                }
            }
            "D" -> {
                val titleText = optionAdapter?.getViewByPosition(3, R.id.optionTitleText) as? AppCompatTextView
                titleText?.let {
                    it.setTextColor(Color.WHITE)
                    if (it.background != null && context != null) {
                        DrawableCompat.setTint(it.background.mutate(), ContextCompat.getColor(context!!, R.color.light_green))
                    }
                }
                val optionText = optionAdapter?.getViewByPosition(3, R.id.optionText) as? AppCompatTextView
                optionText?.let {
                    context?.let { ctx -> it.setTextColor(ContextCompat.getColor(ctx, R.color.light_green)) }
                }
            }
        }

        // Only a failed check paints the chosen row red. A right answer therefore shows green
        // alone, and an empty answer paints nothing red because it matches no letter.
        val answerRight = QuestionUtil.checkAnswer(question, question.userAnswer)

        if (!answerRight) {
            when (question.userAnswer) {
                "A" -> {
                    val titleText = optionAdapter?.getViewByPosition(0, R.id.optionTitleText) as? AppCompatTextView
                    titleText?.let {
                        it.setTextColor(Color.WHITE)
                        DrawableCompat.setTint(it.background.mutate(), ContextCompat.getColor(context!!, R.color.bg_red))
                    }
                    val optionText = optionAdapter?.getViewByPosition(0, R.id.optionText) as? AppCompatTextView
                    optionText?.let { it.setTextColor(ContextCompat.getColor(context!!, R.color.bg_red)) }
                }
                "B" -> {
                    val titleText = optionAdapter?.getViewByPosition(1, R.id.optionTitleText) as? AppCompatTextView
                    titleText?.let {
                        it.setTextColor(Color.WHITE)
                        DrawableCompat.setTint(it.background.mutate(), ContextCompat.getColor(context!!, R.color.bg_red))
                    }
                    val optionText = optionAdapter?.getViewByPosition(1, R.id.optionText) as? AppCompatTextView
                    optionText?.let { it.setTextColor(ContextCompat.getColor(context!!, R.color.bg_red)) }
                }
                "C" -> {
                    val titleText = optionAdapter?.getViewByPosition(2, R.id.optionTitleText) as? AppCompatTextView
                    titleText?.let {
                        it.setTextColor(Color.WHITE)
                        DrawableCompat.setTint(it.background.mutate(), ContextCompat.getColor(context!!, R.color.bg_red))
                    }
                    val optionText = optionAdapter?.getViewByPosition(2, R.id.optionText) as? AppCompatTextView
                    optionText?.let { it.setTextColor(ContextCompat.getColor(context!!, R.color.bg_red)) }
                }
                "D" -> {
                    val titleText = optionAdapter?.getViewByPosition(3, R.id.optionTitleText) as? AppCompatTextView
                    titleText?.let {
                        it.setTextColor(Color.WHITE)
                        DrawableCompat.setTint(it.background.mutate(), ContextCompat.getColor(context!!, R.color.bg_red))
                    }
                    val optionText = optionAdapter?.getViewByPosition(3, R.id.optionText) as? AppCompatTextView
                    optionText?.let { it.setTextColor(ContextCompat.getColor(context!!, R.color.bg_red)) }
                }
            }
        }
    }

    /**
     * selectedPosition is -1 until a row is chosen, so any value of 0 or more counts as answered.
     */
    override fun hasAnswer(): Boolean = optionAdapter?.selectedPosition ?: 0 >= 0

    /**
     * This is the inverse of the letter mapping in onViewCreated. Both -1 and a fifth option at
     * position 4 give an empty string.
     */
    override fun getAnswerText(): String {
        return when (optionAdapter?.selectedPosition) {
            0 -> "A"
            1 -> "B"
            2 -> "C"
            3 -> "D"
            else -> ""
        }
    }

    /**
     * The question is stored as a Serializable under the key "question", and the current
     * userAnswer goes with it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("question", question)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Binds each Option to an item_option row and labels the row with a letter by position. In
     * Edit mode it also turns taps into answer changes on the owning fragment.
     */
    class OptionAdapter(val fragment: ChoiceQuestionFragment) : BaseQuickAdapter<Option, BaseViewHolder>(R.layout.item_option) {

        /**
         * Index of the chosen row, or -1 for none. The fragment sets it when restoring an answer,
         * and row taps set it when the user chooses.
         */
        var selectedPosition = -1

        /**
         * Passed to DataBindingUtil.bind so the row's binding expressions use this component.
         */
        private val bindingComponent = FragmentDataBindingComponent()

        override fun convert(helper: BaseViewHolder, item: Option) {
            bindOption(helper, item)
        }

        protected fun bindOption(helper: BaseViewHolder, item: Option) {

            // Binding the existing item view on each bind reuses the row's binding and assigns the
            // new Option to its item variable.
            val binding = DataBindingUtil.bind<ItemOptionBinding>(helper.itemView, bindingComponent)
            binding?.item = item

            val playText = helper.getView<TextView>(R.id.optionPlayText)
            // Index 2 of compoundDrawables is the right-hand drawable of the play text, and it is
            // tinted white on every bind.
            val playTextDrawable = playText.compoundDrawables[2]

            DrawableCompat.setTint(playTextDrawable, mContext.resources.getColor(R.color.white))

            // With no file, both the image and the play button are hidden. With a file, each is
            // shown only if QuestionUtil recognises the matching type, so a file that is neither
            // an image nor audio hides both.
            if (TextUtils.isEmpty(item.optionfile)) {
                helper.getView<View>(R.id.optionImage).visibility = View.GONE
                helper.getView<View>(R.id.optionPlayButton).visibility = View.GONE
            } else {
                val isImage = QuestionUtil.isImageFile(item.optionfile)
                helper.getView<View>(R.id.optionImage).visibility = if (isImage) View.VISIBLE else View.GONE
                if (isImage) {
                    helper.getView<ImageView>(R.id.optionImage).loadImage(item.optionfile!!)
                }
                val isAudio = QuestionUtil.isAudioFile(item.optionfile)
                helper.getView<View>(R.id.optionPlayButton).visibility = if (isAudio) View.VISIBLE else View.GONE
            }

            // Only positions 0 to 3 get a letter. A fifth option gets an empty label and an empty
            // answer letter.
            val optionLetter = when (helper.adapterPosition) {
                0 -> "A"
                1 -> "B"
                2 -> "C"
                3 -> "D"
                else -> ""
            }

            helper.setText(R.id.optionTitleText, optionLetter)
            // Selection is shown through the views' selected state, which is reset from
            // selectedPosition on every bind so recycled rows do not keep an old highlight.
            helper.getView<View>(R.id.optionTitleText).isSelected = selectedPosition == helper.adapterPosition
            helper.getView<View>(R.id.optionText).isSelected = selectedPosition == helper.adapterPosition

            // A click listener is installed only when the fragment is in Edit mode.
            if (fragment.mode == Mode.Edit) {
                helper.getView<View>(R.id.optionItemLayout).onClick {
                    // Once the question is submitted, taps are ignored and the answer can no
                    // longer change.
                    if (fragment.question.submitted) return@onClick
                    fragment.question.userAnswer = optionLetter
                    selectedPosition = helper.adapterPosition
                    // Updates the selected state of laid-out rows directly instead of rebinding
                    // them. Rows without a view return null and pick up the state from
                    // selectedPosition when they are next bound.
                    for (i in 0 until itemCount) {
                        this@OptionAdapter.getViewByPosition(i, R.id.optionTitleText)?.isSelected = selectedPosition == i
                        this@OptionAdapter.getViewByPosition(i, R.id.optionText)?.isSelected = selectedPosition == i
                    }
                    // The fragment is notified only after both userAnswer and selectedPosition
                    // hold the new choice.
                    fragment.onAnswerChanged()
                }
            }

            // The play text view is passed to playAudio along with the file name. With no file,
            // the tap does nothing.
            helper.getView<View>(R.id.optionPlayButton).onClick {
                item.optionfile?.let { filename ->
                    fragment.playAudio(helper.getView(R.id.optionPlayText), filename)
                }
            }
        }

    }
}
