/*
 * Shows one lesson clip as a paged screen with a looping audio player, a transcript list and a
 * fill-in-the-blank dictation list. Both lists are built from the subtitle JSON in the
 * `ClipFileEntry` argument. After the views are set up, the fragment downloads the clip audio on a
 * background thread, writes it to app storage and starts the shared player on the UI thread. The
 * transcript adapter and the dictation adapter call back into the fragment to seek, look up words
 * and play word sounds. When the `isSMKJump` argument is set, a one-second timer counts time on
 * screen and the total is posted when the view is destroyed.
 */
package com.zentanix.android.ui.book

import android.content.Context
import android.content.SharedPreferences
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Html
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.util.Util
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.BookUnit
import com.zentanix.android.data.api.model.CheckableTextSrt
import com.zentanix.android.data.api.model.ClipActionListener
import com.zentanix.android.data.api.model.ClipFileEntry
import com.zentanix.android.data.api.model.EconomistHistory
import com.zentanix.android.data.api.model.TextSrt
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.databinding.ItemUnitTextBinding
import com.zentanix.android.ui.classsync.blank.BlankSpan
import com.zentanix.android.ui.classsync.blank.FillBlankController
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.mmcu.ClassDetailFragment
import com.zentanix.android.util.FileUtil
import com.zentanix.android.util.Logger
import com.zentanix.android.util.loadImage
import com.zentanix.android.util.setOnTapWordListener
import com.zentanix.android.util.smoothToCenterPosition
import com.zentanix.android.widget.CircleImageView
import java.io.File
import java.util.ArrayList
import java.util.Formatter
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.Vector
import javax.inject.Inject
import okhttp3.ResponseBody
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.uiThread
import retrofit2.Call

/**
 * Fragment that hosts the player controls, the passage tab and the dictation tab for a single
 * clip; `player`, `playVideo`, `showState` and the other playback helpers it calls come from
 * `BaseFragment`.
 */
class BookUnitTextFragment : BaseFragment() {

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * The downloaded audio file; it is deleted in `onDestroyView` when a download call was made.
     */
    var audioFile: File? = null

    /**
     * When set, timebar scrubbing, the evaluation menu and tap-to-seek on transcript lines are all
     * disabled, and `playEnd` is reported to it on position discontinuities.
     */
    var clipListener: ClipActionListener? = null

    lateinit var sharedPreferences: SharedPreferences

    var clipEntry: ClipFileEntry? = null

    lateinit var formatBuilder: StringBuilder

    lateinit var formatter: Formatter

    /**
     * When true, the passage tab shows the unit image in place of the transcript list.
     */
    var hidesSrt = false

    /**
     * Turns on the time-on-screen timer and the content log sent from `onDestroyView`.
     */
    private var smkJump = false

    var contentType = ""
    var contentId = ""

    /**
     * Position saved in `onDestroyView` and applied once the next player reaches STATE_READY,
     * after which it is reset to 0.
     */
    var playbackPosition: Long = 0

    var binding: ItemUnitTextBinding? = null

    private var timer: Timer? = null

    /**
     * Seconds counted by the timer; it is never reset, so it keeps adding up across pause/resume
     * cycles until it is logged.
     */
    var contentDuration: Long = 0

    var toolbarVisibility: Boolean = true

    /**
     * Checked by `isPlayBlocked` to decide whether playback may start on its own.
     */
    var canPlay: Boolean = true

    /**
     * A value of 0 lets the follow-evaluation menu be inflated when the subtitles carry a script
     * id.
     */
    private var speech: Int = 0

    /**
     * Subtitle lines parsed from the clip's `textjson`; it stays null if parsing throws.
     */
    var srtList: ArrayList<TextSrt>? = null

    var downloadCall: Call<ResponseBody>? = null

    var wordCall: Call<UnitWordEntry>? = null

    var bookUnit: BookUnit? = null

    var dataBindingComponent: FragmentDataBindingComponent = FragmentDataBindingComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments are read here, before any view exists, so `onViewCreated` can use them. Any
        // missing key falls back to the default given in each call.
        toolbarVisibility = arguments?.getBoolean("toolbarVisibility", true) ?: true

        sharedPreferences = context!!.getSharedPreferences("tingXieSetting", Context.MODE_PRIVATE)
        bookUnit = arguments?.getSerializable("bookUnit")as? BookUnit
        hidesSrt = arguments?.getBoolean("hidesrt", false) ?: false
        smkJump = arguments?.getBoolean("isSMKJump") ?: false
        speech = arguments?.getInt("speech") ?: 0
        contentType = arguments?.getString("type") ?: ""
        contentId = arguments?.getString("contentId") ?: ""
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.bind<ItemUnitTextBinding>(
                inflater.inflate(R.layout.item_unit_text, container, false), dataBindingComponent)
        return binding?.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        formatBuilder = StringBuilder()
        formatter = Formatter(formatBuilder, Locale.getDefault())
        val toolbar: Toolbar = requireView().findViewById(R.id.toolbar_base)
        toolbar.visibility = if (toolbarVisibility) View.VISIBLE else View.GONE
        requireView().findViewById<Toolbar>(R.id.toolbar_base).apply {
            navigationIconResource = R.drawable.ic_action_back

        }
        requireView().findViewById<Toolbar>(R.id.toolbar_base)?.setNavigationOnClickListener {
            activity?.onBackPressed()

        }

