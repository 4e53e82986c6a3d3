package com.zentanix.android.game.ScreenRecord

import android.content.ContentValues
import android.content.Context
import android.os.Environment
import android.os.StatFs
import android.provider.MediaStore
import java.io.File

/** Where ScreenRecordService's videos go: kept in the media store, or dropped, and the room left for them. */
object VideoStorage {

    /** Makes the finished recording known to the media store (galleries list it). */
    @JvmStatic
    fun saveVideo(context: Context, path: String?, width: Int, height: Int, seconds: Int) {
        val file = File(path ?: return)
        if (!file.exists()) return
        val values = ContentValues()
        values.put(MediaStore.Video.Media.DATA, file.absolutePath)
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.name)
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        values.put(MediaStore.Video.Media.WIDTH, width)
        values.put(MediaStore.Video.Media.HEIGHT, height)
        values.put(MediaStore.Video.Media.DURATION, seconds * 1000L)
        values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
        context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
    }

    /** Deletes a recording too short to keep. */
    @JvmStatic
    fun discardVideo(path: String?) {
        File(path ?: return).delete()
    }

    /** Free bytes on the storage the recordings are written to. */
    @JvmStatic
    fun getAvailableBytes(): Long {
        val directory = Environment.getExternalStorageDirectory()
        if (!directory.exists()) return 0
        return StatFs(directory.path).availableBytes
    }
}
