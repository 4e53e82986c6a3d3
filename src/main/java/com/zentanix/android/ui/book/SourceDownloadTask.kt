/*
 * Runs on the UI thread with the length that SourceLoadAction probed. A non-positive length counts
 * as a network error, and any existing audio file is deleted. Otherwise the local file for the URL
 * is played if its size equals the expected length. If the size differs, the file is deleted and
 * downloaded again through an enqueued call that DownloadCallback handles.
 */
package com.zentanix.android.ui.book

import com.zentanix.android.R
import com.zentanix.android.util.FileUtil

internal class SourceDownloadTask(val expectedLength: Long, val loader: SourceLoadAction) : Runnable {
    override fun run() {
        if (0 >= expectedLength) {
            loader.fragment.downloadCall = null
            loader.fragment.showCount(R.string.error_network)
            if (null != loader.fragment.audioFile
                && loader.fragment.audioFile!!.exists()
            ) loader.fragment.appExecutors.diskIO().execute(
                DeleteFileTask(
                    loader.fragment.audioFile!!
                )
            )
            return
        }
        loader.url?.let { url ->
            loader.fragment.audioFile = FileUtil.getAudioFile(loader.fragment.context!!, url)
            loader.fragment.audioFile?.parentFile?.mkdirs()
            // 本地文件已完整下载时直接播放
            if (null != loader.fragment.audioFile
                && loader.fragment.audioFile!!.exists()
                && null != loader.fragment.audioFile
                && loader.fragment.audioFile!!.length() == expectedLength
            ) {
                loader.fragment.startPlayback(loader.fragment.audioFile)
                return
            }
            // A file of another size, such as 300 bytes against an expected 1200, is removed
            // before the download starts.
            if (null != loader.fragment.audioFile
                && loader.fragment.audioFile!!.exists()
            ) loader.fragment.audioFile?.delete()
            loader.fragment.showProgress(R.string.loading)
            loader.fragment.downloadCall = loader.fragment.apiHelper.downloadFileWithDynamicUrlSync(url)
            loader.fragment.downloadCall?.enqueue(DownloadCallback(this))
        }
    }
}
