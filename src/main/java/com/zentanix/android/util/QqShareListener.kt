/*
 * Callback passed to QQ shares; it ignores completion, errors and cancellation alike.
 */
package com.zentanix.android.util

import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

class QqShareListener : IUiListener {
    override fun onComplete(response: Any?) {

    }

    override fun onError(error: UiError?) {

    }

    override fun onCancel() {

    }

}
