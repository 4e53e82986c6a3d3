/*
 * Private singleton listener that ignores every system UI visibility change.
 */
package com.zentanix.android.ui.common

import android.view.View

private object NoOpSystemUiVisibilityListener : View.OnSystemUiVisibilityChangeListener {
    override fun onSystemUiVisibilityChange(visibility: Int) {}
}
