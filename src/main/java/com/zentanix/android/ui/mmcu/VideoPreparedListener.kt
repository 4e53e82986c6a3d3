/*
 * Once the player is prepared, shows the video view and brings it in front of its siblings so it
 * draws on top.
 */
package com.zentanix.android.ui.mmcu

import android.view.View
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView
import tv.danmaku.ijk.media.player.IMediaPlayer

private class VideoPreparedListener(
    private val videoView: IjkVideoView
) : IMediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: IMediaPlayer?) {
        videoView.visibility = View.VISIBLE
        videoView.bringToFront()
    }

}
