package com.zentanix.android.ui.textbook

class ProgressUpdateRunnable(private val fragment: UnitWordFragment, private val bytesRead: Long, private val contentLength: Long) : Runnable {

    override fun run() {
        // A null context means the fragment is detached, and nothing runs then.
        if (fragment.context != null) {
        }
    }
}
