/*
 * Runnable that deletes one file; SourceDownloadTask posts it to the disk executor.
 */
package com.zentanix.android.ui.book

import java.io.File

internal class DeleteFileTask(private val file: File) : Runnable {
    override fun run() {
        file.delete()
    }
}
