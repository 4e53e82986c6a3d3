/*
 * Clears the fragment's stored download call, shows its content view, and then plays the cached
 * file from local storage.
 */
package com.zentanix.android.ui.textbook

import com.zentanix.android.ui.textbook.UnitDailyVideoPlayFragment.SaveResponseTask

class SaveResponseRunnable(private val task: SaveResponseTask) : Runnable {
    override fun run() {
        task.fragment.setDownloadCall(null)
        task.fragment.showContent()
        task.fragment.playLocalVideo(task.fragment.getCachedFile())
    }
}
