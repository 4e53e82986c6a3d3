package com.zentanix.android.ui.common

import android.view.View

/**
 * 统一处理 UI 层的基本交互：展示、提示等。
 */
interface BaseView {
    fun showLoading()
    fun hideLoading()
    fun showContent()
    fun showEmpty()

    fun isNetworkAvailable(): Boolean
    fun retry()
    fun showView(view: View?)

    fun showMessage(message: String)
    fun showError(error: String?)
    fun showTitle(title: String)
    fun showProgress(progress: Int)
    fun showCount(count: Int)
    fun showPosition(position: Int)
    /**
     * State is a plain Int; this interface sets no allowed values or range.
     */
    fun showState(state: Int)

    /**
     * Ends what showState or a loading view shows; a view without more to end hides its loading.
     */
    fun hideProgress() = hideLoading()
}
