/*
 * Runs File.delete on its file, discarding the boolean success result.
 */
package com.zentanix.android.ui.textbook

import java.io.File

class DeleteStaleFileRunnable(private val file: File) : Runnable {
    override fun run() {
        file.delete()
    }
}
