/*
 * Plays one video clip, whether a unit clip, a series episode or a study-plan item, next to a
 * subtitle list, a core-word list and a dictation exercise. onCreate reads the bundle that the
 * companion factories build, and onViewCreated parses the clip's subtitle JSON and wires the
 * toolbar, tabs and adapters before calling loadUnitDailyMedia. That call fetches the remote
 * length off the main thread, and CacheCheckTask then chooses between playing a cached file of the
 * same length, downloading the file first, or streaming the URL. The cached file and the download
 * call are kept through the base class's setters and are cleared or deleted on each failure path
 * of the download. In daily-listening mode a Timer counts resumed seconds, and onDestroyView
 * reports the total.
 */
package com.zentanix.android.ui.textbook

import android.content.Context
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Html
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.Gson
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.CollegeScriptInfo
import com.zentanix.android.data.api.model.CollegeVideoSubject
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.UnitMaterial
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.book.EmptyApiCallback
import com.zentanix.android.ui.classsync.blank.BlankSpan
import com.zentanix.android.ui.classsync.blank.FillBlankController
import com.zentanix.android.util.ShareHelper
import com.zentanix.android.util.WordInfoResource
import com.zentanix.android.util.setOnTapWordListener
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.doAsync
import java.util.Timer
import java.util.TimerTask
import android.support.v4.widget.ContentLoadingProgressBar
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.google.android.exoplayer2.DefaultControlDispatcher
import com.google.android.exoplayer2.Player
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ClipFileEntry
import com.zentanix.android.data.api.model.TextSrt
import com.zentanix.android.util.FileUtil
import com.zentanix.android.util.Logger
import okhttp3.ResponseBody
import org.jetbrains.anko.AnkoAsyncContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

class UnitDailyVideoPlayFragment : BaseVideoPlayFragment() {

    companion object {
        /**
         * The episodes list is set on the instance field, not in the arguments bundle; single
         * decides between streaming (true) and caching before play (false).
         */
        fun newInstance(unitMaterial: UnitMaterial, clipEntry: ClipFileEntry, single: Boolean = false, toolbarVisibility: Boolean = true, episodes: ArrayList<CollegeVideoSubject>? = null): UnitDailyVideoPlayFragment {
            val fragment = UnitDailyVideoPlayFragment()
            val args = Bundle()
            args.putSerializable("unitMaterial", unitMaterial)
            args.putSerializable("clipEntry", clipEntry)
            args.putBoolean("single", single)
            args.putBoolean("toolbarVisibility", toolbarVisibility)
            fragment.arguments = args
            fragment.episodes = episodes
            return fragment
        }

        /**
         * The study plan's clip: its study time is logged under type and contentId, and speechable 0
         * offers the follow-read.
         */
        fun newInstanceFull(unitMaterial: UnitMaterial, clipEntry: ClipFileEntry, positionVideo: Boolean, dailyListening: Boolean, speechable: Int, type: String, contentId: String): UnitDailyVideoPlayFragment {
            // positionVideo becomes the single flag, so it also chooses between streaming and the
            // download-then-play path.
            return newInstance(unitMaterial, clipEntry, positionVideo).apply {
                arguments?.putBoolean("dailyListening", dailyListening)
                arguments?.putInt("speech", speechable)
                arguments?.putString("type", type)
                arguments?.putString("contentId", contentId)
            }
        }
    }

    /**
     * Falls back to a placeholder in onCreate and is handed on unchanged to every episode fragment
     * that loadEpisode opens.
     */
    lateinit var unitMaterial: UnitMaterial

    /**
     * The core words of each clip, by clip id, once loaded.
     */
    val wordListCache = HashMap<Int, ArrayList<UnitWordEntry>>()

    /**
     * Shows the toolbar menu item only when non-empty, and the same list is passed to each episode
     * fragment opened from it.
     */
    var episodes: ArrayList<CollegeVideoSubject>? = null

