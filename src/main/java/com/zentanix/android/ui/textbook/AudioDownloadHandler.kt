/*
 * Runs in the background to save a downloaded audio response to a file, sending progress through
 * DownloadProgressCallback, and then plays that file in the fragment's mediaPlayer.
 */
package com.zentanix.android.ui.textbook

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri

import com.zentanix.android.util.FileUtil

import java.io.File

import okhttp3.ResponseBody

import org.jetbrains.anko.AnkoAsyncContext

import retrofit2.Response

internal class AudioDownloadHandler(private val file: File, private val context: Context, private val fragment: UnitWordFragment, private val response: Response<ResponseBody>) : (AnkoAsyncContext<UnitWordFragment>) -> Unit {
    override fun invoke(target: AnkoAsyncContext<UnitWordFragment>) {
        val body = response.body()

        if (body != null) {
            FileUtil.writeBodyToFile(file, body, DownloadProgressCallback(fragment))
            // The player is built only after the write returns, so it opens the complete file. A
            // null body skips both the write and playback.
            fragment.mediaPlayer = MediaPlayer.create(context, Uri.fromFile(file))
            fragment.mediaPlayer?.setOnCompletionListener(NoOpCompletionListener)
            fragment.mediaPlayer?.start()
        }
    }
}
