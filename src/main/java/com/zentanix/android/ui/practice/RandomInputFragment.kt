/*
 * Runs a spelling drill in which some letters of each word become single-letter input boxes,
 * placed between fixed letter views. A factory packs the title, type and list into arguments,
 * which onCreate reads. onViewCreated filters and shuffles the list, then showNextWord builds each
 * word's row; the OK button checks the joined letters and either moves on after a delay or clears
 * the boxes and opens the word list. position, the correct and wrong lists and the optional
 * countdown are shared by these steps. The two listeners decide whether a host drives the flow or
 * the fragment shows its own score dialog and removes itself.
 */
package com.zentanix.android.ui.practice

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.app.FragmentManager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.Toolbar
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.github.lzyzsd.circleprogress.DonutProgress
import com.zentanix.android.R
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.practice.UserTestFragment.TestType
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import com.zentanix.android.util.Logger
import com.zentanix.android.util.loadImage
import com.zentanix.android.vo.viewmodel.UserEventModel
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import kotlin.math.ceil

class RandomInputFragment : BaseFragment() {
    lateinit var wordList: ArrayList<UnitWordEntry>
    private lateinit var testType: TestType
    /**
     * Index of the next word. showNextWord reads wordList[position] and then increments it, so
     * while the first word is shown it is 1, which the toolbar progress uses as the current
     * number.
     */
    private var position = 0
    /**
     * These lists are created when the first word is shown. A word is added to at most one of
     * them, at its first OK press.
     */
    private var correctWords: ArrayList<UnitWordEntry>? = null
    private var wrongWords: ArrayList<UnitWordEntry>? = null

    var wordCompleteListener: WordSelectionListener? = null
    /**
     * When this is null the fragment ends the drill itself, with a finish message or a score
     * dialog; when it is set, each result is reported and ending is left to the listener.
     */
    var answerListener: TestTypeActionListener? = null
    var title: String = ""
    /**
     * No argument sets this, so a caller must set it before the view is created for the timer row
     * to show and a countdown to run for each word.
     */
    var timed = false
    var countDownTimer: CountDownTimer? = null

