/*
 * Plays one clip on a landscape teaching screen with a subtitle list, a live caption line and a
 * dialog for choosing caption language and speed. onViewCreated configures the player view and
 * calls bindClipData, which parses the clip's subtitle JSON into subTitles, wires the list adapter
 * and starts playback through loadVideo. Each loadVideo call builds a fresh ExoPlayer and posts
 * PlaybackProgressUpdater, which every 200 ms matches the playback position against the cues and
 * updates currentIndex, the adapter selection and the caption text. restartHideTimer runs after
 * most user actions and switches to full screen after 6 seconds without one; the lock icon shown
 * in full screen blocks leaving it. The playback position survives view re-creation: onDestroyView
 * saves it in playbackPosition and the next loadVideo uses it.
 */
package com.zentanix.android.ui.common

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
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
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.Clip
import com.zentanix.android.data.api.model.TextSrt
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.ui.textbook.UnitDailyVideoPlayFragment
import com.zentanix.android.util.DensityUtil
import com.zentanix.android.util.Logger
import com.zentanix.android.util.WordInfoResource
import com.zentanix.android.widget.RoundRelativeLayout

import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textSizeDimen

import javax.inject.Inject

import kotlin.jvm.internal.Ref

class YoungPlayerTeachingModeFragment: BaseFragment() {
	@Inject
	lateinit var apiHelper : ApiHelper

	@Inject
	lateinit var appExecutors : AppExecutors

	/**
	 * Set in onCreate from the "clip" argument that newInstance writes; later steps read its file
	 * name, title and subtitle JSON from here.
	 */
	lateinit var clip: Clip

	/**
	 * Milliseconds saved in onDestroyView. loadVideo seeks there only when the value is above zero
	 * and then resets it, so a reload after the clip ends starts from 0.
	 */
	var playbackPosition: Long = 0

	/**
	 * True while the video fills its parent; the player click handler and the hide timer read it
	 * to decide which way to switch.
	 */
	var fullScreen = false

	/**
	 * Index into subTitles of the cue now on screen, or -1 until PlaybackProgressUpdater finds a
	 * match. bindClipData also uses it as the adapter's starting selection.
	 */
	var currentIndex = -1

	/**
	 * Under LOOP, PlayerStateListener reloads the clip when it ends. Under ORDER the player just
	 * stops, because repeatMode is off.
	 */
	var playStyle: PlayStyle = PlayStyle.ORDER

	var subTitleAdapter: SubTitleAdapter?= null

	/**
	 * While true, taps on the player are ignored, so full screen cannot be left. Only the lock
	 * icon shown in full screen changes it, and enterFullScreen sets it back to false on every
	 * entry.
	 */
	var locked = false

	/**
	 * Parsed cues, or null when the clip has no subtitle JSON. The list click handler and
	 * PlaybackProgressUpdater both read it.
	 */
	var subTitles: ArrayList<TextSrt>? = null

	/**
	 * At most one countdown is pending, because restartHideTimer cancels the old one before it
	 * creates the next.
	 */
	var hideTimer: CountDownTimer? = null

	val highlightSpan = ForegroundColorSpan(Color.parseColor("#D81B60"))

	/**
	 * Used to highlight the current option when the dialog opens; the dialog's listeners update it
	 * together with the caption views.
	 */
	var subTitleModel = YoungPlayerFragment.VideoSubTitleModel.BILINGUAL

	/**
	 * Used only to highlight the current speed in the dialog; the speed listeners set it together
	 * with the player's playback parameters.
	 */
	var playerSpeed = YoungPlayerFragment.PlayerSpeed.NORMAL

	/**
	 * A single runnable for the whole fragment. It looks up the current player each time it runs,
	 * so it keeps working after loadVideo replaces the player.
	 */
	private val cardLayoutTask = PlaybackProgressUpdater(this)

	companion object {
		// Stores the clip as a Serializable argument under "clip", the same key onCreate reads
		// back, so it is kept when the fragment is re-created.
		fun newInstance(clip: Clip): YoungPlayerTeachingModeFragment {
			return YoungPlayerTeachingModeFragment().apply {
				arguments = Bundle().apply {
					putSerializable("clip",clip)
				}
			}
		}
	}

	enum class PlayStyle{
		LOOP,
		ORDER
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		clip = arguments!!.getSerializable("clip") as Clip
	}

	override fun createContentView(inflater: LayoutInflater,
								   container: ViewGroup, savedInstanceState: Bundle?): View {
		return inflater.inflate(R.layout.fragment_young_player_teaching_mode, container, false)
	}

