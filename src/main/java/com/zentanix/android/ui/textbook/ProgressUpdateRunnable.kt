/*
 * Shows download progress as a loading title with a two-decimal percentage; nothing happens when
 * the fragment has no context or plays with a buffer.
 */
package com.zentanix.android.ui.textbook

import com.zentanix.android.R

class ProgressUpdateRunnable(private val owner: ProgressCallbackLambda, private val progress: Long, private val max: Long) : Runnable {
    override fun run() {
        owner.task.fragment.context?.let {
            // Example: progress 512 and max 2048 give 25.0, shown as 25.00%; a max of zero gives
            // Infinity or NaN.
            val progressDouble = progress * 100.0f / max
            if (!owner.task.fragment.isPlayWithBuffer()) {
                owner.task.fragment.showTitle("${it.getString(R.string.loading)} ${String.format(
                    "%.2f",
                    progressDouble
                )}%")
            }
        }

    }
}
