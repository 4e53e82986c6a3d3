/*
 * Handles the disagree button of an authorization dialog: it dismisses the dialog first, then
 * reports the refusal through onAuthorizationBox2Declined.
 */
package com.zentanix.android.ui.user.login

import android.support.v7.app.AlertDialog
import android.view.View
import kotlinx.coroutines.CoroutineScope

internal class AuthorizationDisagreeAction(
    private val dialog: AlertDialog,
    private val fragment: LogonFragment,
    private val dialogView: View
) {


    suspend operator fun invoke(scope: CoroutineScope, it: View) {
        dialog.dismiss()
        fragment.onAuthorizationBox2Declined()
    }
}
