/*
 * Main-thread runnable that shows download progress as a percentage in the fragment's title.
 */
package com.zentanix.android.ui.book

import com.zentanix.android.R

internal class DownloadProgressUpdateTask(
    val listener: DownloadProgressListener,
    val downloaded: Long,
    val total: Long
) : Runnable {
    override fun run() {
        // Skipped when the fragment has no context. Otherwise 512 of 2048 bytes gives the loading
        // string followed by 25.00%.
        listener.handler.downloadCallback.sourceTask.loader.fragment.context?.let { ctx ->
            val progress = 100f * downloaded / total

            // 显示下载进度百分比
            listener.handler.downloadCallback.sourceTask.loader.fragment.showTitle(
                "${ctx.getString(R.string.loading)} ${"%.2f".format(progress)}%"
            )
        }
    }
}
