/*
 * Runnable that shows the message as a long toast using the task's fragment context.
 */
package com.sysato.mmculibrary

import android.widget.Toast

internal class ReceiveToastRunnable2(
    private val message: String,
    private val task: ReceiveDataToastTask
) : Runnable {

    override fun run() {
        Toast.makeText(task.fragment.context, message, Toast.LENGTH_LONG).show()
    }
}