    private var toolbarVisibility = true
    private var speech = 0
    private var dailyListening = false
    private var contentType = ""
    private var contentId = ""
    /**
     * Seconds of resumed time in daily-listening mode, summed over every resume and never reset,
     * then sent once from onDestroyView.
     */
    private var contentDuration = 0L
    private var timer: Timer? = null
    private var mediaPlayer: MediaPlayer? = null
    private var srtAdapter: SrtAdapter? = null
    /**
     * One shared instance, so removeCallbacks in attachPlayer and onDestroyView can find the copy
     * that was posted earlier.
     */
    private val progressRunnable = PlaybackProgressRunnable(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or mistyped argument yields an empty UnitMaterial rather than leaving the
        // lateinit unset.
        unitMaterial = arguments?.getSerializable("unitMaterial") as? UnitMaterial ?: UnitMaterial(0, "", "", "")
        setClipEntry(arguments?.getSerializable("clipEntry") as? ClipFileEntry)
        // A single clip (college, TV and study-plan videos) is streamed; a unit clip is cached first.
        setPlayWithBuffer(arguments?.getBoolean("single") ?: false)
        toolbarVisibility = arguments?.getBoolean("toolbarVisibility", true) ?: true
        // 0, the default, is the value that lets the follow-read button show.
        speech = arguments?.getInt("speech") ?: 0
        dailyListening = arguments?.getBoolean("dailyListening") ?: false
        contentType = arguments?.getString("type") ?: ""
        contentId = arguments?.getString("contentId") ?: ""
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_unit_daily_video_play, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val clipEntry = getClipEntry()
        // Without a clip there is nothing to play, so the fragment leaves through the activity's
        // back handling before any view is wired.
        if (clipEntry == null) {
            activity?.onBackPressed()
            return
        }
        view.findViewById<Toolbar>(R.id.toolbar_base).apply {
            visibility = if (toolbarVisibility) View.VISIBLE else View.GONE
            title = clipEntry.clipTitleEnglish + " " + clipEntry.clipTitle
            navigationIconResource = R.drawable.ic_action_back
            setNavigationOnClickListener { activity?.onBackPressed() }
            inflateMenu(R.menu.menu_unit_daily_video)
            // The episode menu is visible only when the factory was given a non-empty episodes
            // list.
            menu.findItem(R.id.action_menu)?.isVisible = !episodes.isNullOrEmpty()
            setOnMenuItemClickListener(ToolbarMenuClickListener(clipEntry, this@UnitDailyVideoPlayFragment))
        }
        try {
            // TextSrtListToken carries the generic element type to Gson; malformed JSON is only
            // printed, so the list stays as the base class had it.
            setSrtList(Gson().fromJson<ArrayList<TextSrt>>(clipEntry.textjson, TextSrtListToken().type))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val srtList = getSrtList()

        view.findViewById<AppCompatTextView>(R.id.ziMuTextView).apply {
            // Labels the subtitle button from the base class's ziMuMode: 0 reads Chinese, 1
            // English, and any other value off.
            text = when (ziMuMode) {
                0 -> "中文"
                1 -> "英文"
                else -> "关"
            }
            setOnClickListener(ZiMuPopupClickListener(this, this@UnitDailyVideoPlayFragment))
        }
        view.findViewById<View>(R.id.fullScreenButton).setOnClickListener { toggleFullScreenState() }
        view.findViewById<View>(R.id.shareButton).setOnClickListener(ShareClickListener(clipEntry, this))
        // The follow-read needs the sentences' script ids and is not offered when the host reads on
        // its own (speech) or listens for the clip's actions.
        view.findViewById<View>(R.id.followEvaluationButton).apply {
            visibility = if (speech == 0 && !srtList?.firstOrNull()?.scriptid.isNullOrEmpty()) View.VISIBLE else View.GONE
            setOnClickListener(FollowEvaluationClickListener(clipEntry, this@UnitDailyVideoPlayFragment))
        }

        srtAdapter = SrtAdapter(this).also { adapter ->
            view.findViewById<RecyclerView>(R.id.srtRecyclerView).apply {
                layoutManager = LinearLayoutManager(context)
                this.adapter = adapter
            }
            adapter.setNewData(srtList)
        }

        // Dictation: one editable line a sentence, its blanks kept per line.
        val spansList = List<MutableList<BlankSpan>>(srtList?.size ?: 0) { ArrayList() }
        val dictationAdapter = DictationPracticeAdapter(this, spansList)
        view.findViewById<RecyclerView>(R.id.practiceRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            // Caches as many rows as there are sentences, since a rebind runs convert again, which
            // reshuffles the blanks and builds a new controller.
            setItemViewCacheSize(srtList?.size ?: 2)
        }
        dictationAdapter.bindToRecyclerView(view.findViewById(R.id.practiceRecyclerView))
        dictationAdapter.setOnItemChildClickListener(AnswerHintClickListener(dictationAdapter, spansList))
        dictationAdapter.setNewData(srtList)
        view.findViewById<View>(R.id.chineseSwitch).setOnClickListener(SelectToggleClickListener(dictationAdapter))

        // Both arguments are added only by loadEpisode, so unit and study-plan clips hide the word
        // tab and keep its default text.
        val coreWordIds = arguments?.getString("corewordids")
        val wordCount = arguments?.getInt("TTWordCount") ?: 0
        view.findViewById<TextView>(R.id.wordTab).apply {
            visibility = if (coreWordIds.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (wordCount > 0) text = getString(R.string.video_tab_words_count, wordCount)
        }
        // dictation is compared with false, so a clip that does not say shows the tab.
        view.findViewById<View>(R.id.dictationTab).visibility =
                if (srtList.isNullOrEmpty() || clipEntry.dictation == false) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.srtTab).setOnClickListener { selectTabOf(0) }
        view.findViewById<View>(R.id.wordTab).setOnClickListener { selectTabOf(1) }
        view.findViewById<View>(R.id.dictationTab).setOnClickListener { selectTabOf(2) }
        selectTabOf(0)

        // Tapping the error layout retries the whole length check and the choice between cache,
        // download and stream.
        view.findViewById<View>(R.id.layout_error).setOnClickListener { loadUnitDailyMedia(clipEntry) }
        loadUnitDailyMedia(clipEntry)
    }

    /**
     * 0 lists the subtitles, 1 the clip's core words, 2 the dictation lines.
     */
    fun selectTabOf(index: Int) {
        // Returns quietly when the view is gone, as this can be reached from callbacks after
        // onDestroyView.
        val view = view ?: return
        view.findViewById<View>(R.id.srtTab).isSelected = index == 0
        view.findViewById<View>(R.id.wordTab).isSelected = index == 1
        view.findViewById<View>(R.id.dictationTab).isSelected = index == 2
        view.findViewById<View>(R.id.srtRecyclerView).visibility = if (index == 2) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.practiceLayout).visibility = if (index == 2) View.VISIBLE else View.GONE
        // Playback is held to a dictation line only while the dictation is shown.
        getCheckableTexts().clear()
        when (index) {
            0 -> view.findViewById<RecyclerView>(R.id.srtRecyclerView).adapter = srtAdapter
            // Tab 1 keeps srtRecyclerView visible without setting its adapter here; the words
            // reach it through DailyVideoWordListObserver.
            1 -> loadCoreWords(arguments?.getString("corewordids") ?: "")
        }
    }

