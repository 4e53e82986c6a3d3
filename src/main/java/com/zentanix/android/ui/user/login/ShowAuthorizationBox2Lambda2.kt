package com.zentanix.android.ui.user.login

import android.support.v7.app.AlertDialog
import android.view.View
import kotlinx.coroutines.CoroutineScope

internal class ShowAuthorizationBox2Lambda2(
    /* synthetic */ private val `$dialog`: AlertDialog,
    /* synthetic */ private val `this$0`: LogonFragment,
    /* synthetic */
    private val `$dialogView`: View
) {


    suspend operator fun invoke(scope: CoroutineScope, it: View) {
        // The dialog is dismissed first, so the decline callback runs with it already closed.
        `$dialog`.dismiss()
        `this$0`.onAuthorizationBox2Declined()
    }
}
