/*
 * Runs on the network executor and writes a successful body to the fragment's audio file,
 * reporting progress through DownloadProgressListener. The file is kept only if it exists and its
 * length equals the positive Content-Length. In that case SavedFileLoadTask plays it on the main
 * thread. Otherwise the call is cleared, the file is deleted on the disk executor, and a network
 * error is shown.
 */
package com.zentanix.android.ui.book

import com.zentanix.android.util.FileUtil
import okhttp3.ResponseBody
import retrofit2.Response

internal class ResponseHandlerTask(
    val downloadCallback: DownloadCallback,
    val response: Response<ResponseBody>
) : Runnable {
    override fun run() {
        val body = response.body()
        // An unknown length is reported as -1 and fails the positive check below, so the file is
        // discarded. For example, 1,000,000 written bytes pass only against a contentLength of
        // 1,000,000.
        val contentLength = body?.contentLength() ?: -1L
        FileUtil.writeBodyToFile(
            downloadCallback.sourceTask.loader.fragment.audioFile!!, body!!,
            DownloadProgressListener(this)
        )
        if (null != downloadCallback.sourceTask.loader.fragment.audioFile
            && downloadCallback.sourceTask.loader.fragment.audioFile!!.exists() && 0 < contentLength
            && null != downloadCallback.sourceTask.loader.fragment.audioFile
            && downloadCallback.sourceTask.loader.fragment.audioFile!!.length() == contentLength
        ) {
            downloadCallback.sourceTask.loader.fragment.appExecutors.mainThread()
                .execute(SavedFileLoadTask(this))
        } else {
            downloadCallback.sourceTask.loader.fragment.downloadCall = null
            if (null != downloadCallback.sourceTask.loader.fragment.audioFile
                && downloadCallback.sourceTask.loader.fragment.audioFile!!.exists()
            ) {
                downloadCallback.sourceTask.loader.fragment.appExecutors.diskIO()
                    .execute(StaleFileDeleteTask(downloadCallback.sourceTask.loader.fragment.audioFile!!))
            }
            downloadCallback.sourceTask.loader.fragment.appExecutors.mainThread()
                .execute(NetworkErrorTask(this))
        }
    }
}