    companion object Factory {
        /**
         * Uses the type's desc as the title, which is what makes showNextWord add progress to the
         * toolbar.
         */
        fun newInstance(userTestType: TestType, wordList: ArrayList<UnitWordEntry>): RandomInputFragment {
            val title = userTestType.desc
            return newFilteredInstance(title, userTestType, wordList)
        }

        fun newFilteredInstance(title: String,userTestType: TestType, wordList: ArrayList<UnitWordEntry>): RandomInputFragment {
            val fragment = RandomInputFragment()
            val bundle = Bundle()
            bundle.putString("title", title)

            // Keeps only entries whose tongguan equals 1; if none match, the drill is empty and
            // ends on the first showNextWord.
            val filteredWordList = wordList.filter {  it.tongguan == 1 }
            bundle.putSerializable("list", ArrayList(filteredWordList))
            bundle.putSerializable("type",userTestType)

            fragment.arguments = bundle
            return fragment
        }
        /**
         * Passes the list unfiltered, unlike newFilteredInstance.
         */
        fun newInstanceWithTitle(title: String,userTestType: TestType, wordList: ArrayList<UnitWordEntry>): RandomInputFragment {
            val fragment = RandomInputFragment()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putSerializable("list", wordList)
            bundle.putSerializable("type",userTestType)

            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = arguments?.getString("title") ?: ""
        // The type and list arguments are required, because the casts fail when either is absent,
        // so instances must come from the factory methods.
        testType = arguments?.getSerializable("type") as TestType
        wordList =  arguments?.getSerializable("list")  as ArrayList<UnitWordEntry>
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_random_input,container,false)
    }
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar_base).let {
            it.visibility=View.VISIBLE
            it.title = title
            it.navigationIconResource = R.drawable.ic_action_back
            it.setNavigationOnClickListener {
                activity?.onBackPressed()
            }
        }

        //只保留有例句的单词，并打乱顺序
        when(testType){
            TestType.RandomInput,TestType.FirstFullInput ->{
                // Keeps only words that have an example sentence, in random order; for example,
                // ten words of which three lack an example leave seven, shuffled.
                wordList = wordList.filter {  !it.example.isNullOrEmpty() }.shuffled() as ArrayList<UnitWordEntry>
            }
            else -> {

            }
        }
        //显示时间计时
        view.findViewById<LinearLayout>(R.id.recordLayout).let{
            if(timed){
                it.visibility = View.VISIBLE
            }else{
                it.visibility = View.GONE
            }
        }
        // Builds the first word's row now that the view exists.
        showNextWord()
    }
    fun startTimer() {
        countDownTimer?.cancel()
        // Counts down 10 seconds per word, ticking once per second.
        countDownTimer = object : CountDownTimer(10000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val timeProcessBar = view?.findViewById<DonutProgress>(R.id.timeExamTextView)
                timeProcessBar?.let {
                    it.setText(getString(R.string.time_exam_format,(millisUntilFinished/1000).toString()))
                    // Maps the remaining seconds to a percentage: 7 seconds left gives 70. Integer
                    // division means 9999 ms shows as 9.
                    it.setDonut_progress((millisUntilFinished/1000 * 10).toString())
                }

            }

            // A timeout is reported as a finished test. With no wordCompleteListener the word
            // stays on screen after the timeout.
            override fun onFinish() {
                answerListener?.onTestFinished(currentWord, testType)
                //有监听时直接跳转到下一个单词
                if (wordCompleteListener != null) {
                    wordCompleteListener?.onWordRemoved(currentWord)
                    showNextWord()
                }
            }
        }
        countDownTimer?.start()
    }
    fun cancelTimer(){
        countDownTimer?.cancel()
    }

    var currentWord = UnitWordEntry()

    private fun showNextWord() {

        // Stops the previous word's countdown so its onFinish cannot fire against the new word.
        cancelTimer()
        // Does nothing when the fragment is detached, since inflating needs a context.
        val cxt = this.context ?: return
        val wordLinearLayout = view?.findViewById<LinearLayout>(R.id.wordLinearLayout)
        // Clears the previous word's row before both the end branches and the new word.
        wordLinearLayout?.removeAllViews()
        //没有单词时，去掉本Fragment
        if (wordList.isEmpty()) {
            if (answerListener == null) {
                showPosition(R.string.test_finish)
                activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commit()
            }
            return
        }
        if (position >= wordList.size) {
            // 没有答题监听时，需要展示得分
            if (answerListener != null) {
            } else {
                // The percentage uses integer math, so 7 of 10 gives 70 and 2 of 3 gives 66. The
                // lists are non-null here because position can only reach the list size after the
                // first word has created them.
                val resultView = LayoutInflater.from(cxt).inflate(R.layout.layout_exercise_result, null)
                val exericiseDesc = resultView.findViewById<TextView>(R.id.exercise_result_desc)
                exericiseDesc
                        .text = Html.fromHtml(getString(R.string.exercise_result_format,
                        wordList.size,
                        correctWords!!.size,
                        wrongWords!!.size,
                        correctWords!!.size * 100 / wordList.size
                ))
                val builder = AlertDialog.Builder(cxt)
                        .setView(resultView)
                val dialog = builder.show()
                //退出
                val finishButton = resultView.findViewById<AppCompatButton>(R.id.finishButton)
                finishButton.onClick {
                    dialog.dismiss()
                    activity?.supportFragmentManager?.beginTransaction()?.remove(this@RandomInputFragment)?.commit()

                }
                //再来一次
                val onceAgainButton = resultView.findViewById<AppCompatButton>(R.id.onceAgainButton)
                // Restarts in place: it reshuffles, clears both lists, resets position and
                // rebuilds from the first word without recreating the fragment.
                onceAgainButton.onClick {
                    dialog.dismiss()
                    wordList = wordList.shuffled() as ArrayList<UnitWordEntry>
                    correctWords?.clear()
                    wrongWords?.clear()
                    position = 0
                    showNextWord()
                }
            }

            return
        }
        // Takes the word, then advances position; the word's earlier tempAnswer is cleared.
        currentWord = wordList[position++]
        currentWord.tempAnswer = ""
        if (correctWords == null) {
            correctWords = ArrayList()
        }
        if (wrongWords == null) {
            wrongWords = ArrayList()
        }
        //标题与测试类型相同时，在标题中显示进度
        if (title == testType.desc) {
            view?.findViewById<Toolbar>(R.id.toolbar_base)?.let {
                it.title = "" + testType.desc + "（" + position + "/" + wordList.size + "）"
            }
        }

        when(testType){
        TestType.RandomInput,TestType.FirstFullInput ->{
            //显示单词图片、释义和例句
            val wordDescImage = view!!.findViewById<AppCompatImageView>(R.id.wordPicImageView)
            wordDescImage.loadImage(currentWord.image)
            val explainTextView = view?.findViewById<AppCompatTextView>(R.id.explain)
            explainTextView?.text = getString(R.string.explain) + "：" + currentWord.explain
            // The definition text is filled in but kept hidden; only the example and its
            // translation are shown, and each is hidden when empty.
            explainTextView?.visibility = View.GONE
            val exampleTextView = view?.findViewById<AppCompatTextView>(R.id.example)
            exampleTextView?.text = Html.fromHtml("原文：" + currentWord.replaceInputString(currentWord.example))
            exampleTextView?.visibility = if (currentWord.example.isNullOrEmpty()) View.GONE else View.VISIBLE
            val chinesExplainTextView = view?.findViewById<AppCompatTextView>(R.id.exampleChinese)
            chinesExplainTextView?.text = "翻译：" + currentWord.example_chinese
            chinesExplainTextView?.visibility = if (currentWord.example_chinese.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        else -> {}
        }

        val length = currentWord.word.length
        // For random input, one third of the letters rounded up become blanks: a 7-letter word
        // gets ceil(2.33) = 3, and a 1-letter word gets 1.
        val titleLength = ceil((length /3.0f)).toInt()
        //为什么要用两种case，因为首字母全默，除了第一个不考其他全考
        val range = if(testType == TestType.FirstFullInput){
            1 until length
        }else{
             (0 until length).shuffled().subList(0,titleLength)
        }
        Logger.e(range.toString())
        val wordTextWatcher = WordTextWatcher(this)
        currentWord.word.forEachIndexed { index, c ->
            if (index in range && (c in 'a'..'z' || c in 'A'..'Z')) {
                // The layout's root must itself be the view with id edittext, because addView
                // rejects a child that already has a parent. contentView is passed to
                // BackspaceKeyListener so it finds this same box.
                val contentView = LayoutInflater.from(cxt).inflate(R.layout.layout_radom_input_edittext, wordLinearLayout, false)
                val wordEditText = contentView.findViewById<AppCompatEditText>(R.id.edittext)
                wordEditText.addTextChangedListener(wordTextWatcher)
                wordEditText.setOnKeyListener(BackspaceKeyListener(contentView, this, range,wordTextWatcher))
                wordLinearLayout!!.addView(contentView.findViewById<AppCompatEditText>(R.id.edittext))
            } else {
                // Every character that is not blanked is shown as a fixed one-letter TextView, in
                // word order.
                val contentView = LayoutInflater.from(cxt).inflate(R.layout.layout_random_input_text, wordLinearLayout, false)
                val wordTextView = contentView.findViewById<AppCompatTextView>(R.id.text)
                wordTextView.text = c.toString()
                wordLinearLayout!!.addView(contentView.findViewById<AppCompatTextView>(R.id.text))
            }
        }
        val okButton = view?.findViewById<AppCompatButton>(R.id.okButton)
        // Turned back on here because a correct answer disabled it.
        okButton?.isEnabled = true
        okButton?.onClick {
            // Ignores taps during the 500 ms wait after a correct answer.
            if (okButton.isEnabled == false) return@onClick
            showView(view?.findViewById<LinearLayout>(R.id.wordLinearLayout))
            //拼接用户输入的单词
            val userEnterWord = StringBuffer()
            val clayout = view!!.findViewById<LinearLayout>(R.id.wordLinearLayout)
            // EditText is a TextView, so this joins typed and fixed letters in display order;
            // fixed c, typed a and fixed t give "cat".
            for (i in 0.until(clayout.childCount)) {
                val v = clayout.getChildAt(i)
                if (v is TextView) {
                    userEnterWord.append(v.text)
                }
            }
            //检查答案
            val isCorrect = currentWord.checkFullInputAnswer(userEnterWord.toString())
            //记录答题事件
            trackEvent(
                    UserEventModel.EventType.WordTraining,
                    hashMapOf("type" to testType.desc, "wordId" to currentWord.wordId,"word" to currentWord.word,"userAnswer" to userEnterWord.toString())
            )
            // Only the first check of a word counts toward the score, so a retry after the boxes
            // are cleared does not move the word from wrong to correct.
            if (!wrongWords!!.contains(currentWord) && !correctWords!!.contains(currentWord)) {
                if (isCorrect) {
                    correctWords?.add(currentWord)
                } else {
                    wrongWords?.add(currentWord)
                }
            }
            if (isCorrect) {
                okButton.isEnabled = false
                //延时500ms后显示下一个
                view?.findViewById<AppCompatButton>(R.id.okButton)?.postDelayed({
                    //记录查看单词事件
                    if (wordCompleteListener == null){
                        val userEventModel = getViewModel(UserEventModel::class.java)
                        userEventModel?.recordEvent(
                                UserEventModel.EventType.TextBookViewWord,
                                hashMapOf("id" to currentWord.wordId)
                        )
                    }
                    answerListener?.onTestStarted(currentWord, testType)
                    wordCompleteListener?.onWordSelected(currentWord)
                    showNextWord()
                }, 500)
            } else {
                //答案错误
                showPosition(R.string.answer_wrong)
                // A wrong answer is reported as a finished test. With a word listener the drill
                // moves on at once; without one the same word stays on screen for a retry.
                answerListener?.onTestFinished(currentWord, testType)
                //有监听时直接跳转到下一个单词
                if (wordCompleteListener != null) {
                    wordCompleteListener?.onWordRemoved(currentWord)
                    showNextWord()
                } else {
                    // After 500 ms the boxes are emptied, and any earlier word-list screen is
                    // popped inclusively so that only one list for the current word sits on the
                    // back stack.
                    view?.findViewById<AppCompatButton>(R.id.okButton)?.postDelayed({
                        val containerLayout = view?.findViewById<LinearLayout>(R.id.wordLinearLayout) ?: return@postDelayed
                        for (i in 0.until(containerLayout.childCount)) {
                            val v = containerLayout.getChildAt(i)
                            if (v is EditText) {
                                v.setText("")
                            }
                        }
                        //重新显示单词
                        this@RandomInputFragment.activity?.let { parentActivity ->
                            //打开当前单词的单词列表
                            parentActivity.supportFragmentManager.popBackStack("BookUnitWordListFragment",
                                    FragmentManager.POP_BACK_STACK_INCLUSIVE)
                            parentActivity.supportFragmentManager.beginTransaction()
                                .add(R.id.main_content, BookUnitWordListFragment.newInstance(
                                        arrayListOf(currentWord),null,0))
                                .addToBackStack("BookUnitWordListFragment")
                                .commit()
                        }

                    }, 500)
                }
            }
        }
        // Starts a fresh countdown for each word once its row is built.
        if (timed){
            startTimer()
        }
    }

    //过程显示：已测n个，共n个
    @SuppressLint("SetTextI18n")
    fun showProgress(total: Int, index: Int) {
        view?.findViewById<LinearLayout>(R.id.wordDescLayout)?.let{
            it.visibility = View.VISIBLE
        }
        view?.findViewById<AppCompatTextView>(R.id.doneWordCountText)?.let{
            it.text = "已测" + index +"个"
        }
        view?.findViewById<AppCompatTextView>(R.id.totalCountText)?.let{
            it.text = "共"+ wordList.size +"个"
        }
    }

    //过程显示成绩：正确数/总数
    fun showScore(total: Int, wrong: Int, right: Int) {
        val wrongCountText = view?.findViewById<TextView>(R.id.wrongCountText)
        wrongCountText?.let{
            it.visibility = View.VISIBLE
        }
        view?.findViewById<TextView>(R.id.wrongCountText)?.text = Html.fromHtml(getString(R.string.wrong_count_format, "$wrong/$total"))
        val rightCountText =  view?.findViewById<TextView>(R.id.rightCountText)
        rightCountText?.let{
            it.visibility = View.VISIBLE
        }
        view?.findViewById<TextView>(R.id.rightCountText)?.text = Html.fromHtml(getString(R.string.right_count_format, "$right/$total"))
    }

    /**
     * Stops the countdown so onFinish cannot run after the view is gone, and tells the word
     * listener that the drill has ended.
     */
    override fun onDestroyView() {
        cancelTimer()
        wordCompleteListener?.onFinish()
        super.onDestroyView()
    }

}
