/*
 * Plays a list of video clips in landscape with ExoPlayer, or casts them to another screen through
 * the casting SDK, while highlighting bilingual subtitles in step with playback and recording
 * study time. setupVideoList, run when the user changes, builds the clip list and calls playClip,
 * which applies the VIP gate, replaces the player and starts PlaybackPositionPoller, a runnable
 * that reposts itself to compute subtitle highlights and the homework completion threshold. A
 * once-per-second timer counts watchedSeconds, which is reported through YoungLearnViewModel when
 * a clip ends or the view is torn down. Six-second CountDownTimers move the screen between a
 * normal layout with controls and a full-bleed layout.
 */
package com.zentanix.android.ui.common

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.content.ContextCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.transition.TransitionManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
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
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hpplay.sdk.source.api.IBindSdkListener
import com.hpplay.sdk.source.api.IConnectListener
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.Clip
import com.zentanix.android.data.api.model.Detail
import com.zentanix.android.data.api.model.PhonicsInfo
import com.zentanix.android.data.api.model.TextSrt
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.ui.textbook.UnitDailyVideoPlayFragment
import com.zentanix.android.ui.young.player.YoungVideoClipFilterFragment
import com.zentanix.android.ui.young_homework.YoungStudyInfoType
import com.zentanix.android.util.DensityUtil
import com.zentanix.android.util.FindScreenDialogUtils
import com.zentanix.android.util.Logger
import com.zentanix.android.util.VipTipsDialogHelper
import com.zentanix.android.util.WordInfoResource
import com.zentanix.android.util.loadImage
import com.zentanix.android.util.smoothToCenterPosition
import com.zentanix.android.vo.viewmodel.YoungLearnViewModel
import com.zentanix.android.widget.RoundRelativeLayout
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlin.math.min
import kotlinx.android.synthetic.main.fragment_young_player.*
import kotlinx.android.synthetic.main.fragment_young_player.view.*
import kotlinx.android.synthetic.main.item_young_player_video.view.*
import kotlinx.android.synthetic.main.layout_young_player_subtitle.view.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textSizeDimen

/**
 * State is spread over public vars shared with the listener, adapter and runnable classes. Clip
 * position lives in clipIndex, playback mode in playStyle, and cast state in casting, castPaused
 * and sdkBound.
 */
class YoungPlayerFragment : BaseFragment() {
    /**
     * Seconds counted by progressTimer since the current clip started locally. playClip resets it
     * to 0, and onPlayComplete and onDestroyView report it.
     */
    var watchedSeconds: Int = 0

    /**
     * A java.util.Timer, so watchedSeconds is incremented off the main thread.
     */
    var progressTimer: Timer? = null

    /**
     * While true, progressTimer ticks without adding to watchedSeconds.
     */
    var timerPaused = false

    /**
     * When true, the poller never marks the unit completed, even past the 60 percent threshold.
     */
    var youngStudyStatus: Boolean = false

    var lessonDetail: Detail? = null

    /**
     * Lets VIP-only clips (viplevel "1") play and show unlocked for users who are neither VIP nor
     * master.
     */
    var ignoreVip: Boolean = false

    companion object {

        /**
         * Shorthand for an OTHER_STUDY session with no lesson detail, a study status of false and
         * the VIP gate applied.
         */
        fun newInstance(
            clips: ArrayList<Clip>,
            phonicsInfoList: ArrayList<PhonicsInfo>?
        ): YoungPlayerFragment {
            return newInstance(clips, phonicsInfoList, YoungStudyInfoType.OTHER_STUDY, false, false, null)
        }

        fun newInstance(
            clips: ArrayList<Clip>,
            phonicsInfoList: ArrayList<PhonicsInfo>?,
            youngStudyInfoType: YoungStudyInfoType,
            youngStudyStatus: Boolean,
            isIgnoreVip: Boolean,
            lessonDetail: Detail?
        ): YoungPlayerFragment {
            // The arguments bundle is the only input. onCreate reads every key back with !!, so
            // the fragment must be created through newInstance.
            val fragment = YoungPlayerFragment()
            val args = Bundle()
            args.putSerializable("clips", clips)
            args.putSerializable("phonicsInfoList", phonicsInfoList)
            args.putSerializable("youngStudyInfoType", youngStudyInfoType)
            args.putBoolean("youngStudyStatus", youngStudyStatus)
            args.putBoolean("isIgnoreVip", isIgnoreVip)
            args.putSerializable("lessonDetail", lessonDetail)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Private preferences file read by setupVideoList for the last chosen clip list and clip id.
     */
    lateinit var sharedPreferences: SharedPreferences

    /**
     * playClip resets this on every clip: NO_SUBTITLE when the clip has no subtitle JSON,
     * BILINGUAL otherwise. A choice made in the dialog therefore lasts only until the next clip.
     */
    var subtitleModel = VideoSubTitleModel.BILINGUAL

    var playerSpeed = PlayerSpeed.NORMAL

    var clips = ArrayList<Clip>()

    var phonicsInfoList: ArrayList<PhonicsInfo>? = null

    /**
     * Index into clips of the playing clip. Every method indexes clips with it unchecked, so clips
     * must never be empty.
     */
    var clipIndex = 0

    /**
     * ORDER advances to the next clip on completion and wraps at the end. LOOP replays the same
     * clip.
     */
    var playStyle = PlayStyle.ORDER

    var videoAdapter: VideoAdapter? = null

    /**
     * Set by tapping the lock icon in the full-bleed layout. While true, screen presses only
     * reveal the lock icon.
     */
    var locked = false

    /**
     * Cues parsed from the current clip's textjson. The poller reads it on a background thread to
     * find the active cue.
     */
    var srtList: ArrayList<TextSrt>? = null

    var controllerHideTimer: CountDownTimer? = null

    var lockHideTimer: CountDownTimer? = null

    var studyInfoType = YoungStudyInfoType.NONE

    /**
     * Reads the newInstance arguments. A missing "clips" or "youngStudyInfoType" entry throws
     * here, because those casts are non-null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferences = requireContext().getSharedPreferences("YoungPlayerFragment", Context.MODE_PRIVATE)
        clips = arguments!!.getSerializable("clips") as ArrayList<Clip>
        // A safe cast, so a null list stays null. That hides the filter button in setupVideoList.
        phonicsInfoList = arguments!!.getSerializable("phonicsInfoList") as? ArrayList<PhonicsInfo>
        studyInfoType = arguments!!.getSerializable("youngStudyInfoType") as YoungStudyInfoType
        youngStudyStatus = arguments!!.getBoolean("youngStudyStatus", false)
        ignoreVip = arguments!!.getBoolean("isIgnoreVip", false)
        lessonDetail = arguments!!.getSerializable("lessonDetail") as Detail?
    }

    /**
     * Playback setup waits for a user, because the adapter and the VIP checks need it. Each user
     * change rebuilds the list and restarts playClip.
     */
    override fun onUserChanged(user: User, repeated: Boolean) {
        super.onUserChanged(user, repeated)
        setupVideoList()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_young_player, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.backButton.setOnClickListener {
            fragmentManager?.popBackStack()
        }
        // Forces sensor landscape for as long as the fragment is shown.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.colorAccent)
        }

        // Auto show off, hide-on-touch off and a zero show timeout leave the controller's
        // visibility to this fragment's own timers and layout switches.
        view.simpleExoPlayerView.controllerAutoShow = false

        view.simpleExoPlayerView.useController = true

        view.simpleExoPlayerView.controllerHideOnTouch = false

        view.simpleExoPlayerView.controllerShowTimeoutMs = 0

        view.simpleExoPlayerView.showController()

        // On a press, when locked, the lock icon is shown again for six seconds and nothing else
        // changes. Otherwise each press toggles between the full-bleed layout and the normal
        // layout.
        view.simpleExoPlayerView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (locked) {
                    requireView().lockIcon.visibility = View.VISIBLE

                    startLockHideTimer()

                    return@setOnTouchListener true
                }
                if (controllerLocked) {
                    restoreNormalLayout()
                } else {
                    enterLockLayout()
                }
            }
            // Every touch is consumed, including non-down events, so the PlayerView's own touch
            // handling never runs.
            true
        }

