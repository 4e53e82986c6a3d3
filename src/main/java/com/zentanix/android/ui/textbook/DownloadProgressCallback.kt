/*
 * Forwards each (bytesRead, contentLength) progress report from the download thread to the UI
 * thread as a DownloadProgressRunnable.
 */
package com.zentanix.android.ui.textbook

internal class DownloadProgressCallback(private val fragment: UnitWordFragment) : (Long, Long) -> Unit {
    override fun invoke(bytesRead: Long, contentLength: Long) {
        fragment.requireActivity().runOnUiThread(DownloadProgressRunnable(fragment, bytesRead, contentLength))
    }
}
