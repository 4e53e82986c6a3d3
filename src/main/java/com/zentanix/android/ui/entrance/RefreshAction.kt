/*
 * Adapts a Kotlin lambda to SwipeRefreshLayout's listener, running it on each refresh.
 */
package com.zentanix.android.ui.entrance

import android.support.v4.widget.SwipeRefreshLayout

internal class RefreshAction(private val action:()->Unit):SwipeRefreshLayout.OnRefreshListener{
    override fun onRefresh() {
        action()
    }



}
