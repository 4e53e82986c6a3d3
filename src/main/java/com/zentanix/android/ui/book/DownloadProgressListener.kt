/*
 * Progress callback passed to FileUtil.writeBodyToFile. Each call posts a
 * DownloadProgressUpdateTask to the main thread, so the title is always updated there.
 */
package com.zentanix.android.ui.book

internal class DownloadProgressListener(val handler: ResponseHandlerTask) : (Long, Long) -> Unit {
    override fun invoke(downloaded: Long, total: Long) {
        handler.downloadCallback.sourceTask.loader.fragment.appExecutors.mainThread()
            .execute(DownloadProgressUpdateTask(this, downloaded, total))
    }
}
