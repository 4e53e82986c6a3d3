/*
 * Runs a typed-answer word quiz: it reads a test type and a word list from its arguments, filters
 * and shuffles the list for that type, then shows one word at a time with a hint and checks what
 * the user types. randomWordTest drives the loop: each call shows the next word and binds the OK
 * button. A right answer schedules the next call after 500 ms. A wrong answer opens a
 * BookUnitWordListFragment for that word. correctWords and wrongWords hold first-attempt results
 * for the summary dialog, while mediaPlayer and textToSpeech share one audio slot that
 * stopAndReleaseAudio empties before every new playback.
 */
package com.zentanix.android.ui.practice

import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.support.design.widget.TextInputEditText
import android.support.v4.app.FragmentManager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.Toolbar
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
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
import java.util.HashMap
import java.util.Locale
import java.util.Random

@Suppress("RECEIVER_NULLABLE_TYPE_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class QuanPinFragment : BaseFragment() {

    /**
     * Read from the "type" argument in onCreate; it chooses which hint views are shown, which
     * field the list is filtered on, and the toolbar title.
     */
    private lateinit var testType: UserTestFragment.TestType
    /**
     * Index of the next word to show, not the current one; it is incremented before the user
     * answers, so the toolbar counter reads 1 for the first word. Only the retry button resets it
     * to 0.
     */
    private var currentPosition: Int = 0
    lateinit var wordList: ArrayList<UnitWordEntry>
    /**
     * Created on the first shown word; a word lands in at most one of these two lists, on its
     * first checked answer.
     */
    private var correctWords: ArrayList<UnitWordEntry>? = null
    private var wrongWords: ArrayList<UnitWordEntry>? = null

    /**
     * When non-null, words with empty hint fields are kept, the empty-list and summary handling is
     * skipped, and each answer is reported through onTestStarted (right) or onTestFinished
     * (wrong). It must be assigned before onViewCreated to affect the filtering there.
     */
    var resultListener:TestTypeActionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both arguments are required: if either key is missing, the cast to a non-null type
        // throws.
        testType = arguments?.getSerializable("type") as TestType

        @Suppress("UNCHECKED_CAST")
        wordList = arguments?.getSerializable("list") as ArrayList<UnitWordEntry>

    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_quanpin,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mToolbar = requireView().findViewById<Toolbar>(R.id.toolbar_base)
        mToolbar.visibility = View.VISIBLE
        mToolbar.title = testType.desc
        mToolbar.navigationIconResource = R.drawable.ic_action_back
        mToolbar.setNavigationOnClickListener {
            this.activity?.onBackPressed()
        }


        // Each branch except FullInput leaves one child of topLayout visible and drops words whose
        // hint field is empty, unless a listener is set. For example, 10 words with 3 empty sounds
        // leave 7 shuffled words in audio mode.
        when(testType) {
            TestType.FullInput -> {
                wordList = wordList.filter { resultListener!=null ||  !TextUtils.isEmpty(it.explain) }.shuffled() as ArrayList<UnitWordEntry>
            }
            TestType.FullInputFromAudio -> {
                val topLayout = requireView().findViewById<LinearLayout>(R.id.topLayout)
                for(i in 0 until topLayout.childCount) {
                    val child = topLayout.getChildAt(i)
                    when(child.id) {
                        R.id.wordAudio ->  child.visibility = View.VISIBLE
                        else ->  child.visibility = View.GONE
                    }
                }
                wordList = wordList.filter { resultListener!=null || !TextUtils.isEmpty(it.sound) }.shuffled() as ArrayList<UnitWordEntry>
            }
            TestType.InputFromSynonyms -> {
                val topLayout = requireView().findViewById<LinearLayout>(R.id.topLayout)
                for(i in 0 until topLayout.childCount) {
                    val child = topLayout.getChildAt(i)
                    when(child.id) {
                        R.id.synonymsText ->  child.visibility = View.VISIBLE
                        else ->  child.visibility = View.GONE
                    }
                }
                wordList = wordList.filter { resultListener!=null ||  !TextUtils.isEmpty(it.synonyms)}.shuffled() as ArrayList<UnitWordEntry>
            }
            // Near words are shown in the same synonymsText view as synonyms; only its label
            // differs in randomWordTest.
            TestType.InputFromNearWord -> {
                val topLayout = requireView().findViewById<LinearLayout>(R.id.topLayout)
                for(i in 0 until topLayout.childCount) {
                    val child = topLayout.getChildAt(i)
                    when(child.id) {
                        R.id.synonymsText ->  child.visibility = View.VISIBLE
                        else ->  child.visibility = View.GONE
                    }
                }
                wordList = wordList.filter { resultListener!=null || !TextUtils.isEmpty(it.nearwords) }.shuffled() as ArrayList<UnitWordEntry>
            }
            else -> {
            }
        }


        // Other test types keep the list unfiltered and in argument order; the first word is shown
        // immediately.
        randomWordTest()

    }

    /**
     * Shows the word at currentPosition, or finishes the test if none are left. It is re-entered
     * from the delayed right-answer callback and from the retry button, so each call rebinds the
     * OK button for the word it shows.
     */
    private fun randomWordTest() {
        // Returns quietly when the view is gone, for example when a 500 ms callback fires after
        // the view was destroyed.
        val wordName = view?.findViewById<TextInputEditText>(R.id.wordName) ?:return
        wordName.setText("")

        // Filtering can empty the list. Standalone, the fragment shows test_finish and removes
        // itself; with a listener it just stops.
        if (wordList.isEmpty()) {
            if(resultListener == null) {
                showPosition(R.string.test_finish)
                activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commit()
            }
            return
        }

        // Every word has been shown. The summary's percentage uses integer division, so 7 right
        // out of 9 words gives 77.
        if (currentPosition >= wordList.size) {
            if(resultListener != null) return
            val view = LayoutInflater.from(context).inflate(R.layout.layout_exercise_result,null)
            val desc = view.findViewById<TextView>(R.id.exercise_result_desc)
            desc.text = Html.fromHtml(getString(R.string.exercise_result_format,wordList.size,correctWords!!.size,wrongWords!!.size,(correctWords!!.size*100/wordList.size)))
            val dialog = AlertDialog.Builder(context!!)
                    .setView(view)
                    .show()
            val finish = view.findViewById<AppCompatButton>(R.id.finishButton)
            finish.onClick {
                dialog.dismiss()
                activity?.supportFragmentManager?.beginTransaction()?.remove(this@QuanPinFragment)?.commit()
            }
            val retry = view.findViewById<AppCompatButton>(R.id.onceAgainButton)
            retry.onClick {
                dialog.dismiss()
                // Retry reshuffles the same words, clears both result lists and starts again from
                // index 0.
                wordList = wordList.shuffled() as ArrayList<UnitWordEntry>
                correctWords?.clear()
                wrongWords?.clear()
                currentPosition = 0
                randomWordTest()
            }

            return
        }

        // The position advances before the answer, so a wrong answer followed by a correct retry
        // still counts that word as wrong.
        val currentWord = wordList[currentPosition]
        currentPosition ++
        currentWord.tempAnswer = ""

        // Both lists are created once and kept for the fragment's lifetime; retry only clears
        // them.
        if(correctWords == null)
            correctWords = arrayListOf()

        if(wrongWords == null)
            wrongWords = arrayListOf()

        val mToolbar = requireView().findViewById<Toolbar>(R.id.toolbar_base)
        // The count uses the already-incremented position; for the third of ten words the title
        // ends in "（3/10）".
        mToolbar.title = "${testType.desc}（$currentPosition/${wordList.size}）"

        when (testType) {
            // FullInput fills the image, explanation, example and translation. Each text view is
            // hidden when its source field is empty, so the label is not shown alone.
            TestType.FullInput -> {

                val wordPicImageView = requireView().findViewById<AppCompatImageView>(R.id.wordPicImageView)
                wordPicImageView.loadImage(currentWord.image)

                val explain = requireView().findViewById<AppCompatTextView>(R.id.explain)
                explain?.let {
                    it.text = "${getString(R.string.explain)}：${currentWord.explain}"
                    it.visibility =  if (TextUtils.isEmpty(currentWord.explain)) View.GONE else View.VISIBLE
                }

                val example = requireView().findViewById<AppCompatTextView>(R.id.example)
                example?.let {
                    // The example is passed through the word's replaceInputString and then
                    // rendered as HTML before the label is prefixed.
                    it.text =  "${getString(R.string.example)}：${Html.fromHtml(currentWord.replaceInputString(currentWord.example))}"
                    it.visibility = if (TextUtils.isEmpty(currentWord.example)) View.GONE else View.VISIBLE
                }

                val examplechinese = requireView().findViewById<AppCompatTextView>(R.id.exampleChinese)
                examplechinese?.let {
                    it.text = "翻译：${currentWord.example_chinese}"
                    it.visibility = if (TextUtils.isEmpty(currentWord.example_chinese)) View.GONE else View.VISIBLE
                }

            }
            TestType.InputFromSynonyms  -> {
                val synonymsText = requireView().findViewById<AppCompatTextView>(R.id.synonymsText)
                synonymsText?.let {
                    it.text = "${getString(R.string.synonyms)}：${currentWord.synonyms}"
                }

            }
            TestType.InputFromNearWord -> {
                val synonymsText = requireView().findViewById<AppCompatTextView>(R.id.synonymsText)
                synonymsText?.let {
                    it.text = "${getString(R.string.nearword)}：${currentWord.nearwords}"
                }
            }
            TestType.FullInputFromAudio ->  {
                // A word with issound == 1 plays its sound URL; otherwise the word is spoken with
                // English text-to-speech.
                playMediaUrl(currentWord.issound == 1,currentWord.word,currentWord.sound)
            }
            else -> {
            }
        }
        wordName?.requestFocus()

        val okButton = requireView().findViewById<AppCompatButton>(R.id.okButton)
        // Setting a new click handler replaces the previous word's handler, so each OK press
        // checks only the word captured here.
        okButton?.onClick {
            val wordName = requireView().findViewById<TextInputEditText>(R.id.wordName)

            val result =  currentWord.checkFullInputAnswer(wordName.text.toString())
            // Every attempt is tracked, including repeated tries at the same word, with the raw
            // typed text.
            trackEvent(UserEventModel.EventType.WordTraining,

                    mapOf(
                            "type" to testType.desc,
                            "wordId" to currentWord.wordId,
                            "word" to currentWord.word,
                            "userAnswer" to wordName.text.toString()
                    ))
            // Only the first answer to a word counts toward the tally; later attempts after a
            // wrong answer leave both lists unchanged.
            if(!wrongWords!!.contains(currentWord) && !correctWords!!.contains(currentWord)) {
                when(result) {
                    true -> correctWords?.add(currentWord)
                    else -> wrongWords?.add(currentWord)
                }
            }


            // On a right answer the click listener is cleared, so extra taps during the 500 ms
            // pause cannot submit twice. The delayed callback then records a view event and moves
            // to the next word.
            if (result) {
                val resultImage = requireView().findViewById<ImageView>(R.id.resultImage)
                resultImage?.visibility = View.VISIBLE
                val resultImage1 = requireView().findViewById<ImageView>(R.id.resultImage)
                resultImage1?.setImageResource(R.drawable.answer_right)
                resultListener?.onTestStarted(currentWord,testType)
                okButton?.setOnClickListener(null)
                okButton?.postDelayed({
                    val resultImage2 = view?.findViewById<ImageView>(R.id.resultImage)
                    resultImage2?.visibility = View.INVISIBLE
                    getViewModel(UserEventModel::class.java)?.recordEvent(UserEventModel.EventType.TextBookViewWord, mapOf("id" to currentWord.wordId))
                    randomWordTest()
                }, 500)
            } else {
                // On a wrong answer the button stays bound to the same word, so the user can try
                // again after studying it.
                val resultImage = requireView().findViewById<ImageView>(R.id.resultImage)
                resultImage?.visibility = View.VISIBLE
                val resultImage1 = requireView().findViewById<ImageView>(R.id.resultImage)
                resultImage1?.setImageResource(R.drawable.wrong)
                resultListener?.onTestFinished(currentWord,testType)
                // After 500 ms the input is cleared and any existing BookUnitWordListFragment
                // entry is popped. A new one for this single word is then added under the same
                // back-stack name, so repeated mistakes do not stack word-list screens.
                okButton?.postDelayed({
                    showView(view?.findViewById<TextInputEditText>(R.id.wordName))
                    val resultImage2 = view?.findViewById<ImageView>(R.id.resultImage)
                    resultImage2?.visibility = View.INVISIBLE
                    val wordName1 = view?.findViewById<TextInputEditText>(R.id.wordName)
                    wordName1?.setText("")
                    activity?.let {
                        it.supportFragmentManager.popBackStack("BookUnitWordListFragment",FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        it.supportFragmentManager
                                .beginTransaction()
                                .add(R.id.main_content, BookUnitWordListFragment.newInstance(arrayListOf(currentWord),null,0))
                                .addToBackStack("BookUnitWordListFragment")
                                .commit()
                    }
                }, 500)
            }
        }
    }

    /**
     * Holds the single active player; it is released and set to null by stopAndReleaseAudio before
     * the next one is created.
     */
    var mediaPlayer: MediaPlayer? = null

    /**
     * Binds the audio icon so each tap replays the same source. Playback is posted to the icon's
     * message queue, so it starts after the current layout pass, and any earlier player or speech
     * is stopped first.
     */
    private fun playMediaUrl(hasSound: Boolean, wordName: String, path: String) {
        Logger.e(path)
        if(hasSound) {
            val wordAudio = requireView().findViewById<ImageView>(R.id.wordAudio)
            wordAudio?.onClick {
                playMediaUrl(hasSound, wordName, path)
            }
            wordAudio?.post {
                stopAndReleaseAudio()
                // MediaPlayer.create returns null when the source cannot be prepared; the safe
                // calls then skip start and the completion listener, but the icon animation still
                // starts.
                mediaPlayer = MediaPlayer.create(context, Uri.parse(path))
                mediaPlayer?.start()
                startImageAnimation(view?.findViewById(R.id.wordAudio))

                mediaPlayer?.setOnCompletionListener {
                    stopImageAnimation(view?.findViewById(R.id.wordAudio))
                }
            }
        }else {
            playMedia(wordName, true)
        }
    }

    /**
     * A new engine is created for every spoken word, and the previous one is shut down first.
     */
    private var textToSpeech: TextToSpeech? = null

    private fun playMedia(content: String,isEnglish:Boolean) {
        val wordAudio = requireView().findViewById<ImageView>(R.id.wordAudio)
        wordAudio?.onClick {
            playMedia(content,isEnglish)
        }
        wordAudio?.post {
            stopAndReleaseAudio()
            startImageAnimation(view?.findViewById(R.id.wordAudio))
            textToSpeech?.shutdown()
            // Engine setup is asynchronous, so the listener, rate, language and speak call are
            // applied only inside the init callback and only on SUCCESS.
            textToSpeech = TextToSpeech(context, TextToSpeech.OnInitListener { initStatus: Int ->
                if (initStatus == TextToSpeech.SUCCESS) {
                    val myHashRender = HashMap<String, String>()
                    // The utterance id is set so the progress listener receives onDone or onError
                    // and can stop the icon animation. The remainder keeps its sign, so the id
                    // lies between -9999998 and 9999998.
                    val tts_id = (Random().nextInt() % 9999999).toString()
                    myHashRender["utteranceId"] = tts_id
                    textToSpeech?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                        override fun onStart(utteranceId: String) {
                            Logger.e("onStart")
                        }

                        override fun onDone(utteranceId: String) {
                            Logger.e("onDone")
                            stopImageAnimation(view?.findViewById(R.id.wordAudio))
                        }

                        @Deprecated("Deprecated in Java")
                        override fun onError(utteranceId: String) {
                            Logger.e("onError")
                            stopImageAnimation(view?.findViewById(R.id.wordAudio))
                        }

                    })
                    // Speech runs at three quarters of normal speed, in US English or Simplified
                    // Chinese depending on isEnglish.
                    textToSpeech?.setSpeechRate(0.75f)
                    textToSpeech?.language = if (isEnglish) Locale.US else Locale.CHINA
                    textToSpeech?.speak(content, TextToSpeech.QUEUE_ADD, myHashRender)
                }
            })
        }
    }

    /**
     * Installs a drawable callback that redraws the icon and schedules frames on a Handler. The
     * animation runs only when the icon's drawable is an AnimationDrawable; any other drawable
     * gets the callback but no animation.
     */
    private fun startImageAnimation(imageView: ImageView?) {
        imageView?.drawable?.callback = object : Drawable.Callback {
            // The Handler binds to the looper of the thread running this method; callers invoke it
            // from posted view callbacks on the main thread.
            val handler = Handler()

            override fun invalidateDrawable(who: Drawable) {
                imageView?.invalidate()
            }

            override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
                if (who != null && what != null)
                    handler.postAtTime(what, `when`)
            }

            override fun unscheduleDrawable(who: Drawable, what: Runnable) {
                if (who != null && what != null)
                    handler.removeCallbacks(what)
            }
        }
        val drawableAnimation = imageView?.drawable
        if (drawableAnimation == null || drawableAnimation !is AnimationDrawable) return
        val animationDrawable = imageView.drawable as AnimationDrawable
        animationDrawable.start()
    }

    /**
     * Stops speech without shutting the engine down, resets the icon to its first frame, and
     * releases the player. An exception is printed rather than thrown, and in that case
     * mediaPlayer keeps its reference.
     */
    private fun stopAndReleaseAudio() {
        textToSpeech?.stop()
        stopImageAnimation(view?.findViewById(R.id.wordAudio))
        mediaPlayer?.run {
            try {
                if (this.isPlaying)
                    this.stop()
                this.reset()
                this.release()
                mediaPlayer = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Stopping alone would freeze the icon mid-frame; selecting frame 0 returns it to its resting
     * image.
     */
    private fun stopImageAnimation(imageView: ImageView?) {
        val drawableAnimation = imageView?.drawable ?: return
        if (drawableAnimation is AnimationDrawable) {
            drawableAnimation.stop()
            val animationDrawable = imageView.drawable as AnimationDrawable
            animationDrawable.selectDrawable(0)
        }
    }

    /**
     * Runs before super so both audio sources are released while the view still exists to reset
     * the icon; the engine is shut down only here.
     */
    override fun onDestroyView() {
        stopAndReleaseAudio()
        textToSpeech?.shutdown()
        textToSpeech = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Passes the whole list; the "list" and "type" keys must match those read in onCreate.
         */
        fun newInstance(userTestType: UserTestFragment.TestType, wordList: ArrayList<UnitWordEntry>): QuanPinFragment {
            val fragment = QuanPinFragment()
            val bundle = Bundle()
            bundle.putSerializable("list",  wordList)
            bundle.putSerializable("type",  userTestType)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Keeps only words whose tongguan equals 1 and copies them into a new ArrayList, so the
         * bundle holds a serializable list separate from the caller's list.
         */
        fun newInstanceFiltered(userTestType: UserTestFragment.TestType, wordList: ArrayList<UnitWordEntry>): QuanPinFragment {
            val fragment = QuanPinFragment()
            val bundle = Bundle()

            bundle.putSerializable("list",ArrayList(wordList.filter { it.tongguan==1 }))
            bundle.putSerializable("type",  userTestType)
            fragment.arguments = bundle
            return fragment
        }

    }


}
