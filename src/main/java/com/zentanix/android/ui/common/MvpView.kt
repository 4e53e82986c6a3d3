/*
 * Lists what a presenter can ask of its screen: loading, empty and retry states, content, and
 * messages passed either as text or as @StringRes ids. isActive reports whether the view is
 * active.
 */
package com.zentanix.android.ui.common

import android.support.annotation.StringRes
import android.view.View

interface MvpView {

    fun showLoading()
    fun hideLoading()

    fun showEmpty()
    fun hideEmpty()

    fun showRetry()

    fun showContentView(view: View?)




    /*** Display a message */
    fun showMessage(message: String)
    /**
     * Shows error messages
     */
    fun showErrorMessage(message: String?)

    fun showMessageRes(@StringRes resId: Int)

    fun showErrorText(message: String?)
    fun showErrorRes(@StringRes resId: Int)

    fun showToastRes(@StringRes resId: Int)

    /**
     * Shows warning messages
     */
    fun showWarningRes(@StringRes resId: Int)

    fun isActive(): Boolean

}
