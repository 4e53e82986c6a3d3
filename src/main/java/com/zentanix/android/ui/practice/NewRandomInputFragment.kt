/*
 * Runs a per-word spelling drill over a list of word entries taken from the fragment arguments.
 * For each word it builds a row of fixed letters and single-letter input boxes, and a
 * fill-in-the-blank example sentence, then checks the answer. randomWordTest is the central loop:
 * it takes the next word, rebuilds the screen, and is re-entered after a correct answer, and after
 * a wrong answer or timeout when navigationListener is set. correctWords and wrongWords collect
 * results across that loop for the end-of-round dialog. The two nested listener classes read the
 * same word row container to move focus between the input boxes.
 */
package com.zentanix.android.ui.practice

import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.app.FragmentManager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.github.lzyzsd.circleprogress.DonutProgress
import com.zentanix.android.R
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.ui.classsync.blank.BlankSpan
import com.zentanix.android.ui.classsync.blank.FillBlankController
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import com.zentanix.android.util.loadImage
import com.zentanix.android.vo.viewmodel.UserEventModel
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.util.ArrayList
import kotlin.math.roundToInt

class NewRandomInputFragment  : BaseFragment() {

    /**
     * Assigned in onCreate from the arguments, then replaced in onViewCreated by a filtered,
     * shuffled copy for two test types, and reshuffled again on "once again".
     */
    lateinit var wordList: ArrayList<UnitWordEntry>
    /**
     * Created on the first call that takes a word; a word enters at most one of these lists, on
     * its first answer only, so retries after a wrong answer do not change the score.
     */
    private var correctWords: ArrayList<UnitWordEntry>? = null
    private var wrongWords: ArrayList<UnitWordEntry>? = null

