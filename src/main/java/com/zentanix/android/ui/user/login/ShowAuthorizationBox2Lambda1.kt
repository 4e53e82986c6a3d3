package com.zentanix.android.ui.user.login

import android.support.v7.app.AlertDialog
import android.view.View
import kotlinx.coroutines.CoroutineScope

internal class ShowAuthorizationBox2Lambda1(
    /* synthetic */ private val `$dialog`: AlertDialog,
    /* synthetic */ private val `this$0`: LogonFragment,
    /* synthetic */
    private val `$dialogView`: View
) {


    suspend operator fun invoke(scope: CoroutineScope, it: View) {
        // Acceptance is handled before the dialog is dismissed, the reverse of the decline order.
        `this$0`.onAuthorizationBox2Accepted()
        `$dialog`.dismiss()
    }
}
