package com.sysato.mmculibrary

import android.net.Uri
import android.view.View
import android.widget.Toast
import com.sysato.mmculibrary.model.MeetJson
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView
import tv.danmaku.ijk.media.player.IMediaPlayer

internal class ClassDetailFragmentRtmpErrorListener(
        private val videoView: IjkVideoView,
        private val uri: Uri,
        private val rtmpUrl: String,
        private val speaker : MeetJson.Speaker,
        private val fragment: ClassDetailFragment
) : IMediaPlayer.OnErrorListener {

    override fun onError(player: IMediaPlayer, what: Int, extra: Int): Boolean {
        videoView.visibility = View.GONE
        videoView.stopPlayback()
        videoView.release(true)
        // The view is hidden until the URI is set again after the 3000 ms delay below.
        Toast.makeText(fragment.requireActivity(), "获取视频信息失败，3秒后重新获取", Toast.LENGTH_SHORT).show()
        // Retry the stream after a delay if the view is still attached
        videoView.postDelayed({
            if (videoView != null) {
                // A view removed from its parent during the wait is not restarted, which ends the
                // retry loop.
                if (videoView.parent != null) {
                    videoView.visibility = View.VISIBLE
                    videoView.setVideoURI(uri)
                }
            }
        },
                3000)
        // Reports the error as handled to the player.
        return true
    }
}