        updatePlayStyleIcon()

        view.castScreenButton.setOnClickListener(ControllerClickListener(this))

        view.disConnectButton.setOnClickListener {
            stopCasting()
        }

        // This seek bar drives cast playback only. It acts when the drag ends and sends the
        // position to the casting SDK.
        view.playSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                requireActivity().runOnUiThread {
                    var position = 0f
                    if (seekBar != null) {
                        position = seekBar.progress.toFloat() / requireView().playSeekBar.max
                    }

                    // Example: progress 30 on a max of 100, with duration "120000", gives 120 *
                    // 0.3 = 36, so 36 is passed to seekTo. If duration is null, the !! throws.
                    val currentTime = ((clips[clipIndex].duration!!.toLong() / 1000) * position).toInt()
                    // Seeking resumes remote playback, so the pause state and icon are reset to
                    // playing.
                    castPaused = false
                    requireView().castScreenPause.setImageResource(R.drawable.ic_young_new_pause)
                    LelinkSourceSDK.getInstance().seekTo(currentTime)
                }
            }
        })
        // Toggles remote playback. The icon shows the action a tap will take, and castPaused flips
        // after the SDK call.
        view.castScreenPause.setOnClickListener {
            if (castPaused) {
                LelinkSourceSDK.getInstance().resume()
                requireView().castScreenPause.setImageResource(R.drawable.ic_young_new_pause)
            } else {
                LelinkSourceSDK.getInstance().pause()
                requireView().castScreenPause.setImageResource(R.drawable.ic_young_resume)
            }
            castPaused = !castPaused
        }
    }

    /**
     * The filter button shows only when phonics info exists. In that case a previously saved clip
     * list, if it parses to a non-empty list, replaces the passed clips through replaceClips.
     */
    fun setupVideoList() {
        if (phonicsInfoList == null || phonicsInfoList!!.isEmpty()) {

            requireView().videoFilterButton.visibility = View.GONE
        } else {
            val gson = Gson()

            val lastSelectClips = gson.fromJson<List<Clip>?>(
                sharedPreferences.getString("lastSelectClips", ""),
                object : TypeToken<List<Clip>?>() {

                }.type
            )
            if (lastSelectClips != null && lastSelectClips.isNotEmpty()) {
                replaceClips(lastSelectClips as ArrayList<Clip>)
            }
            requireView().videoFilterButton.visibility = View.VISIBLE
        }

        // Only OTHER_STUDY sessions resume at the last selected clip id. An unknown id falls back
        // to index 0.
        if (studyInfoType == YoungStudyInfoType.OTHER_STUDY) {
            val lastSelectClipId = sharedPreferences.getString("lastSelectClipId", "")
            val index = clips.indexOfFirst { it.clipid == lastSelectClipId }
            clipIndex = if (index != -1) {
                index
            } else {
                0
            }
        }

        // The adapter takes the current clipIndex and user so it can highlight the playing row and
        // lock VIP rows. user!! requires a user to be set, which onUserChanged guarantees.
        videoAdapter = VideoAdapter(requireContext(), clipIndex, user!!, ignoreVip)
        videoAdapter?.setOnItemChildClickListener(ItemChildClickListener(videoAdapter!!, this))
        val videoRecyclerView = requireView().videoRecyclerView
        videoRecyclerView.layoutManager = LinearLayoutManager(context)
        videoRecyclerView.adapter = videoAdapter
        videoAdapter?.setNewData(clips)

        requireView().moreButton.setOnClickListener {
            showSubtitleDialog()
        }

        // Switching the play style counts as interaction, so the controller hide countdown
        // restarts.
        requireView().playStyleImageView.setOnClickListener {
            playStyle = when (playStyle) {
                PlayStyle.LOOP -> PlayStyle.ORDER
                else -> PlayStyle.LOOP
            }

            updatePlayStyleIcon()
            startControllerHideTimer()
        }

        // The drawer is kept closed and cannot be opened by swiping.
        requireView().drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // Removes this fragment from the back stack, then adds the clip filter screen for the
        // phonics list.
        requireView().videoFilterButton.setOnClickListener {
            fragmentManager?.popBackStack()
            fragmentManager?.beginTransaction()?.add(
                R.id.main_content,
                YoungVideoClipFilterFragment.newInstance(phonicsInfoList!!)
            )
                ?.addToBackStack(null)
                ?.commit()
        }
        // Pauses local playback before the teaching mode screen opens. Users who are not master
        // get only a toast.
        requireView().jiaoxuemoshi.setOnClickListener {

            // Calls the lifecycle method directly to pause the player and cancel the controller
            // hide timer.
            onPause()
            if (!user!!.isMaster()) {
                Toast.makeText(requireActivity(), "教学模式仅供老师使用", Toast.LENGTH_SHORT).show()
            } else {
                activity?.supportFragmentManager?.beginTransaction()?.add(
                    R.id.main_content,
                    YoungPlayerTeachingModeFragment.newInstance(clips[clipIndex])

                )
                    ?.addToBackStack(null)
                    ?.commit()
            }
        }

        // Starts the current clip. Without this line, setting up the list would not start
        // playback.
        playClip(clips[clipIndex].clipfilename)
    }

    /**
     * Builds a progressive media source for one URI with the "exoplayer" user agent.
     */
    private fun buildMediaSource(uri: Uri): MediaSource {

        val extractorsFactory = DefaultExtractorsFactory()
        // Makes the MP4 extractor ignore edit lists in the file.
        extractorsFactory.setMp4ExtractorFlags(Mp4Extractor.FLAG_WORKAROUND_IGNORE_EDIT_LISTS)

        return ExtractorMediaSource.Factory(
            DefaultDataSourceFactory(requireContext(), "exoplayer")
        )
            .setExtractorsFactory(extractorsFactory)
            .createMediaSource(uri)
    }

    /**
     * Created once per fragment and posted from playClip, after which it keeps rescheduling
     * itself.
     */
    private val layoutRunnable = PlaybackPositionPoller(this)

    /**
     * True while output goes to a cast device. playClip then sends the URL to the SDK instead of
     * creating a local player.
     */
    var casting = false

    var castPaused = false

    /**
     * Set by ensureSdkBound after a successful bind, so later cast actions skip binding.
     */
    var sdkBound = false

    /**
     * Whether the unit-completed mark has been sent for this fragment. Only markFlaggedOnce should
     * set it.
     */
    var isFlagged = false

    /**
     * Check-and-set under the fragment's lock. The poller runs this from background tasks that can
     * overlap, so only one of them gets true.
     */
    @Synchronized
    private fun markFlaggedOnce(): Boolean {
        if (isFlagged) return false
        isFlagged = true
        return true
    }

    /**
     * Handed to the screen search dialog so connection events come back to this fragment.
     */
    var connectListener: IConnectListener = LelinkConnectListener(this)

    /**
     * Restarts the controller countdown, sets up subtitles and the title, then either gates a VIP
     * clip, hands the URL to the cast device or builds a new local ExoPlayer. A null url on the
     * local path leaves the view without a player.
     */
    fun playClip(url: String?) {

        startControllerHideTimer()
        // Setup subtitles
        if (TextUtils.isEmpty(clips[clipIndex].textjson)) {
            // no subtitle
            requireView().subTitleEnglishText.visibility = View.GONE
            requireView().subTitleChineseText.visibility = View.GONE
            requireView().moreButton.visibility = View.INVISIBLE
            // No subtitle JSON means nothing for the poller to highlight, so subtitles, the more
            // button and the teaching mode button are hidden.
            subtitleModel = VideoSubTitleModel.NO_SUBTITLE
            requireView().jiaoxuemoshi.setVisibility(View.GONE)
        } else {

            requireView().subTitleEnglishText.visibility = View.VISIBLE
            requireView().subTitleChineseText.visibility = View.VISIBLE
            requireView().subTitleEnglishText.textSizeDimen = R.dimen.font_larger
            requireView().subTitleChineseText.textSizeDimen = R.dimen.font_larger

            // Throws if textjson is malformed. Nothing here catches it.
            srtList = Gson().fromJson<ArrayList<TextSrt>>(
                clips[clipIndex].textjson,
                object : TypeToken<ArrayList<TextSrt>>() {

                }.type
            )
            requireView().moreButton.visibility = View.VISIBLE
            subtitleModel = VideoSubTitleModel.BILINGUAL
            // The teaching mode button is shown only to master users whose clip has subtitles.
            if (user?.isMaster() ?: false) {
                requireView().jiaoxuemoshi.setVisibility(View.VISIBLE)
            } else {
                requireView().jiaoxuemoshi.setVisibility(View.GONE)
            }
        }

        requireView().videoPlayerTitle.text = clips[clipIndex].clip_title

        // Keeps the playing clip centred in the side list.
        videoRecyclerView.smoothToCenterPosition(clipIndex)

        requireView().playErrorLayout.visibility = View.GONE

        val cardView = requireView().videoLayout
        val playerView = cardView!!.simpleExoPlayerView
        // The previous player is stopped and released before anything else, so at most one local
        // player exists. The VIP gate below then leaves the view with no player.
        val center = playerView?.player
        if (center != null) {
            playerView.player?.stop()
            playerView.player?.release()
            playerView.setPlayer(null)
        }
        // Blocked clips cancel the hide countdown so the controls stay visible behind the payment
        // dialog, and return before any playback starts.
        if (clips[clipIndex].viplevel == "1") {
            if (!user!!.isVip && !user!!.isMaster() && !ignoreVip) {
                controllerHideTimer?.cancel()
                VipTipsDialogHelper.show(requireContext(), true, requireActivity(), user!!, null, PaymentCheckAction(this))

                return
            }
        }

        // Casting path: no local player is created and no watch timer is started.
        if (this.casting) {
            controllerHideTimer?.cancel()
            requireView().castScreenPause.setImageResource(R.drawable.ic_young_new_pause)
            val view = requireView().playSeekBar
            // Seeking computes a position from the clip duration, so the bar is hidden when the
            // duration is null or zero.
            view.visibility = if (clips[clipIndex].duration == null || clips[clipIndex].duration!!.toLong() == 0L) View.GONE else View.VISIBLE
            val lelinkSourceSDK = LelinkSourceSDK.getInstance()
            // Always plays on the first connected device. An empty connection list would throw
            // here.
            lelinkSourceSDK.startPlayMediaImmed(lelinkSourceSDK.connectInfos[0], url, 102, false)
            return
        } else {
            url?.let {
                context?.run {

                    val uri = Uri.parse(it)

                    val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()

                    val player = ExoPlayerFactory.newSimpleInstance(
                        this,
                        DefaultRenderersFactory(this),
                        DefaultTrackSelector(videoTrackSelectionFactory),
                        DefaultLoadControl()
                    )

                    // The player itself never repeats. Repeating a clip under PlayStyle.LOOP is
                    // done by onPlayComplete calling playClip again.
                    player.repeatMode = Player.REPEAT_MODE_OFF
                    requireView().simpleExoPlayerView?.player = player
                    requireView().simpleExoPlayerView?.keepScreenOn = true
                    (requireView().simpleExoPlayerView?.player as? SimpleExoPlayer)?.videoScalingMode =
                        C.VIDEO_SCALING_MODE_SCALE_TO_FIT

                    val mediaSource = buildMediaSource(uri)

                    player.prepare(mediaSource)

                    // playPosition is set in onDestroyView and cleared once used, so a fresh
                    // fragment starts at 0 and a recreated view resumes where it left off.
                    if (playPosition > 0L) {
                        // playPosition is saved by onDestroyView. Example: saved at 42000 ms, the
                        // new player seeks to 42000 and the value is cleared, so later clips start
                        // at 0.
                        player.seekTo(playPosition)
                        playPosition = 0L
                    }

                    player.addListener(PlayerEventListener(this, this@YoungPlayerFragment, it))

                    cardView.cardView.removeCallbacks(null)
                    // Starts the subtitle and progress poller. It reposts itself every 38 ms from
                    // then on.
                    cardView.cardView.post(layoutRunnable)

                    player.playWhenReady = true

                    // The count starts over for each locally played clip, and the timer is
                    // replaced.
                    watchedSeconds = 0
                    startProgressTimer()
                }

            }
        }
        requireView().simpleExoPlayerView.showController()
    }

    /**
     * Saved position in milliseconds. Non-zero only between onDestroyView and the next playClip.
     */
    var playPosition: Long = 0L

    /**
     * The retry button replays the current clip from the start through playClip.
     */
    fun showPlayError() {

        var errorView = requireView().playErrorLayout
        errorView.visibility = View.VISIBLE

        requireView().playErrorRefreshButton.setOnClickListener {

            playClip(clips[clipIndex].clipfilename)
        }
    }

    /**
     * The watch data and study record are sent before clipIndex changes, so they describe the clip
     * that just ended, with its watchedSeconds.
     */
    fun onPlayComplete() {
        Logger.DebugLog.logInfo("播放结束")
        submitWatchData()
        postStudyRecord()
        when (playStyle) {
            PlayStyle.LOOP -> {

                playClip(clips[clipIndex].clipfilename)
            }
            else -> {
                // Order mode wraps. Example: with 3 clips, index 2 goes to 0, and index 1 goes to
                // 2.
                if (clipIndex >= clips.size - 1) {
                    this.clipIndex = 0
                } else {
                    this.clipIndex += 1
                }

                playClip(clips[clipIndex].clipfilename)

                // The adapter keeps its own copy of the index, so it is synced and redrawn to move
                // the highlight.
                videoAdapter?.clipIndex = clipIndex
                videoAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * True while the full-bleed layout is shown with the controller disabled. Presses, the back
     * key and the hide timer check it.
     */
    var controllerLocked = false

    /**
     * Full-bleed mode: the controller is disabled, the card loses its rounded corners, the video
     * fills the parent and subtitles drop to 10 dp from the bottom. The change is animated by a
     * delayed transition.
     */
    private fun enterLockLayout() {

        requireView().simpleExoPlayerView.useController = false
        requireView().simpleExoPlayerView.hideController()
        controllerLocked = true

        requireView().videoLayout.cardView.radius = 0f
        val subTitleParams = requireView().playSubTitleLayout.layoutParams as RelativeLayout.LayoutParams
        subTitleParams.bottomMargin = DensityUtil.dpToPx(10.0f, context).toInt()
        requireView().playSubTitleLayout.layoutParams = subTitleParams

        val p = RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)

        TransitionManager.beginDelayedTransition(requireView().videoLayout)

        requireView().videoLayout.layoutParams = p

        requireView().lockIcon.visibility = View.VISIBLE
        requireView().lockIcon.imageResource = R.drawable.ic_young_player_unlock
        // Entering full-bleed always starts unlocked, with the unlock icon, whatever the earlier
        // state was.
        locked = false

        startLockHideTimer()

        // The icon toggles locked. While locked, screen presses can no longer leave this layout.
        requireView().lockIcon.setOnClickListener {
            if (locked) {
                locked = false

                requireView().lockIcon.imageResource = R.drawable.ic_young_player_unlock
            } else {
                locked = true

                requireView().lockIcon.imageResource = R.drawable.ic_young_player_lock
            }
        }
    }

    /**
     * Reverses enterLockLayout: the controller returns, the corner radius goes back to 20, the
     * lock icon is hidden and subtitles sit 50 dp from the bottom.
     */
    private fun restoreNormalLayout() {
        requireView().simpleExoPlayerView.useController = true
        requireView().simpleExoPlayerView.showController()
        controllerLocked = false

        requireView().videoLayout.cardView.radius = 20.0f
        requireView().lockIcon.visibility = View.GONE
        val subTitleParams = requireView().playSubTitleLayout.layoutParams as RelativeLayout.LayoutParams
        subTitleParams.bottomMargin = DensityUtil.dpToPx(50.0f, context).toInt()
        requireView().playSubTitleLayout.layoutParams = subTitleParams

        TransitionManager.beginDelayedTransition(requireView().videoLayout)
        val p = RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        // Margins are left 20, top 70, right 150 and bottom 20 dp. The wide right margin leaves
        // room beside the video.
        p.setMargins(
            DensityUtil.dpToPx(20.0f, context).toInt(),
            DensityUtil.dpToPx(70.0f, context).toInt(),
            DensityUtil.dpToPx(150.0f, context).toInt(),
            DensityUtil.dpToPx(20.0f, context).toInt()
        )
        requireView().videoLayout.layoutParams = p

        // Going back to normal restarts the six-second countdown back to full-bleed.
        startControllerHideTimer()
    }

    /**
     * Restarts playback when the fragment resumes and installs the back key handler.
     */
    override fun onResume() {
        super.onResume()

        view?.setOnKeyListener { _, keyCode, keyEvent ->
            Logger.DebugLog.logInfo("监听事件keyEvent:$keyEvent")

            // Every back key press is consumed, so it never pops the fragment from here. It only
            // leaves full-bleed mode when that mode is active.
            if (keyEvent.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (controllerLocked) {
                    restoreNormalLayout()
                }
                true
            } else {
                false
            }
        }

        requireView().videoLayout?.simpleExoPlayerView?.player?.playWhenReady = true
    }

    /**
     * Pauses local playback without releasing the player, and stops the countdown so the layout
     * does not change while paused.
     */
    override fun onPause() {
        super.onPause()

        requireView().videoLayout?.simpleExoPlayerView?.player?.playWhenReady = false

        controllerHideTimer?.cancel()
    }

    /**
     * Timers are cancelled first so their callbacks cannot touch a view that is going away. The
     * position is saved for playClip before the player is released.
     */
    override fun onDestroyView() {
        controllerHideTimer?.cancel()
        lockHideTimer?.cancel()
        requireView().videoLayout?.simpleExoPlayerView?.let {
            val player: Player? = it.player
            playPosition = player?.currentPosition ?: 0L
            it.player?.stop()
            it.player?.release()
        }

        // Reports progress before the progress timer is cancelled. Both the watch score and the
        // study record are sent on every teardown.
        submitWatchData()

        postStudyRecord()
        progressTimer?.cancel()
        // Any failure from the casting SDK is caught, so super.onDestroyView still runs.
        try {
            disconnectCast()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onDestroyView()
    }

    /**
     * Asks every NewYoungFragment in the same fragment manager to refresh its homework entry once
     * this player goes away.
     */
    override fun onDestroy() {

        fragmentManager?.fragments?.forEach {

            if (it is NewYoungFragment) {

                it.refreshHomeworkEntry()
            }
        }
        super.onDestroy()
    }

    private fun updatePlayStyleIcon() {
        requireView().playStyleImageView.imageResource =
            when (playStyle) {
                PlayStyle.LOOP -> R.drawable.ic_young_player_loop
                else -> R.drawable.ic_young_player_order
            }
    }

    /**
     * Six seconds without interaction switches to the full-bleed layout. Each call cancels the
     * previous countdown, so the six seconds restart from the latest interaction.
     */
    fun startControllerHideTimer() {
        controllerHideTimer?.cancel()
        controllerHideTimer = object : CountDownTimer(6000, 1000) {
            override fun onFinish() {
                requireActivity().runOnUiThread {
                    // Skipped if the layout is already full-bleed, which keeps enterLockLayout
                    // from resetting locked.
                    if (!controllerLocked) {
                        enterLockLayout()
                    }
                }
            }

            override fun onTick(millisUntilFinished: Long) {}
        }
        controllerHideTimer?.start()
    }

    /**
     * Hides the lock icon six seconds after the last reveal. Each call restarts the countdown.
     */
    private fun startLockHideTimer() {
        lockHideTimer?.cancel()
        lockHideTimer = object : CountDownTimer(6000, 1000) {
            override fun onFinish() {
                requireActivity().runOnUiThread {
                    requireView().lockIcon.visibility = View.GONE
                }
            }

            override fun onTick(millisUntilFinished: Long) {}
        }
        lockHideTimer?.start()
    }

    /**
     * Stops the hide countdown while the dialog is open and marks the current subtitle and speed
     * choices. Each option listener, and the close button, restarts the countdown.
     */
    private fun showSubtitleDialog() {
        controllerHideTimer?.cancel()
        val dialogView = LayoutInflater.from(context).inflate(R.layout.layout_young_player_subtitle, null)
        val alertDialog = AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .create()
        when (subtitleModel) {
            VideoSubTitleModel.NO_SUBTITLE -> {
                selectOption(dialogView.subtitleLayout, dialogView.noSubtitle)
            }
            VideoSubTitleModel.CHINESE -> {
                selectOption(dialogView.subtitleLayout, dialogView.chinese)
            }
            VideoSubTitleModel.ENGLISH -> {
                selectOption(dialogView.subtitleLayout, dialogView.english)
            }
            VideoSubTitleModel.BILINGUAL -> {
                selectOption(dialogView.subtitleLayout, dialogView.bilingual)
            }
        }
        // Option mapping: playSpeed1 is NORMAL, playSpeed2 is SLOW (0.75) and playSpeed3 is FAST
        // (1.25).
        when (playerSpeed) {
            PlayerSpeed.SLOW -> {
                selectOption(dialogView.speedLayout, dialogView.playSpeed2)
            }
            PlayerSpeed.NORMAL -> {
                selectOption(dialogView.speedLayout, dialogView.playSpeed1)
            }
            PlayerSpeed.FAST -> {
                selectOption(dialogView.speedLayout, dialogView.playSpeed3)
            }
        }
        dialogView.closeButton.setOnClickListener {
            startControllerHideTimer()
            alertDialog.dismiss()
        }
        dialogView.chinese.setOnClickListener(ChineseSubtitleClickListener(dialogView, this, alertDialog))
        dialogView.english.setOnClickListener(SubtitleEnglishListener(dialogView, this, alertDialog))
        dialogView.bilingual.setOnClickListener(SubtitleBilingualListener(dialogView, this, alertDialog))
        dialogView.noSubtitle.setOnClickListener(SubtitleNoneListener(dialogView, this, alertDialog))
        dialogView.playSpeed1.setOnClickListener(SpeedNormalListener(dialogView, this, alertDialog))
        dialogView.playSpeed2.setOnClickListener(SpeedSlowListener(dialogView, this, alertDialog))
        dialogView.playSpeed3.setOnClickListener(SpeedFastListener(dialogView, this, alertDialog))
        alertDialog.show()
    }

    /**
     * Clears selection and resets text colour on every child of the group, then selects only
     * currentView, so exactly one option looks active.
     */
    fun selectOption(parent: LinearLayout, currentView: View) {
        for (i in 0..parent.childCount - 1) {
            val child = parent.getChildAt(i)
            child.isSelected = false
            if (child is TextView) {
                child.textColor = Color.parseColor("#ff333333")
            }
        }
        currentView.isSelected = true
        if (currentView is TextView) {
            currentView.textColor = Color.WHITE
        }
    }

    /**
     * Converts seconds text to milliseconds. Example: "1.5" gives 1500. Unparseable text gives
     * Long.MAX_VALUE, so that cue is never treated as ended or current.
     */
    private fun parseDuration(str: String): Long {
        return try {
            (java.lang.Float.parseFloat(str) * 1000.0f).toLong()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            java.lang.Long.MAX_VALUE
        }
    }

    /**
     * One span instance is reused for every highlighted subtitle string.
     */
    val highlightSpan = ForegroundColorSpan(Color.parseColor("#D81B60"))

    /**
     * Acts only when the subtitle list uses the SrtAdapter, and only when the cue row (position
     * plus header count) differs from the selected row. The update is posted to the RecyclerView's
     * queue.
     */
    fun highlightSrt(position: Int, spanString: SpannableString) {
        val view = srtRecyclerView
        val fragmentAdapter = view?.adapter as? UnitDailyVideoPlayFragment.SrtAdapter
        if (fragmentAdapter != null) {
            val selectedPosition = fragmentAdapter.selectedPosition
            if (fragmentAdapter.headerLayoutCount + position != fragmentAdapter.selectedPosition) {
                srtRecyclerView?.post(SrtScrollUpdater(fragmentAdapter, selectedPosition, this, position))
            }
        }
    }

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Loads the word's entry through WordInfoResource. The result is delivered to
     * WordEntryObserver under this fragment's lifecycle.
     */
    fun lookupWord(word: String) {
        val apiHelper = this.apiHelper
        val appExecutors = this.appExecutors
        Logger.DebugLog.logError(word)
        val wordInfo = Ref.ObjectRef<UnitWordEntry?>()
        wordInfo.element = null
        WordInfoResource(apiHelper, word, appExecutors, appExecutors).asLiveData()
            .observe(this, WordEntryObserver(this, this))
    }

    /**
     * Copies the new clips into the existing list, so the adapter keeps the same list object. The
     * index is reset to the first clip, which then starts playing.
     */
    private fun replaceClips(clips: ArrayList<Clip>) {
        this.clips.clear()
        this.clips.addAll(clips)
        clipIndex = 0
        videoAdapter?.clipIndex = clipIndex
        videoAdapter?.setNewData(this.clips)
        startControllerHideTimer()
        playClip(this.clips[clipIndex].clipfilename)
    }

    /**
     * Sends the study record for the current clip according to studyInfoType. Missing package ids
     * are written back into the clip as "0". Any exception is only printed, so a failed record
     * never stops playback or teardown.
     */
    private fun postStudyRecord() {
        try {
            val clip = clips[clipIndex]
            if (clip.packageid.isNullOrEmpty()) {
                clip.packageid = "0"
            }
            if (clip.subpackageid.isNullOrEmpty()) {
                clip.subpackageid = "0"
            }
            val viewModel = getViewModel(YoungLearnViewModel::class.java)

            // The value is copied once so both viewmodel calls in a branch see the same count,
            // although the timer thread may still be incrementing it.
            val seconds = watchedSeconds
            if (viewModel != null) {
                when (studyInfoType) {
                    YoungStudyInfoType.LESSON_STUDY -> viewModel.submitLessonWork(clip.packageid, clip.subpackageid, seconds, lessonDetail)
                    YoungStudyInfoType.LESSON_HOMEWORK -> {
                        viewModel.replaceLessonWork(clip.packageid, clip.subpackageid, seconds, lessonDetail)
                    }
                    YoungStudyInfoType.OTHER_STUDY -> viewModel.submitPackageDuration(clip.packageid, clip.subpackageid, seconds)
                    else -> Unit
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The first tick runs right away (delay 0), so the count is 1 at start. Example: after about
     * 10.5 s, 11 seconds have been counted.
     */
    private fun startProgressTimer() {
        progressTimer?.cancel()
        progressTimer = Timer()
        progressTimer?.schedule(object : TimerTask() {
            override fun run() {
                if (!timerPaused) {
                    watchedSeconds++
                }
            }
        }, 0, 1000)
    }

    /**
     * Only LESSON_HOMEWORK reports a score: the percentage of the player duration that was
     * watched.
     */
    private fun submitWatchData() {
        Logger.DebugLog.logDebug("提交视频观看数据 $lessonDetail")
        val viewModel = getViewModel(YoungLearnViewModel::class.java)
        if (viewModel != null) {
            when (studyInfoType) {

                YoungStudyInfoType.LESSON_HOMEWORK -> {
                    val player = simpleExoPlayerView?.player
                    // Example: 45 watched seconds of a 60000 ms clip gives 45 / 60 = 75. 90
                    // seconds would give 150, which is capped at 100.
                    val durationSeconds = if (player == null) 0f else player.duration / 1000f
                    val percent = (watchedSeconds.toFloat() / durationSeconds)
                        .times(100).toInt().let { if (it > 100) 100 else it }

                    viewModel.updateWordScore(
                        lessonDetail?.aid ?: 0,
                        lessonDetail?.unitcode.toString(),
                        null,
                        percent
                    )
                }

                else -> {

                }
            }
        }
    }

    // Binds the casting SDK once, then runs the given action
    fun ensureSdkBound(onBound: () -> Unit) {
        if (this.sdkBound) {
            onBound()
        } else {
            LelinkSourceSDK.getInstance().bindSdk(
                context,
                "YOUR_LELINK_APP_ID",
                "YOUR_LELINK_APP_SECRET",
                object : IBindSdkListener {
                    override fun onBindCallback(success: Boolean) {

                        // onBound runs only after a successful bind. On failure the flag stays
                        // false, so the next call tries to bind again.
                        if (success) {

                            sdkBound = true
                            onBound()
                        } else {

                            sdkBound = false
                            Toast.makeText(
                                requireActivity(),
                                "初始化投屏sdk失败",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                })
        }
    }

    /**
     * Disconnects every connected device, then unbinds the SDK. The caller, onDestroyView, catches
     * any exception.
     */
    fun disconnectCast() {
        val connectInfos = LelinkSourceSDK.getInstance().connectInfos
        if (connectInfos != null) {
            for (lelinkServiceInfo in connectInfos) {
                LelinkSourceSDK.getInstance().disConnect(lelinkServiceInfo)
            }
        }
        LelinkSourceSDK.getInstance().unBindSdk()
    }

    /**
     * Pauses local playback and stops the countdown before the device search dialog opens. The
     * connect listener is stored in the dialog utility's static field, so the latest caller
     * receives the events.
     */
    fun openScreenSearch() {

        controllerHideTimer?.cancel()
        simpleExoPlayerView?.player?.playWhenReady = false

        FindScreenDialogUtils.mConnectListener = connectListener
        FindScreenDialogUtils.show(context!!, this)
    }

    /**
     * All steps run on the UI thread. The local player view comes back, the cast controls are
     * hidden, remote playback stops, devices are disconnected, and then the current clip replays
     * locally.
     */
    fun stopCasting() {

        requireActivity().runOnUiThread {
            requireView().playerLayout.visibility = View.VISIBLE
            requireView().controllerLayout.visibility = View.GONE
            LelinkSourceSDK.getInstance().stopPlay()
            val connectInfos = LelinkSourceSDK.getInstance().connectInfos
            if (connectInfos != null) {
                for (lelinkServiceInfo in connectInfos) {
                    LelinkSourceSDK.getInstance().disConnect(lelinkServiceInfo)
                }
            }
            casting = false

            playClip(clips[clipIndex].clipfilename)
        }

    }

    /**
     * Reports false to the base fragment's orientation check, matching the landscape request in
     * onViewCreated.
     */
    override fun shouldResetOrientation(): Boolean = false

    /**
     * Chosen in the subtitle dialog. playClip sets NO_SUBTITLE or BILINGUAL itself, depending on
     * whether the clip has subtitle JSON.
     */
    enum class VideoSubTitleModel {
        NO_SUBTITLE, CHINESE, ENGLISH, BILINGUAL
    }

    /**
     * Each speed holds its playback rate multiplier.
     */
    enum class PlayerSpeed(val speed: Float) {
        SLOW(0.75f), NORMAL(1.0f), FAST(1.25f)
    }

    enum class PlayStyle {
        LOOP, ORDER
    }

    /**
     * Side list of clips. The row at clipIndex gets the highlight background, and VIP rows show a
     * lock icon under the same condition as the gate in playClip. Clicks on the renew button go to
     * the item child click listener.
     */
    class VideoAdapter(val context: Context, var clipIndex: Int, var currentUser: User, var ignoreVip: Boolean) : BaseQuickAdapter<Clip, BaseViewHolder>(R.layout.item_young_player_video) {

        override fun convert(helper: BaseViewHolder, item: Clip) {
            helper.setText(R.id.videoName, item.clip_title)

            val bottomLayout = helper.getView<RoundRelativeLayout>(R.id.bottomLayout)

            // The match uses the adapter position, so it is right only while the list has no
            // header rows.
            bottomLayout.setBGColor(Color.parseColor(if (helper.adapterPosition == clipIndex) "#FF7473" else "#F2F2F2"))

            if (item.viplevel == "1" && !currentUser.isVip && !currentUser.isMaster() && !ignoreVip) {
                helper.itemView.videoLockIcon.visibility = View.VISIBLE
            } else {
                helper.itemView.videoLockIcon.visibility = View.GONE
            }

            helper.getView<ImageView>(R.id.coverImage).loadImage(item.clipcoverfile)

            helper.addOnClickListener(R.id.renewPayButton)
        }
    }

    /**
     * Reads the player position on the main thread, then works on a background thread. It checks
     * the homework completion threshold, finds the cue that covers the position and posts subtitle
     * updates. It reposts itself every 38 ms as long as the card view exists.
     */
    inner class PlaybackPositionPoller(val fragment: YoungPlayerFragment) : Runnable {
        override fun run() {
            // 1. 获取当前播放位置
            val exoPlayerView = view?.findViewById<PlayerView>(R.id.simpleExoPlayerView)
            // A missing view or player gives position 0, and the background work then does
            // nothing.
            val currentPosition = exoPlayerView?.player?.currentPosition ?: 0L
            val playerDuration = exoPlayerView?.player?.duration
            // 2. 在后台线程中处理耗时操作
            doAsync {
                // 3. 如果播放位置大于0，检查是否达到完成阈值并标记完成
                if (currentPosition > 0) {
                    // 课时作业模式下检查播放进度是否达到阈值
                    if (studyInfoType == YoungStudyInfoType.LESSON_HOMEWORK&& !youngStudyStatus&&!isFlagged) {
                        val totalDuration = playerDuration
                        if (totalDuration != null) {
                            // Example: 36000 of 60000 ms gives 0.6, which is not enough. The ratio
                            // must be strictly above 0.6. markFlaggedOnce makes sure only one
                            // background pass sends the completion.
                            val playedRatio = currentPosition / totalDuration.toFloat()

                            // 检查是否达到完成阈值
                            if (playedRatio > 0.6f && markFlaggedOnce()) {
                                val yvm = getViewModel(YoungLearnViewModel::class.java)

                                yvm?.markUnitCompleted(lessonDetail?.aid ?: 0,lessonDetail?.unitcode.toString())
                                // 标记此课程的完成状态已经处理，避免重复处理
                                isFlagged =true
                            }
                        }
                    }
                    // 4. 创建中英文字幕的 SpannableString 对象，用于字幕高亮
                    var spannableEnText = SpannableString("")
                    var spannableChText = SpannableString("")

                    // 5. 初始化已播放字幕的文本长度
                    var textLength = 0
                    var chineseLength = 0

                    // 6. 同步查找正在播放的字幕索引
                    srtList?.let {
                        // Walks cues in order. Lengths of cues that have already ended are added
                        // up until the first cue covering the position is found.
                        for (i in it.indices) {
                            val srt = it[i]
                            when {
                                // Cue already finished: its full English and Chinese lengths count
                                // as played.
                                currentPosition > parseDuration(srt.endtime) -> {
                                    textLength += srt.englishtext.length
                                    chineseLength += srt.chinesetext.length
                                }
                                // Cue in progress: the highlighted share is the elapsed fraction
                                // of the cue.
                                currentPosition >= parseDuration(srt.begintime) &&
                                        currentPosition < parseDuration(srt.endtime) -> {
                                    // 计算当前时间占当前字幕时长的比例
                                    val percentage = (currentPosition - parseDuration(srt.begintime)).toFloat() /
                                            (parseDuration(srt.endtime) - parseDuration(srt.begintime))
                                    // The highlight runs 5 points ahead. Example: 0.42 gives
                                    // round(47) / 100 = 0.47, so 9 of 20 characters are lit. At
                                    // 0.97 the result is 1.02, which min caps to 1.0.
                                    val leadPercentage = (Math.round((percentage * 100 + 5)) / 100.0f)

                                    textLength += (srt.englishtext.length * min(1.0f, leadPercentage)).toInt()
                                    // 更新中文字幕 SpannableString 对象
                                    spannableChText = SpannableString(srt.chinesetext.trim())
                                    spannableChText.setSpan(highlightSpan, 0, (srt.chinesetext.trim().length * min(1.0f, leadPercentage)).toInt(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                                    // 更新英文字幕 SpannableString 对象
                                    spannableEnText = SpannableString(Html.fromHtml(srt.englishtext.trim()))
                                    // The English text is parsed as HTML first, so the highlight
                                    // length is measured on the parsed text, not on the markup.
                                    spannableEnText.setSpan(highlightSpan, 0, (spannableEnText.length * min(1.0f, leadPercentage)).toInt(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                                    requireActivity().runOnUiThread(SubtitleUpdateRunnable(i, spannableEnText, SubtitleUpdateBlock(this@PlaybackPositionPoller), textLength, chineseLength, spannableChText, spannableEnText))
                                    // Only the first matching cue is used. When no cue covers the
                                    // position, the empty strings set above are what get posted.
                                    break
                                }
                                else -> {
                                }
                            }
                        }
                    }
                    // 7. 更新中文字幕
                    view?.findViewById<AppCompatTextView>(R.id.subTitleChineseText)?.post(
                        ChineseSubtitleUpdateRunnable(SubtitleUpdateBlock(this@PlaybackPositionPoller), spannableChText)
                    )
                    // 8. 更新英文字幕
                    view?.findViewById<AppCompatTextView>(R.id.subTitleEnglishText)?.post(
                        EnglishSubtitleUpdateRunnable(SubtitleUpdateBlock(this@PlaybackPositionPoller), spannableEnText)
                    )
                }
            }
            // Reschedules itself on the card view. Once the view is gone, the chain stops.
            view?.findViewById<CardView>(R.id.cardView)?.postDelayed(this, 38L)
        }
    }

    /**
     * Moves the adapter's selection to the given cue (position plus header count), redraws the old
     * and new rows, and scrolls to centre the new one. changedPosition is the selection as it was
     * read before this runnable was posted.
     */
    private class SrtScrollUpdater(
        private val adapter: UnitDailyVideoPlayFragment.SrtAdapter,
        private val changedPosition: Int,
        private val fragment: YoungPlayerFragment,
        private val position: Int
    ) : Runnable {
        override fun run() {
            // 更新adapter的selectedPosition
            adapter.selectedPosition = position + adapter.headerLayoutCount
            adapter.notifyItemChanged(changedPosition)
            // 更新adapter数据的UI
            adapter.notifyItemChanged(adapter.selectedPosition)

            // 根据新的字幕位置滚动RecyclerView并居中显示字幕项
            val recyclerView = fragment.view?.findViewById<RecyclerView>(R.id.srtRecyclerView)
            recyclerView?.smoothToCenterPosition(adapter.selectedPosition)
        }
    }

    /**
     * Picks Chinese-only subtitles, marks the option within the dialog's subtitle group, restarts
     * the six-second countdown and closes the dialog.
     */
    private class ChineseSubtitleClickListener(private val anchorView: View, private val fragment: YoungPlayerFragment,private val dialog:AlertDialog) :
        View.OnClickListener {
        override fun onClick(v: View) {
            fragment.subtitleModel=VideoSubTitleModel.CHINESE
            val subtitleLayout=anchorView.findViewById<LinearLayout>(R.id.subtitleLayout)
            fragment.selectOption(subtitleLayout,v)
            fragment.startControllerHideTimer()
            dialog.dismiss()
        }
    }

}
