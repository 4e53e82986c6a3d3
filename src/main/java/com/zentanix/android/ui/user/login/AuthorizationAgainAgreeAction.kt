/*
 * Handles a button in an authorization dialog: it reports acceptance to the fragment through
 * onAuthorizationBox3Accepted, then dismisses the dialog.
 */
package com.zentanix.android.ui.user.login

import android.support.v7.app.AlertDialog
import android.view.View
import kotlinx.coroutines.CoroutineScope

internal class AuthorizationAgainAgreeAction(
    private val dialog: AlertDialog,
    private val fragment: LogonFragment,
    private val dialogView: View
) {


    suspend operator fun invoke(scope: CoroutineScope, it: View) {
        fragment.onAuthorizationBox3Accepted()
        dialog.dismiss()
    }
}
