/*
 * Shows a book's words in one of two modes, picked by the "isAllMode" argument. In all mode, each
 * word is a spelling exercise: the first letter is shown and the user types the rest into a
 * PinView. A BookUnitWordWatcher on that PinView judges the answer, records a right or wrong
 * result through WordLearnModel and moves focus to the next row. Later emissions of the model's
 * commonInfo are applied through DiffUtil once a first full load has happened. In the other mode,
 * WordAdapter lists the grasped words, and tapping one opens BookUnitWordListFragment at that
 * word.
 */
package com.zentanix.android.ui.wordlearn

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import android.support.v7.util.DiffUtil
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import android.databinding.DataBindingUtil

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chaos.view.NonFocusingScrollView
import com.chaos.view.PinView
import com.zentanix.android.R
import com.zentanix.android.data.api.model.BookVocabularyDetail
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.WordBookCommonInfo
import com.zentanix.android.data.api.model.WordBookState
import com.zentanix.android.data.api.model.WordBookWordInfoEntry
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.databinding.ItemTextbookUnitWordBinding
import com.zentanix.android.databinding.ItemWordExerciseBinding
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import com.zentanix.android.util.DensityUtil
import com.zentanix.android.vo.viewmodel.UserEventModel
import com.zentanix.android.vo.viewmodel.WordLearnModel

import kotlinx.android.synthetic.main.layout_word_learn_test.*

import org.jetbrains.anko.backgroundColorResource

