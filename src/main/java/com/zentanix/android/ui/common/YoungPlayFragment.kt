/*
 * Downloads a clip's video to a local file, plays it in a looping ExoPlayer view, and keeps a
 * subtitle line and a subtitle list in step with playback. onCreate reads the arguments set by
 * newInstance, and createContentView parses the clip's subtitle JSON into srtList. onViewCreated
 * starts loadSourceWithUrl, which plays a cached file when its size matches the server's and
 * otherwise downloads it first; either way it ends in playDownloadedFile. playDownloadedFile
 * builds the player and starts SubtitleSyncTask, which reposts itself every 38 ms to clamp
 * playback into checkableSrts ranges and redraw the highlighted text. The call field marks an
 * unfinished download, so onDestroyView can cancel it and delete the partial file.
 */
package com.zentanix.android.ui.common

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.CheckableTextSrt
import com.zentanix.android.data.api.model.Clip
import com.zentanix.android.data.api.model.TextSrt
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.ui.classsync.PhonicsFragment
import com.zentanix.android.ui.textbook.UnitDailyVideoPlayFragment
import com.zentanix.android.util.FileUtil
import com.zentanix.android.util.scrollToCenterPosition
import kotlinx.android.synthetic.main.fragment_young_play.*
import kotlinx.android.synthetic.main.fragment_young_play.view.*
import okhttp3.ResponseBody
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.textSizeDimen
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.util.ArrayList
import java.util.Vector
import javax.inject.Inject

class YoungPlayFragment : BaseFragment() {


    /**
     * Called each time the player reports a position discontinuity, such as a seek or the jump
     * back to the start while looping in REPEAT_MODE_ALL.
     */
    interface DiscontinuityListener {
        fun onDiscontinuity()
    }

    private lateinit var clip: Clip

    private lateinit var type: PhonicsFragment.PhonicsType

    /**
     * Chooses what the subtitle line shows: 0 shows the active item's chinesetext, 1 its
     * englishtext, and any other value hides the line; the subtitle button switches between 0 and
     * 2.
     */
    var subtitleMode = 0

    var positionListener: DiscontinuityListener? = null

    /**
     * Subtitle items parsed from clip.textjson; it stays null when textjson is empty, and then the
     * sync task draws no text.
     */
    var srtList: ArrayList<TextSrt>? = null

    /**
     * Local target of the video download; set by loadSourceWithUrl and deleted again whenever a
     * download fails or is cancelled.
     */
    var file: File? = null

    /**
     * True while subtitles are on; cleared when the clip has no subtitle JSON, and inverted by
     * each tap on the subtitle button.
     */
    var subtitleEnabled = true

    /**
     * Non-null only while a download request is pending; every completion path resets it to null,
     * so onDestroyView treats a non-null value as a partial file to discard.
     */
    var call: Call<ResponseBody>? = null

