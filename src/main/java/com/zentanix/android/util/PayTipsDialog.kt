/*
 * Shows a membership payment prompt for a FragmentActivity and, on confirm, opens the payment page
 * in a WebFragment. The AlertDialog, its view and the activity it was built for are kept in
 * companion fields. showPayDialog rebuilds them through createDialog when missing or when the
 * activity changes, then rewires both buttons and shows the dialog. Both buttons dismiss, and when
 * popOnDismiss is true they also pop the activity's back stack.
 */
package com.zentanix.android.util

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import com.zentanix.android.R
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.widget.RoundButton

class PayTipsDialog{

    companion object {

        private var dialogView: View? = null
        var payDialog: AlertDialog? = null
        /**
         * Compared by identity to decide when the cached dialog must be rebuilt.
         */
        private var dialogActivity: FragmentActivity? = null

        /**
         *    显示支付弹框
         */
        fun showPayDialog(context: Context, activity: FragmentActivity, userId: String, popOnDismiss: Boolean = true) {

            // The dialog and its view live in the companion object and are built once for each
            // activity: one built for an earlier activity has no window left to show in.
            if (dialogView == null || payDialog == null || dialogActivity !== activity) {
                createDialog(context)
                dialogActivity = activity
            }

            dialogView?.let {

                (it.findViewById(R.id.cancelButton)as RoundButton).setOnClickListener{
                    payDialog?.dismiss()
                    if (popOnDismiss) {
                        activity?.run { supportFragmentManager.popBackStack() }
                    }
                }

                (it.findViewById(R.id.okButton)as RoundButton).setOnClickListener {
                    payDialog?.dismiss()
                    // The pop is issued before the web page is added, so with popOnDismiss the
                    // payment page takes the place of the top back stack entry rather than
                    // stacking above it.
                    if (popOnDismiss) {
                        activity?.run { supportFragmentManager.popBackStack() }
                    }
                    // userId is placed into the query string as is, alongside a fixed agent
                    // parameter.
                    val url = "https://www.shop.example/payment/index?user_id=${userId}&agent=Android"

                    activity?.let {
                        it?.run {
                            it.supportFragmentManager?.run {
                                // add keeps the current fragment under the web page in
                                // R.id.main_content, and addToBackStack lets back navigation
                                // remove the page again.
                                beginTransaction()?.add(R.id.main_content, WebFragment.newInstance(url, "开通会员", true))?.addToBackStack(null)?.commit()
                            }
                        }
                    }

                }
            }
            payDialog?.show()
        }

        private fun createDialog(context: Context) {

            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_ai_pay_tips, null)

            payDialog = AlertDialog.Builder(context, R.style.transparentBgDialog)
                    .setView(dialogView)
                    .create()

        }

    }
}
