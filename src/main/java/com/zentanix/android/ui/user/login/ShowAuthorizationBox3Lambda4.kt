package com.zentanix.android.ui.user.login

import android.support.v7.app.AlertDialog
import android.view.View
import kotlinx.coroutines.CoroutineScope

internal class ShowAuthorizationBox3Lambda4(
    /* synthetic */ private val `$dialog`: AlertDialog,
    /* synthetic */ private val `this$0`: LogonFragment,
    /* synthetic */
    private val `$dialogView`: View
) {


    suspend operator fun invoke(scope: CoroutineScope, it: View) {
        // The accept callback runs first, and the dialog is dismissed only after it returns.
        `this$0`.onAuthorizationBox3Accepted()
        `$dialog`.dismiss()
    }
}