	/**
	 * Rows of the subtitle list. selectedIndex marks the highlighted row; both the list click
	 * handler and PlaybackProgressUpdater set it and then call notifyDataSetChanged.
	 */
	class SubTitleAdapter(private val context: Context, initialIndex: Int): BaseQuickAdapter<TextSrt, BaseViewHolder>(R.layout.item_young_player_teaching_mode_subtitle) {

		var selectedIndex: Int = initialIndex

		val subtitleContext: Context
			get() = context

		override fun convert(helper: BaseViewHolder, item: TextSrt) {
			convertSubtitle(helper,item)
		}

		/**
		 * Each row shows the English and Chinese text joined by a space. The row is selected when
		 * its adapter position equals selectedIndex. The click is registered as a child click so
		 * that the fragment's setOnItemChildClickListener receives it.
		 */
		protected fun convertSubtitle(helper: BaseViewHolder, item: TextSrt) {
			val subTitleLayout = helper.getView(R.id.subTitleLayout) as LinearLayout

			helper.setText(R.id.subTitleEnglishText, item.englishtext + " " +item.chinesetext)
			subTitleLayout.isSelected = helper.adapterPosition == selectedIndex
			helper.addOnClickListener(R.id.subTitleLayout)
		}
	}

	/**
	 * Gson needs the full generic type ArrayList<TextSrt>. Type erasure would lose it, but a
	 * TypeToken subclass keeps it.
	 */
	class SubTitleListToken : TypeToken<ArrayList<TextSrt>>()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		requireView().findViewById<ImageView>(R.id.backButton).setOnClickListener { fragmentManager?.popBackStack() }
		/**
		 * Lets the sensor choose between the two landscape orientations and keeps the screen in
		 * landscape while this fragment is shown.
		 */
		activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity?.window?.statusBarColor = ContextCompat.getColor(context!!, R.color.colorAccent)
		}
		/**
		 * The controller is shown once and then left up: it does not appear by itself on playback,
		 * does not hide on touch, and has a timeout of 0 so it never hides on its own.
		 * enterFullScreen hides it by turning the controller off.
		 */
		requireView().findViewById<PlayerView>(R.id.simpleExoPlayerView).setControllerAutoShow(false)
		requireView().findViewById<PlayerView>(R.id.simpleExoPlayerView).useController = true
		requireView().findViewById<PlayerView>(R.id.simpleExoPlayerView).controllerHideOnTouch = false
		requireView().findViewById<PlayerView>(R.id.simpleExoPlayerView).controllerShowTimeoutMs = 0
		requireView().findViewById<PlayerView>(R.id.simpleExoPlayerView).showController()

		/**
		 * A tap switches full screen on or off, unless the lock is on; then the tap is swallowed.
		 */
		requireView().findViewById<PlayerView>(R.id.simpleExoPlayerView).setOnClickListener { if(locked) return@setOnClickListener
			if (fullScreen) {
				exitFullScreen()
			} else {
				enterFullScreen()
			}
		}
		// 播放模式
		updatePlayStyleIcon()
		bindClipData()
	}


	/**
	 * Starts the video, then sets up captions from clip.textjson. A null or empty string hides
	 * both caption views and the settings button and selects NO_SUBTITLE. Any other value is
	 * parsed into subTitles and selects BILINGUAL. The method then builds the list adapter, sets
	 * the title and wires the play-style toggle.
	 */
	fun bindClipData() {
		loadVideo(clip.clipfilename)
		requireView().findViewById<ImageView>(R.id.moreButton).setOnClickListener { showSubtitleDialog() }
		if(TextUtils.isEmpty(clip.textjson)){
			requireView().findViewById<AppCompatTextView>(R.id.subTitleEnglishText).visibility=View.GONE
			requireView().findViewById<AppCompatTextView>(R.id.subTitleChineseText).visibility=View.GONE
			requireView().findViewById<ImageView>(R.id.moreButton).visibility=View.INVISIBLE
			subTitleModel = YoungPlayerFragment.VideoSubTitleModel.NO_SUBTITLE
		}else{
			requireView().findViewById<AppCompatTextView>(R.id.subTitleEnglishText).visibility=View.VISIBLE
			requireView().findViewById<AppCompatTextView>(R.id.subTitleChineseText).visibility=View.VISIBLE
			requireView().findViewById<AppCompatTextView>(R.id.subTitleEnglishText).textSizeDimen = R.dimen.font_larger
			requireView().findViewById<AppCompatTextView>(R.id.subTitleChineseText).textSizeDimen = R.dimen.font_larger
			val gsonParser = Gson()
			subTitles = gsonParser.fromJson<ArrayList<TextSrt>>(clip.textjson, SubTitleListToken().type)
			requireView().findViewById<ImageView>(R.id.moreButton).visibility=View.VISIBLE
			subTitleModel = YoungPlayerFragment.VideoSubTitleModel.BILINGUAL
		}

		// Seeding the adapter with currentIndex highlights the last matched cue again after the
		// view is re-created.
		subTitleAdapter  = SubTitleAdapter(context!!,currentIndex)
		// A tap seeks to the cue's begin time; for example, begintime "12.5" seeks to 12500 ms. If
		// the begin time fails to parse, parseSecondsToMillis returns Long.MAX_VALUE and the tap
		// is dropped before the selection changes.
		subTitleAdapter!!.setOnItemChildClickListener { _, _, position ->
			val item = subTitles?.get(position) ?: return@setOnItemChildClickListener
			// The cue's begin time, in seconds, is where playback goes.
			val time = item.begintime
			val startTimeMillis = parseSecondsToMillis(time)
			if(startTimeMillis == Long.MAX_VALUE) return@setOnItemChildClickListener
			subTitleAdapter!!.selectedIndex = position
			subTitleAdapter!!.notifyDataSetChanged()
			requireView().findViewById<RecyclerView>(R.id.subTitleRecyclerView).smoothScrollToPosition(position)
			// The list selection moves even if no player exists yet; only the seek and the timer
			// restart need the player.
			val player=requireView().findViewById<PlayerView>(R.id.simpleExoPlayerView).player?: return@setOnItemChildClickListener
			player.seekTo(startTimeMillis)
			restartHideTimer()
		}
		requireView().findViewById<RecyclerView>(R.id.subTitleRecyclerView).layoutManager = LinearLayoutManager(context)
		requireView().findViewById<RecyclerView>(R.id.subTitleRecyclerView).adapter = subTitleAdapter
		subTitleAdapter?.setNewData(subTitles)
		requireView().findViewById<TextView>(R.id.videoPlayerTitle).text = clip.clip_title
		// Toggles between LOOP and ORDER. The new style applies at the next STATE_ENDED, since
		// PlayerStateListener reads playStyle only at that point.
		requireView().findViewById<ImageView>(R.id.playStyleImageView).setOnClickListener {
			playStyle = when (playStyle) {
				PlayStyle.LOOP -> PlayStyle.ORDER
				else -> PlayStyle.LOOP
			}
			updatePlayStyleIcon()
			restartHideTimer()
		}
	}

	/**
	 * Builds an extractor-based source on top of a DefaultDataSourceFactory, which handles both
	 * local and network URIs. The MP4 extractor is told to ignore edit lists.
	 */
	private fun buildMediaSource(uri: Uri): MediaSource {
		val extractorsFactory = DefaultExtractorsFactory()
		extractorsFactory.setMp4ExtractorFlags(Mp4Extractor.FLAG_WORKAROUND_IGNORE_EDIT_LISTS)
		return ExtractorMediaSource.Factory(
				DefaultDataSourceFactory(context!!, "exoplayer")
		).setExtractorsFactory(extractorsFactory)
				.createMediaSource(uri)
	}


	/**
	 * Stops and releases any existing player first, so every call starts from a new
	 * SimpleExoPlayer. Calls come from bindClipData, the error retry button and the end of a
	 * looped clip. If the context or URL is null, no player is created; the error layout stays
	 * hidden and only the controller is shown.
	 */
	private fun loadVideo(videoUrl: String?) {
		restartHideTimer()
		requireView().findViewById<LinearLayout>(R.id.playErrorLayout).visibility = View.GONE
		if(requireView().findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player!=null) {
			requireView().findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player?.stop()
			requireView().findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player?.release()
			requireView().findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player = null
		}
		context?.let { context ->
			videoUrl?.let { url ->
				val uri = Uri.parse(url)
				val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
				val simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context,DefaultRenderersFactory(context),DefaultTrackSelector(videoTrackSelectionFactory), DefaultLoadControl())
				// Repeat stays off because looping is done by reloading the clip in
				// onPlaybackEnded.
				simpleExoPlayer.repeatMode = Player.REPEAT_MODE_OFF
				requireView().findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player = simpleExoPlayer
				requireView().findViewById<PlayerView>(R.id.simpleExoPlayerView)?.keepScreenOn = true

				(requireView().findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player as? SimpleExoPlayer)?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
				simpleExoPlayer.prepare(buildMediaSource(uri))

				// playbackPosition is saved in onDestroyView and cleared once used, so this seek
				// restores the position after the view is recreated.
				if(playbackPosition > 0){
					simpleExoPlayer.seekTo(playbackPosition)
					playbackPosition = 0
				}
				// Each new player gets its own listener, which reports back to this fragment.
				simpleExoPlayer.addListener(PlayerStateListener(context,this,url))
				requireView().findViewById<CardView>(R.id.cardView).removeCallbacks(null)
				// Starts the caption sync loop once the player is attached; the runnable then
				// reschedules itself.
				requireView().findViewById<CardView>(R.id.cardView).post(cardLayoutTask)
				// Playback starts as soon as the source has buffered.
				simpleExoPlayer.playWhenReady = true
			}
		}
		requireView().findViewById<PlayerView>(R.id.simpleExoPlayerView).showController()
	}

	/**
	 * Passes player events to the fragment. The end of playback causes a reload only under LOOP,
	 * and any playback error shows the retry layout.
	 */
	class PlayerStateListener(private val context: Context, private val fragment: YoungPlayerTeachingModeFragment, private val url: String) : Player.EventListener {
		override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
			if (playbackState == Player.STATE_ENDED && fragment.playStyle == PlayStyle.LOOP) {
				fragment.onPlaybackEnded()
			}
		}

		override fun onPlayerError(error: ExoPlaybackException?) {
			fragment.showPlayError()
		}
	}

	// 按播放进度同步当前字幕
	class PlaybackProgressUpdater(private val fragment: YoungPlayerTeachingModeFragment) : Runnable {
		/**
		 * The loop stops for good once the fragment has no view or the player view has no player,
		 * because the repost at the end is never reached. When no cue matches, such as in a gap
		 * between cues, the last caption stays on screen. The views and the adapter change only
		 * when the matched index differs from currentIndex. For example, with cues 0 to 2 and 2 to
		 * 4.8, a position of 3000 ms selects index 1.
		 */
		override fun run() {
			val rootView = fragment.view ?: return
			val player = rootView.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player ?: return
			val position = player.currentPosition
			fragment.subTitles?.let { subTitles ->
				val index = subTitles.indexOfFirst { subTitle ->
					val times = listOf(subTitle.begintime, subTitle.endtime)
					// A cue runs from begintime to endtime in seconds, and matches when start <=
					// position < end. For example, 1.5 to 3.2 covers 1500 to 3199 ms. If the start
					// fails to parse it becomes Long.MAX_VALUE, so the cue never matches. If the
					// end fails, the cue is open-ended.
					times.size > 1 &&
							position >= fragment.parseSecondsToMillis(times[0]) &&
							position < fragment.parseSecondsToMillis(times[1])
				}
				if (index >= 0 && index != fragment.currentIndex) {
					fragment.currentIndex = index
					fragment.subTitleAdapter?.selectedIndex = index
					fragment.subTitleAdapter?.notifyDataSetChanged()
					rootView.findViewById<AppCompatTextView>(R.id.subTitleEnglishText)?.text = subTitles[index].englishtext
					rootView.findViewById<AppCompatTextView>(R.id.subTitleChineseText)?.text = subTitles[index].chinesetext
				}
			}
			// Reposting on the card view every 200 ms keeps each run on the UI thread for as long
			// as the view and player exist.
			rootView.findViewById<CardView>(R.id.cardView)?.postDelayed(this, 200)
		}
	}

	/**
	 * Shows the retry overlay. Retry calls loadVideo, which hides the overlay again before
	 * building a new player.
	 */
	fun showPlayError() {
		requireView().findViewById<LinearLayout>(R.id.playErrorLayout).visibility = View.VISIBLE
		requireView().findViewById<RoundRelativeLayout>(R.id.playErrorRefreshButton).setOnClickListener {
			loadVideo(clip.clipfilename)
		}
	}

	/**
	 * Reached only under LOOP. playbackPosition was reset on the previous load, so loadVideo
	 * restarts the clip from the beginning.
	 */
	fun onPlaybackEnded(){
		Logger.DebugLog.logMessage("\u64ad\u653e\u7ed3\u675f")
		loadVideo(clip.clipfilename)
	}

	/**
	 * Turns the controller off, removes the card's corner radius and moves the captions to 10 dp
	 * above the bottom. It then animates the video layout to fill its parent. The lock icon
	 * appears unlocked on every entry, and tapping it toggles locked and its image.
	 */
	private fun enterFullScreen(){
		requireView().findViewById<PlayerView>(R.id.simpleExoPlayerView).useController = false
		requireView().findViewById<PlayerView>(R.id.simpleExoPlayerView).hideController()
		fullScreen = true
		requireView().findViewById<CardView>(R.id.cardView).radius = 0F
		var layout = requireView().findViewById<LinearLayout>(R.id.teachingModePlaySubTitleLayout).layoutParams as RelativeLayout.LayoutParams
		layout.bottomMargin = DensityUtil.dpToPx(10F, context).toInt()
		requireView().findViewById<LinearLayout>(R.id.teachingModePlaySubTitleLayout).layoutParams = layout
		layout = RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT)
		// beginDelayedTransition must run before the layout params change so that the change is
		// animated rather than applied at once.
		TransitionManager.beginDelayedTransition(requireView().findViewById<RelativeLayout>(R.id.teachingModeVideoLayout))
		requireView().findViewById<RelativeLayout>(R.id.teachingModeVideoLayout).layoutParams = layout
		requireView().findViewById<ImageView>(R.id.lockIcon).visibility = View.VISIBLE
		requireView().findViewById<ImageView>(R.id.lockIcon).imageResource = R.drawable.ic_young_player_unlock
		locked = false
		requireView().findViewById<ImageView>(R.id.lockIcon).setOnClickListener {
			if(locked){
				locked = false
				requireView().findViewById<ImageView>(R.id.lockIcon).imageResource = R.drawable.ic_young_player_unlock
			}else{
				locked = true
				requireView().findViewById<ImageView>(R.id.lockIcon).imageResource = R.drawable.ic_young_player_lock
			}
		}
	}

	/**
	 * Reverses enterFullScreen: the controller comes back, the corner radius becomes 20, the
	 * caption margin becomes 50 dp and the lock is hidden. The video layout is inset 20, 70, 150
	 * and 20 dp (left, top, right, bottom). Restarting the timer brings full screen back after 6
	 * seconds without input.
	 */
	private fun exitFullScreen(){
		requireView().findViewById<PlayerView>(R.id.simpleExoPlayerView).useController = true
		requireView().findViewById<PlayerView>(R.id.simpleExoPlayerView).showController()
		fullScreen = false
		requireView().findViewById<CardView>(R.id.cardView).radius = 20F
		val layout = requireView().findViewById<LinearLayout>(R.id.teachingModePlaySubTitleLayout).layoutParams as RelativeLayout.LayoutParams
		layout.bottomMargin = DensityUtil.dpToPx(50F, context).toInt()
		requireView().findViewById<LinearLayout>(R.id.teachingModePlaySubTitleLayout).layoutParams = layout

		requireView().findViewById<ImageView>(R.id.lockIcon).visibility = View.GONE
		TransitionManager.beginDelayedTransition( requireView().findViewById<RelativeLayout>(R.id.teachingModeVideoLayout))
		val layoutParams  = RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT)
		layoutParams.setMargins(
				DensityUtil.dpToPx(20F, context).toInt(),
				DensityUtil.dpToPx(70F, context).toInt(),
				DensityUtil.dpToPx(150F, context).toInt(),
				DensityUtil.dpToPx(20F, context).toInt()

		)

		requireView().findViewById<RelativeLayout>(R.id.teachingModeVideoLayout).layoutParams = layoutParams
		restartHideTimer()
	}

	override fun shouldResetOrientation(): Boolean {
		return false
	}

	/**
	 * Restarts the hide timer and resumes the current player, if one exists.
	 */
	override fun onResume() {
		super.onResume()
		restartHideTimer()
		requireView().findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player?.playWhenReady = true
	}

	/**
	 * Cancels the timer so full screen is not entered while the fragment is off screen. Playback
	 * pauses, but the player is not released.
	 */
	override fun onPause() {
		super.onPause()
		hideTimer?.cancel()
		requireView().findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player?.playWhenReady = false
	}

	/**
	 * Saves the position before releasing, so the next loadVideo can seek back. This runs before
	 * super so requireView still returns the view.
	 */
	override fun onDestroyView() {
		requireView().findViewById<PlayerView>(R.id.simpleExoPlayerView)?.apply {
			playbackPosition = this.player?.currentPosition?:0L
			this.player?.stop()
			this.player?.release()
		}
		super.onDestroyView()
	}

	/**
	 * Any value other than LOOP shows the order icon.
	 */
	private fun updatePlayStyleIcon(){
		requireView().findViewById<ImageView>(R.id.playStyleImageView).imageResource = when (playStyle) {
			PlayStyle.LOOP -> {
				R.drawable.ic_young_player_loop
			}
			else -> {
				R.drawable.ic_young_player_order
			}
		}
	}

	/**
	 * A 6000 ms countdown whose onTick does nothing; only onFinish matters, and it enters full
	 * screen unless already there. Most user actions call this to push the switch back by another
	 * 6 seconds.
	 */
	fun restartHideTimer(){
		hideTimer?.cancel()
		hideTimer =object:CountDownTimer(6000,1000){
			override fun onFinish() {
				requireActivity().runOnUiThread {
					if(!fullScreen)
						enterFullScreen()
				}
			}

			override fun onTick(millisUntilFinished: Long) {

			}
		}
		hideTimer?.start()
	}

	/**
	 * Parses the string as a float number of seconds and truncates to milliseconds: "2.75" gives
	 * 2750 and "1.2345" gives 1234. Input that is not a number prints the exception and returns
	 * Long.MAX_VALUE. Callers treat that value as no time: the tap is dropped, or the cue never
	 * matches.
	 */
	fun parseSecondsToMillis(strSeconds: String): Long {
		val result = try {
			strSeconds.toFloat()
		}catch (e : NumberFormatException){
			e.printStackTrace()
			return Long.MAX_VALUE
		}
		return (result*1000).toLong()
	}

	/**
	 * The offset by headerLayoutCount lines index up with adapter rows. The work is posted so it runs
	 * after any pending layout pass.
	 */
	fun scrollSrtToPosition(index: Int,spanString: SpannableString) {
		val adapter = (view?.findViewById<RecyclerView>(R.id.srtRecyclerView)?.adapter as? UnitDailyVideoPlayFragment.SrtAdapter)

		if(adapter != null){
			val oldIndex = adapter.selectedPosition
			// Nothing is posted when the target row, with the header offset added, is already
			// selected. For example, with one header, index 3 maps to row 4.
			if(adapter.headerLayoutCount+index != adapter.selectedPosition) {
				view?.findViewById<RecyclerView>(R.id.srtRecyclerView)
						?.post(SrtListScrollTask(adapter, oldIndex,  this, index))
			}
		}
	}

	/**
	 * Redraws the previously selected row and the new one, then scrolls to the new one. The
	 * fragment's view is looked up when the task runs, so the scroll is skipped if the view is
	 * gone by then.
	 */
	class SrtListScrollTask(private val adapter: UnitDailyVideoPlayFragment.SrtAdapter, private val oldIndex: Int, private val fragment: YoungPlayerTeachingModeFragment, private val index: Int) : Runnable {
		override fun run() {
			val position = adapter.headerLayoutCount + index
			adapter.notifyItemChanged(oldIndex)
			adapter.notifyItemChanged(position)
			fragment.view?.findViewById<RecyclerView>(R.id.srtRecyclerView)?.smoothScrollToPosition(position)
		}
	}

	fun lookupWord(word : String) {
		Logger.DebugLog.logText(word)
		val resultWordBean = Ref.ObjectRef<UnitWordEntry>()
		resultWordBean.element = null

		// The fragment is the lifecycle owner of the observation, so the observation ends when the
		// fragment is destroyed.
		WordInfoResource(apiHelper, word, appExecutors, appExecutors).asLiveData().observe(this, Observer { })
	}

	/**
	 * Cancels the hide timer while the dialog is open, highlights the current caption mode and
	 * speed, and wires one listener per option. The close button and every option listener restart
	 * the timer and dismiss the dialog.
	 */
	private fun showSubtitleDialog(){
		// dialog 显示时，停止自动隐藏
		hideTimer?.cancel()

		val view = LayoutInflater.from(context).inflate(R.layout.layout_young_player_subtitle, null)
		val dialog = AlertDialog.Builder(context!!)
				.setView(view)
				.create()
		// 字幕选择
		when(subTitleModel){
			YoungPlayerFragment.VideoSubTitleModel.BILINGUAL -> {
				highlightSelection(view.findViewById(R.id.subtitleLayout),view.findViewById(R.id.bilingual))
			}
			YoungPlayerFragment.VideoSubTitleModel.CHINESE -> {
				highlightSelection(view.findViewById(R.id.subtitleLayout),view.findViewById(R.id.chinese))
			}
			YoungPlayerFragment.VideoSubTitleModel.ENGLISH -> {
				highlightSelection(view.findViewById(R.id.subtitleLayout),view.findViewById(R.id.english))
			}
			YoungPlayerFragment.VideoSubTitleModel.NO_SUBTITLE -> {
				highlightSelection(view.findViewById(R.id.subtitleLayout),view.findViewById(R.id.noSubtitle))
			}
			else -> {

			}
		}
		// 倍速选择
		when(playerSpeed){
			// The view ids do not follow speed order: SLOW is playSpeed2, NORMAL is playSpeed1 and
			// FAST is playSpeed3.
			YoungPlayerFragment.PlayerSpeed.SLOW -> {
				highlightSelection(view.findViewById(R.id.speedLayout),view.findViewById(R.id.playSpeed2))
			}
			YoungPlayerFragment.PlayerSpeed.NORMAL -> {
				highlightSelection(view.findViewById(R.id.speedLayout),view.findViewById(R.id.playSpeed1))
			}
			YoungPlayerFragment.PlayerSpeed.FAST -> {
				highlightSelection(view.findViewById(R.id.speedLayout),view.findViewById(R.id.playSpeed3))
			}
			else -> {

			}
		}
		view.findViewById<ImageView>(R.id.closeButton).setOnClickListener {
			restartHideTimer()
			dialog.dismiss() }
		view.findViewById<TextView>(R.id.chinese).setOnClickListener(SubtitleChineseClickListener(view,this,dialog))
		view.findViewById<TextView>(R.id.english).setOnClickListener(SubtitleEnglishClickListener(view,this,dialog))
		view.findViewById<TextView>(R.id.bilingual).setOnClickListener(SubtitleBilingualClickListener(view,this,dialog))
		view.findViewById<TextView>(R.id.noSubtitle).setOnClickListener(SubtitleOffClickListener(view,this,dialog))
		view.findViewById<TextView>(R.id.playSpeed1).setOnClickListener(SpeedNormalClickListener(view,this,dialog))
		view.findViewById<TextView>(R.id.playSpeed2).setOnClickListener(SpeedSlowClickListener(view,this,dialog))
		view.findViewById<TextView>(R.id.playSpeed3).setOnClickListener(SpeedFastClickListener(view,this,dialog))

		dialog.show()
	}

	/**
	 * Hides both caption views but keeps their text, so switching back shows the current cue at
	 * once.
	 */
	class SubtitleOffClickListener(private val view:View,private val fragment: YoungPlayerTeachingModeFragment,private val dialog: AlertDialog) : View.OnClickListener{
		override fun onClick(v: View) {
			fragment.subTitleModel = YoungPlayerFragment.VideoSubTitleModel.NO_SUBTITLE
			fragment.highlightSelection(view.findViewById(R.id.subtitleLayout),view.findViewById(R.id.noSubtitle))
			fragment.requireView().findViewById<AppCompatTextView>(R.id.subTitleEnglishText)?.visibility = View.GONE
			fragment.requireView().findViewById<AppCompatTextView>(R.id.subTitleChineseText)?.visibility = View.GONE
			fragment.restartHideTimer()
			dialog.dismiss()
		}
	}

	/**
	 * Shows both caption views. If the English view is empty, the two texts are swapped so the
	 * non-empty one sits in the English view.
	 */
	class SubtitleBilingualClickListener(private val view:View,private val fragment: YoungPlayerTeachingModeFragment,private val dialog: AlertDialog) : View.OnClickListener{
		override fun onClick(v: View) {
			fragment.subTitleModel = YoungPlayerFragment.VideoSubTitleModel.BILINGUAL
			fragment.highlightSelection(view.findViewById(R.id.subtitleLayout),view.findViewById(R.id.bilingual))
			fragment.requireView().findViewById<AppCompatTextView>(R.id.subTitleEnglishText)?.visibility = View.VISIBLE
			fragment.requireView().findViewById<AppCompatTextView>(R.id.subTitleChineseText)?.visibility = View.VISIBLE
			if(fragment.requireView().findViewById<AppCompatTextView>(R.id.subTitleEnglishText)?.text?.isEmpty()!!) {
				val text = fragment.requireView().findViewById<AppCompatTextView>(R.id.subTitleChineseText)?.text
				fragment.requireView().findViewById<AppCompatTextView>(R.id.subTitleChineseText)?.text = fragment.requireView().findViewById<AppCompatTextView>(R.id.subTitleEnglishText)?.text
				fragment.requireView().findViewById<AppCompatTextView>(R.id.subTitleEnglishText)?.text = text
			}
			fragment.restartHideTimer()
			dialog.dismiss()
		}
	}

	/**
	 * Shows only the English view. If it is empty, it takes the Chinese view's text so that
	 * something is displayed.
	 */
	class SubtitleEnglishClickListener(private val view:View,private val fragment: YoungPlayerTeachingModeFragment,private val dialog: AlertDialog) : View.OnClickListener{
		override fun onClick(v: View) {
			fragment.subTitleModel = YoungPlayerFragment.VideoSubTitleModel.ENGLISH
			fragment.highlightSelection(view.findViewById(R.id.subtitleLayout),view.findViewById(R.id.english))
			fragment.requireView().findViewById<AppCompatTextView>(R.id.subTitleEnglishText)?.visibility = View.VISIBLE
			fragment.requireView().findViewById<AppCompatTextView>(R.id.subTitleChineseText)?.visibility = View.GONE
			if(fragment.requireView().findViewById<AppCompatTextView>(R.id.subTitleEnglishText)?.text?.isEmpty()!!) {
				fragment.requireView().findViewById<AppCompatTextView>(R.id.subTitleEnglishText)?.text = fragment.requireView().findViewById<AppCompatTextView>(R.id.subTitleChineseText)?.text
			}
			fragment.restartHideTimer()
			dialog.dismiss()
		}
	}

	/**
	 * Shows only the Chinese view. If it is empty, it takes the English view's text.
	 */
	class SubtitleChineseClickListener(private val view:View,private val fragment: YoungPlayerTeachingModeFragment,private val dialog: AlertDialog) : View.OnClickListener{
		override fun onClick(v: View) {
			fragment.subTitleModel = YoungPlayerFragment.VideoSubTitleModel.CHINESE
			fragment.highlightSelection(view.findViewById(R.id.subtitleLayout),view.findViewById(R.id.chinese))
			fragment.requireView().findViewById<AppCompatTextView>(R.id.subTitleEnglishText)?.visibility = View.GONE
			fragment.requireView().findViewById<AppCompatTextView>(R.id.subTitleChineseText)?.visibility = View.VISIBLE
			if(fragment.requireView().findViewById<AppCompatTextView>(R.id.subTitleChineseText)?.text?.isEmpty()!!) {
				fragment.requireView().findViewById<AppCompatTextView>(R.id.subTitleChineseText)?.text = fragment.requireView().findViewById<AppCompatTextView>(R.id.subTitleEnglishText)?.text
			}
			fragment.restartHideTimer()
			dialog.dismiss()
		}
	}

	/**
	 * Sets the current player to 1.0x speed; there is no effect if no player is attached.
	 */
	class SpeedNormalClickListener(private val view:View,private val fragment: YoungPlayerTeachingModeFragment,private val dialog: AlertDialog) : View.OnClickListener{
		override fun onClick(v: View) {
			fragment.playerSpeed = YoungPlayerFragment.PlayerSpeed.NORMAL
			fragment.highlightSelection(view.findViewById(R.id.speedLayout),view.findViewById(R.id.playSpeed1))
			fragment.requireView().findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player?.playbackParameters = PlaybackParameters(1.0f)
			fragment.restartHideTimer()
			dialog.dismiss()
		}
	}

	/**
	 * Sets the current player to 0.8x speed through PlaybackParameters.
	 */
	class SpeedSlowClickListener(private val view:View,private val fragment: YoungPlayerTeachingModeFragment,private val dialog: AlertDialog) : View.OnClickListener{
		override fun onClick(v: View) {
			fragment.playerSpeed = YoungPlayerFragment.PlayerSpeed.SLOW
			fragment.highlightSelection(view.findViewById(R.id.speedLayout),view.findViewById(R.id.playSpeed2))
			fragment.requireView().findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player?.playbackParameters = PlaybackParameters(0.8f)
			fragment.restartHideTimer()
			dialog.dismiss()
		}
	}

	/**
	 * Sets the current player to 1.5x speed through PlaybackParameters.
	 */
	class SpeedFastClickListener(private val view:View,private val fragment: YoungPlayerTeachingModeFragment,private val dialog: AlertDialog) : View.OnClickListener{
		override fun onClick(v: View) {
			fragment.playerSpeed = YoungPlayerFragment.PlayerSpeed.FAST
			fragment.highlightSelection(view.findViewById(R.id.speedLayout),view.findViewById(R.id.playSpeed3))
			fragment.requireView().findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player?.playbackParameters = PlaybackParameters(1.5f)
			fragment.restartHideTimer()
			dialog.dismiss()
		}
	}

	/**
	 * Resets every child of the group to unselected with dark grey text, then marks the chosen
	 * view selected and, if it is a TextView, white. For an empty group the range 0..-1 is empty,
	 * so only the chosen view changes.
	 */
	fun highlightSelection(layout: LinearLayout,view: View){
		for(i in 0..(layout.childCount -1)){
			val currentView = layout.getChildAt(i)
			currentView.isSelected = false
			if(currentView is TextView){
				currentView.textColor = Color.parseColor("#ff333333")
			}
		}
		view.isSelected = true
		if(view is TextView){
			view.textColor = Color.WHITE
		}
	}
}