class WordLearnAllTestFragment : BaseFragment() {
    /**
     * Read by both the observer and BookUnitWordAdapter to decide which controls each row shows.
     */
    private var allMode: Boolean = true
    /**
     * Set from each commonInfo emission. Its filename goes with every grasp, right and wrong
     * record, so taps made before the first emission record nothing.
     */
    private var vocabularyDetail: BookVocabularyDetail? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getBoolean gives false for a missing key, so true comes only from a null
        // arguments bundle or a stored true; newInstance always stores the flag.
        allMode = arguments?.getBoolean("isAllMode") ?: true
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_word_learn_test, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatButton>(R.id.startLearnButton).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        // Captured by the observer lambda below. Only whether it is null is checked: non-null
        // means the setNewData path has run at least once.
        var oldWordCache: ArrayList<WordBookWordInfoEntry>? = null
        requireView().findViewById<AppCompatTextView>(R.id.dailyDescTextView).visibility = if (allMode) View.VISIBLE else View.GONE
        if (!allMode) {
            // The observer finds the adapter again with as? casts, so calls meant for the other
            // mode's adapter do nothing.
            val adapter = WordAdapter().apply {
                bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyclerView))
            }
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        } else {

            val adapter = BookUnitWordAdapter(this@WordLearnAllTestFragment).apply {
                bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyclerView))
            }
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        }
        // getViewModel may return null, in which case no observer is registered and the list stays
        // empty.
        val model = getViewModel(
            WordLearnModel::class.java
        )
        model?.apply {
            // Each emission replaces the data, re-sets the click listener and inflates a new empty
            // view for the grasped-word list.
            commonInfo.observe(this@WordLearnAllTestFragment, Observer<WordBookCommonInfo?> {
                it?.apply {
                    vocabularyDetail = detail
                    if (!allMode) {
                        showContent()
                        (recyclerView?.adapter as? WordAdapter)?.setNewData(
                            allGraspWordList.map { it.word!! })
                        (recyclerView?.adapter as? WordAdapter)?.setOnItemChildClickListener { adapter, view, position ->
                            val info = adapter.getItem(position)
                            // The tapped position is passed as the start index into a list built
                            // from the same allGraspWordList, so index and list match.
                            if (info != null) {
                                activity?.apply {
                                    // The detail fragment is added over main_content and put on
                                    // the back stack, so Back returns to this list.
                                    supportFragmentManager.beginTransaction()
                                        .add(
                                            R.id.main_content,
                                            BookUnitWordListFragment.newInstance(
                                                ArrayList(allGraspWordList.map { it.word!! }),
                                                TextbookDirectory("", "WordLeanAllWord", "", "", "", "", "", "", 0, 0, 0, 0, emptyList()),
                                                position
                                            )
                                        )
                                        .addToBackStack(null)
                                        .commit()
                                }
                            }
                        }
                        // Inflated without a parent, because the adapter attaches it as its empty
                        // view.
                        val empty = LayoutInflater.from(model.context).inflate(R.layout.layout_error, null)
                        empty.findViewById<TextView>(R.id.text_error).text = getString(R.string.empty_unit_words)
                        (recyclerView?.adapter as? WordAdapter)?.setEmptyView(empty)
                    } else {
                        // In all mode, the rows are the words that are not yet grasped.
                        val newList = this.allNoGraspWordList
                        // The diff path is used only after a first full load has filled
                        // oldWordCache and while both the adapter and the new list hold rows. The
                        // first load, and any update that empties the list or follows an empty one,
                        // go through setNewData, which shows the finish view when the list is
                        // empty.
                        if (
                            oldWordCache != null
                            && (recyclerView?.adapter as? BookUnitWordAdapter)?.data.let { !it.isNullOrEmpty() }
                            && newList.isNotEmpty())
                        {
                            // Reaching here means the adapter cast in the condition succeeded, so
                            // the non-null cast below cannot fail.
                            val currentAdapter =
                                recyclerView?.adapter as? BookUnitWordAdapter
                            // The old list is copied before setWordList swaps in the new data, so
                            // the diff compares two separate snapshots.
                            val old = ArrayList(currentAdapter?.data ?: ArrayList())
                            val new = ArrayList(newList)
                            // Example: old [A, B, C] all Default and new [A(Right), B, C]. A keeps
                            // its wordId, but its state name differs, so only row 0 gets a change
                            // and rebinds green with the full word.
                            DiffUtil.calculateDiff(
                                WordDiffCallBack(
                                    old,
                                    new
                                )
                            )
                                .apply {
                                    (recyclerView?.adapter as? BookUnitWordAdapter)?.setWordList(ArrayList<WordBookWordInfoEntry>(new))
                                    // Dispatched after setWordList, so the adapter already holds
                                    // the new rows when the notify calls make it rebind.
                                    dispatchUpdatesTo(recyclerView?.adapter as BookUnitWordAdapter)
                                }
                        } else {
                            // Built as the empty view, so the congratulation page shows only when
                            // newList is empty; its finish and new-learn buttons are hidden.
                            val empty =
                                LayoutInflater.from(model.context).inflate(R.layout.layout_daily_finish, null)
                            empty.findViewById<AppCompatTextView>(R.id.title).let {
                                it.text = "恭贺你完成了所有单词学习！"
                            }
                            empty.findViewById<AppCompatButton>(R.id.finishButton).visibility =
                                View.GONE
                            empty.findViewById<AppCompatButton>(R.id.newLearnButton).visibility =
                                View.GONE
                            Glide.with(model.context)
                                .load(R.drawable.jiangbei).into(empty.findViewById<AppCompatImageView>(R.id.jiangBeiImage))
                            (recyclerView?.adapter as? BookUnitWordAdapter)?.setEmptyView(empty)
                            (recyclerView?.adapter as? BookUnitWordAdapter)?.setNewData(newList)
                            // The cache is filled only on this path, so the diff path starts from
                            // the second emission that has rows.
                            oldWordCache = ArrayList<WordBookWordInfoEntry>().apply {
                                addAll(newList)
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Treats rows as the same word by wordId and as unchanged content when their state names
     * match. A state change therefore becomes a change at that position, not a remove and an
     * insert.
     */
    class WordDiffCallBack(
        private val oldWordList: ArrayList<WordBookWordInfoEntry>,
        private val newWordList: ArrayList<WordBookWordInfoEntry>
    ) :
        DiffUtil.Callback() {


        override fun getOldListSize(): Int {
            return oldWordList.size
        }

        override fun getNewListSize(): Int {
            return newWordList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // word!! throws for an entry without a word, the same rule convertWordItem keeps.
            return oldWordList[oldItemPosition].word!!.wordId == newWordList[newItemPosition].word!!.wordId
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Entries with no info or no state compare as null to null, so they count as
            // unchanged.
            return oldWordList[oldItemPosition].info?.wordState?.name == newWordList[newItemPosition].info?.wordState?.name;
        }

    }

    /**
     * Spelling-exercise rows for all mode. It reads the fragment's allMode and vocabularyDetail
     * while binding and while recording results.
     */
    class BookUnitWordAdapter(
        val fragment: WordLearnAllTestFragment
    ) : BaseQuickAdapter<WordBookWordInfoEntry, BaseViewHolder>(R.layout.item_word_exercise) {

        /**
         * Swaps the data reference without any notify call, so the caller must dispatch the
         * changes itself, as the DiffUtil path does.
         */
        fun setWordList(introList: List<WordBookWordInfoEntry>) {
            mData = introList
            setNotDoAnimationCount(-1)
        }

        override fun convert(helper: BaseViewHolder, item: WordBookWordInfoEntry) {
            convertWordItem(helper, item)
        }

        protected fun convertWordItem(helper: BaseViewHolder, info: WordBookWordInfoEntry) {
            val item = info.word!!
            val binding = DataBindingUtil.bind<ItemWordExerciseBinding>(helper.itemView, dataBindingComponent)
            binding?.item = item

            // Only a Right row in all mode shows the full word; otherwise the first letter is the
            // hint and the PinView holds the rest.
            helper.setText(R.id.wordStart, if (fragment.allMode) {
                when (info.info?.wordState) {
                    WordBookState.Right -> item.wordName
                    else -> item.wordName.substring(0, 1)
                }
            } else {
                item.wordName
            })
            // Example: testcount 3 gives a red line of the R.string.kaopin text followed by "3次".
            // The explanation follows on the next line when it is not blank.
            val builder = StringBuilder()
            if (item.testcount > 0) {
                builder.append(
                    "<font color=\"#FF0000\">" + mContext.getString(R.string.kaopin) + item.testcount + "次</font>"
                )
            }
            builder.append("<br/>")
            if (!item.explain?.trim().isNullOrBlank()) {
                val quesStr = mContext.getString(R.string.explain)
                builder.append(quesStr + "：" + item.explain)
            }
            // The know button shows only on Right rows in all mode. Tapping it records the word as
            // grasped under the current vocabularyDetail filename.
            helper.getView<Button>(R.id.know).apply {
                visibility = if (fragment.allMode) {
                    when (info.info?.wordState) {
                        WordBookState.Right -> View.VISIBLE
                        else -> View.GONE
                    }
                } else {
                    View.GONE
                }
                setOnClickListener { _ ->
                    fragment.vocabularyDetail?.run {
                        fragment.getViewModel(WordLearnModel::class.java)?.addGraspRecord(
                            this.filename,
                            item.wordId
                        )
                    }
                }
            }
            helper.getView<View>(R.id.word_layout).let {
                // Green marks a correctly spelled row; every other state is transparent, which
                // also clears the colour on reused holders.
                it.backgroundColorResource = if (fragment.allMode) {
                    when (info.info?.wordState) {
                        WordBookState.Right -> android.R.color.holo_green_light
                        else -> android.R.color.transparent
                    }
                } else {
                    android.R.color.transparent
                }
                // Only Default rows let a card tap focus the PinView and open the keyboard. The
                // listener is cleared for other states because view holders are reused.
                if (info.info?.wordState == WordBookState.Default) {
                    helper.getView<View>(R.id.card_view).setOnClickListener {
                        helper.getView<PinView>(R.id.firstPinView).requestFocus()
                        fragment.showKeyboard(helper.getView<PinView>(R.id.firstPinView))
                    }
                } else {
                    helper.getView<View>(R.id.card_view).setOnClickListener(null)
                }
            }


            helper.getView<PinView>(R.id.firstPinView).apply {
                // The PinView hides once the word is Right, since the full word is then shown.
                val isVisible = if (fragment.allMode) {
                    when (info.info?.wordState) {
                        WordBookState.Right -> false
                        else -> true
                    }
                } else {
                    false
                }
                visibility = if (isVisible) View.VISIBLE else View.GONE
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The same pixel sizes go to the watcher, whose scroll maths assumes every cell is
                // itemW plus itemMargin wide.
                val itemW: Int = DensityUtil.dpToPx(24f, context).toInt()
                val itemMargin: Int = DensityUtil.dpToPx(4f, context).toInt()
                setCursorColor(Color.parseColor("#E06B6A"))
                setItemWidth(itemW)
                setItemSpacing(itemMargin)
                var maskedText = item.wordName.substring(1)
                // Example: "ice-cream" leaves "ce-cream", which has 7 ASCII letters, so 7 cells;
                // the answer is "cecream" and the masked text is "aa-aaaaa".
                val pinItemCount = item.wordName.substring(1).count {
                    when (it) {
                        in 'A'..'Z' -> true
                        in 'a'..'z' -> true
                        else -> false
                    }
                }
                val answer = item.wordName.substring(1).toCharArray().filter {
                    when (it) {
                        in 'A'..'Z' -> true
                        in 'a'..'z' -> true
                        else -> false
                    }
                }.toCharArray()
                // every letter to type is shown as 'a', other characters stay visible
                maskedText = maskedText.replace("[a-zA-Z]".toRegex(), "a")
                setShowText(maskedText)
                setItemCount(pinItemCount)
                // The tag holds the watcher from an earlier bind of this recycled view. Removing
                // it stops that watcher from judging input against another word.
                if (tag is TextWatcher) {
                    removeTextChangedListener(tag as TextWatcher)
                }
                // Cleared between removing the old watcher and adding the new one, so neither
                // judges the empty text.
                setText("")
                // The watcher compares typed text with the letters-only answer, so non-letters
                // such as '-' are never typed.
                val w = BookUnitWordWatcher(
                    this,
                    maskedText,
                    itemW,
                    itemMargin,
                    pinItemCount,
                    StringBuilder().append(answer),
                    this@BookUnitWordAdapter,
                    info,
                    item,
                    helper
                )
                addTextChangedListener(w)
                // Stored so the next bind of this view can remove this watcher.
                tag = w
            }
            helper.setText(
                R.id.wordExplain, Html.fromHtml(builder.toString())
            )
            // The word_layout child click is registered only outside all mode.
            if (!fragment.allMode) {
                helper.addOnClickListener(R.id.word_layout)
            }
        }


        /**
         * Judges one row's PinView input. Because it is removed and replaced on every bind, it
         * always refers to the word last bound to that view.
         */
        class BookUnitWordWatcher(
            private val pinView: PinView,
            private val maskedText: String,
            private val itemWidth: Int,
            private val itemSpacing: Int,
            private val itemCount: Int,
            private val answerBuilder: StringBuilder,
            private val adapter: BookUnitWordAdapter,
            private val wordInfo: WordBookWordInfoEntry,
            private val word: UnitWordEntry,
            private val helper: BaseViewHolder
        ) : TextWatcher {
            /**
             * Runs on every edit. It first scrolls to keep the next cell in view, and then judges
             * only once the input has as many characters as there are cells.
             */
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val scrollView = helper.getView<NonFocusingScrollView>(R.id.horizontalScrollView)
                // find the position of the next letter to type, so the scroll follows the cursor
                var typedLetters = 0
                var charIndex = 0
                // Counts positions in maskedText up to the cell the next letter goes in. With
                // "aa-aaaaa" and 2 typed, the loop passes a, a and '-' and stops at index 3.
                for (c in maskedText.toCharArray()) {
                    if (c == 'a') {
                        if (typedLetters == s.length) {
                            break
                        }
                        typedLetters++
                    }
                    charIndex++
                }
                // Centres that cell. With 84 px per cell and a 600 px wide view, index 3 gives 252
                // - 300 = -48, which is clamped to 0.
                var cursorPoisition =
                    charIndex * (itemWidth + itemSpacing) - scrollView.width / 2
                cursorPoisition = if (cursorPoisition <= 0) 0 else cursorPoisition
                scrollView.smoothScrollTo(cursorPoisition, 0);
                // Input longer than the count is judged too, and then never matches the answer.
                if (s.toString().length >= itemCount) {
                    // The comparison is exact, so case matters.
                    if (answerBuilder.toString() == s.toString()) {
                        Toast.makeText(adapter.fragment.requireActivity(), "回答正确", Toast.LENGTH_SHORT)
                            .show()
                        // A correct spelling is tracked as a word-view event with the wordId, then
                        // recorded as right.
                        adapter.fragment.trackEvent(
                            UserEventModel.EventType.TextBookViewWord,
                            hashMapOf("id" to word.wordId)
                        )
                        adapter.fragment.vocabularyDetail?.apply {
                            adapter.fragment.getViewModel(
                                WordLearnModel::class.java
                            )?.addRightRecord(this.filename, word.wordId)
                            // helper.adapterPosition is read again inside the posted block, after
                            // any changes, so it reflects the row's position at that moment.
                            if (helper.adapterPosition + 1 < adapter.data.size) {
                                adapter.fragment.recyclerView.post {
                                    adapter.fragment.recyclerView?.scrollToPosition(helper.adapterPosition + 1)
                                    // Only a next row still in the Default state takes focus.
                                    // getViewByPosition may return no PinView if that row is not
                                    // laid out yet, and the as? cast then skips the focus.
                                    if (adapter.data[helper.adapterPosition + 1].info?.wordState == WordBookState.Default) {
                                        (adapter.getViewByPosition(
                                            helper.adapterPosition + 1,
                                            R.id.firstPinView
                                        ) as? PinView)?.requestFocus()
                                    }
                                }

                            }
                        }

                    } else {
                        // A wrong spelling is recorded, the input is cleared and the row flashes
                        // red for 500 ms.
                        Toast.makeText(adapter.fragment.requireActivity(), "拼写错误，继续努力", Toast.LENGTH_SHORT)
                            .show()
                        adapter.fragment.vocabularyDetail?.apply {
                            adapter.fragment.getViewModel(
                                WordLearnModel::class.java
                            )?.addWrongRecord(this.filename, word.wordId)
                        }
                        // Clearing calls onTextChanged again with empty text, which is below
                        // itemCount, so it only scrolls back to the first cell.
                        pinView.setText("")
                        val itemView = helper.getView<View>(R.id.word_layout)
                        itemView.backgroundColorResource = android.R.color.holo_red_light
                        itemView.postDelayed({
                            itemView.backgroundColorResource = android.R.color.transparent
                        }, 500)
                    }
                }

            }

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

        }

        /**
         * Passed to DataBindingUtil.bind so each row binds its item through the fragment's binding
         * component.
         */
        private var dataBindingComponent: FragmentDataBindingComponent = FragmentDataBindingComponent()

    }

    /**
     * Rows for the grasped-word list, showing the word with its pronunciations and explanation. A
     * card_view tap reaches the fragment's child click listener.
     */
    class WordAdapter : BaseQuickAdapter<UnitWordEntry, BaseViewHolder>(R.layout.item_textbook_unit_word) {

        override fun convert(helper: BaseViewHolder, item: UnitWordEntry) {
            convertUnitWord(helper, item)
        }

        protected fun convertUnitWord(helper: BaseViewHolder, item: UnitWordEntry) {
            val binding = DataBindingUtil.bind<ItemTextbookUnitWordBinding>(helper.itemView, dataBindingComponent)
            binding?.item = item
            helper.getView<CardView>(R.id.card_view).apply {
                // Set on every bind, so a reused card always starts white.
                setCardBackgroundColor(mContext.resources.getColor(R.color.white))
            }
            // The two line breaks are always added, so a missing pronunciation leaves a blank line
            // and keeps the later lines in place.
            val builder = StringBuilder()
            if (!item.pronunciation?.trim().isNullOrBlank()) {
                builder.append(item.pronunciationFormat())
            }
            builder.append("<br/>")
            if (!item.pronunciation_eng?.trim().isNullOrBlank()) {
                builder.append(item.pronunciationEnglishFormat())
            }
            builder.append("<br/>")
            if (!item.explain?.trim().isNullOrBlank()) {
                builder.append(mContext.getString(R.string.explain) + "：" + item.explain)
            }
            helper.setText(
                R.id.wordExplain, Html.fromHtml(builder.toString())
            )
            // Registers card_view for the fragment's item-child click listener, which opens
            // BookUnitWordListFragment.
            helper.addOnClickListener(R.id.card_view)
        }

        private var dataBindingComponent: FragmentDataBindingComponent = FragmentDataBindingComponent()

    }
    companion object {
        /**
         * Stores the mode under "isAllMode", the key onCreate reads.
         */
        fun newInstance(allMode: Boolean) =
            WordLearnAllTestFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isAllMode", allMode)
                }
            }
    }

}
