/*
 * Declares the attach, detach and destroy calls through which a presenter holds its view.
 */
package com.zentanix.android.ui.common

/**
 * Presenter 接口，约束与视图的交互方法。
 */
interface MvpPresenter<V> {
    fun detach()
    fun attach(mvpView: V)
    fun destroy()
}