    @Inject
    lateinit var apiHelper: ApiHelper
    @Inject
    lateinit var appExecutors: AppExecutors


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both arguments must be present, as newInstance puts them; a missing bundle throws here.
        clip = arguments!!.getSerializable("clip") as Clip
        type = arguments!!.getSerializable("type") as PhonicsFragment.PhonicsType
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_young_play, container, false)
        // Without subtitle JSON, both the text view and the toggle are hidden and srtList is left
        // null.
        if (TextUtils.isEmpty(clip.textjson)) {
            root.subTitleText.visibility = View.GONE
            root.showSubtitle.visibility = View.GONE
            subtitleEnabled = false
        } else {
            root.subTitleText.visibility = View.VISIBLE
            root.subTitleText.textSizeDimen = R.dimen.font_larger
            val gson = Gson()
            // The TypeToken keeps the generic element type, so Gson builds TextSrt items instead
            // of plain maps.
            srtList = gson.fromJson(clip.textjson,
                    object : TypeToken<ArrayList<TextSrt>>() {
                    }.type)
            root.showSubtitle.visibility = View.VISIBLE
            subtitleEnabled = true
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Forces landscape, following the device sensor, while this screen is shown.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity?.window?.statusBarColor = ContextCompat.getColor(context!!, R.color.colorAccent)
        }
        exitButton.setOnClickListener { activity?.onBackPressed() }
        // Each tap picks the icon from the old value and then inverts subtitleEnabled: on to off
        // sets subtitleMode 2 (hidden), off to on sets 0.
        showSubtitle.setOnClickListener {
            if (subtitleEnabled) {
                showSubtitle.setImageDrawable(resources.getDrawable(R.drawable.ic_subtitle_off))
                subtitleMode = 2
            } else {
                showSubtitle.setImageDrawable(resources.getDrawable(R.drawable.ic_subtitle_on))
                subtitleMode = 0
            }
            subtitleEnabled = !subtitleEnabled
        }
        Glide.with(this).load(R.drawable.loading_anim).into(loadingImageView)
        loadSourceWithUrl(clip.clipfilename)
    }

    private fun loadSourceWithUrl(url: String?) {
        doAsync {
            // Asks for the remote size off the main thread; a null URL is queried as an empty
            // string. The result decides whether to continue and whether a cached file can be
            // reused.
            val bytesRequired = FileUtil.getContentLength(url ?: "")
            requireActivity().runOnUiThread {
                // A size of zero or less is treated as a network error, and the screen is closed.
                if (bytesRequired <= 0L) {
                    call = null
                    showToastRes(R.string.error_network)
                    activity?.onBackPressed()
                    return@runOnUiThread
                }
                url?.let {
                    file = context?.let { context -> FileUtil.getVideoFile(context, it) }
                    file?.parentFile?.mkdirs()
                    // A cached file is reused only if its length equals the server-reported size,
                    // e.g. 10485760 bytes on disk against 10485760 reported. Any other length
                    // means a partial or stale file, which is deleted below before downloading
                    // again.
                    if (file != null && file!!.exists() && file!!.length() == bytesRequired) {
                        playDownloadedFile(file)
                        return@runOnUiThread
                    }
                    if (file?.exists() == true) {
                        file?.delete()
                    }
                    // Shows the loading animation instead of the player until the file is
                    // complete.
                    loadingLayout.visibility = View.VISIBLE
                    simpleExoPlayerView.visibility = View.GONE
                    call = apiHelper.downloadFileWithDynamicUrlSync(it)
                    call?.enqueue(object : Callback<ResponseBody> {
                        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                            if (response.isSuccessful) {
                                // Writing the body is blocking I/O, so it runs on the network
                                // executor; UI updates are posted back to the main thread.
                                appExecutors.networkIO().execute {
                                    val body = response.body()
                                    val contentLength = body?.contentLength() ?: -1L
                                    FileUtil.writeBodyToFile(
                                        file!!,
                                        body!!
                                    ) { progress, total ->
                                        appExecutors.mainThread().execute {
                                            if (context != null) {
                                                // Progress example: 512 of 2048 bytes gives 25.00,
                                                // shown as "Loading... 25.00%". The context check
                                                // skips updates once the fragment is detached.
                                                val percent = progress * 100F / total
                                                val formatProgress =
                                                    String.format("%.2f", percent)
                                                loadingTextView.text = "Loading... $formatProgress%"
                                            }
                                        }
                                    }

                                    // The download counts as complete only when the file exists
                                    // and its length equals the response's own content length; an
                                    // unknown length (-1) always takes the error branch.
                                    if (file?.exists() == true && contentLength > 0L && file?.length() == contentLength) {
                                        appExecutors.mainThread().execute {
                                            this@YoungPlayFragment.call = null
                                            hideLoading()
                                            playDownloadedFile(file)
                                        }
                                    } else {
                                        // On a short or failed write, the partial file is deleted
                                        // on the disk executor and a network error is shown.
                                        this@YoungPlayFragment.call = null
                                        file?.let {
                                            if (it.exists()) {
                                                appExecutors.diskIO().execute {
                                                    it.delete()
                                                }
                                            }
                                        }
                                        appExecutors.mainThread().execute {
                                            showError(R.string.error_network)
                                        }
                                    }
                                }
                            } else {
                                // A non-success HTTP status shows the server's message and removes
                                // any file created for this download.
                                this@YoungPlayFragment.call = null
                                showErrorMessage(response.message())
                                file?.let {
                                    if (it.exists()) {
                                        appExecutors.diskIO().execute {
                                            it.delete()
                                        }
                                    }
                                }
                            }
                        }

                        // On a transport failure or cancellation, clears the pending call, reports
                        // a network error and removes the partial file.
                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                            this@YoungPlayFragment.call = null
                            showError(R.string.error_network)
                            file?.let {
                                if (it.exists()) {
                                    appExecutors.diskIO().execute {
                                        it.delete()
                                    }
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    private fun playDownloadedFile(file: File?) {
        loadingLayout.visibility = View.GONE
        simpleExoPlayerView.visibility = View.VISIBLE
        // Releases any earlier player before creating a new one, so replaying never leaves two
        // players holding decoders.
        if (simpleExoPlayerView?.player != null) {
            simpleExoPlayerView?.player?.stop()
            simpleExoPlayerView?.player?.release()
        }
        val ctx = context
        if (ctx != null && file != null) {
            val mediaUri = Uri.fromFile(file)
            val dataSourceFactory = AdaptiveTrackSelection.Factory()
            // Builds a fresh player for the local file, with adaptive track selection and default
            // load control.
            val player = ExoPlayerFactory.newSimpleInstance(
                ctx,
                DefaultRenderersFactory(ctx),
                DefaultTrackSelector(dataSourceFactory),
                DefaultLoadControl()
            )
            // Loops the whole clip; each wrap to the start is a position discontinuity forwarded
            // to positionListener.
            player.repeatMode = Player.REPEAT_MODE_ALL
            simpleExoPlayerView?.player = player
            simpleExoPlayerView?.keepScreenOn = true
            (simpleExoPlayerView?.player as? SimpleExoPlayer)?.videoScalingMode =
                C.VIDEO_SCALING_MODE_SCALE_TO_FIT

            val mediaSource = buildMediaSource(uri = mediaUri)
            player.prepare(mediaSource)
            player.playWhenReady = true

            val eventListener = object : Player.EventListener {
                // Forwards every discontinuity, whatever its reason code, to positionListener when
                // one is set.
                override fun onPositionDiscontinuity(reason: Int) {
                    super.onPositionDiscontinuity(reason)
                    positionListener?.onDiscontinuity()
                }
            }

            player.addListener(eventListener)


            youngVideoLayout.removeCallbacks(null)
            // Starts the subtitle sync loop, which keeps rescheduling itself on youngVideoLayout.
            youngVideoLayout.post(syncTask)

        }
    }

    private fun buildMediaSource(uri: Uri): MediaSource {
        val dataSourceFactory = DefaultExtractorsFactory()
        // Tells the MP4 extractor to ignore edit lists, so samples play by their raw timestamps
        // rather than the edited timeline.
        dataSourceFactory.setMp4ExtractorFlags(Mp4Extractor.FLAG_WORKAROUND_IGNORE_EDIT_LISTS)
        // The default data source factory reads the file URI built in playDownloadedFile;
        // "exoplayer" is the user agent it would send over HTTP.
        val dataFactory = DefaultDataSourceFactory(context!!, "exoplayer")
        return ExtractorMediaSource.Factory(dataFactory).setExtractorsFactory(dataSourceFactory)
            .createMediaSource(uri)
    }

    override fun onResume() {
        super.onResume()
        // Resumes or pauses the existing player with the fragment's lifecycle, without rebuilding
        // it.
        simpleExoPlayerView?.player?.playWhenReady = true
    }

    override fun onPause() {
        super.onPause()
        simpleExoPlayerView?.player?.playWhenReady = false
    }

    override fun onDestroyView() {
        // A still-pending call means the download never finished, so it is cancelled and its
        // partial file removed, which keeps the length check in loadSourceWithUrl meaningful.
        call?.let {
            it.cancel()
            file?.let { fi ->
                if (fi.exists()) {
                    appExecutors.diskIO().execute {
                        fi.delete()
                    }
                }
            }
        }
        simpleExoPlayerView?.player?.stop()
        simpleExoPlayerView?.player?.release()
        // Restores the status bar color for the calling screen: the song_time color for SongTime
        // and the accent color otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity?.window?.statusBarColor =
                ContextCompat.getColor(context!!, if (type == PhonicsFragment.PhonicsType.SongTime) R.color.song_time else R.color.colorAccent)
        }
        super.onDestroyView()
    }

    companion object {
        /**
         * The keys "clip" and "type" must match those read in onCreate; both values are stored as
         * Serializable.
         */
        fun newInstance(clip: Clip, type: PhonicsFragment.PhonicsType): YoungPlayFragment {
            val fragment = YoungPlayFragment()
            val bundle = Bundle()
            bundle.putSerializable("clip", clip)
            bundle.putSerializable("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Subtitle Sync

    private fun parseSecondsToMillis(time: String): Long {
        // Converts a seconds string to milliseconds, e.g. "1.25" becomes 1250. A value that does
        // not parse returns Long.MAX_VALUE, so an unparsable time sorts last and the player
        // position never reaches it.
        val ret: Long
        try {
            val secs = java.lang.Float.parseFloat(time)
            ret = (secs * 1000).toLong()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            return Long.MAX_VALUE
        }
        return ret

    }

    /**
     * Ranges that playback is confined to; while this is empty, SubtitleSyncTask leaves the
     * position alone.
     */
    private val checkableSrts = Vector<CheckableTextSrt>()

    // Keeps playback inside the subtitle ranges and refreshes the highlighted subtitle text.
    inner class SubtitleSyncTask : Runnable {

        override fun run() {
            // A missing player counts as position 0, which skips the text update below.
            var position = simpleExoPlayerView?.player?.currentPosition ?: 0L
            if (checkableSrts.isNotEmpty()) {
                if (checkableSrts.size > 1) {
                    // Sorted by begin time on each tick, so the scan below can treat the list as
                    // ordered ranges.
                    checkableSrts.sortBy { parseSecondsToMillis(it.begintime) }
                }
                // Worked example with ranges 2000–4000 and 6000–8000 ms: at 3000 the first check
                // breaks; at 1000 it seeks to 2000; at 5000, in the gap, it seeks to 6000; at
                // 9000, past the last end, it seeks back to 6000, the last range's begin.
                for (i in checkableSrts.indices) {
                    val b = parseSecondsToMillis(checkableSrts[i].begintime) // begin time
                    val e = parseSecondsToMillis(checkableSrts[i].endtime) // end time
                    if (position in b..e) {
                        break
                    } else if (position >= e && i == checkableSrts.size - 1) {
                        position = parseSecondsToMillis(checkableSrts.last().begintime)
                        simpleExoPlayerView?.player?.seekTo(position)
                        break
                    } else if (position <= e) {
                        position = b
                        simpleExoPlayerView?.player?.seekTo(position)
                        break
                    }
                }
            }

            // Holds a fixed copy of the possibly adjusted position for use on the background
            // thread.
            val currentPosition = position
            doAsync {
                var charCount = 0
                var lastCharCount = 0
                // At position 0 nothing is recomputed, so the previous subtitle text stays on
                // screen.
                if (currentPosition > 0L) {
                    var playedAndUnPlayedString = SpannableString("")
                    var playedAndUnPlayedEnglishString = SpannableString("")
                    val list = srtList
                    if (list != null) {
                        for (i in list.indices) {
                            val item = list[i]
                            val tstart = parseSecondsToMillis(item.begintime)
                            val tend = parseSecondsToMillis(item.endtime)
                            // Items that have already ended add their full englishtext length to
                            // charCount.
                            if (currentPosition > tend) {
                                charCount += item.englishtext.length
                                lastCharCount = charCount
                            } else if (currentPosition >= tstart && currentPosition < tend) {
                                // For the active item, the share of its time span already played,
                                // from 0 up to just under 1.
                                val fraction = (currentPosition - tstart).toFloat() / (tend - tstart).toFloat()
                                // played fraction rounded up to two decimals
                                val progress = Math.round(fraction * 100 + 5) / 100F
                                // Worked number: a fraction of 0.42 gives round(42 + 5) / 100 =
                                // 0.47, so the highlight runs five points ahead; a fraction of
                                // 0.97 gives 1.02, which minOf caps at 1.
                                charCount += (item.englishtext.length * minOf(1F, progress)).toInt()
                                // The trimmed chinesetext gets its first progress share of
                                // characters colored with highlightSpan.
                                playedAndUnPlayedString = SpannableString(item.chinesetext.trim())
                                playedAndUnPlayedString.setSpan(
                                    highlightSpan,
                                    0,
                                    (playedAndUnPlayedString.length * minOf(1F, progress)).toInt(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                // The English text is rendered from HTML first, so the highlighted
                                // length counts visible characters rather than markup.
                                playedAndUnPlayedEnglishString = SpannableString(Html.fromHtml(item.englishtext.trim()))
                                playedAndUnPlayedEnglishString.setSpan(
                                    highlightSpan,
                                    0,
                                    (playedAndUnPlayedEnglishString.length * minOf(1F, progress)).toInt(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                val row = i
                                val englishString = playedAndUnPlayedEnglishString
                                // The list row is updated on the UI thread; exceptions there are
                                // printed rather than ending the loop.
                                requireActivity().runOnUiThread {
                                    try {
                                        highlightSubtitle(row, englishString)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                // Only the first active item is drawn.
                                break
                            }
                        }
                    }

                    // When no item is active, both strings stay empty, so modes 0 and 1 hide the
                    // line.
                    youngVideoLayout?.subTitleText?.post {
                        when (subtitleMode) {
                            0 -> {
                                youngVideoLayout?.subTitleText?.visibility =
                                    if (playedAndUnPlayedString.isBlank()) View.GONE else View.VISIBLE
                                youngVideoLayout?.subTitleText?.text = playedAndUnPlayedString
                            }
                            1 -> {
                                youngVideoLayout?.subTitleText?.visibility =
                                    if (playedAndUnPlayedEnglishString.isBlank()) View.GONE else View.VISIBLE
                                youngVideoLayout?.subTitleText?.text = playedAndUnPlayedEnglishString
                            }
                            else -> {
                                youngVideoLayout?.subTitleText?.visibility = View.GONE
                            }
                        }

                    }
                }
            }

            // Reschedules itself every 38 ms while youngVideoLayout exists; once that view is
            // null, the chain of posts ends.
            youngVideoLayout?.postDelayed(this, 38)
        }
    }

    private val syncTask = SubtitleSyncTask()

    /**
     * One span instance is shared by both subtitle strings and reused on every tick; its color is
     * given as a hex string.
     */
    val highlightSpan = ForegroundColorSpan(Color.parseColor("#D81B60"))

    fun highlightSubtitle(i: Int, spanString: SpannableString) {

        // Does nothing when the list has no adapter of type SrtAdapter.
        val adapter = srtRecyclerView?.adapter as? UnitDailyVideoPlayFragment.SrtAdapter

        if (adapter != null) {
            val previousItem = adapter.selectedPosition
            // Rows are offset by headerLayoutCount, e.g. subtitle 3 with one header is adapter
            // position 4; if that row is already selected, nothing is redrawn.
            if (i + adapter.headerLayoutCount == adapter.selectedPosition) return
            // The selection change is posted, so the old and new rows are rebound together and the
            // new one is scrolled to the center.
            srtRecyclerView?.post {
                adapter.selectedPosition = i + adapter.headerLayoutCount
                adapter.notifyItemChanged(previousItem)
                adapter.notifyItemChanged(adapter.selectedPosition)
                srtRecyclerView?.scrollToCenterPosition(adapter.selectedPosition)
            }
        }
    }

    // BaseFragment has no full-screen switch; this screen is never full screen.
    fun isFullScreen(): Boolean {
        return false
    }

}