    private fun loadCoreWords(ids: String) {
        // A missing clip entry files the words under key 1.
        val clipId = getClipEntry()?.clipid ?: 1
        object : NetworkBoundResource<ArrayList<UnitWordEntry>, ArrayList<UnitWordEntry>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<UnitWordEntry>) {
                wordListCache[clipId] = item
            }

            /**
             * The in-memory cache stands in for a database: a list already cached for this clip is
             * reused, while an empty one is fetched again on every visit.
             */
            override fun shouldFetch(data: ArrayList<UnitWordEntry>?): Boolean = data.isNullOrEmpty()

            override fun loadFromDb(): ArrayList<UnitWordEntry> = wordListCache[clipId] ?: ArrayList()

            override fun createCall(): Call<ApiResponse<ArrayList<UnitWordEntry>>> = apiHelper.getWordListByIds(ids)
        }.asLiveData().observe(this, DailyVideoWordListObserver(this))
    }

    /**
     * Both a null context and a null file end the call before anything is shown.
     */
    fun playLocalVideo(file: File?) {
        val context = context ?: return
        file ?: return
        showContent()
        // REPEAT_MODE_ALL loops the clip, and each loop reaches PlayEndEventListener as an
        // automatic transition.
        playVideo(file.absolutePath, Player.REPEAT_MODE_ALL, PlayEndEventListener(context, file))
        attachPlayer(PlaybackControlDispatcher(context, file))
        // Posted so the check runs after the current layout pass; clips without subtitle text
        // switch to full screen.
        view?.post(CheckTextJsonFileTask(context, file))
    }

    private fun playUrl(url: String) {
        val context = context ?: return
        showContent()
        playVideo(url, Player.REPEAT_MODE_ALL, LoadingIndicatorListener(context, this, url))
        // The URL is wrapped as a File only to satisfy the dispatcher's constructor.
        attachPlayer(PlaybackControlDispatcher(context, File(url)))
        view?.post(CheckTextJsonUrlTask(context, this, url))
    }

    private fun attachPlayer(dispatcher: DefaultControlDispatcher) {
        // Playing starts at once only when the base class's isAutoPlay says so; otherwise the user
        // presses play.
        player?.playWhenReady = isAutoPlay()
        findViewCached<PlayerView>(R.id.simpleExoPlayerView)?.apply {
            player = this@UnitDailyVideoPlayFragment.player
            setControlDispatcher(dispatcher)
        }
        findViewCached<FrameLayout>(R.id.videoLayout)?.apply {
            // Removing before posting keeps a single copy of the progress runnable going when a
            // new source replaces the old one.
            removeCallbacks(progressRunnable)
            post(progressRunnable)
        }
    }

    private fun loadSourceWithUrl(url: String?) {
        // Getting the content length needs a network request, so it runs in doAsync and
        // CacheCheckTask hops back to the UI thread.
        doAsync(task = LoadSourceLambda(url))
    }

    /**
     * Highlights the sentence being played in the subtitle list and keeps it in the middle.
     */
    fun updateSrtText(index: Int, text: SpannableString) {
        val adapter = srtAdapter ?: return
        val recyclerView = view?.findViewById<RecyclerView>(R.id.srtRecyclerView) ?: return
        // Row positions include header rows, so with one header, sentence 3 is row 4; the refresh
        // runs only while the subtitle adapter is attached and the row has changed.
        if (recyclerView.adapter === adapter && adapter.headerLayoutCount + index != adapter.selectedPosition) {
            recyclerView.post(SrtAdapterRefresher(adapter, adapter.selectedPosition, this, index))
        }
    }

    /**
     * A question of the clip shows once its time is reached: the clip pauses, the question is
     * fetched and asked in a dialog, and the clip goes on when the dialog closes.
     */
    fun checkQuestionAtOf(position: Long) {
        // Takes the first unshown question whose showtime, in seconds, is at or before the
        // position in ms; showtime 12 matches at 12500 ms, and a null showtime counts as 0.
        val questionObj = getClipEntry()?.questionObjs?.sortedWith(ShowtimeComparator())
                ?.firstOrNull { !it.showed && (it.showtime ?: 0) * 1000L <= position } ?: return
        // Marked before fetching, so a failed or empty fetch does not ask the same question again
        // on the next tick.
        questionObj.showed = true
        pausePlayback()
        val questions = ArrayList<Question>()
        QuestionDetailResource(questionObj, questions, appExecutors, this).asLiveData().observe(this, Observer { resource ->
            when (resource?.status) {
                Status.SUCCESS -> {
                    val question = resource.data?.firstOrNull()
                    // An empty result or an ERROR resumes at once; other statuses, such as
                    // loading, keep playback paused.
                    if (question == null) {
                        resumePlayback()
                    } else {
                        QuestionDialogFragment.newInstance(question).apply {
                            listener = object : QuestionDialogFragment.OnCloseListener {
                                override fun onClose() {
                                    this@UnitDailyVideoPlayFragment.resumePlayback()
                                }
                            }
                        }.show(childFragmentManager, "question")
                    }
                }
                Status.ERROR -> resumePlayback()
                else -> {
                }
            }
        })
    }

    /**
     * Looks a tapped subtitle word up and shows it in a sheet.
     */
    fun lookupWord(word: String) {
        // The cast narrows the resource's LiveData type so WordResultObserver can take it.
        @Suppress("UNCHECKED_CAST")
        (WordInfoResource(apiHelper, word, appExecutors, appExecutors).asLiveData() as LiveData<Resource<UnitWordEntry>>)
                .observe(this, WordResultObserver(this, this))
    }

    /**
     * Plays a word's sound, the speaker drawable of the view animating meanwhile.
     */
    fun playAudioOn(view: TextView?, url: String) {
        // Stops any earlier sound and resets the animation of the view passed in before the new
        // sound starts.
        releaseMediaPlayer(view)
        pausePlayback()
        // MediaPlayer.create returns null when the source cannot be prepared, so the null-safe
        // calls below then do nothing.
        mediaPlayer = MediaPlayer.create(context, Uri.parse(url))
        mediaPlayer?.start()
        (view?.compoundDrawables?.get(2) as? AnimationDrawable)?.start()
        mediaPlayer?.setOnCompletionListener { releaseMediaPlayer(view) }
    }

    private fun releaseMediaPlayer(view: TextView?) {
        (view?.compoundDrawables?.get(2) as? AnimationDrawable)?.apply {
            stop()
            // Going back to frame 0 leaves the speaker icon at rest rather than on whichever frame
            // it stopped.
            selectDrawable(0)
        }
        mediaPlayer?.release()
        mediaPlayer = null
    }

    fun showShareDialog(imgUrl: String, url: String, title: String, description: String) {
        val context = context ?: return
        val dialog = BottomSheetDialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null)
        dialog.setContentView(view)
        // Each of the three buttons calls shareWebpage with its own pair of flags and then closes
        // the sheet.
        view.findViewById<View>(R.id.weiXinShare).setOnClickListener {
            ShareHelper.shareWebpage(requireActivity(), false, imgUrl, url, title, description, true)
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.pengYouQuanShare).setOnClickListener {
            ShareHelper.shareWebpage(requireActivity(), false, imgUrl, url, title, description, false)
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.weiboShare).setOnClickListener {
            ShareHelper.shareWebpage(requireActivity(), true, imgUrl, url, title, description, false)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * The other episodes of the series: the chosen one is fetched with its script and opened in
     * this one's place.
     */
    fun showEpisodeDialog(context: Context) {
        val episodes = episodes ?: return
        AlertDialog.Builder(context)
                .setItems(episodes.mapIndexed { index, _ -> "第${index + 1}集" }.toTypedArray()) { _, position ->
                    loadEpisode(episodes, position)
                }
                .show()
    }

    private fun loadEpisode(episodes: ArrayList<CollegeVideoSubject>, position: Int) {
        val subject = episodes[position]
        showState(R.string.loading)
        // A null contentfilename is sent as an empty string.
        apiHelper.getCollageMediaScript(subject.contentfilename ?: "").enqueue(object : Callback<ArrayList<CollegeScriptInfo>> {
            override fun onFailure(call: Call<ArrayList<CollegeScriptInfo>>, t: Throwable) {
                hideProgress()
                showPosition(R.string.error_network)
            }

            override fun onResponse(call: Call<ArrayList<CollegeScriptInfo>>, response: Response<ArrayList<CollegeScriptInfo>>) {
                hideProgress()
                // If the fragment has been detached by the time the script arrives, nothing is
                // opened.
                val activity = activity ?: return
                val clip = ClipFileEntry().apply {
                    clipTitle = subject.subpacakge_title_chn.toString() + " 第${position + 1}集"
                    // The script list is written back to JSON so that the new fragment's
                    // onViewCreated can parse it like any clip's textjson.
                    textjson = Gson().toJson(response.body())
                    clipTitleEnglish = subject.media_subtitle_eng.toString()
                    filename = subject.mediafilename.toString()
                    clipPic = subject.media_outercoverfile.toString()
                }
                // Pops the top back-stack entry, then adds the new episode, so the back stack does
                // not grow with each episode picked.
                activity.supportFragmentManager.popBackStack()
                activity.supportFragmentManager.beginTransaction()
                        .add(R.id.main_content, newInstance(unitMaterial, clip, true, toolbarVisibility, episodes).apply {
                            // These two arguments are what make the word tab visible and give it a
                            // count in the new fragment.
                            arguments?.putInt("TTWordCount", subject.TTWordCount ?: 0)
                            arguments?.putString("corewordids", subject.corewordids)
                        })
                        .addToBackStack(null)
                        .commit()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        if (dailyListening) {
            // A cancelled Timer cannot run again, so each resume counts on a new one.
            timer?.cancel()
            timer = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        // Runs on the Timer's own thread, once a second after a one-second delay.
                        contentDuration++
                    }
                }, 1000, 1000)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // A cancelled Timer cannot be reused, which is why onResume builds a new one.
        timer?.cancel()
    }

    override fun onDestroyView() {
        findViewCached<FrameLayout>(R.id.videoLayout)?.removeCallbacks(progressRunnable)
        // Passing null releases the player without touching any drawable.
        releaseMediaPlayer(null)
        if (dailyListening) {
            // Sent only in daily-listening mode, with the duration summed over every resume; the
            // response is ignored.
            apiHelper.contentLog("https://api.lessons.example/api/englishgrammar/ContentLog/${user?.userid}?type=$contentType&contentid=$contentId&duration=$contentDuration")
                    .enqueue(EmptyApiCallback())
        }
        super.onDestroyView()
    }

    /**
     * Runs on doAsync's background thread; the length is read there and the result is handed to
     * the UI thread.
     */
    inner class LoadSourceLambda(val url: String?) : (AnkoAsyncContext<UnitDailyVideoPlayFragment>) -> Unit {
        override fun invoke(p1: AnkoAsyncContext<UnitDailyVideoPlayFragment>) {
            // A null URL is asked for as an empty string, and CacheCheckTask treats a length of 0
            // or less as a network error.
            val length = FileUtil.getContentLength(url ?: "")
            requireActivity().runOnUiThread(CacheCheckTask(length, url))
        }
    }

    /**
     * A TypeToken subclass keeps the generic ArrayList<TextSrt> type at runtime, which Gson needs
     * for the element type.
     */
    class TextSrtListToken : TypeToken<ArrayList<TextSrt>>()

    inner class CheckTextJsonFileTask(private val context: Context, private val file: File) : Runnable {
        override fun run() {
            val clipEntry = getClipEntry()
            // Empty subtitle text means there is nothing for the side lists to show, so the video
            // takes the whole screen.
            if (TextUtils.isEmpty(clipEntry?.textjson)) {
                enterFullScreen()
            }
        }
    }

    private fun loadUnitDailyMedia(unitDailyMedia: ClipFileEntry) {
        // The clip's filename is used as the media URL.
        loadSourceWithUrl(unitDailyMedia.filename)
    }

    inner class CheckTextJsonUrlTask(private val context: Context, private val fragment: UnitDailyVideoPlayFragment, private val url: String) : Runnable {
        override fun run() {
            val clipEntry = getClipEntry()
            if (TextUtils.isEmpty(clipEntry?.textjson)) {
                enterFullScreen()
            }
        }
    }

    private fun toggleFullScreenState() {
        // Automatic rotation is turned off before the switch.
        setAutoRotate(false)
        if (!isFullScreen()) {
            enterFullScreen()
        } else {
            exitFullScreen()
        }
    }

    /**
     * Sees only the seeks and play/pause actions that PlayerView dispatches, and reports each to
     * the base class's playback callback after the player has acted.
     */
    inner class PlaybackControlDispatcher(private val context: Context, private val file: File) : DefaultControlDispatcher() {
        override fun dispatchSeekTo(player: Player, windowIndex: Int, positionMs: Long): Boolean {
            super.dispatchSeekTo(player, windowIndex, positionMs)
            Logger.e("---------------------------------------------------手工调整时间到$positionMs")
            // The third argument marks a seek; play and pause pass false, with the current
            // position.
            getPlaybackCallback()?.onPlaybackStateChanged(player.playWhenReady, positionMs, true)
            // Returns true whatever super returned.
            return true
        }

        override fun dispatchSetPlayWhenReady(player: Player, playWhenReady: Boolean): Boolean {
            super.dispatchSetPlayWhenReady(player, playWhenReady)
            Logger.e("---------------------------------------------------手工设置播放暂停：$playWhenReady")
            getPlaybackCallback()?.onPlaybackStateChanged(player.playWhenReady, getPlaybackPosition(), false)
            return true
        }
    }

    /**
     * Used for cached files; the loop of REPEAT_MODE_ALL is what makes playEnd fire on every pass.
     */
    inner class PlayEndEventListener(private val context: Context, private val file: File) : Player.EventListener {

        /**
         * A period transition, the clip ending and repeating, is reported to the listener as the end of the clip.
         */
        override fun onPositionDiscontinuity(reason: Int) {
            super.onPositionDiscontinuity(reason)
            if (reason != Player.DISCONTINUITY_REASON_AUTO_TRANSITION) return
            getClipEntry()?.let { entry ->
                clipActionListener?.playEnd(entry)
            }
        }
    }

    inner class LoadingIndicatorListener(private val context: Context, private val fragment: UnitDailyVideoPlayFragment, private val url: String) : Player.EventListener {

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            super.onPlayerStateChanged(playWhenReady, playbackState)
            // The buffering spinner is managed only for a streamed clip.
            if (isPlayWithBuffer()) {
                when (playbackState) {
                    Player.STATE_BUFFERING -> {
                        //显示缓冲提示器
                        val videoLayout = findViewCached<FrameLayout>(R.id.videoLayout)
                        val progressBar = videoLayout?.findViewById<ContentLoadingProgressBar>(R.id.loadingBar)
                        progressBar?.visibility = View.VISIBLE
                    }
                    else -> {
                        //隐藏缓冲提示器
                        val videoLayout = findViewCached<FrameLayout>(R.id.videoLayout)
                        val progressBar = videoLayout?.findViewById<ContentLoadingProgressBar>(R.id.loadingBar)
                        // Any state other than STATE_BUFFERING hides the spinner, including ready,
                        // idle and ended.
                        progressBar?.visibility = View.GONE
                    }
                }
            }
        }

        /**
         * Streamed clips report the end of each loop just as PlayEndEventListener does for cached
         * files.
         */
        override fun onPositionDiscontinuity(reason: Int) {
            super.onPositionDiscontinuity(reason)
            if (reason != Player.DISCONTINUITY_REASON_AUTO_TRANSITION) return
            getClipEntry()?.let { entry ->
                clipActionListener?.playEnd(entry)
            }
        }

    }

    /**
     * Gives the position as its bare number, so 1500 becomes "1500", with no minutes or seconds.
     */
    object ProgressTimeFormatter : (Long) -> String {

        override fun invoke(position: Long): String {
            return position.toString()
        }
    }

    inner class DownloadCallback : Callback<ResponseBody> {

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            // The body is written on the network executor, so the read from the stream stays off
            // the main thread.
            if (response.isSuccessful) {
                appExecutors.networkIO().execute(SaveResponseTask(response))
            } else {
                // A non-2xx reply clears the call, shows the server's message and deletes any
                // partly written file on the disk executor.
                setDownloadCall(null)
                showError(response.message())
                val cacheFile = getCachedFile()
                if (cacheFile != null && cacheFile.exists()) {
                    appExecutors.diskIO().execute(DeleteFileTask(cacheFile))
                }
            }
        }

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            setDownloadCall(null)
            showCount(R.string.error_network)
            val cacheFile = getCachedFile()
            if (cacheFile != null && cacheFile.exists()) {
                appExecutors.diskIO().execute(DeleteFileOnFailureTask(cacheFile))
            }
        }
    }

    inner class SaveResponseTask(private val response: Response<ResponseBody>) : Runnable {

        val fragment get() = this@UnitDailyVideoPlayFragment

        override fun run() {
            try {
                val body = response.body()
                // -1 when there is no body or the server sent no length.
                val contentLength = body?.contentLength() ?: -1L
                FileUtil.writeBodyToFile(getCachedFile()!!, body!!, ProgressCallbackLambda(this))
                // Counted as done only when the written size equals a positive content length; an
                // unknown length of -1 is treated as a failed download.
                if (getCachedFile()?.exists() == true && contentLength > 0 && getCachedFile()?.length() == contentLength) {
                    //已下载成功
                    appExecutors.mainThread().execute(SaveResponseRunnable(this))
                } else {
                    setDownloadCall(null)
                    val cacheFile = getCachedFile()
                    if (cacheFile != null && cacheFile.exists()) {
                        appExecutors.diskIO().execute(DeleteFileTask(cacheFile))
                    }
                    // UI calls are sent to the main executor, since this runs on the network
                    // thread.
                    appExecutors.mainThread().execute(ShowNetworkErrorTask())
                }
            } catch (ex: Exception) {
                // Any exception while writing, including a missing body or cached file, ends up as
                // a network error shown on the main thread.
                appExecutors.mainThread().execute(ShowNetworkErrorAfterFailure())
            }
        }
    }

    inner class ShowNetworkErrorTask : Runnable {

        override fun run() {
            showCount(R.string.error_network)
        }

    }

    inner class ShowNetworkErrorAfterFailure : Runnable {

        override fun run() {
            showCount(R.string.error_network)
        }

    }

    inner class CacheCheckTask(private val length: Long, private val url: String?) : Runnable {

        override fun run() {
            // 无法获取文件长度时提示网络错误
            if (length <= 0) {
                // This branch deletes the file cached before, then carries on, so a URL still
                // reaches the cache check and then a download or stream below.
                setDownloadCall(null)
                showCount(R.string.error_network)
                getCachedFile()?.let { file ->
                    if (file.exists()) {
                        appExecutors.diskIO().execute(DeleteFileTask(file))
                    }
                }
            }
            url?.let {
                // The cache file is derived from the URL, so a given clip always maps to the same
                // local file; with no context it stays null and no local match is found.
                setCachedFile((context?.let { FileUtil.getVideoFile(it, url) }))
                // Creates the parent directories so that the download can create the file.
                getCachedFile()?.parentFile?.mkdirs()
                // A cached file counts only if its size equals the remote length: 10485760 bytes
                // on disk against 10485760 remote plays locally, while anything else is treated as
                // stale or partial.
                if (getCachedFile()?.exists() == true && (getCachedFile()?.length() == length)) {
                    playLocalVideo(getCachedFile()!!)
                    return
                }
                if (getCachedFile()?.exists() == true) {
                    // Deleted so that the download writes a fresh file rather than adding to an
                    // old one.
                    getCachedFile()?.delete()
                }
                // Unit clips download first and play from disk; single clips stream at once and
                // skip the download.
                if (!isPlayWithBuffer()) {
                    showProgress(R.string.loading)
                    // The call is stored so the error paths can clear it through
                    // setDownloadCall(null).
                    setDownloadCall(apiHelper.downloadFileWithDynamicUrlSync(url))
                    getDownloadCall()?.enqueue(DownloadCallback())
                } else {
                    playUrl(url)
                }
            }
        }
    }

    /**
     * Deletes on the disk executor and ignores whether the delete worked.
     */
    inner class DeleteFileTask(private val file: File) : Runnable {

        override fun run() {
            file.delete()
        }
    }

    inner class DeleteFileOnFailureTask(private val file: File) : Runnable {

        override fun run() {
            file.delete()
        }

    }

    /**
     * Renders each sentence in English and Chinese, and colours the row that selectedPosition
     * names.
     */
    class SrtAdapter(val fragment: UnitDailyVideoPlayFragment) : BaseQuickAdapter<TextSrt, BaseViewHolder>(R.layout.item_srt) {

        /**
         * The row of the sentence being played; -1 for none.
         */
        var selectedPosition = -1

        override fun convert(helper: BaseViewHolder, item: TextSrt) {
            // A tapped line plays from its beginning; a tapped English word is looked up.
            val seek = {
                fragment.player?.seekTo(fragment.parseSecondsOf(item.begintime))
                Unit
            }
            helper.getView<TextView>(R.id.srtEnglishText).apply {
                text = Html.fromHtml(item.englishtext.trim())
                // adapterPosition includes header rows, the same offset that updateSrtText adds
                // before comparing.
                setTextColor(ContextCompat.getColor(mContext, if (selectedPosition == helper.adapterPosition) R.color.colorAccent else R.color.black))
                setOnTapWordListener(seek) { word -> fragment.lookupWord(word) }
            }
            helper.getView<TextView>(R.id.srtChineseText).apply {
                text = Html.fromHtml(item.chinesetext.trim())
                setTextColor(ContextCompat.getColor(mContext, if (selectedPosition == helper.adapterPosition) R.color.colorAccent else R.color.gray))
                // The Chinese line is given an empty word callback, so a tap there only seeks.
                setOnTapWordListener(seek) { }
            }
        }
    }

    /**
     * One sentence a row with every other lower-case word of more than three letters blanked, in a
     * shuffled pick; the row's blanks are typed in its editor.
     */
    class DictationPracticeAdapter(val fragment: UnitDailyVideoPlayFragment, private val spansList: List<List<BlankSpan>>) : BaseQuickAdapter<TextSrt, BaseViewHolder>(R.layout.item_srt_dictation_practice) {

        var spansManager: FillBlankController? = null

        /**
         * Read in convert, so a change to it shows only after the rows are bound again.
         */
        var showChinese = false

        override fun convert(helper: BaseViewHolder, item: TextSrt) {
            helper.getView<TextView>(R.id.srtChineseText).apply {
                visibility = if (showChinese) View.VISIBLE else View.GONE
                text = if (showChinese) Html.fromHtml(item.chinesetext.trim()) else ""
            }
            val answers = ArrayList<String>()
            val builder = StringBuilder()
            // Spaces split the words; , . ! - ' ( ) stand as tokens of their own.
            for (ch in Html.fromHtml(item.englishtext.trim())) {
                if (ch == ' ' || ch == ',' || ch == '.' || ch == '!' || ch == '-' || ch == '\'' || ch == '(' || ch == ')') {
                    builder.append("@@@")
                    if (ch != ' ') builder.append(ch)
                    if (ch == '-' || ch == '(' || ch == ')') builder.append("@@@")
                } else {
                    builder.append(ch)
                }
            }
            val words = builder.toString().split("@@@")
            // One flag for each word starting with a lower-case letter, every second one true,
            // then shuffled: 5 such words give 2 true flags in random places.
            val picks = words.filter { it.isNotEmpty() && it[0] in 'a'..'z' }
                    .mapIndexed { index, _ -> index % 2 == 1 }
                    .shuffled()
            var html = "&nbsp;"
            var pick = 0
            words.forEachIndexed { index, word ->
                html += if (word.isNotEmpty() && word[0] in 'a'..'z' && picks[pick++] && word.length > 3) {
                    answers.add(word)
                    "_"
                } else {
                    word
                }
                // Every token, punctuation included, is followed by three non-breaking spaces.
                html += "&nbsp;&nbsp;&nbsp;"
            }

            helper.addOnClickListener(R.id.answerHint)
            val textView = helper.getView<AppCompatTextView>(R.id.srtEnglishText)
            val editText = helper.getView<EditText>(R.id.spanTextView)
            // The spans list is indexed by sentence with the header offset removed, so blanks the
            // user fills survive a rebind of the row.
            val controller = FillBlankController(fragment.activity, textView, editText, spansList[helper.adapterPosition - headerLayoutCount], answers)
            controller.listener = DictationPracticeListener(controller, controller, this, item, editText, answers, helper)
            // The controller is stored as the container's tag, so code holding the row's view can
            // reach it.
            helper.getView<View>(R.id.dictation_container).tag = controller
            controller.setHtml(html)
        }
    }

}
