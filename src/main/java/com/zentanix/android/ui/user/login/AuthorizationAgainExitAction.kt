/*
 * Handles the exit button of an authorization dialog by closing the dialog, finishing the task's
 * activities and ending the process.
 */
package com.zentanix.android.ui.user.login

import android.support.v7.app.AlertDialog
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlin.system.exitProcess

internal class AuthorizationAgainExitAction(
    private val dialog: AlertDialog,
    private val fragment: LogonFragment,
    private val dialogView: View
) {


    suspend operator fun invoke(scope: CoroutineScope, it: View) {
        dialog.dismiss()
        // If the fragment is detached, activity is null and this step is skipped, but the process
        // still exits.
        fragment.activity?.finishAffinity()
        exitProcess(0)
    }
}
