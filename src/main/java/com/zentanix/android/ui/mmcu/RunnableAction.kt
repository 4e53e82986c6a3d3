/*
 * Adapts a Kotlin lambda to Runnable for posting to executors.
 */
package com.zentanix.android.ui.mmcu

internal class RunnableAction(private val task: () -> Unit) : Runnable {
    override fun run() = task.invoke()
}
