/*
 * Wraps the payment flow as a no-argument function. Invoking it shows the kid-check dialog, and
 * the callback passed to that dialog adds a web page built from the current user's id over
 * main_content. The page goes on the back stack, so Back removes it again.
 */
package com.zentanix.android.ui.common

import com.zentanix.android.R
import com.zentanix.android.util.KidCheckDialogHelper

internal class PaymentCheckAction(private val fragment: YoungPlayerFragment) : () -> Unit {
    override fun invoke() {

        KidCheckDialogHelper.show(fragment.context!!) {

            // 显示支付页面
            val payUrl =
                "https://www.kids-payment.example/Payment/Kindergarten/${fragment.user?.userid}"
            fragment.activity?.supportFragmentManager
                ?.beginTransaction()
                ?.add(
                    R.id.main_content,
                    WebFragment.newInstance(
                        payUrl,
                        false,
                        false,
                        false
                    )
                )
                ?.addToBackStack(null)
                ?.commit()
        }

    }

}
