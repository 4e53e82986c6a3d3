/*
 * On a playback error it hides the video view, stops and releases its player, and shows a toast.
 * After 3000 ms it shows the view again and reloads the same uri, but only if the view still has a
 * parent.
 */
package com.zentanix.android.ui.mmcu

import android.net.Uri
import android.view.View
import com.sysato.mmculibrary.model.MeetJson
import org.jetbrains.anko.toast
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView
import tv.danmaku.ijk.media.player.IMediaPlayer

private class VideoErrorListener(
    private val videoView: IjkVideoView,
    private val uri: Uri,
    private val streamId: String,
    private val member: MeetJson.Speaker,
    private val fragment: ClassDetailFragment
) : IMediaPlayer.OnErrorListener {
    override fun onError(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
        videoView.visibility = View.GONE
        videoView.stopPlayback()
        videoView.release(true)
        fragment.requireActivity()
            .toast("获取视频信息失败，3秒后重新获取")
        videoView.postDelayed({
            if (videoView != null && videoView.parent != null) {
                videoView.visibility = View.VISIBLE
                videoView.setVideoURI(uri)
            }
        }, 3000)
        // Returning true marks the error as handled.
        return true
    }

}