        // Maps the three speed buttons to player speeds of 1.0, 0.85 and 0.7; a click before the
        // player exists does nothing.
        requireView().findViewById<RadioGroup>(R.id.speedGroup)?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.fastSpeed -> {
                    player?.playbackParameters = PlaybackParameters(1f)
                }
                R.id.normalSpeed -> {
                    player?.playbackParameters = PlaybackParameters(0.85f)
                }
                R.id.slowSpeed -> {
                    player?.playbackParameters = PlaybackParameters(0.7f)
                }
            }
        }

        // Scrubbing is allowed only when no clip listener drives playback.
        requireView().findViewById<DefaultTimeBar>(R.id.exo_progress).isEnabled = clipListener == null
        arguments?.let {
            val item = it.getSerializable("UnitText")
            // A `UnitText` argument is required; without a `ClipFileEntry` the method falls
            // through to `onBackPressed`.
            if (item != null && item is ClipFileEntry) {
                requireView().findViewById<Toolbar>(R.id.toolbar_base).title = item.clipTitleEnglish + " " + item.clipTitle
                clipEntry = item

                try {
                    // Parse failures are only printed, so the rest of the setup runs with a null
                    // `srtList` and both lists stay empty.
                    srtList = Gson().fromJson(item.textjson, TextSrtListTypeToken().type)
                    srtList?.firstOrNull()?.scriptid?.run {
                        // The evaluation menu is inflated only when `speech` is 0, but its click
                        // handler is attached whenever the first line has a script id and no clip
                        // listener is set.
                        if (this.isNotEmpty() && clipListener == null) {
                            if (speech == 0) {
                                requireView().findViewById<Toolbar>(R.id.toolbar_base)?.inflateMenu(R.menu.menu_follow_evaluation)
                            }
                            requireView().findViewById<Toolbar>(R.id.toolbar_base)?.setOnMenuItemClickListener(EvaluationMenuListener(item, this@BookUnitTextFragment))
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                //init dictation
                val spansArray = List<MutableList<BlankSpan>>(srtList?.size ?: 0) {
                    // One span list per subtitle line, indexed like `srtList`; each row's
                    // `FillBlankController` keeps its blanks in the list for that row.
                    ArrayList()
                }

                // Earlier click handlers are removed first; the real handlers are attached further
                // down, once the adapters exist.
                requireView().findViewById<LinearLayout>(R.id.practiceLayout).findViewById<TextView>(R.id.chineseSwitch).setOnClickListener(null)
                requireView().findViewById<LinearLayout>(R.id.practiceLayout).findViewById<TextView>(R.id.randomSwitch).setOnClickListener(null)
                // Both switches default to selected, so a first run uses random picking and
                // short-word mode (`practiceMode` 2).
                requireView().findViewById<LinearLayout>(R.id.practiceLayout).findViewById<TextView>(R.id.randomSwitch).isSelected = sharedPreferences.getBoolean("isRandom", true)
                requireView().findViewById<LinearLayout>(R.id.practiceLayout).findViewById<TextView>(R.id.shortWordSwitch).isSelected = sharedPreferences.getBoolean("difficulty", true)
                val dictationPracticeAdapter = DictationPracticeAdapter(this, spansArray)

                dictationPracticeAdapter.randomize = requireView().findViewById<LinearLayout>(R.id.practiceLayout).findViewById<TextView>(R.id.randomSwitch).isSelected
                dictationPracticeAdapter.practiceMode = if (requireView().findViewById<LinearLayout>(R.id.practiceLayout).findViewById<TextView>(R.id.shortWordSwitch).isSelected) 2 else 0

                dictationPracticeAdapter.setOnItemChildClickListener(AnswerHintClickListener(dictationPracticeAdapter, spansArray, this))
                requireView().findViewById<RecyclerView>(R.id.practiceRecyclerView).apply {

                    layoutManager = LinearLayoutManager(this@BookUnitTextFragment.context)
                    // A cache as large as the item count lets the RecyclerView keep a detached
                    // view for each row instead of rebinding it. Rebinding would rebuild the row's
                    // blanks.
                    setItemViewCacheSize(srtList?.size ?: 2)
                    addItemDecoration(DividerItemDecoration(this@BookUnitTextFragment.context, DividerItemDecoration.VERTICAL))
                }
                requireView().findViewById<RecyclerView>(R.id.practiceRecyclerView).adapter = dictationPracticeAdapter
                binding?.item = item

                val srtAdapter = SrtAdapter(this@BookUnitTextFragment)
                requireView().findViewById<RecyclerView>(R.id.srtRecyclerView).apply {
                    layoutManager = LinearLayoutManager(this@BookUnitTextFragment.context)
                    addItemDecoration(DividerItemDecoration(this@BookUnitTextFragment.context, DividerItemDecoration.VERTICAL))
                    adapter = srtAdapter
                }
                dictationPracticeAdapter.bindToRecyclerView(requireView().findViewById(R.id.practiceRecyclerView))

                dictationPracticeAdapter.setNewData(srtList)

                srtAdapter.setNewData(srtList)
                srtAdapter.bindToRecyclerView(requireView().findViewById(R.id.srtRecyclerView))

                // Falls back to the bundled book drawable when the unit has no icon URL.
                if (TextUtils.isEmpty(bookUnit?.UnitIcon)) {
                    requireView().findViewById<CircleImageView>(R.id.unitCircleImage).apply {
                        setImageResource(R.drawable.default_book)
                    }
                } else {
                    requireView().findViewById<CircleImageView>(R.id.unitCircleImage).apply {
                        loadImage(bookUnit!!.UnitIcon)
                    }
                }

                // The download is started only after both adapters hold their data, so
                // `startPlayback` finds the transcript list ready.
                loadSourceWithUrl(item.audioUrl)
                requireView().findViewById<LinearLayout>(R.id.practiceLayout).findViewById<TextView>(R.id.chineseSwitch).setOnClickListener {
                    it.isSelected = !it.isSelected
                    dictationPracticeAdapter.showChinese = it.isSelected
                    dictationPracticeAdapter.notifyDataSetChanged()
                }

                // Changing random mode, pressing clear or changing short-word mode all reset the
                // practice the same way. Each one resets the data, empties every row's span list
                // so blanks are built again on the next bind, and redraws.
                requireView().findViewById<LinearLayout>(R.id.practiceLayout).findViewById<TextView>(R.id.randomSwitch).apply {
                    setOnClickListener {
                        it.isSelected = !it.isSelected
                        dictationPracticeAdapter.randomize = it.isSelected
                        dictationPracticeAdapter.setNewData(srtList)
                        spansArray.forEach { spans ->
                            spans.clear()
                        }
                        dictationPracticeAdapter.notifyDataSetChanged()
                    }
                }
                requireView().findViewById<LinearLayout>(R.id.practiceLayout).findViewById<AppCompatButton>(R.id.clearButton).apply {
                    setOnClickListener {
                        dictationPracticeAdapter.setNewData(srtList)
                        spansArray.forEach { spans ->
                            spans.clear()
                        }
                        dictationPracticeAdapter.notifyDataSetChanged()
                    }
                }
                requireView().findViewById<LinearLayout>(R.id.practiceLayout).findViewById<TextView>(R.id.shortWordSwitch).apply {
                    setOnClickListener {
                        it.isSelected = !it.isSelected
                        dictationPracticeAdapter.practiceMode = if (it.isSelected) 2 else 0
                        dictationPracticeAdapter.setNewData(srtList)
                        spansArray.forEach { spans ->
                            spans.clear()
                        }
                        dictationPracticeAdapter.notifyDataSetChanged()
                    }
                }

                // Tapping the error layout retries the same download.
                requireView().findViewById<View>(R.id.layout_error).apply {
                    onClick {
                        loadSourceWithUrl(item.audioUrl)
                    }
                }

                requireView().findViewById<LinearLayout>(R.id.topTab).apply {
                    // The tab strip is hidden when there are no subtitle lines or the clip has
                    // dictation explicitly turned off.
                    visibility = if (srtList.isNullOrEmpty() || item.dictation == false) View.GONE else View.VISIBLE
                }
                highlightSrtTab(0, item, srtList)
                requireView().findViewById<LinearLayout>(R.id.passageTab).setOnClickListener {
                    highlightSrtTab(0, item, srtList)
                }
                requireView().findViewById<LinearLayout>(R.id.dictationPracticeTab).setOnClickListener {
                    highlightSrtTab(1, item, srtList)
                }
                return
            }
        }
        activity?.onBackPressed()
    }

    /**
     * Switches between the passage tab (index 0) and the dictation tab (index 1) by toggling tab
     * selection and which content views are visible; any other index only updates the tab states
     * and clears `checkableSrts`.
     */
    fun highlightSrtTab(index: Int, item: ClipFileEntry, list: List<TextSrt>?) {
        requireView().findViewById<LinearLayout>(R.id.passageTab).isSelected = index == 0
        requireView().findViewById<LinearLayout>(R.id.dictationPracticeTab).isSelected = index == 1
        requireView().findViewById<LinearLayout>(R.id.practiceLayout).visibility = if (index == 0) View.GONE else View.VISIBLE
        checkableSrts.clear()
        when (index) {
            0 -> {
                requireView().findViewById<RecyclerView>(R.id.srtRecyclerView).visibility = View.VISIBLE
                requireView().findViewById<NestedScrollView>(R.id.practiceScrollView).visibility = View.GONE
                // On the passage tab, the unit image and the transcript list exclude each other.
                // The image shows when there are no lines or `hidesSrt` is set; otherwise the list
                // shows.
                requireView().findViewById<CircleImageView>(R.id.unitCircleImage).visibility = if (!list.isNullOrEmpty() && !hidesSrt) View.GONE else View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.srtRecyclerView).visibility = if (list.isNullOrEmpty() || hidesSrt) View.GONE else View.VISIBLE
            }
            1 -> {
                requireView().findViewById<CircleImageView>(R.id.unitCircleImage).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.srtRecyclerView).visibility = View.GONE
                requireView().findViewById<NestedScrollView>(R.id.practiceScrollView).visibility = View.VISIBLE
                // The practice list sits inside a NestedScrollView, so its own nested scrolling is
                // turned off and the outer view scrolls it.
                requireView().findViewById<RecyclerView>(R.id.practiceRecyclerView).isNestedScrollingEnabled = false
                requireView().findViewById<RecyclerView>(R.id.practiceRecyclerView).setHasFixedSize(true)
            }
        }

    }

    /**
     * Shows a loading state, then downloads `url` off the UI thread into `filesDir` as "temp_"
     * plus the last path segment. The player starts only if the whole body is written; any other
     * outcome shows the audio error state.
     */
    fun loadSourceWithUrl(url: String?) {
        Logger.e("url:$url")

        showProgress(R.string.loading)

        doAsync {
            //download file from server
            val dest = File(context!!.filesDir, "temp_" + url?.substringAfterLast('/'))
            try {
                // A null url throws here and is caught below, which ends in the error state.
                val responseBodyCall = apiHelper.downloadFile(url!!)
                // Stored so `onDestroyView` can cancel an unfinished download and delete the
                // partial file.
                downloadCall = responseBodyCall
                val responseBody = responseBodyCall.execute().body()
                // The progress callback passed to `writeBodyToFile` ignores its arguments, so no
                // download progress is shown.
                val writtenToDisk = responseBody?.let { FileUtil.writeBodyToFile(dest, it) { _, _ -> } }

                if (writtenToDisk == true) {
                    audioFile = dest
                    uiThread {
                        startPlayback(dest)
                    }
                } else {
                    uiThread {
                        showState(R.string.error_audio)
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
                uiThread {
                    showState(R.string.error_audio)
                }
            }
        }
    }

    /**
     * Shared foreground colour span used to mark text.
     */
    val highlightSpan = ForegroundColorSpan(Color.parseColor("#D81B60"))

    private val progressTask = PlaybackProgressTask(this)

    /**
     * While the user drags the timebar, the periodic progress update is removed from the position
     * view's queue. On release the player seeks to the chosen position and the update is posted
     * again.
     */
    private val scrubListener = object : TimeBar.OnScrubListener {
        override fun onScrubMove(timeBar: TimeBar, position: Long) {/*ignore*/
        }

        override fun onScrubStart(timeBar: TimeBar, position: Long) {
            view?.findViewById<TextView>(R.id.exo_position)?.removeCallbacks(progressTask)
        }

        override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
            player?.seekTo(position)
            view?.findViewById<TextView>(R.id.exo_position)?.post(progressTask)
        }
    }

    /**
     * Treats the text as seconds and returns milliseconds, e.g. "12.5" gives 12500. Text that is
     * not a number gives Long.MAX_VALUE.
     */
    fun parseTime(timeText: String): Long {
        try {
            val floatMillis = timeText.toFloat()
            return (floatMillis * 1000).toLong()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            return Long.MAX_VALUE
        }
    }

    override fun onUserVisibilityChanged(isVisible: Boolean) {
        super.onUserVisibilityChanged(isVisible)
        // The control layout is hidden while the fragment is visible to the user and shown when it
        // is not.
        view?.findViewById<LinearLayout>(R.id.control_layout)?.visibility = if (isVisible) View.GONE else View.VISIBLE

    }

    /**
     * Moves the transcript highlight to `selectPosition`. Only the old row and the new row are
     * redrawn, then the list scrolls the new row to the centre. Nothing happens if the position is
     * unchanged. The span arguments are not used.
     */
    fun highlightSrt(selectPosition: Int, content: SpannableString, translation: SpannableString) {
        val adapter = view?.findViewById<RecyclerView>(R.id.srtRecyclerView)?.adapter as? SrtAdapter
        adapter?.run {
            val lastPosition = selectedPosition
            if (selectPosition != selectedPosition) {
                Logger.e("lastPosition:$lastPosition")
                Logger.e("selectPosition:$selectedPosition")
                selectedPosition = selectPosition
                notifyItemChanged(lastPosition)
                notifyItemChanged(selectedPosition)
                requireView().findViewById<RecyclerView>(R.id.srtRecyclerView).smoothToCenterPosition(selectedPosition)
            }
        }

    }

    fun startPlayback(destFile: File?) {
        showContent()
        releaseAudio()
        if (destFile != null) {
            destFile.exists()
            clipEntry?.let {
                if (context != null) {
                    // Marks this clip's audio URL as played in a preferences file named after
                    // `ClipFileEntry`.
                    context?.getSharedPreferences(ClipFileEntry::class.java.simpleName, Context.MODE_PRIVATE)?.edit()?.putBoolean(it.audioUrl, true)?.apply()
                }
            }
        } else {
            return
        }
        view?.findViewById<FloatingActionButton>(R.id.exo_play)?.apply {
            isSelected = true
        }
        // Removing the task before posting it keeps a single progress loop running when playback
        // restarts.
        view?.findViewById<TextView>(R.id.exo_position)?.removeCallbacks(progressTask)
        view?.findViewById<TextView>(R.id.exo_position)?.post(progressTask)

        // The clip loops with REPEAT_MODE_ALL. Setup that needs the duration waits until the
        // player reports STATE_READY.
        playVideo(destFile.absolutePath, Player.REPEAT_MODE_ALL, object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    view?.findViewById<DefaultTimeBar>(R.id.exo_progress)?.apply {
                        setDuration(player?.duration ?: 0)

                    }
                    // STATE_READY can be reported more than once, so the scrub listener is removed
                    // before it is added to avoid double registration.
                    view?.findViewById<DefaultTimeBar>(R.id.exo_progress)?.removeListener(scrubListener)
                    view?.findViewById<DefaultTimeBar>(R.id.exo_progress)?.addListener(scrubListener)
                    val formatBuilder = StringBuilder()
                    val formatter = Formatter(formatBuilder, Locale.getDefault())
                    view?.findViewById<TextView>(R.id.exo_duration)?.text =
                            Util.getStringForTime(formatBuilder, formatter, player?.duration ?: 0)
                    // Restores the position saved by `onDestroyView` only once, because it is
                    // zeroed right after the seek.
                    if (playbackPosition > 0) {
                        player?.seekTo(playbackPosition)
                        playbackPosition = 0
                    }

                }
            }

            // Reports `playEnd` for every discontinuity without checking `reason`; in ExoPlayer
            // that covers looping back under repeat mode as well as seeks.
            override fun onPositionDiscontinuity(reason: Int) {
                super.onPositionDiscontinuity(reason)
                clipEntry?.let {
                    clipListener?.playEnd(it)
                }

            }
        })

        // Playback begins at once unless `isPlayBlocked` says otherwise.
        player?.playWhenReady = !isPlayBlocked()

        view?.findViewById<FloatingActionButton>(R.id.exo_play)?.apply {
            onClick {
                // A finished clip restarts from 0; otherwise the button toggles between pause and
                // resume.
                if (player?.playbackState == Player.STATE_ENDED) {
                    player?.seekTo(0)
                    resumePlayback()
                } else if (player?.playWhenReady == true) {
                    pausePlayback()
                } else {
                    resumePlayback()
                }
            }
        }
    }

    /**
     * Blocks autoplay whenever the parent is a `ClassDetailFragment`, regardless of `canPlay`;
     * otherwise follows `canPlay`.
     */
    fun isPlayBlocked(): Boolean {
        return if (parentFragment is ClassDetailFragment) {
            true
        } else {
            !canPlay
        }
    }

    private fun releaseAudio() {
        releasePlayer()
    }

    override fun onResume() {
        super.onResume()
        // Playback and the time counter follow the fragment lifecycle: both resume in `onResume`
        // and pause in `onPause`.
        resumePlayback()
        if (smkJump) {
            startTimer()
        }
    }

    override fun onPause() {
        super.onPause()
        pausePlayback()
        if (smkJump) {
            stopTimer()
        }
    }

    override fun onDestroyView() {
        // The position is saved before the player is released, so a recreated view can seek back
        // to it.
        playbackPosition = player?.currentPosition ?: 0
        releaseAudio()
        releaseMediaPlayer(null)
        wordCall?.cancel()
        downloadCall?.run {
            cancel()
            audioFile?.delete()
        }

        if (smkJump) {
            logContent(contentType, contentId)
        }
        super.onDestroyView()
    }

    private fun lookupWord(text: String) {
        // Only one lookup is kept in flight; a newer tap cancels the older request.
        if (wordCall != null && !wordCall!!.isCanceled) {
            wordCall?.cancel()
        }
        showState(R.string.loading)
        wordCall = apiHelper.getWordInfo("http://api.lessons.example/word/cache2/" + text)
        // The result is handled asynchronously by `WordLookupCallback`, which holds this fragment.
        wordCall?.enqueue(WordLookupCallback(this))
    }

    private var mediaPlayer: MediaPlayer? = null

    /**
     * Pauses the clip and plays one sound through a separate MediaPlayer, animating the view's
     * third compound drawable (the right-hand one) while it plays. The clip resumes when the sound
     * completes. `MediaPlayer.create` returns null on failure, and the safe calls then skip
     * playback.
     */
    fun playSound(view: TextView?, soundUrl: String) {
        pausePlayback()
        // Releasing first stops any earlier sound, so at most one MediaPlayer is held.
        releaseMediaPlayer(view)
        mediaPlayer = MediaPlayer.create(context, Uri.parse(soundUrl))
        mediaPlayer?.start()
        if (smkJump) {
            startTimer()
        }
        (view?.compoundDrawables?.get(2) as? AnimationDrawable)?.start()
        mediaPlayer?.setOnCompletionListener {
            stopAnimation(view)
            resumePlayback()
        }
    }

    /**
     * Stops, resets and releases the MediaPlayer in that order and clears the reference. If a step
     * throws, the error is printed and the reference is kept.
     */
    private fun releaseMediaPlayer(currentView: TextView?) {
        stopAnimation(currentView)
        if (mediaPlayer != null) {
            try {
                mediaPlayer?.stop()
                mediaPlayer?.reset()
                mediaPlayer?.release()
                mediaPlayer = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun stopAnimation(currentView: TextView?) {
        // Index 2 of `compoundDrawables` is the right-hand drawable; after stopping, it is reset
        // to its first frame so the icon looks idle.
        val animationDrawable = currentView?.compoundDrawables?.get(2) as? AnimationDrawable
        animationDrawable?.apply {
            stop()
            selectDrawable(0)
        }
    }

    private fun startTimer() {
        // A cancelled `Timer` cannot be scheduled again, so a new one is created on each start.
        timer?.cancel()
        timer = Timer()

        // counts the seconds spent on this content
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // The task runs on the timer thread with no initial delay, so a visit adds 1 at
                // once. For example, 3.5 seconds on screen runs the task at 0, 1, 2 and 3 s, which
                // gives 4.
                contentDuration = contentDuration + 1
            }
        }, 0, 1000)
    }

    private fun stopTimer() {
        timer?.cancel()
    }

    private fun logContent(type: String, contentId: String) {
        // Stops counting before sending, so the logged duration matches the value placed in the
        // request.
        timer?.cancel()
        // Sends the user id, content type, content id and counted seconds; the response is
        // ignored.
        apiHelper.contentLog("https://api.lessons.example/api/englishgrammar/ContentLog/${user?.userid}?type=$type&contentid=$contentId&duration=$contentDuration")
                .enqueue(EmptyApiCallback())
    }

    /**
     * Transcript list; the row at `selectedPosition` is drawn in the accent colour, and tapping a
     * line seeks the player to that line's start time.
     */
    class SrtAdapter(val fragment: BookUnitTextFragment) : BaseQuickAdapter<TextSrt, BaseViewHolder>(R.layout.item_srt) {

        /**
         * Row highlighted by `highlightSrt`; -1 means no row is highlighted.
         */
        var selectedPosition = -1

        /**
         * Last row the user tapped; it is set here and never read in this adapter.
         */
        var pressedPosition = -1

        override fun convert(helper: BaseViewHolder, item: TextSrt) {
            bindItem(helper, item)
        }

        private fun bindItem(helper: BaseViewHolder, item: TextSrt) {
            helper.getView<TextView>(R.id.srtChineseText).apply {
                // Subtitle text can carry HTML markup, so it is rendered with `Html.fromHtml`.
                text = Html.fromHtml(item.chinesetext.trim())
                setTextColor(ContextCompat.getColor(mContext, if (selectedPosition == helper.adapterPosition) R.color.colorAccent else R.color.gray))

                setOnTapWordListener({
                    // Tapping a line is ignored while a clip listener controls playback.
                    if (fragment.clipListener != null) {
                        return@setOnTapWordListener
                    }
                    try {
                        // A begin time that cannot be parsed becomes Long.MAX_VALUE; any exception
                        // from the seek is swallowed.
                        val position = fragment.parseTime(item.begintime)
                        fragment.player?.seekTo(position)
                        pressedPosition = helper.adapterPosition
                        notifyDataSetChanged()
                    } catch (e: Exception) {

                    }

                }, { })
            }
            helper.getView<TextView>(R.id.srtEnglishText).apply {
                text = Html.fromHtml(item.englishtext.trim())
                setTextColor(ContextCompat.getColor(mContext, if (selectedPosition == helper.adapterPosition) R.color.colorAccent else R.color.black))
                setOnTapWordListener({
                    if (fragment.clipListener != null) {
                        return@setOnTapWordListener
                    }
                    try {
                        val position = fragment.parseTime(item.begintime)
                        fragment.player?.seekTo(position)
                        pressedPosition = helper.adapterPosition
                        notifyDataSetChanged()
                    } catch (e: Exception) {

                    }
                }, {
                    // In English lines, the second callback sends the tapped text to the word
                    // lookup; Chinese lines pass an empty handler.
                    fragment.lookupWord(it)
                })

            }
        }

    }

    /**
     * Dictation list. Each subtitle line becomes a sentence with some words replaced by blanks,
     * and a `FillBlankController` manages typing answers into those blanks. `mSpansList` holds the
     * span list for each line, shared with the fragment so that a reset can clear it.
     */
    class DictationPracticeAdapter(val fragment: BookUnitTextFragment, private val mSpansList: List<List<BlankSpan>>) : BaseQuickAdapter<TextSrt, BaseViewHolder>(R.layout.item_srt_dictation_practice) {

        var spansManager: FillBlankController? = null

        /**
         * Shows or hides the Chinese line above each dictation sentence.
         */
        var showChinese = false

        /**
         * Row whose Chinese text is drawn in the accent colour; -1 means no row.
         */
        var focusPosition = -1
        var lastPosition = -1

        /**
         * 2 blanks only picked words longer than 3 characters (short-word mode); 0 blanks every
         * picked word.
         */
        var practiceMode = 2

        /**
         * When false, `pickList` stays empty and every lower-case word is a candidate blank.
         */
        var randomize = true

        /**
         * A saved attempt. When it holds both word lists and answer lists, rows replay the stored
         * HTML, answers and typed text instead of generating new blanks.
         */
        var history: EconomistHistory? = null

        override fun convert(helper: BaseViewHolder, item: TextSrt) {
            bindItem(helper, item)

        }

        private fun bindItem(helper: BaseViewHolder, item: TextSrt) {
            helper.getView<TextView>(R.id.srtChineseText).apply {
                visibility = if (showChinese) View.VISIBLE else View.GONE
                text = if (showChinese) Html.fromHtml(item.chinesetext.trim()) else ""
                setTextColor(ContextCompat.getColor(mContext, if (focusPosition == helper.adapterPosition) R.color.colorAccent else R.color.gray))

            }
            val answerList = ArrayList<String>()
            var html = ""
            // New blanks are generated unless `history` holds both the per-row HTML and the
            // per-row answer lists.
            if (history == null || history?.newWordList.isNullOrEmpty() || history?.answerListCollection.isNullOrEmpty()) {
                //un-practiced
                when (practiceMode) {
                    2 -> {
                        //Short Word Mode
                        val text = SpannableString(Html.fromHtml(item.englishtext.trim()))

                        // split words and punctuation with "@@@" as separator
                        val builder = StringBuilder()
                        // Splits before each space and listed punctuation mark; the mark is kept
                        // as its own token and the space is dropped. For example, "Hi, my friend."
                        // becomes "Hi@@@,@@@my@@@friend@@@." and splits into Hi, ",", my, friend,
                        // ".". A hyphen or bracket also gets a separator after it, so "well-known"
                        // splits into well, "-", known.
                        for (i in 0 until text.length) {
                            val ch = text[i]
                            if (ch == ' ' || ch == ',' || ch == '.' || ch == '!' || ch == '-' || ch == '\'' || ch == '(' || ch == ')') {
                                builder.append("@@@")
                                if (ch != ' ')
                                    builder.append(ch)
                                if (ch == '-' || ch == '(' || ch == ')')
                                    builder.append("@@@")
                            } else {
                                builder.append(ch)
                            }
                        }

                        val strReplaced = builder.toString().split("@@@")

                        val pickList = ArrayList<Boolean>()

                        // One flag is built per token that starts with a lower-case letter,
                        // alternating false/true and then shuffled, so about half of those words
                        // are picked. For "my friend" the list is [false, true] in random order.
                        if (randomize) {
                            pickList.clear()
                            // every second lower-case word is picked, in shuffled order
                            pickList.addAll(strReplaced.filter { it.isNotEmpty() && it[0] in 'a'..'z' }
                                    .mapIndexed { index, _ -> index % 2 == 1 }
                                    .shuffled())
                        }

                        var index = 0

                        // `index` counts every token, punctuation included, and is used both to
                        // read `pickList` and to decide the leading space.
                        for (word in strReplaced) {
                            if (index == 0) {
                                html += "&nbsp;"
                            }

                            // Tokens that are empty or don't start with a lower-case letter are
                            // copied through unchanged; this covers capitalised words, digits and
                            // punctuation.
                            if (word.isEmpty() || word[0] !in 'a'..'z') {
                                html += word
                            } else {
                                // When `index` runs past `pickList`, or random mode is off, the
                                // word counts as picked.
                                val pickWord = if (pickList.isNotEmpty() && index < pickList.size) {
                                    pickList[index]
                                } else {
                                    true
                                }
                                // In short-word mode a picked word becomes a blank only if it has
                                // more than 3 characters. In the example, "my" always stays
                                // visible and "friend" becomes "_" when its flag is true. Each
                                // blanked word is added to `answerList` in sentence order.
                                if (word.length > 3 && pickWord) {
                                    html += "_"
                                    answerList.add(word)
                                } else {
                                    html += word
                                }
                            }
                            // Three non-breaking spaces follow every token, so words stay apart
                            // after the plain spaces are dropped.
                            html += "&nbsp;&nbsp;&nbsp;"

                            index++
                        }
                    }
                    // Full mode uses the same split and pick rules, but picked words of any length
                    // become blanks and tokens are separated by one non-breaking space.
                    0 -> {
                        val text = SpannableString(Html.fromHtml(item.englishtext.trim()))

                        val builder = StringBuilder()
                        for (i in 0 until text.length) {
                            val ch = text[i]
                            if (ch == ' ' || ch == ',' || ch == '.' || ch == '!' || ch == '-' || ch == '\'' || ch == '(' || ch == ')') {
                                builder.append("@@@")
                                if (ch != ' ')
                                    builder.append(ch)
                                if (ch == '-' || ch == '(' || ch == ')')
                                    builder.append("@@@")
                            } else {
                                builder.append(ch)
                            }
                        }

                        val strReplaced = builder.toString().split("@@@")

                        val pickList = ArrayList<Boolean>()

                        if (randomize) {
                            pickList.clear()
                            pickList.addAll(strReplaced.filter { it.isNotEmpty() && it[0] in 'a'..'z' }
                                    .mapIndexed { index, _ -> index % 2 == 1 }
                                    .shuffled())
                        }
                        var index = 0
                        for (word in strReplaced) {
                            if (word.isEmpty() || word[0] !in 'a'..'z') {
                                html += word
                            } else {
                                val pickWord = if (pickList.isNotEmpty() && index < pickList.size) {
                                    pickList[index]
                                } else {
                                    true
                                }
                                if (pickWord) {
                                    // A leading non-breaking space is added only when the first
                                    // token is a blank, so a sentence does not start with a bare
                                    // "_".
                                    if (index == 0) {
                                        html += "&nbsp;"
                                    }
                                    html += "_"
                                    answerList.add(word)
                                } else {
                                    html += word
                                }
                            }
                            html += "&nbsp;"

                            index++
                        }
                    }
                }
            } else {
                // The saved lists are read by adapter position, so they must line up row for row
                // with the current data.
                html = history?.newWordList!![helper.adapterPosition]
                answerList.addAll(history?.answerListCollection!![helper.adapterPosition])
            }

            // The hint control starts hidden. Its clicks go through the adapter's child-click
            // listener, which is `AnswerHintClickListener`.
            helper.getView<View>(R.id.answerHint).visibility = View.GONE
            helper.addOnClickListener(R.id.answerHint)

            val textView = helper.getView<AppCompatTextView>(R.id.srtEnglishText)
            val editText = helper.getView<EditText>(R.id.spanTextView)
            // A new controller is built on every bind; it gets this row's span list, found through
            // the item's index in `data`, and the expected answers.
            val manager = FillBlankController(fragment.activity, textView, editText, mSpansList[data.indexOf(item)], answerList)
            manager.listener = DictationSpanListener(manager, manager, this, item, editText, answerList, helper)
            // Stored as the text view's tag so other code can reach the row's controller from the
            // view.
            textView.setTag(manager)

            (textView.getTag() as FillBlankController).setHtml(html)
            if (history != null && history?.spanTextList!!.isNotEmpty()) {
                // restore the answers typed before
                val userAnswers = history?.spanTextList!![helper.adapterPosition]
                var pos = 0
                val controller = (textView.getTag() as FillBlankController)
                // Typed answers are matched to blanks by order. A filled blank turns green when it
                // equals the answer at the same index and red when it does not; an empty blank
                // stays black.
                for (span in controller.spans) {
                    span.text = userAnswers[pos]
                    if (span.text.isNotEmpty()) {
                        if (span.text == answerList[pos]) {
                            span.setColorRes(R.color.green_light)
                        } else {
                            span.setColorRes(R.color.bg_red)
                        }
                    } else {
                        span.setColorRes(R.color.black)
                    }
                    controller.textView.invalidate()
                    pos++
                }
            }
        }
    }

    companion object {
        /**
         * Minimal factory: toolbar shown, no time tracking, speech 0.
         */
        fun newInstance(bookUnit: BookUnit, unitText: ClipFileEntry): BookUnitTextFragment {
            val fragment = BookUnitTextFragment()
            val args = Bundle()
            args.putSerializable("UnitText", unitText)
            args.putSerializable("bookUnit", bookUnit)
            fragment.arguments = args
            return fragment
        }

        /**
         * Same as above but lets the caller hide the toolbar; the flag is stored as a Serializable
         * Boolean, which `getBoolean` reads back.
         */
        fun newInstance(bookUnit: BookUnit, unitText: ClipFileEntry, toolbarVisibility: Boolean): BookUnitTextFragment {
            val fragment = BookUnitTextFragment()
            val args = Bundle()
            args.putSerializable("UnitText", unitText)
            args.putSerializable("bookUnit", bookUnit)
            args.putSerializable("toolbarVisibility", toolbarVisibility)
            fragment.arguments = args
            return fragment
        }

        /**
         * Factory that turns on time tracking and sets the speech mode, plus the type and id sent
         * in the content log.
         */
        fun newInstance(bookUnit: BookUnit, unitText: ClipFileEntry, isSmkJump: Boolean, speech: Int, type: String, contentId: String): BookUnitTextFragment {
            val fragment = BookUnitTextFragment()
            val args = Bundle()
            args.putSerializable("UnitText", unitText)
            args.putSerializable("bookUnit", bookUnit)
            args.putBoolean("isSMKJump", isSmkJump)
            args.putInt("speech", speech)
            args.putString("type", type)
            args.putString("contentId", contentId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * A Vector, so access is synchronized; `highlightSrtTab` empties it on every tab switch.
     */
    val checkableSrts = Vector<CheckableTextSrt>()
}
