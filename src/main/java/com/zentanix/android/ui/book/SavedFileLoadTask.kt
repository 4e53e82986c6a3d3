/*
 * Main-thread step after a verified download. It clears the pending call, switches the fragment to
 * its content view and plays the saved audio file.
 */
package com.zentanix.android.ui.book

internal class SavedFileLoadTask(val handler: ResponseHandlerTask) : Runnable {
    override fun run() {
        handler.downloadCallback.sourceTask.loader.fragment.downloadCall = null
        handler.downloadCallback.sourceTask.loader.fragment.showContent()
        handler.downloadCallback.sourceTask.loader.fragment.startPlayback(
            handler.downloadCallback.sourceTask.loader.fragment.audioFile
        )
    }
}
