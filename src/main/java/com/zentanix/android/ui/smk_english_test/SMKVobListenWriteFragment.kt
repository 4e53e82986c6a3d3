/*
 * Runs a listen-and-write dictation drill: it fetches up to five randomly chosen scripts by id,
 * shows each as a row of blanks with a play button, and then submits one answer per blank before
 * switching to a colored result list. onCreate reads the Factory arguments and onViewCreated
 * starts loadScripts. The loaded scripts then go through setupPractice, which builds spansList,
 * one BlankSpan list per script row. DictationPracticeAdapter hands each row's list to a
 * SpansManager, and submitAnswers later reads those same lists. ScriptAnswer.buildScriptAnswers
 * turns them into colored character ranges for ScriptAdapter, and playAudio keeps the playing-row
 * animation in step with playback.
 */
package com.zentanix.android.ui.smk_english_test

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.Util
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.makeramen.roundedimageview.RoundedImageView
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.SMKVobUserAnswerType
import com.zentanix.android.data.api.model.UnitWordListenTestScriptInfo
import com.zentanix.android.data.api.model.VobWordAnswer
import com.zentanix.android.data.api.model.VobWordStudyEntry
import com.zentanix.android.data.api.model.WordDescInfoEntry
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.classsync.blank.BlankSpan
import com.zentanix.android.ui.classsync.dictation_practice.SpansManager
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.FileUtil
import com.zentanix.android.vo.Status
import java.util.Formatter
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_smk_vob_listen_write.*
import okhttp3.MediaType
import okhttp3.RequestBody
import org.jetbrains.anko.doAsync
import retrofit2.Call

/**
 * Expects its arguments from Factory.newInstance. The user, player, playVideo and show* helpers it
 * calls are inherited from BaseFragment.
 */
class SMKVobListenWriteFragment : BaseFragment() {

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var database: AppDatabase

    @Inject
    lateinit var appExecutors: AppExecutors

    lateinit var sharedPreferences: SharedPreferences

    /**
     * Candidate script ids. Each loadScripts call draws a fresh random subset of at most five of
     * them.
     */
    var scriptIdList : ArrayList<String>? = null
    /**
     * Sent as the word id for every blank whose expected answer equals currentWord.
     */
    private var wordId : Int = 0

    var currentScript: UnitWordListenTestScriptInfo? = null
    var currentLevel = 0
    var selectedIndex = 0
    /**
     * Sent as the topic id only with answers for currentWord. Every other word goes out with topic
     * 0.
     */
    var topicId = 0
    /**
     * Id of the last checked speed radio button. It stays 0 until the user picks a speed, and
     * playAudio then falls back to the 1.0 rate.
     */
    var speedId = 0
    /**
     * Both counters change only in submitAnswers, and only for blanks whose expected answer equals
     * currentWord.
     */
    var answeredCount = 0
    var correctCount = 0

    var completionCallback: SmartVocabularyLearningV2Fragment.OnFinishListener? = null

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_smk_vob_listen_write, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.let {
            // ADJUST_PAN makes the soft keyboard pan the window instead of resizing it, so the
            // blank being typed into stays in view.
            it.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }

        sharedPreferences = context!!.getSharedPreferences("SMKVobListenWriteFragment", Context.MODE_PRIVATE)

