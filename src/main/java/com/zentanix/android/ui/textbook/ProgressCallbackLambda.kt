/*
 * Reports download progress by posting a ProgressUpdateRunnable to the fragment's main-thread
 * executor instead of touching views from the calling thread.
 */
package com.zentanix.android.ui.textbook

import com.zentanix.android.ui.textbook.UnitDailyVideoPlayFragment.SaveResponseTask

class ProgressCallbackLambda(val task: SaveResponseTask) : (Long, Long) -> Unit {
    override fun invoke(progress: Long, max: Long) {
        task.fragment.appExecutors.mainThread().execute(ProgressUpdateRunnable(this, progress, max))
    }
}
