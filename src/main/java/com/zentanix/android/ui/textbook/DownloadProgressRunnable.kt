/*
 * Writes one download progress update into the word fragment's title: the loading text, then
 * bytesRead as a percent of contentLength with two decimals.
 */
package com.zentanix.android.ui.textbook

import com.zentanix.android.R

class DownloadProgressRunnable(private val fragment: UnitWordFragment, private val bytesRead: Long, private val contentLength: Long) : Runnable {

    override fun run() {
        // The update is skipped when the fragment has no context, so getString is never called
        // while it is detached.
        if (fragment.context != null) {
            // Percent of the download, e.g. 512 of 2048 bytes gives 25.00.
            fragment.showTitle("${fragment.getString(R.string.loading)} ${String.format("%.2f", bytesRead * 100.0f / contentLength)}%")
        }
    }
}
