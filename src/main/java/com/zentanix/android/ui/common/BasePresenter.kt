package com.zentanix.android.ui.common

/**
 * Presenter 基类，管理视图引用。
 */
open class BasePresenter<V> : MvpPresenter<V> {

    /**
     * Presenters read it both as view and through getView(), so its JVM accessors take other names.
     */
    @get:JvmName("view")
    @set:JvmName("view")
    var view: V? = null

    fun setView(view: V?) {
        this.view = view
    }

    fun getView(): V? = view

    override fun attach(mvpView: V) {
        this.view = mvpView
    }

    override fun detach() {
        this.view = null
    }

    /**
     * Check this before calling getView(), since detach() or setView(null) leaves the view null.
     */
    fun isViewAttached(): Boolean = view != null

    override fun destroy() {
        // 默认不做任何处理，子类可覆盖
    }
}
