/*
 * Shows a shared VIP tips dialog in one of two modes. The cancelable flag selects the tip text,
 * the cancel button label and whether back presses or outside touches may close the dialog. Each
 * button dismisses the dialog and then runs its own callback. The dismiss listener clears the
 * companion references, so the next show inflates a fresh view and dialog.
 */
package com.zentanix.android.util

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zentanix.android.R
import com.zentanix.android.data.api.model.User
import com.zentanix.android.widget.RoundButton

class VipTipsDialogHelper {

    companion object {

        private var dialogView: View? = null
        private var dialog: AlertDialog? = null

        fun show(context: Context ,cancelable: Boolean,activity: FragmentActivity,user: User, onCancel: (() -> Unit)?, onOk : (() -> Unit)?) {
            // One shared dialog, reused while the context stays the same and released on dismiss.
            if (dialogView == null || dialog == null || dialogView?.context !== context) {
                createDialog(context)
            }

            dialogView?.let {
                if (cancelable) {
                    it.findViewById<TextView>(R.id.tips).text = "现在还打不开噢，快请爸爸妈妈来帮忙加入VIP吧~！"
                    it.findViewById<RoundButton>(R.id.cancelButton).textString = "再看看"
                } else {
                    it.findViewById<TextView>(R.id.tips).text = "非VIP用户每天只有10次跟读哈，快请爸爸妈妈来帮忙加入VIP吧~！"
                    it.findViewById<RoundButton>(R.id.cancelButton).textString = "明天再来"
                }
                it.findViewById<RoundButton>(R.id.cancelButton).setOnClickListener(CancelClickListener(cancelable,onCancel,onOk))
                // When cancelable is false, the back key and outside touches cannot close the
                // dialog, which leaves only the two buttons.
                dialog?.setCancelable(cancelable)
                dialog?.setCanceledOnTouchOutside(cancelable)
                it.findViewById<RoundButton>(R.id.okButton).setOnClickListener(OkClickListener(cancelable,onCancel,onOk))
            }

            dialog?.show()
        }

        private fun createDialog(context: Context) {
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_tips, null)
            dialog = AlertDialog.Builder(context, R.style.transparentBgDialog)
                    .setView(dialogView)
                    .setOnDismissListener {
                        // The identity check stops a dismissed older dialog from clearing a newer
                        // one that has already replaced it.
                        if (it === dialog) {
                            dialog = null
                            dialogView = null
                        }
                    }
                    .create()
        }

        /**
         * Dismisses the dialog, then runs onCancel if it is given.
         */
        private class CancelClickListener(private val cancelable: Boolean,private val onCancel: (() -> Unit)?, private val onOk : (() -> Unit)?) : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog?.dismiss()
                onCancel?.let { it() }
            }
        }

        /**
         * Dismisses the dialog, then runs onOk if it is given.
         */
        private class OkClickListener(private val cancelable: Boolean,private val onCancel: (() -> Unit)?, private val onOk : (() -> Unit)?) : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog?.dismiss()
                onOk?.let { it() }
            }
        }
    }
}