        // The list must be present, because loadScripts is always called with scriptIdList!!.
        scriptIdList = arguments!!.getSerializable("scriptIdList") as ArrayList<String>?
        currentLevel = arguments?.getInt("currentLevel")!!
        topicId = arguments?.getInt("topicId")!!
        wordId = arguments?.getInt("wordId")!!
        // Target word of this drill. submitAnswers compares each blank's expected answer against
        // it.
        currentWord = arguments?.getString("currentWord")!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tints the inherited loading and error views to the page color.
        super.loadingView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        super.errorView?.setBackgroundColor(resources.getColor(R.color.light_blue))

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar_base)

        toolbar.visibility = View.VISIBLE

        // Level 1 and level 2 each get their own label. Any other value, including the default 0,
        // gets the third label.
        val s = when (currentLevel) {
            1 -> "短"
            2 -> "中"
            else -> "长"
        }

        toolbar.title = "听写训练 - ${s}句"
        toolbar.setNavigationIcon(R.drawable.ic_action_back)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // 加载题目
        loadScripts(scriptIdList!!)

        // 错误重试监听
        view.findViewById<View>(R.id.layout_error).setOnClickListener {
            // Retrying calls loadScripts again, which reshuffles the ids, so the retried set can
            // differ from the set that failed.
            loadScripts(scriptIdList!!)
        }

        // Rates are 1.0, 0.85 and 0.7. A change is applied to the current player at once and is
        // also stored in speedId, so later playAudio calls keep it.
        view.findViewById<RadioGroup>(R.id.speedGroup)?.let {
            it.setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.fastSpeed -> {
                        speedId = R.id.fastSpeed
                        player?.playbackParameters = PlaybackParameters(1.0f)
                    }
                    R.id.normalSpeed -> {
                        speedId = R.id.normalSpeed
                        player?.playbackParameters = PlaybackParameters(0.85f)
                    }
                    R.id.slowSpeed -> {
                        speedId = R.id.slowSpeed
                        player?.playbackParameters = PlaybackParameters(0.7f)
                    }
                }
            }
        }

        errorText?.setTextColor(ContextCompat.getColor(context!!, R.color.white))


        view.findViewById<TextView>(R.id.submitButton).setOnClickListener {
            submitAnswers()
        }

        // The dictionary asset is parsed off the main thread. Until the assignment below runs,
        // wordDescList stays empty, and submitAnswers then finds no dictionary ids for non-target
        // words.
        doAsync {
            val dictionaryJson = FileUtil.readAssetAsString(context!!, "simple-dictionary.json")

            val entryListType = object : TypeToken<ArrayList<WordDescInfoEntry>>() {}.type

            val dictionaryEntries = Gson().fromJson<ArrayList<WordDescInfoEntry>>(dictionaryJson, entryListType)

            // The whole list reference is swapped in one write. Because the field is @Volatile,
            // the main thread sees the complete parsed list.
            wordDescList = dictionaryEntries
        }

    }


    /**
     * The resource keeps its result only in the in-memory cache. shouldFetch always returns true,
     * so every load goes to the network. The request body is a quoted JSON array of ids: for ids a
     * and b it reads ["a","b"]. With fewer than five ids, all of them are sent in shuffled order.
     */
    private fun loadScripts(idList: ArrayList<String>) {
        // Clears the previous set, so a reload that returns no data builds an empty practice list.
        scriptList = ArrayList()
        val scriptsLiveData = object : NetworkBoundResource<ArrayList<UnitWordListenTestScriptInfo>, ArrayList<UnitWordListenTestScriptInfo>>(appExecutors) {
            private var cache = ArrayList<UnitWordListenTestScriptInfo>()
            override fun saveCallResult(item: ArrayList<UnitWordListenTestScriptInfo>) {
                cache = item
            }

            override fun loadFromDb(): ArrayList<UnitWordListenTestScriptInfo>? = cache

            override fun shouldFetch(data: ArrayList<UnitWordListenTestScriptInfo>?): Boolean = true

            // 随机取 5 道题
            override fun createCall(): Call<ApiResponse<ArrayList<UnitWordListenTestScriptInfo>>> = apiHelper.getWordListenTestScriptJson(
                    "[" + idList.shuffled().take(5).joinToString(separator = ",") { "\"" + it + "\"" } + "]"
            )
        }.asLiveData()

        // The observer is tied to the fragment's lifecycle. LOADING shows the spinner, ERROR shows
        // the server message, and SUCCESS builds the practice list. Any exception during that
        // build shows the error view instead.
        scriptsLiveData.observe(this, Observer {
            it?.let { ds ->
                when (ds.status) {
                    Status.SUCCESS -> {
                        try {
                            showContent()

                            ds.data?.let {
                                scriptList = it
                            }

                            // Runs even when ds.data is null, in which case the list cleared at
                            // the start of loadScripts is used.
                            setupPractice(scriptList)
                        } catch (e: Exception) {
                            showError("数据异常")
                            e.printStackTrace()
                        }
                    }
                    Status.ERROR -> {
                        showError(ds.message)
                    }
                    Status.LOADING -> showLoading()
                }
            }
        })
    }

    /**
     * The order of this list matches the spansList rows, the adapter rows and the
     * buildScriptAnswers rows, all by index.
     */
    var scriptList: List<UnitWordListenTestScriptInfo> = mutableListOf()
    var scriptPath = ""
    /**
     * Each inner list belongs to one script row. SpansManager fills it with that row's blanks, and
     * submitAnswers and buildScriptAnswers read it back.
     */
    val spansList = mutableListOf<MutableList<BlankSpan>>()
    /**
     * Parsed from the asset in onViewCreated. submitAnswers uses it to look up word ids by
     * spelling.
     */
    @Volatile var wordDescList = ArrayList<WordDescInfoEntry>()
    var currentWord = ""

    /**
     * Refreshes the play-icon animations in whichever list is showing, then starts playback of the
     * given URL. Finally it reapplies the stored speed.
     */
    private fun playAudio(s: String) {

        // The practice list is visible before a successful submit, and the result list is visible
        // after it.
        if (practiceRecyclerView.visibility == View.VISIBLE) {
            (practiceRecyclerView.adapter as? DictationPracticeAdapter)?.let { adap ->

                adap.data.forEachIndexed { index, item ->
                    adap.getViewByPosition(index, R.id.scriptAudio)?.let {
                        // Reads playingPosition, which the click handler has already set to the
                        // tapped row, so only that row animates.
                        if (adap.playingPosition != index) {
                            adap.getViewByPosition(index, R.id.indexRoundView)?.visibility = View.INVISIBLE
                            (it as? ImageView)?.drawable?.let {
                                (it as? AnimationDrawable)?.apply {
                                    stop()
                                    // Rewinding to frame 0 leaves a stopped icon showing its
                                    // first, idle frame.
                                    selectDrawable(0)
                                }
                            }
                        } else {
                            // Shows the round index marker only on the playing row.
                            adap.getViewByPosition(index, R.id.indexRoundView)?.visibility = View.VISIBLE
                            // show animation
                            (it as? ImageView)?.drawable?.let {
                                (it as? AnimationDrawable)?.apply {
                                    start()
                                }
                            }
                        }
                    }
                }

            }
        } else {
            (scriptTextRecyclerView.adapter as? ScriptAdapter)?.let { adap ->

                adap.data.forEachIndexed { index, item ->
                    adap.getViewByPosition(index, R.id.scriptAudio)?.let {

                        if (adap.currentPosition != index) {
                            (it as? ImageView)?.drawable?.let {
                                (it as? AnimationDrawable)?.apply {
                                    stop()
                                    selectDrawable(0)
                                }
                            }
                        } else {
                            // show animation
                            (it as? ImageView)?.drawable?.let {
                                (it as? AnimationDrawable)?.apply {
                                    start()
                                }
                            }
                        }
                    }
                }

            }
        }

        exo_position?.removeCallbacks(null)

        // When the player is ready, the listener sets the progress bar's duration and the duration
        // label. When playback ends, it seeks back to 0 so the next play starts from the
        // beginning.
        playVideo(s, 0, object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> {
                        exo_progress?.apply {
                            setDuration(player?.duration ?: 0)
                        }
                        val formatBuilder: StringBuilder = StringBuilder()
                        val formatter = Formatter(formatBuilder, Locale.getDefault())
                        exo_duration?.apply {
                            // Formats milliseconds as a clock string. For example, 83000 ms
                            // becomes 01:23.
                            text = Util.getStringForTime(formatBuilder, formatter, player?.duration ?: 0)
                        }
                    }
                    Player.STATE_ENDED -> {
                        player?.seekTo(0)
                    }
                }
            }
        })

        // Reapplied after playVideo so each new playback keeps the chosen rate. The default
        // speedId of 0 falls to the else branch and uses 1.0.
        when (speedId) {
            R.id.fastSpeed -> {
                player?.playbackParameters = PlaybackParameters(1.0f)
            }
            R.id.slowSpeed -> {
                player?.playbackParameters = PlaybackParameters(0.7f)
            }
            R.id.normalSpeed -> {
                player?.playbackParameters = PlaybackParameters(0.85f)
            }
            else -> {
                player?.playbackParameters = PlaybackParameters(1.0f)
            }
        }
    }

    /**
     * Builds the practice list. It needs the scripts just loaded and it rebuilds spansList, so any
     * blanks filled before are dropped.
     */
    private fun setupPractice(scriptList: List<UnitWordListenTestScriptInfo>?) {

        practiceRecyclerView.layoutManager = LinearLayoutManager(context)

        // Adds one empty span row per script, replacing the rows of any earlier load.
        spansList.clear()
        scriptList?.forEach {
            val mutableList: MutableList<BlankSpan> = mutableListOf()
            spansList.add(mutableList)
        }

        // The adapter receives the same spansList object, so what SpansManager writes into a row
        // is exactly what submitAnswers later reads.
        val adapter = DictationPracticeAdapter(this, spansList)
        // Only scriptAudio taps are handled. A tap on a new row plays that row, and a tap on the
        // playing row stops its animation.
        adapter.setOnItemChildClickListener { adap, view, p ->

            (adap as? DictationPracticeAdapter)?.let {

                // 停止其他播放动画
                fun stopAnimation(view: ImageView?) {
                    view?.apply {
                        (drawable as? AnimationDrawable)?.apply {
                            stop()
                            selectDrawable(0)
                        }
                    }
                }

                // 播放动画
                fun startAnimation(view: ImageView?) {
                    view?.apply {
                        // Delegates every callback to the ImageView, except that unscheduling a
                        // frame also clears the view's animation.
                        drawable?.callback = object : Drawable.Callback by this {
                            override fun unscheduleDrawable(who: Drawable, what: Runnable) {
                                this@apply.unscheduleDrawable(who, what)
                                this@apply.clearAnimation()
                            }
                        }
                    }
                    (view?.drawable as? AnimationDrawable)?.apply {
                        start()
                    }
                }

                with(it) {

                    when (view.id) {
                        R.id.scriptAudio -> {
                            // playingPosition is set to the tapped row before playAudio runs, so
                            // playAudio sees the new index. Tapping the playing row
                            // again stops its animation and sets -1.
                            playingPosition =
                                if (playingPosition != p) {
                                    // 停止其他播放动画
                                    stopAnimation(getViewByPosition(playingPosition, R.id.scriptAudio) as? ImageView)
                                    playingPosition = p

                                    // Plays the tapped row's MP3, built with the user id or with
                                    // an empty string when there is no user.
                                    playAudio(data[p].getMp3(user?.userid ?: ""))

                                    startAnimation(getViewByPosition(p, R.id.scriptAudio) as? ImageView)
                                    p
                                } else {

                                    // 停止其他播放动画
                                    stopAnimation(getViewByPosition(playingPosition, R.id.scriptAudio) as? ImageView)
                                    -1
                                }
                        }
                    }
                }
            }
        }

        // Caches one item view per script, so scrolling does not rebind rows. A rebind would run
        // convert again and create a new SpansManager for that row. With a null list the cache
        // size is 2.
        practiceRecyclerView.setItemViewCacheSize(scriptList?.size ?: 2)

        practiceRecyclerView.layoutManager = LinearLayoutManager(context)
        practiceRecyclerView.adapter = adapter

        // Binding the adapter to the list lets getViewByPosition find row views in playAudio and
        // in the click handler.
        adapter.bindToRecyclerView(practiceRecyclerView)
        // setNewData makes convert run for each script, which creates one SpansManager per row.
        adapter.setNewData(scriptList)
    }

    /**
     * One result row: the script text, its audio URL, and one Interval for each blank, marking
     * where the blank lies and whether it was filled correctly.
     */
    class ScriptAnswer {

        var url = ""
        var scriptText = ""
        var intervalList = ArrayList<Interval>()

        companion object {
            fun buildScriptAnswers(scriptList: List<UnitWordListenTestScriptInfo>,
                                   mSpansList: List<MutableList<BlankSpan>>,
                                   userId: String): List<ScriptAnswer> {

                val resultList = mutableListOf<ScriptAnswer>()

                mSpansList.forEachIndexed { row, spans ->

                    val answer = ScriptAnswer()

                    answer.scriptText = scriptList[row].script_eng
                    answer.url = scriptList[row].getMp3(userId)

                    val intervals = ArrayList<Interval>()

                    val text = scriptList[row].script_eng

                    var content = text

                    var count = 0

                    spans.forEach { bs: BlankSpan ->

                        val interval = Interval()
                        // Right means the typed text equals the expected word exactly, with case
                        // counted.
                        interval.isRight = bs.answer == bs.text

                        try {

                            // 在剩余文本中查找答案单词的位置，取第一次匹配
                            var word = ""
                            var found = false
                            // word collects the characters since the last space. A match fires as
                            // soon as they equal the answer, so "apples." matches "apples" before
                            // the period is read.
                            content!!.forEachIndexed { index, ch ->
                                if (ch == ' ') {
                                    word = ""
                                } else {
                                    word += ch
                                    // found keeps only the first match. Later matches in the
                                    // remaining text leave startIndex alone.
                                    if (!found && word == bs.answer) {
                                        found = true
                                        // index counts within content, so count adds back the
                                        // offset where content starts in scriptText.
                                        interval.startIndex = count + index - (word.length) + 1
                                    }
                                }
                            }

                            interval.endIndex = interval.startIndex + bs.answer.length
                            count = interval.endIndex

                            // The next search starts right after this blank, so blanks must follow
                            // the order in which their words appear in the text.
                            content = answer.scriptText.substring(count)
                            intervals.add(interval)

                        } catch (e: Exception) {
                            // On an exception, this blank's interval is not added. The next blank
                            // is then searched with the same content and count.
                            val errorMsg = "scriptText:${content}---startIndex:${interval.startIndex}---endIndex:${interval.endIndex}"
                            println(errorMsg)
                            e.printStackTrace()
                        }
                    }

                    answer.intervalList = intervals

                    resultList.add(answer)
                }

                return resultList
            }
        }

        override fun toString(): String {
            return "ScriptAnswer(url='$url', scriptText='$scriptText', intervalList=$intervalList)"
        }
    }

    /**
     * A half-open range [startIndex, endIndex) of character offsets into scriptText, used directly
     * as span bounds.
     */
    class Interval {
        var startIndex = 0
        var endIndex = 0
        var isRight = false

        override fun toString(): String {
            return "Interval(startIndex=$startIndex, endIndex=$endIndex, isRight=$isRight)"
        }
    }

    /**
     * Builds each practice row: an HTML text where chosen words are replaced by "_", and a
     * SpansManager that holds that row's blanks.
     */
    class DictationPracticeAdapter(val fragment: SMKVobListenWriteFragment,
                                   private val spansList: MutableList<MutableList<BlankSpan>>)
        : BaseQuickAdapter<UnitWordListenTestScriptInfo, BaseViewHolder>(R.layout.item_srt_dictation_practice) {

        /**
         * When false, every word starting with a lowercase letter becomes a blank.
         */
        var useRandomBlanks = false
        var fillController: SpansManager? = null
        var showChinese = false
        /**
         * Row whose Chinese line gets the accent color. -1 means no row.
         */
        var highlightPosition = -1
        /**
         * Row whose audio is playing. -1 means none. The fragment's click handler sets it and
         * playAudio reads it.
         */
        var playingPosition = -1

        override fun convert(helper: BaseViewHolder, item: UnitWordListenTestScriptInfo) {

            helper.getView<LinearLayout>(R.id.srtLayout).setPadding(0, 48, 0, 48)

            helper.setVisible(R.id.scriptAudio, true)

            val myImageView = helper.getView<ImageView>(R.id.scriptAudio)

            // 同步状态
            fun sync() {
                // Finds the row with data.indexOf(item), which gives the first row that equals
                // this item.
                if (playingPosition == data.indexOf(item)) {
                    helper.itemView.findViewById<RoundedImageView>(R.id.indexRoundView).visibility = View.VISIBLE
                    myImageView.apply {
                        drawable?.callback = object : Drawable.Callback by this {
                            override fun unscheduleDrawable(who: Drawable, what: Runnable) {
                                this@apply.unscheduleDrawable(who, what)
                                clearAnimation()
                            }
                        }
                    }
                    (myImageView.drawable as? AnimationDrawable)?.apply {
                        start()
                    }
                } else {
                    helper.itemView.findViewById<RoundedImageView>(R.id.indexRoundView).visibility = View.INVISIBLE

                    myImageView.apply {
                        (myImageView.drawable as? AnimationDrawable)?.apply {
                            stop()
                            selectDrawable(0)
                        }
                    }
                }
            }

            // Runs on every bind, so a reused view picks up the current playing state.
            sync()

            // Numbers rows from 1. For example, the first row shows "1)".
            helper.setText(R.id.indexText, "${data.indexOf(item) + 1})")

            val textView = helper.getView<TextView>(R.id.srtChineseText)
            textView.visibility = if (showChinese) {
                View.VISIBLE
            } else {
                View.GONE
            }
            textView.text = if (showChinese) {
                // script_chn must be non-null whenever showChinese is true.
                Html.fromHtml(item.script_chn!!.trim())
            } else {
                ""
            }
            textView.setTextColor(ContextCompat.getColor(mContext, if (highlightPosition == helper.adapterPosition) R.color.colorAccent else R.color.gray))

            val words = ArrayList<String>()
            // fromHtml removes markup and decodes entities before the text is split into words.
            val text = Html.fromHtml(item.script_eng!!.trim())
            val spannableStr = SpannableString(text)
            // 用 @@@ 标出单词与标点的分隔位置
            val stringBuilder = StringBuilder()
            for (index in 0 until spannableStr.length) {
                val c = spannableStr[index]

                // Each separator becomes a break marker, and a non-space separator is kept as its
                // own token. '-', '(' and ')' also end their token. Example: "It's well-known."
                // splits into It, 's, well, -, known and the period.
                if (c == ' ' || c == ',' || c == '.' || c == '!' || c == '-' || c == '\'' || c == '(' || c == ')'
                        || c == '?') {
                    stringBuilder.append("@@@")
                    if (c != ' ') {
                        stringBuilder.append(c)
                    }

                    if (c == '-' || c == '(' || c == ')') {
                        stringBuilder.append("@@@")
                    }

                } else {
                    stringBuilder.append(c)
                }
            }
            val wordsList = stringBuilder.toString().split("@@@")
            val flags = ArrayList<Boolean>()

            // Makes one flag per lowercase word, sets every second one true, then shuffles them.
            // About half the words become blanks.
            if (useRandomBlanks) {
                flags.clear()
                val wordsPosition = wordsList.filter { it.isNotEmpty() && it[0] in 'a'..'z' }.map { true }.toMutableList()
                wordsPosition.forEachIndexed { index, c ->
                    wordsPosition[index] = index % 2 == 1
                }
                flags.addAll(wordsPosition.shuffled())
            }

            // Each token is followed by &nbsp;. Lowercase-first tokens become "_" and are
            // collected in order into words. In the example above, well and known become blanks,
            // while It and 's stay as text because they do not start with a lowercase letter.
            var textRH = ""
            wordsList.forEachIndexed { index, s ->
                val isWord = s.isNotEmpty() && s[0] in 'a'..'z'
                if (!isWord) {
                    textRH += s
                } else {
                    // A blank is made when no flags exist or when the index is past the end of
                    // flags.
                    val flag = if (flags.isEmpty() || index >= flags.size) true else flags[index]
                    if (flag) {
                        // When the line opens with a blank, a leading space comes before it.
                        if (index == 0) textRH += "&nbsp;"
                        textRH += "_"
                        words.add(s)
                    } else {
                        textRH += s
                    }
                }
                textRH += "&nbsp;"
            }

            helper.getView<View>(R.id.answerHint).let {
                it.visibility = View.GONE
            }
            // The hint is hidden, but its clicks are still registered with the adapter.
            helper.addOnClickListener(R.id.answerHint)

            val txt = helper.getView<AppCompatTextView>(R.id.hintInfoText)
            val ev = helper.getView<EditText>(R.id.hintEditText)
            // Receives this row's list from the shared spansList and the hidden words in order.
            // The order must match the "_" marks in textRH.
            val spansManager = SpansManager(fragment.activity, txt, ev, spansList[data.indexOf(item)], words)
            spansManager.listener = object : BlankSpan.FillListener {
                override fun onChanged(p: Int, isModifiedSpan: Boolean) {}
                override fun onNavigationChanged(p: Int) {}
                override fun onMoveNextSpan() {
                    spansManager.apply {
                        val nextPosition = getNextWordPosition(currentHint[0])
                        // The edit box stays at one line when the hint sits within the last 15
                        // characters of textRH or no next word exists. Otherwise it grows to three
                        // lines and the hint moves to the next word.
                        if (currentHint[0] > textRH.length - 15 || nextPosition == -1) {
                            ev.maxLines = 1
                        } else {
                            ev.maxLines = 3
                            setCurrentHint(nextPosition, nextPosition + 1)
                        }
                    }
                }

                override fun onMovePreviousSpan() {
                    spansManager.apply {
                        val nextPosition: Int = currentHint[0]
                        // Going back collapses the hint to an empty range at its current start.
                        setCurrentHint(nextPosition, nextPosition)
                    }
                }
            }
            // Storing the manager in the text view's tag keeps it reachable from that view.
            txt.tag = spansManager
            (txt.tag as SpansManager).setHtml(textRH)
        }
    }

    /**
     * Shows each submitted script with its blanks colored by correctness.
     */
    class ScriptAdapter :
        BaseQuickAdapter<ScriptAnswer, BaseViewHolder>(R.layout.item_vob_listen_write_script) {

        /**
         * Row that playAudio animates while the result list is showing. -1 means none.
         */
        var currentPosition = -1

        // 停止其他播放动画
        private fun stopAnimation(view: ImageView?) {
            view?.apply {
                (drawable as? AnimationDrawable)?.apply {
                    stop()
                    selectDrawable(0)
                }
            }
        }

        // 播放动画
        private fun startAnimation(view: ImageView?) {
            view?.apply {
                drawable?.callback = object : Drawable.Callback by this {
                    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
                        this@apply.unscheduleDrawable(who, what)
                        this@apply.clearAnimation()
                    }
                }
            }
            (view?.drawable as? AnimationDrawable)?.apply {
                start()
            }
        }

        override fun convert(helper: BaseViewHolder, item: ScriptAnswer) {

            // Each Interval colors its character range: the first color marks right blanks and the
            // second marks wrong ones.
            val ssb = SpannableString(item.scriptText)
            item.intervalList.forEach {
                ssb.setSpan(
                    ForegroundColorSpan(Color.parseColor(if (it.isRight) "#29A740" else "#FC4F27")),
                    it.startIndex,
                    it.endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            helper.setText(R.id.scriptText, ssb)

            // Registers audio-button clicks with the adapter. Handling them is left to a
            // child-click listener.
            helper.addOnClickListener(R.id.scriptAudio)
        }
    }

    /**
     * Sends one answer per filled blank, then replaces the practice list with the result list.
     * Like loadScripts, it always fetches and keeps the server reply only in memory.
     */
    private fun submitAnswers() {

        val networkBoundResource = object : NetworkBoundResource<String, String>(appExecutors) {
            private var cache = ""

            override fun saveCallResult(item: String) {
                cache = item
            }

            override fun loadFromDb(): String? = cache

            override fun shouldFetch(data: String?): Boolean = true

            override fun createCall(): Call<ApiResponse<String>> {

                val JSON = MediaType.parse("application/json; charset=utf-8")

                val studyEntry = VobWordStudyEntry()

                val answers = mutableListOf<VobWordAnswer>()

                spansList.forEach { spans ->
                    spans.forEach {
                        val answer = VobWordAnswer()

                        // The answer type goes out as the enum's ordinal.
                        answer.type = SMKVobUserAnswerType.WRITE.ordinal
                        // A score of 1 means the typed text equals the expected word, and -1 means
                        // it does not.
                        answer.score = if (it.answer == it.text) 1 else -1

                        // Blanks for the target word use this drill's topic and word ids. Other
                        // words are looked up in the dictionary and sent with topic 0. Words
                        // missing from the dictionary are left out of the request.
                        if (it.answer == currentWord) {
                            answeredCount++

                            if (answer.score == 1) {
                                correctCount++
                            }

                            answer.topicid = topicId
                            answer.wordid = wordId

                            answers.add(answer)
                        } else {
                            wordDescList.firstOrNull { record -> record.word == it.answer }?.let { record ->
                                answer.topicid = 0
                                // The dictionary stores ids as strings, so they are parsed here. A
                                // non-numeric id throws.
                                answer.wordid = Integer.parseInt(record.wordId)
                                answers.add(answer)
                            }
                        }
                    }

                }


                studyEntry.answers = answers
                // The user id must be present and numeric.
                studyEntry.userid = Integer.parseInt(this@SMKVobListenWriteFragment.user?.userid!!)

                //定义RequestBody
                val body = RequestBody.create(JSON, Gson().toJson(studyEntry))

                // Posts the JSON-encoded study entry as the request body.
                return apiHelper.submitWordStudy("https://api.vocab-service.example/api/englishgrammar/SubmitWordStudy", body)
            }

        }

        // On success, scriptList and spansList are still in their loaded order, so the result rows
        // line up with the practice rows.
        networkBoundResource.asLiveData().observe(this, Observer {
            it?.let { result ->
                when (result.status) {
                    Status.SUCCESS -> {
                        showContent()
                        // 显示答题结果
                        practiceRecyclerView.visibility = View.GONE
                        scriptTextRecyclerView.visibility = View.VISIBLE
                        scriptTextRecyclerView.layoutManager = LinearLayoutManager(context)
                        val adapter = ScriptAdapter()
                        scriptTextRecyclerView.adapter = adapter
                        // With no user, the result URLs are built with an empty id.
                        adapter.setNewData(ScriptAnswer.buildScriptAnswers(scriptList, spansList, user?.userid ?: ""))
                    }
                    Status.ERROR -> showError(result.message)
                    Status.LOADING -> showLoading()
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Packs the arguments under the same keys that onCreate reads. Both sides have to change
     * together.
     */
    companion object Factory {

        fun newInstance(topicId: Int,
                        wordId: Int,
                        scriptIdList: java.util.ArrayList<String>,
                        currentLevel: Int,
                        currentWord: String): SMKVobListenWriteFragment {
            val fragment = SMKVobListenWriteFragment()
            val bundle = Bundle()
            bundle.putSerializable("scriptIdList", scriptIdList)
            bundle.putInt("currentLevel", currentLevel)
            bundle.putInt("topicId", topicId)
            bundle.putInt("wordId", wordId)
            bundle.putString("currentWord", currentWord)
            fragment.arguments = bundle
            return fragment
        }
    }

}
