/*
 * Handles the result of one sound download for one word page. On success it writes the body to the
 * cache file on a background thread, and if the pager still shows that word, plays the file
 * through the list fragment's player so the sound-then-speech chain goes on. On any failure the
 * possibly partial file is deleted, so playSource does not later treat it as cached.
 */
package com.zentanix.android.ui.textbook

import android.media.MediaPlayer
import android.net.Uri
import android.support.v4.view.ViewPager
import com.zentanix.android.R
import com.zentanix.android.util.FileUtil
import java.io.File
import okhttp3.ResponseBody
import org.jetbrains.anko.doAsync
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SoundDownloadCallback(
    private val fragment: BookUnitWordListFragment,
    private val file: File,
    private val position: Int
) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.isSuccessful) {
            // The first lambda handles exceptions thrown by the background task, so the file is
            // deleted if writing or starting playback throws.
            doAsync({ file.delete() }) {
                response.body()?.let { body ->
                    val written = FileUtil.writeBodyToFile(
                        file,
                        body
                    ) { downloaded: Long, total: Long ->
                        fragment.activity
                            ?.runOnUiThread {
                                if (fragment.context == null) return@runOnUiThread
                            }
                    }
                    // A failed write leaves a partial file, which playSource would take as ready.
                    if (!written) {
                        file.delete()
                        return@let
                    }
                    val viewPager =
                        fragment.view?.findViewById<ViewPager>(R.id.viewPager)
                    // Playback starts only if the user has not moved to another page during the
                    // download; the written file stays cached either way.
                    if (viewPager?.currentItem == position) {
                        fragment.mediaPlayer = MediaPlayer.create(
                            fragment.context,
                            Uri.fromFile(file)
                        )
                        fragment.mediaPlayer?.setOnCompletionListener {
                            fragment.unitWords?.get(position)?.run {
                                fragment.speakWord(this)
                            }
                        }
                        fragment.mediaPlayer?.start()
                    }
                }
            }
        } else {
            // An unsuccessful response removes whatever file is at the path.
            if (file.exists())
                doAsync {
                    file.delete()
                }
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        if (file.exists())
            doAsync {
                file.delete()
            }
    }

}