    private lateinit var testType: UserTestFragment.TestType
    /**
     * Index of the next word to show; it is post-incremented when a word is taken, so while the
     * first word is on screen it is 1, which is the number the toolbar counter shows.
     */
    private var currentPosition = 0
    /**
     * When set, wrong answers and timeouts report the word as removed and move straight on, the
     * explanation uses explain_PK, and the view-word event is not recorded.
     */
    var navigationListener: WordSelectionListener? = null
    /**
     * When null, an empty list or the end of the list is handled inside this fragment; when set,
     * reaching the end does nothing here.
     */
    var resultListener: TestTypeActionListener? = null
    var title: String = ""
    /**
     * Read in onViewCreated and again on each new word, so it must be set before the view is
     * created.
     */
    var timerEnabled = false
    var countDownTimer: CountDownTimer? = null
    /**
     * Shared by the timer, the blank listener and the OK button closures, which read it when they
     * run rather than when they are created.
     */
    var currentWord: UnitWordEntry = UnitWordEntry()
    var lastSpansManager: FillBlankController? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys match those written by Factory.create; if the arguments lack "type" or "list",
        // the casts to non-null types throw.
        title = arguments?.getString("title") ?: ""
        testType = arguments?.getSerializable("type") as UserTestFragment.TestType
        wordList = arguments?.getSerializable("list") as ArrayList<UnitWordEntry>
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_new_random_input,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE
        toolbar.title = title
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }


        when (testType) {

            // The blank sentence is built from the example, so words with a null or empty example
            // are dropped here; other test types keep the argument order.
            UserTestFragment.TestType.RandomInput, UserTestFragment.TestType.FirstFullInput -> {
                //去除例句为空的单词
                wordList = ArrayList(wordList.filterNot { it.example.isNullOrEmpty() }.shuffled())
            }

            else -> {
            }

        }

        view.findViewById<LinearLayout>(R.id.recordLayout).visibility = if (timerEnabled) View.VISIBLE else View.GONE

        // Starts the loop with the first word; the loop then drives itself from the answer
        // callbacks.
        randomWordTest()


    }

    /**
     * 随机字母倒计时
     */
    fun startCountDown() {
        // Cancelling first keeps a single timer running; a second one would call onFinish twice
        // for the same word.
        countDownTimer?.cancel()
        // Ten seconds per word with a tick each second. On finish the word counts as finished, but
        // the drill only moves on when navigationListener is set; otherwise the word stays with no
        // timer running.
        countDownTimer = object : CountDownTimer(10000, 1000) {
            override fun onFinish() {
                resultListener?.onTestFinished(currentWord, testType)
                if (navigationListener != null) {
                    navigationListener?.onWordRemoved(currentWord)
                    randomWordTest()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division comes before the multiply: 7400 ms left shows 7 seconds and
                // sets progress "70", so progress moves in steps of 10.
                view?.findViewById<DonutProgress>(R.id.timeExamTextView)?.setText(getString(R.string.time_exam_format, (millisUntilFinished / 1000).toString()))
                view?.findViewById<DonutProgress>(R.id.timeExamTextView)?.setDonut_progress((millisUntilFinished / 1000 * 10).toString())
            }
        }

        countDownTimer?.start()
    }

    /**
     * Called when each new word starts and when the view is destroyed, so a timer never outlives
     * its word.
     */
    fun cancelCountDown() {
        countDownTimer?.cancel()
    }

    /**
     * Shows the next word or ends the round. It clears the previous row, picks currentWord, fills
     * image, explanation and example, wires the blank sentence and the letter boxes, and hooks the
     * OK button.
     */
    private fun randomWordTest() {
        cancelCountDown()
        // Delayed callbacks can run after the fragment is detached; without a context nothing
        // below can inflate views.
        context ?: return
        view?.findViewById<LinearLayout>(R.id.wordLinearLayout)?.removeAllViews()
        // Also reached when filtering left no words, for example when every word lacks an example;
        // with a resultListener it just returns.
        if (wordList.isNullOrEmpty()) {
            resultListener ?: run {
                val message = R.string.test_finish
                showPosition(message)
                activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commit()
            }
            return
        }

        // An empty let block returns Unit, which is not null, so the dialog branch runs only when
        // resultListener is null.
        if (currentPosition >= wordList.size) {
            resultListener?.let {

            } ?:  let {
                val dialogView = LayoutInflater.from(context).inflate(R.layout.layout_exercise_result,null)
                // wordList is non-empty here and at least one word has been taken, so both result
                // lists exist; the percentage is integer division, e.g. 7 right of 9 gives 77.
                dialogView.findViewById<TextView>(R.id.exercise_result_desc).text =
                        Html.fromHtml(getString(R.string.exercise_result_format,wordList.size,correctWords!!.size,wrongWords!!.size,correctWords!!.size*100/wordList.size))
                val dialog = AlertDialog.Builder(context!!)
                        .setView(dialogView)
                        .show()
                dialogView.findViewById<AppCompatButton>(R.id.finishButton).onClick {
                    dialog.dismiss()
                    activity?.supportFragmentManager?.beginTransaction()?.remove(this@NewRandomInputFragment)?.commit()
                }
                // Restarts the same words in a new order with cleared scores.
                dialogView.findViewById<AppCompatButton>(R.id.onceAgainButton).onClick{
                    dialog.dismiss()
                    wordList = ArrayList(wordList.shuffled())
                    correctWords?.clear()
                    wrongWords?.clear()
                    currentPosition = 0
                    randomWordTest()

                }
            }

            return
        }

        // Takes the word and advances the index in one step; wordList cannot be null here, so the
        // !! never fires.
        currentWord = wordList!![currentPosition++]



        if (correctWords == null) {
            correctWords = ArrayList()
        }

        if (wrongWords == null) {
            wrongWords = ArrayList()
        }

        // Only a fragment created with the type's own title (the two-argument create) gets the
        // running counter, e.g. the third of ten words shows desc（3/10）.
        if (title == testType.desc) {
            view?.findViewById<Toolbar>(R.id.toolbar_base)?.let {
                it.title = "${testType.desc}（${currentPosition}/${wordList.size}）"
            }
        }

        // Stays empty for other test types, so the blank sentence is then set from an empty
        // string.
        var example = ""

        when (testType) {
            UserTestFragment.TestType.RandomInput, UserTestFragment.TestType.FirstFullInput -> {

                //为空时不显示图片
                if (TextUtils.isEmpty(currentWord.image)) {
                    view!!.findViewById<AppCompatImageView>(R.id.wordPicImageView).visibility = View.GONE
                } else {
                    view!!.findViewById<AppCompatImageView>(R.id.wordPicImageView).visibility = View.VISIBLE
                    view!!.findViewById<AppCompatImageView>(R.id.wordPicImageView).loadImage(currentWord.image)
                }

                val explainText = view?.findViewById<AppCompatTextView>(R.id.explain)
                if (explainText != null) {
                    // The chosen field is asserted non-null and throws if missing; the text is set
                    // but the view is hidden straight after.
                    explainText.text = getString(R.string.explain) + if (navigationListener != null) currentWord.explain_PK!! else currentWord.explain!!
                    explainText.visibility = View.GONE

                }

                val text = view?.findViewById<AppCompatTextView>(R.id.example)
                if (text != null) {
                    // Html.fromHtml strips markup, so the blank controller receives plain text.
                    example = Html.fromHtml(currentWord.replaceNewInputString(currentWord.example)).toString()

                }

                val chineseExampleText = view?.findViewById<AppCompatTextView>(R.id.exampleChinese)
                if (chineseExampleText != null) {
                    chineseExampleText.text = "${currentWord.example_chinese}"
                    // The Chinese example is shown only when it is non-empty.
                    chineseExampleText.visibility = if (!TextUtils.isEmpty(currentWord.example_chinese)) View.VISIBLE else View.GONE
                }

            }

            else -> {
            }

        }
        // A new blank controller per word. The expected letters come from tempAnswer without its
        // first character, keeping only ASCII letters, one per string: "xa-b1c" becomes
        // ["a","b","c"]; a null tempAnswer gives an empty list.
        lastSpansManager = FillBlankController(activity, view?.findViewById<AppCompatTextView>(R.id.srtText), view?.findViewById<AppCompatEditText>(R.id.et_input), mutableListOf(), currentWord.tempAnswer?.substring(1)?.toCharArray()?.filter { ((it in 'a'..'z') || (it in 'A'..'Z')) }?.map {it.toString()}?.toMutableList() ?: mutableListOf())
        lastSpansManager?.showAnswers = true
        lastSpansManager?.listener = object : BlankSpan.Listener {

            // Moves the editor onto the tapped blank. The text watcher is removed while the
            // blank's current text is loaded into the edit box so that loading it is not seen as
            // typing; the blank is then emptied, the editor placed over it and the blank
            // highlighted.
            override fun onBlankClicked(textView: TextView?, index: Int, span: BlankSpan?) {
                lastSpansManager!!.also {
                    it.textView.invalidate()
                    it.editText.apply {
                        visibility = View.VISIBLE
                    }
                    it.index = index
                    it.editText.removeTextChangedListener(it.textWatcher)
                    it.editText.apply {
                        setText(if (span?.text.isNullOrEmpty()) "" else span?.text)

                        setSelection(it.editText.text.toString().length)
                    }
                    it.editText.addTextChangedListener(it.textWatcher)
                    span?.text = ""
                    it.positionEditor(it.getSpanRect(span))
                    it.highlightSpan(index)
                }
            }

            // Runs when the blanks are done. A blank is wrong when its text differs from its
            // answer ignoring case; the joined blank texts are only used for tracking.
            override fun onComplete() {
                showView(view?.findViewById<AppCompatEditText>(R.id.et_input))
                val wrongCount = lastSpansManager!!.spans.filter {
                    !it.answer.equals(it.text, ignoreCase = true)
                }.size
                var text = ""
                lastSpansManager!!.spans.forEach{text += it.text}
                val isAnswerRight = wrongCount == 0


                trackEvent(UserEventModel.EventType.WordTraining, hashMapOf(
                        "type" to testType.desc,
                        "wordId" to currentWord.wordId,
                        "word" to currentWord.word,
                        "userAnswer" to text
                ))
                // Only the first answer to a word is scored.
                if (!wrongWords!!.contains(currentWord) && !correctWords!!.contains(currentWord)) {
                    if (isAnswerRight) {
                        correctWords?.add(currentWord)
                    } else {
                        wrongWords?.add(currentWord)
                    }
                }

                if (isAnswerRight) {

                    // A right answer moves on after 500 ms, posted on the OK button, so the user
                    // sees the filled blanks briefly.
                    view?.findViewById<AppCompatButton>(R.id.okButton)?.postDelayed({
                        if (navigationListener == null) {
                            getViewModel(UserEventModel::class.java)?.recordEvent(UserEventModel.EventType.TextBookViewWord, hashMapOf(
                                    "" to currentWord.wordId
                            ))
                        }
                        resultListener?.onTestStarted(currentWord, testType)
                        navigationListener?.onWordSelected(currentWord)
                        randomWordTest()
                    }, 500)


                } else {
                    // A wrong answer shows a message; with navigationListener it skips straight to
                    // the next word, otherwise it clears the letter boxes after 500 ms and opens
                    // the word list for this word.
                    val message = R.string.answer_wrong
                    showPosition(message)
                    resultListener?.onTestFinished(currentWord, testType)
                    if (navigationListener != null) {
                        navigationListener?.onWordRemoved(currentWord)
                        randomWordTest()
                    } else {
                        view?.findViewById<AppCompatButton>(R.id.okButton)?.postDelayed({
                            val myLayout: ViewGroup = view?.findViewById<LinearLayout>(R.id.wordLinearLayout) ?: return@postDelayed
                            val childCount = myLayout.childCount
                            (0..(childCount - 1)).forEach { i ->
                                (myLayout.getChildAt(i) as? EditText)?.setText("")
                            }
                            activity?.let {
                                val tag = "BookUnitWordListFragment"
                                // Popping the tag inclusively before adding keeps at most one word
                                // list under that tag on the back stack.
                                it.supportFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                                it.supportFragmentManager.beginTransaction()
                                        .add(R.id.main_content, BookUnitWordListFragment.newInstance(arrayListOf(currentWord), null, 0))
                                        .addToBackStack(tag)
                                        .commit()
                            }

                        },500)
                    }
                }
            }


        }
        lastSpansManager?.setHtml(example)


        // Posted so the first blank opens after layout; when there are no blanks, spans[0] throws
        // and the exception is ignored, leaving no editor open.
        view!!.findViewById<AppCompatEditText>(R.id.et_input).post{
            try {
                lastSpansManager?.listener?.onBlankClicked(null, 0, lastSpansManager!!.spans[0])
            }catch (e:Exception) {

            }
        }


        //隐藏字母的个数
        val random = (currentWord.word.length / 3.0f).roundToInt()
        //隐藏随机字母
        val indexList = if (testType == UserTestFragment.TestType.FirstFullInput) {
            (1 until currentWord.word.length).toList()
        } else {
            (0 until currentWord.word.length).shuffled().subList(0, random)
        }


        // One watcher is shared by every input box of this word, since it scans the whole row
        // rather than its own box.
        val wordInputWatcher = WordInputWatcher(this)

        // Hidden positions come from indexList: FirstFullInput hides all but the first letter,
        // other types hide round(length / 3) random positions, e.g. "apple" gives 1.67, so 2
        // letters.
        currentWord.word.toCharArray().forEachIndexed { index, c ->

            if (indexList.contains(index)) {
                // Each hidden letter becomes its own input box with the shared watcher and a
                // backspace listener; only the inner view is added to the row, in word order.
                val myLayout = LayoutInflater.from(context).inflate(R.layout.layout_radom_input_edittext, view?.findViewById<LinearLayout>(R.id.wordLinearLayout), false)

                (myLayout.findViewById<AppCompatEditText>(R.id.edittext)).addTextChangedListener(wordInputWatcher)
                (myLayout.findViewById<AppCompatEditText>(R.id.edittext)).setOnKeyListener(BackspaceKeyListener(myLayout, this, indexList, wordInputWatcher))
                view!!.findViewById<LinearLayout>(R.id.wordLinearLayout).addView(myLayout.findViewById<AppCompatEditText>(R.id.edittext))

            } else {
                // Letters that are not hidden are shown as fixed text in their place.
                val myLayout = LayoutInflater.from(context).inflate(R.layout.layout_random_input_text, view?.findViewById<LinearLayout>(R.id.wordLinearLayout), false)
                (myLayout.findViewById<AppCompatTextView>(R.id.text)).text = c.toString()
                view!!.findViewById<LinearLayout>(R.id.wordLinearLayout).addView(myLayout.findViewById<AppCompatTextView>(R.id.text))
            }

        }

        // Builds the answer from every TextView child in order; EditText extends TextView, so
        // typed boxes and fixed letters both count, and an empty box adds nothing, so "ap_le"
        // reads as "aple" and fails.
        view?.findViewById<AppCompatButton>(R.id.okButton)?.let {
            it.onClick {

                showView(view?.findViewById<LinearLayout>(R.id.wordLinearLayout))
                //文本拼接，如果子view不为空则拼接上去
                val stringBuffer = StringBuffer()
                val myLayout: ViewGroup = view!!.findViewById<LinearLayout>(R.id.wordLinearLayout)
                val childCount = myLayout.childCount

                (0..(childCount - 1)).forEach { i ->
                    (myLayout.getChildAt(i) as? TextView)?.also {
                       stringBuffer.append(it.text)
                    }
                }
                //判断是否正确
                val isThisInputRight = currentWord.word.equals(stringBuffer.toString(), ignoreCase = true)

                trackEvent(UserEventModel.EventType.WordTraining, hashMapOf(
                        "type" to testType.desc,
                        "wordId" to currentWord.wordId,
                        "word" to currentWord.word,
                        "userAnswer" to stringBuffer.toString()
                ))

                // Same first-answer-only scoring as the blank sentence.
                if (!wrongWords!!.contains(currentWord) && !correctWords!!.contains(currentWord)) {
                    if (isThisInputRight) {
                        correctWords?.add(currentWord)
                    } else {
                        wrongWords?.add(currentWord)
                    }

                }

                // Same flow as the blank sentence: move on after 500 ms if right, otherwise skip
                // or open the word list.
                if (isThisInputRight) {
                    view?.findViewById<AppCompatButton>(R.id.okButton)?.postDelayed({
                        if (navigationListener == null) {
                            getViewModel(UserEventModel::class.java)?.recordEvent(UserEventModel.EventType.TextBookViewWord, hashMapOf(
                                    "" to currentWord.wordId
                            ))
                        }
                        resultListener?.onTestStarted(currentWord, testType)
                        navigationListener?.onWordSelected(currentWord)
                        randomWordTest()
                    },500)
                } else {

                    val message = R.string.answer_wrong
                    showPosition(message)

                    resultListener?.onTestFinished(currentWord, testType)
                    if (navigationListener != null) {

                        navigationListener?.onWordRemoved(currentWord)
                        randomWordTest()
                    } else {
                        view?.findViewById<AppCompatButton>(R.id.okButton)?.postDelayed({
                            val myLayout: ViewGroup = view?.findViewById<LinearLayout>(R.id.wordLinearLayout) ?: return@postDelayed
                            val childCount = myLayout.childCount
                            (0..(childCount - 1)).forEach { i ->
                                (myLayout.getChildAt(i) as? EditText)?.setText("")
                            }
                            activity?.let {
                                val tag = "BookUnitWordListFragment"
                                it.supportFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                                it.supportFragmentManager.beginTransaction()
                                        .add(R.id.main_content, BookUnitWordListFragment.newInstance(arrayListOf(currentWord), null, 0))
                                        .addToBackStack(tag)
                                        .commit()
                            }

                        },500)
                    }
                }
            }
        }


        // The countdown restarts for each word because randomWordTest cancelled the previous one
        // at its start.
        if (timerEnabled) {
            startCountDown()
        }
    }

    /**
     * The total is the size of wordList after filtering, so it can be smaller than the list passed
     * to create.
     */
    fun showCounts(count: Int, doneCount: Int) {
        view?.findViewById<LinearLayout>(R.id.wordDescLayout)?.visibility = View.VISIBLE
        view?.findViewById<AppCompatTextView>(R.id.doneWordCountText)?.let {
            it.text = "$doneCount"
        }
        view?.findViewById<AppCompatTextView>(R.id.totalCountText)?.let {
            it.text = "共" + wordList.size + "个"
        }
    }

    fun showResultCounts(totalCount: Int, wrongCount: Int, rightCount: Int) {
        view?.findViewById<TextView>(R.id.wrongCountText)?.visibility = View.VISIBLE
        // Both lines show a count over totalCount, e.g. "3/10".
        view?.findViewById<TextView>(R.id.wrongCountText)?.text = Html.fromHtml(getString(R.string.wrong_count_format, "$wrongCount/$totalCount"))
        view?.findViewById<TextView>(R.id.rightCountText)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.rightCountText)?.text = Html.fromHtml(getString(R.string.right_count_format, "$rightCount/$totalCount"))
    }

    override fun onDestroyView() {
        // Cancelling here stops onFinish from calling listeners and randomWordTest after the view
        // is gone.
        cancelCountDown()
        navigationListener?.onFinish()
        super.onDestroyView()
    }

    //退格键查找前一个并获焦点
    private class BackspaceKeyListener(private val view: View,private val fragment: NewRandomInputFragment,private val iterable: Iterable<Int>, private val watcher: WordInputWatcher): View.OnKeyListener {

        /**
         * On a delete key press in an empty box, focus moves to the previous input box in the row
         * and the key is consumed; a non-empty box, or the first box, returns false so normal
         * deletion runs.
         */
        override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {

            if (keyCode == KeyEvent.KEYCODE_DEL && event?.action == KeyEvent.ACTION_DOWN) {
                // Only the box this listener was created for is checked, not the focused view
                // passed in.
                if (view.findViewById<AppCompatEditText>(R.id.edittext).text?.isEmpty() == true) {
                    val views = mutableListOf<EditText>()
                    val myLayout: ViewGroup = fragment.view!!.findViewById<LinearLayout>(R.id.wordLinearLayout)
                    val childCount = myLayout.childCount
                    (0..(childCount - 1)).forEach { i ->
                        myLayout.getChildAt(i).let {
                            if (it is EditText) {
                                views.add(it)
                            }
                        }
                    }
                    views.forEachIndexed { index, it ->
                            if (it.isFocused) {
                                if (index != 0) {
                                    views[index - 1].requestFocus()
                                    return true
                                }
                            }
                    }

                }

            }
            return false

        }
    }

    /**
     * Acts only when a box now holds exactly one character, so deleting or pasting several
     * characters does nothing. When every box is filled it calls showView on the last box, then
     * moves focus to the first empty box in row order: typing into box 1 of 3 jumps to box 2, or
     * back to an earlier gap.
     */
    private class WordInputWatcher(private val fragment: NewRandomInputFragment): TextWatcher {
        override fun afterTextChanged(s: Editable?) {

            if (s?.length == 1) {
                var lastEditText: EditText? = null
                var isFull = true
                val myLayout: ViewGroup = fragment.view!!.findViewById<LinearLayout>(R.id.wordLinearLayout)
                val childCount = myLayout.childCount

                (0..(childCount - 1)).forEach { i ->
                    (myLayout.getChildAt(i) as? EditText)?.also {
                        if (it.text.isEmpty()) {
                            isFull = false
                        }
                        lastEditText = it
                    }
                }
                if (isFull) {
                    fragment.showView(lastEditText)
                }

                val myLayout2: ViewGroup = fragment.view!!.findViewById<LinearLayout>(R.id.wordLinearLayout)
                val childCount2 = myLayout2.childCount
                //焦点移到第一个空的输入框
                (0..(childCount2 - 1)).forEach { i ->
                    (myLayout2.getChildAt(i) as? EditText)?.also {
                        if (it.text.isEmpty()) {
                            it.requestFocus()
                            return
                        }
                    }
                }

            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    }


    /**
     * Both create functions return a fragment whose arguments match the keys read in onCreate.
     */
    companion object Factory {
        fun create(userTestType: UserTestFragment.TestType, wordList: ArrayList<UnitWordEntry>): NewRandomInputFragment {

            // Using the type's own title as the title turns on the toolbar counter in
            // randomWordTest.
            return Factory.create(userTestType.desc, userTestType, wordList)
        }

        fun create(title: String, userTestType: UserTestFragment.TestType, wordList: ArrayList<UnitWordEntry>): NewRandomInputFragment {
            val fragment = NewRandomInputFragment()
            val args = Bundle().apply {
                putString("title", title)

                // Only entries with tongguan equal to 1 are passed; the copy is an ArrayList so it
                // can be stored as Serializable.
                putSerializable("list", ArrayList(wordList.filter { it.tongguan == 1 }))
                putSerializable("type", userTestType)
            }
            fragment.arguments = args
            return fragment
        }
    }




}
