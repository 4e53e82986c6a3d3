/*
 * Handles the agree button of an authorization dialog: it reports acceptance through
 * onAuthorizationBox2Accepted, then dismisses the dialog.
 */
package com.zentanix.android.ui.user.login

import android.support.v7.app.AlertDialog
import android.view.View
import kotlinx.coroutines.CoroutineScope

internal class AuthorizationAgreeAction(
    private val dialog: AlertDialog,
    private val fragment: LogonFragment,
    private val dialogView: View
) {


    suspend operator fun invoke(scope: CoroutineScope, it: View) {
        fragment.onAuthorizationBox2Accepted()
        dialog.dismiss()
    }
}
