/*
 * Deletes an audio file whose written size failed the length check.
 */
package com.zentanix.android.ui.book

import java.io.File

internal class StaleFileDeleteTask(private val file: File) : Runnable {
    override fun run() {
        file.delete()
    }
}
