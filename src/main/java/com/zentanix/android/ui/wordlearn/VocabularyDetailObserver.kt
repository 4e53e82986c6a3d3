/*
 * Fills the word-test screen of a StepReadFragment each time a BookVocabularyDetail is emitted. It
 * finds the entry in the fragment's wordList whose id matches the current question's word, writes
 * the shared fields (counter, word, image, pronunciations, example), then sets up widgets
 * according to the question's mode and wrongCount. Last, when the video frame is visible, it
 * places a thumbnail child fragment. Every step reads the fragment's current question and wordList
 * and looks views up through requireView(), so it must only run while the fragment has a view;
 * otherwise requireView() throws IllegalStateException.
 */
package com.zentanix.android.ui.wordlearn

import android.arch.lifecycle.Observer
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.zentanix.android.R
import com.zentanix.android.data.api.model.BookVocabularyDetail
import com.zentanix.android.data.api.model.QuestionMode
import com.zentanix.android.ui.book.BookUnitWordThumbnailFragment
import com.zentanix.android.util.loadImage

/**
 * Holds only the fragment and one callbacks object. The listeners built below are handed this
 * observer as their last argument, so they can call back into it.
 */
class VocabularyDetailObserver(val stepReadFragment: WordLearnDailyTestFragment.StepReadFragment) :
        Observer<BookVocabularyDetail> {
    /**
     * One instance per observer, reused on every emission, so the unregister call further down
     * removes the same object that an earlier emission registered.
     */
    private val thumbnailLifecycleCallbacks = ThumbnailLifecycleCallbacks()

    /**
     * The emitted value may be null; showDetail ignores null, so a null emission leaves the screen
     * as it was.
     */
    override fun onChanged(it: BookVocabularyDetail?) {
        showDetail(it)
    }

    /**
     * It can also be called directly. The result depends on stepReadFragment.question and wordList
     * as they are at call time, not on when the detail was emitted.
     */
    fun showDetail(vocabularyDetail: BookVocabularyDetail?) {
        vocabularyDetail?.let {

            // Only wordList entries whose wordId equals the question's questionWordId are kept.
            // The emitted detail does not supply the word fields; they come from the fragment's
            // own list.
            val detail = stepReadFragment.wordList.filter { part ->
                part.wordId == stepReadFragment.question.questionWordId
            }
            // With no match, nothing below runs, including the thumbnail setup. With several
            // matches, only the first is used.
            if (detail.isNotEmpty()) {
                val mDetail = detail[0]
                // With no test paper, the counter text is left as it was before.
                if (it.wordLearnDailyTestPaper != null) {
                    // Inside indexOfFirst, `it` is each question, not the emitted detail. The
                    // index is counted within the questions of the current mode only.
                    val index = it.wordLearnDailyTestPaper!!.wordLearnQuestionList.filter { filter ->
                        filter.mode == stepReadFragment.question.mode
                    }.indexOfFirst {
                        it.questionWordId == mDetail.wordId
                    }
                    // An index of -1 means the word has no question of this mode in the paper, and
                    // the counter is not touched.
                    if (index > -1) {
                        // Both the numerator and the denominator count only questions with the
                        // current mode. For example, a match at index 2 among 5 questions of this
                        // mode shows "3/5".
                        stepReadFragment.requireView().findViewById<AppCompatTextView>(R.id.testCountText).text =
                                "${index + 1}/${it.wordLearnDailyTestPaper!!.wordLearnQuestionList.filter { filter ->
                                    filter.mode == stepReadFragment.question.mode
                                }.size}"
                    }
                }
                // The word name and image come from the matched wordList entry, not from the
                // emitted detail.
                stepReadFragment.requireView().findViewById<AppCompatTextView>(R.id.wordName).text = mDetail.wordName
                stepReadFragment.requireView().findViewById<AppCompatImageView>(R.id.wordPicImageView).loadImage(
                        mDetail.image
                )
                mDetail.let {
                    // The formatted pronunciation strings are parsed as HTML, so any markup they
                    // hold is shown as styled text, not as literal tags.
                    stepReadFragment.requireView().findViewById<AppCompatTextView>(R.id.engPronunciation).text =
                            Html.fromHtml(it.pronunciationEnglishFormat())
                    stepReadFragment.requireView().findViewById<AppCompatTextView>(R.id.pronunciation).text =
                            Html.fromHtml(it.pronunciationFormat())
                    // Plain example text. The LISTEN and WRITE paths below overwrite it with a
                    // blanked copy.
                    stepReadFragment.requireView().findViewById<AppCompatTextView>(R.id.example).text = it.example
                }
                when {
                    // Every mode except WRITE gets the option list and the unKnowButton listener.
                    // WRITE goes to the else branch, which uses text input instead.
                    stepReadFragment.question.mode != QuestionMode.WRITE -> {
                        // A new layout manager and a new adapter are built on each emission, so
                        // the options and listeners from an earlier emission are dropped along
                        // with the old adapter.
                        stepReadFragment.requireView().findViewById<RecyclerView>(R.id.optionRecyclerView).layoutManager =
                                LinearLayoutManager(stepReadFragment.context)
                        // Inside apply, `this` is the new adapter. Each listener gets the adapter,
                        // the matched word, the emitted detail and this observer.
                        stepReadFragment.requireView().findViewById<RecyclerView>(R.id.optionRecyclerView).adapter =
                                WordLearnDailyTestFragment.StepReadFragment.TestOptionAdapter().apply {
                                    // 设置 item child  click
                                    setOnItemChildClickListener(
                                            OptionItemClickListener(
                                                    this,
                                                    mDetail,
                                                    vocabularyDetail,
                                                    this@VocabularyDetailObserver
                                            )
                                    )
                                    // This listener is set for every non-WRITE mode, SPEEK
                                    // included, even though SPEEK hides the button further down.
                                    stepReadFragment.requireView()
                                            .findViewById<AppCompatButton>(R.id.unKnowButton)
                                            .setOnClickListener(
                                                    SubmitClickListener(
                                                            this,
                                                            mDetail,
                                                            vocabularyDetail,
                                                            this@VocabularyDetailObserver
                                                    )
                                            )

                                    // Only READ, LISTEN, SPEEK and TEST have branches. Any other
                                    // mode gets the adapter and listeners but no option data and
                                    // no layout changes.
                                    when (stepReadFragment.question.mode) {
                                        // A word with no explanation gets empty text here in
                                        // READ mode.
                                        QuestionMode.READ -> {
                                            // 按答错次数决定 topLayout 中显示哪些子视图
                                            when (stepReadFragment.question.wrongCount) {

                                                // Each wrongCount case walks every direct child of
                                                // topLayout. It shows a child only if its id is in
                                                // the list and hides all others. Nested views are
                                                // not checked. A wrongCount outside 0 to 3 leaves
                                                // topLayout as the previous emission left it.
                                                0 -> {
                                                    stepReadFragment.requireView().findViewById<LinearLayout>(R.id.topLayout).apply {
                                                        for (position in 0 until childCount) {
                                                            this.getChildAt(position).visibility =
                                                                    if (listOf(2131298624, 2131296910, 2131297794).contains(this.getChildAt(position).id)) {
                                                                        View.VISIBLE
                                                                    } else {
                                                                        View.GONE
                                                                    }
                                                        }
                                                    }
                                                }
                                                // This keeps 2131298624 from case 0 but swaps the
                                                // other two ids for 2131298511. The same number is
                                                // used as the container for the thumbnail fragment
                                                // at the end.
                                                1 -> {
                                                    stepReadFragment.requireView().findViewById<LinearLayout>(R.id.topLayout).apply {
                                                        for (position in 0 until childCount) {
                                                            this.getChildAt(position).visibility =
                                                                    if (listOf(2131298624, 2131298511).contains(this.getChildAt(position).id)) {
                                                                        View.VISIBLE
                                                                    } else {
                                                                        View.GONE
                                                                    }
                                                        }
                                                    }

                                                }
                                                // Again 2131298624 stays visible, now paired with
                                                // 2131296937.
                                                2 -> {
                                                    stepReadFragment.requireView().findViewById<LinearLayout>(R.id.topLayout).apply {
                                                        for (position in 0 until childCount) {
                                                            this.getChildAt(position).visibility =
                                                                    if (listOf(2131298624, 2131296937).contains(this.getChildAt(position).id)) {
                                                                        View.VISIBLE
                                                                    } else {
                                                                        View.GONE
                                                                    }
                                                        }
                                                    }
                                                }
                                                // This pairs 2131298624 with 2131298628. In READ,
                                                // each wrong count swaps the second visible child
                                                // and does not add to the ones before it.
                                                3 -> {
                                                    stepReadFragment.requireView().findViewById<LinearLayout>(R.id.topLayout).apply {
                                                        for (position in 0 until childCount) {
                                                            this.getChildAt(position).visibility =
                                                                    if (listOf(2131298624, 2131298628).contains(this.getChildAt(position).id)) {
                                                                        View.VISIBLE
                                                                    } else {
                                                                        View.GONE
                                                                    }
                                                        }
                                                    }

                                                }
                                            }


                                            // 设置对应的文本
                                            this.text = mDetail.explain ?: ""
                                            // 根据类型获取，options
                                            this.setNewData(
                                                    stepReadFragment.wordList.filter { option ->
                                                        stepReadFragment.question.optionQuestionList.contains(option.wordId) || mDetail.wordId == option.wordId
                                                    }.shuffled().map {
                                                        // The options are the explanations of every wordList
                                                        // entry that is either the matched word or in
                                                        // optionQuestionList. The adapter's text above holds
                                                        // the matched word's explanation, so the matching
                                                        // option carries that same value. shuffled() gives a
                                                        // new order on each emission. A word listed twice in
                                                        // wordList shows up twice.
                                                        it.explain
                                                    }.toMutableList() as MutableList<Any>
                                            )
                                        }
                                        // LISTEN starts from 2131298511 alone at wrongCount 0. At
                                        // wrongCount 1 it adds the two ids that READ shows at 0.
                                        // Cases 2 and 3 use the same second ids as READ, with
                                        // 2131298511 in place of 2131298624.
                                        QuestionMode.LISTEN -> {
                                            when (stepReadFragment.question.wrongCount) {
                                                0 -> {
                                                    stepReadFragment.requireView().findViewById<LinearLayout>(R.id.topLayout).apply {
                                                        for (position in 0 until childCount) {
                                                            this.getChildAt(position).visibility =
                                                                    if (listOf(2131298511).contains(this.getChildAt(position).id)) {
                                                                        View.VISIBLE
                                                                    } else {
                                                                        View.GONE
                                                                    }
                                                        }
                                                    }
                                                }
                                                1 -> {
                                                    stepReadFragment.requireView().findViewById<LinearLayout>(R.id.topLayout).apply {
                                                        for (position in 0 until childCount) {
                                                            this.getChildAt(position).visibility =
                                                                    if (listOf(2131298511, 2131296910, 2131297794).contains(this.getChildAt(position).id)) {
                                                                        View.VISIBLE
                                                                    } else {
                                                                        View.GONE
                                                                    }
                                                        }
                                                    }

                                                }
                                                2 -> {
                                                    stepReadFragment.requireView().findViewById<LinearLayout>(R.id.topLayout).apply {
                                                        for (position in 0 until childCount) {
                                                            this.getChildAt(position).visibility =
                                                                    if (listOf(2131298511, 2131296937).contains(this.getChildAt(position).id)) {
                                                                        View.VISIBLE
                                                                    } else {
                                                                        View.GONE
                                                                    }
                                                        }
                                                    }
                                                }
                                                3 -> {
                                                    stepReadFragment.requireView().findViewById<LinearLayout>(R.id.topLayout).apply {
                                                        for (position in 0 until childCount) {
                                                            this.getChildAt(position).visibility =
                                                                    if (listOf(2131298511, 2131298628).contains(this.getChildAt(position).id)) {
                                                                        View.VISIBLE
                                                                    } else {
                                                                        View.GONE
                                                                    }
                                                        }
                                                    }

                                                }
                                            }
                                            // 设置对应的文本
                                            stepReadFragment.requireView().findViewById<AppCompatTextView>(R.id.example).text =
                                                    mDetail.example?.replace(mDetail.wordName, "_____")
                                            // The example was already set above. This pass
                                            // overwrites it with the word blanked out. replace()
                                            // matches the exact, case-sensitive word name only. A
                                            // null example leaves the text empty.
                                            this.text = mDetail.wordName
                                            // 根据类型获取，options
                                            this.setNewData(
                                                    stepReadFragment.wordList.filter { option ->
                                                        stepReadFragment.question.optionQuestionList.contains(option.wordId) || mDetail.wordId == option.wordId
                                                    }.shuffled().map {
                                                        // In LISTEN the options are word names, and the
                                                        // adapter's text is the matched word name, not its
                                                        // explanation.
                                                        it.wordName
                                                    }.toMutableList() as MutableList<Any>
                                            )

                                        }
                                        // SPEEK sets no option data. It hides unKnowButton,
                                        // although its listener was set above, and shows
                                        // audioTestLayout. It makes the same two topLayout
                                        // children visible whatever wrongCount is. setupEvaluator
                                        // runs only after these views are configured.
                                        QuestionMode.SPEEK -> {
                                            // 录音发音
                                            stepReadFragment.requireView()
                                                    .findViewById<AppCompatButton>(R.id.unKnowButton).visibility =
                                                    View.GONE
                                            stepReadFragment.requireView()
                                                    .findViewById<View>(R.id.audioTestLayout).visibility =
                                                    View.VISIBLE
                                            stepReadFragment.requireView()
                                                    .findViewById<LinearLayout>(R.id.topLayout).apply {
                                                        for (position in 0 until childCount) {
                                                            this.getChildAt(position).visibility =
                                                                    if (listOf(2131298624, 2131298511).contains(this.getChildAt(position).id)) {
                                                                        View.VISIBLE
                                                                    } else {
                                                                        View.GONE
                                                                    }
                                                        }
                                                    }

                                            stepReadFragment.setupEvaluator(mDetail)
                                        }

                                        // TEST only hides the counter that may have been filled in
                                        // above. It sets no options and leaves topLayout
                                        // unchanged.
                                        QuestionMode.TEST -> {
                                            stepReadFragment.requireView()
                                                    .findViewById<AppCompatTextView>(R.id.testCountText)
                                                    .visibility =
                                                    View.GONE

                                        }
                                        else -> {
                                        }
                                    }
                                }
                    }
                    else -> {
                        // WRITE blanks the word in the example in the same way as LISTEN: an
                        // exact, case-sensitive replace. With a null example the text ends up
                        // empty.
                        stepReadFragment.requireView().findViewById<AppCompatTextView>(R.id.example).text =
                                mDetail.example?.replace(mDetail.wordName, "_____")
                        // WRITE hides unKnowButton and shows the input row and okButton.
                        // setupInputLayout runs after the input layout has been made visible.
                        stepReadFragment.requireView().findViewById<AppCompatButton>(R.id.unKnowButton).visibility =
                                View.GONE
                        stepReadFragment.requireView().findViewById<LinearLayout>(R.id.inputWordNameLayout).visibility =
                                View.VISIBLE
                        stepReadFragment.requireView().findViewById<AppCompatButton>(R.id.okButton).visibility =
                                View.VISIBLE
                        stepReadFragment.requireView().findViewById<AppCompatButton>(R.id.okButton).text = "撤销"
                        // 设置初始那个填空的东西
                        stepReadFragment.setupInputLayout(mDetail)
                        // 按答错次数决定 topLayout 中显示哪些子视图
                        when (stepReadFragment.question.wrongCount) {

                            // In WRITE no id appears under two wrong counts. From 0 to 3 the lists
                            // show 2131296937, then the pair 2131296910 and 2131297794, then
                            // 2131298628, then 2131298511. Each wrong answer swaps which child is
                            // shown rather than adding one.
                            0 -> {
                                stepReadFragment.requireView().findViewById<LinearLayout>(R.id.topLayout).apply {
                                    for (position in 0 until childCount) {
                                        this.getChildAt(position).visibility =
                                                if (listOf(2131296937).contains(this.getChildAt(position).id)) {
                                                    View.VISIBLE
                                                } else {
                                                    View.GONE
                                                }
                                    }
                                }
                            }
                            1 -> {
                                stepReadFragment.requireView().findViewById<LinearLayout>(R.id.topLayout).apply {
                                    for (position in 0 until childCount) {
                                        this.getChildAt(position).visibility =
                                                if (listOf(2131296910, 2131297794).contains(this.getChildAt(position).id)) {
                                                    View.VISIBLE
                                                } else {
                                                    View.GONE
                                                }
                                    }
                                }
                            }
                            2 -> {
                                stepReadFragment.requireView().findViewById<LinearLayout>(R.id.topLayout).apply {
                                    for (position in 0 until childCount) {
                                        this.getChildAt(position).visibility =
                                                if (listOf(2131298628).contains(this.getChildAt(position).id)) {
                                                    View.VISIBLE
                                                } else {
                                                    View.GONE
                                                }
                                    }
                                }
                            }
                            3 -> {
                                stepReadFragment.requireView().findViewById<LinearLayout>(R.id.topLayout).apply {
                                    for (position in 0 until childCount) {
                                        this.getChildAt(position).visibility =
                                                if (listOf(2131298511).contains(this.getChildAt(position).id)) {
                                                    View.VISIBLE
                                                } else {
                                                    View.GONE
                                                }
                                    }
                                }
                            }
                        }

                    }
                }

                //添加图片
                if (stepReadFragment.requireView().findViewById<FrameLayout>(R.id.videoFrameLayout).visibility == View.VISIBLE) {
                    // The video frame's visibility is read here, after the mode branches above
                    // have already changed other views. The thumbnail gets the matched word's
                    // front video URL, a fixed drawable and frontUrl(). Its listener gets the same
                    // three objects as the option listeners.
                    val videoFrameFragment = BookUnitWordThumbnailFragment.newInstanceWithResourceId(
                            mDetail.FrontVideoUrl,
                            R.drawable.front_usa,
                            mDetail.frontUrl()
                    ).apply {
                        listener = VideoLoadCallback(mDetail, vocabularyDetail, this@VocabularyDetailObserver)
                    }
                    // With recursive set to true, fragments nested inside the child fragments are
                    // reported to these callbacks too. Any earlier registration by this observer is
                    // removed first, so only one stays active.
                    stepReadFragment.childFragmentManager
                            .unregisterFragmentLifecycleCallbacks(thumbnailLifecycleCallbacks)
                    stepReadFragment.childFragmentManager
                            .registerFragmentLifecycleCallbacks(thumbnailLifecycleCallbacks, true)
                    // replace() puts the new thumbnail in container 2131298511 and removes any
                    // fragment an earlier emission placed there. commit() schedules the
                    // transaction rather than running it at once, and it throws if the fragment
                    // manager's state has already been saved.
                    stepReadFragment.childFragmentManager
                            .beginTransaction().replace(2131298511, videoFrameFragment).commit()


                }

            }
        }
    }
}
