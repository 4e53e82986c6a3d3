/*
 * When the player reports it is prepared, the wrapped IjkVideoView is made visible and moved in
 * front of its siblings so the video shows.
 */
package com.sysato.mmculibrary

import android.view.View
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView
import tv.danmaku.ijk.media.player.IMediaPlayer

internal class ClassDetailFragmentPreparedListener(
        private val videoView: IjkVideoView
) : IMediaPlayer.OnPreparedListener {
    override fun onPrepared(player: IMediaPlayer?) {
        videoView.visibility = View.VISIBLE
        videoView.bringToFront()
    }
}
