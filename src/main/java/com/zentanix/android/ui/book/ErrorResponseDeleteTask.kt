/*
 * Deletes the audio file left behind after a non-successful HTTP response.
 */
package com.zentanix.android.ui.book

import java.io.File

internal class ErrorResponseDeleteTask(private val file: File) : Runnable {
    override fun run() {
        file.delete()
    }
}
