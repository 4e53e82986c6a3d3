/*
 * Plays one audio or video file at a time, from a path or URI string, through a single MediaPlayer
 * held by the view model. Each play call first runs releasePlayer to stop and free any earlier
 * player, then creates and starts the new one and attaches the completion callback.
 */
package com.zentanix.android.vo.viewmodel

import android.arch.lifecycle.ViewModel
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.util.Logger
import javax.inject.Inject

class AudioPlayViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val appExecutors: AppExecutors,
    val apiHelper: ApiHelper
) : ViewModel() {

    /**
     * Null when nothing is loaded; releasePlayer sets it back to null.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * 播放当前音频或视频
     */
    fun play(path: String,completion: () -> Unit) {
        releasePlayer()
        try {

            // MediaPlayer.create returns null when the media cannot be prepared, so the ?. calls
            // below then do nothing and completion is never called.
            mediaPlayer = MediaPlayer.create(context, Uri.parse(path))
            mediaPlayer?.start()
            mediaPlayer?.setOnCompletionListener {
                completion()
            }
        } catch (e: Exception) {
            Logger.DebugLog.e("播放失败")
        }
    }

    /**
     * Runs the same steps as play.
     */
    fun playAlt(path: String,completion: () -> Unit) {
        releasePlayer()
        try {
            mediaPlayer = MediaPlayer.create(context,Uri.parse(path))
            mediaPlayer?.start()
            mediaPlayer?.setOnCompletionListener {
                completion()
            }
        } catch (e: Exception) {
            Logger.DebugLog.e("播放失败")
        }
    }
    /**
     * 释放播放器
     */
    fun releasePlayer() {
        try {
            // stop is only called on a player that is playing; reset and release run either way.
            if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                mediaPlayer!!.stop()
            }
            mediaPlayer?.reset()
            mediaPlayer?.release()
            mediaPlayer = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
