/*
 * Supplies one shared system UI visibility listener that ignores every change.
 */
package com.zentanix.android.ui.mmcu

import android.view.View

internal object EmptySystemUiVisibilityListener : View.OnSystemUiVisibilityChangeListener {
    override fun onSystemUiVisibilityChange(visibility: Int) {
        // Empty
    }
}
