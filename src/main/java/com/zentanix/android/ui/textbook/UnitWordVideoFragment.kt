/*
 * Shows a dialog that plays a word's video from a local file on loop with ExoPlayer, under a
 * caption. newInstance stores url and text in the arguments bundle, onCreate reads them back, and
 * onCreateView fills in the caption. onViewCreated then builds the player, binds it to the
 * PlayerView and wires up the speed group and close button. The player is kept only on the
 * PlayerView, so onDestroyView looks it up there to stop and release it.
 */
package com.zentanix.android.ui.textbook

import android.net.Uri
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RadioGroup
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.zentanix.android.R
import com.zentanix.android.util.FileUtil

/**
 * Dialog that plays a word's video from its local file, with a speed selector.
 */
class UnitWordVideoFragment : DialogFragment() {

    private var url: String = ""

    private var text: String = ""

    companion object {
        /**
         * A null url is stored as null and becomes an empty string in onCreate. The text is turned
         * into a plain String, so any spans in the CharSequence are dropped.
         */
        fun newInstance(url: String?, text: CharSequence) = UnitWordVideoFragment().apply {
            arguments = Bundle().apply {
                putString("url", url)
                putString("text", text.toString())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the values from arguments lets them survive when the system re-creates the
        // fragment from its saved state.
        url = arguments?.getString("url") ?: ""
        text = arguments?.getString("text") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_vedio_player, container, false)
        val textView = view.findViewById<AppCompatTextView>(R.id.pronunciationText)
        textView.text = text
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bandwidthMeter = DefaultBandwidthMeter()
        val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
        val renderersFactory = DefaultRenderersFactory(context)
        val trackSelectionFactory = DefaultTrackSelector(videoTrackSelectionFactory)
        val defaultLoadControl = DefaultLoadControl()
        val player = ExoPlayerFactory.newSimpleInstance(
            context,
            renderersFactory,
            trackSelectionFactory,
            defaultLoadControl
        )
        // REPEAT_MODE_ALL loops the clip without end, and SCALE_TO_FIT keeps the whole frame
        // inside the view.
        player.repeatMode = Player.REPEAT_MODE_ALL
        player.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
        // The url is not streamed; it is passed to FileUtil.getWordVideoFile to get a local File,
        // which is read through a file URI. context!! throws if the fragment is not attached.
        val uri: Uri = Uri.fromFile(FileUtil.getWordVideoFile(context!!, url))
        view!!.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player = player
        val mediaSource = buildMediaSource(uri)
        player.prepare(mediaSource)
        // This is the same player instance set on the view above, so playWhenReady starts playback
        // of the prepared source once it has buffered.
        view!!.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player?.playWhenReady =
                true
        // Duplicates SpeedCheckedChangeListener's mapping. Speed changes only when the checked
        // button changes after this listener is set, so playback starts at the player's default
        // rate.
        view!!.findViewById<RadioGroup>(R.id.speedGroup)
            ?.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                    when (checkedId) {
                        R.id.fastSpeed -> view!!.findViewById<PlayerView>(R.id.simpleExoPlayerView)
                            ?.player?.playbackParameters = PlaybackParameters(1f)
                        R.id.slowSpeed -> view!!.findViewById<PlayerView>(R.id.simpleExoPlayerView)
                            ?.player?.playbackParameters = PlaybackParameters(0.5f)
                        R.id.normalSpeed -> view!!.findViewById<PlayerView>(R.id.simpleExoPlayerView)
                            ?.player?.playbackParameters = PlaybackParameters(0.8f)
                    }
                }

            })
        view!!.findViewById<AppCompatButton>(R.id.closeButton)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Dismissing destroys the view, which triggers the player release in
                    // onDestroyView.
                    this@UnitWordVideoFragment.dismiss()
                }

            })
    }

    private fun buildMediaSource(
        uri: Uri
    ): MediaSource {
        val defaultExtractorsFactory = DefaultExtractorsFactory()
        // This flag makes the MP4 extractor ignore edit lists in the file, so samples play on
        // their raw timeline.
        defaultExtractorsFactory.setMp4ExtractorFlags(Mp4Extractor.FLAG_WORKAROUND_IGNORE_EDIT_LISTS)
        val mContext = context!!
        val factory = DefaultDataSourceFactory(mContext, "exoplayer")
        val source = ExtractorMediaSource.Factory(factory)
            .setExtractorsFactory(defaultExtractorsFactory)
            .createMediaSource(uri)
        return source
    }

    /**
     * Window attributes are set once the dialog window exists, making the dialog span the screen
     * width while its height fits the content.
     */
    override fun onResume() {
        super.onResume()
        val params = dialog?.window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog?.window?.attributes = params
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player can only be reached through the PlayerView, so it is looked up there, stopped
        // and released to free its decoders.
        val player = view!!.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player
        player?.stop()
        player?.release()
    }
}
