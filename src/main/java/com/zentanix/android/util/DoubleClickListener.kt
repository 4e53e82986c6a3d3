/*
 * Callbacks through which DoubleClickDetector reports a burst of taps as a single or double click.
 */
package com.zentanix.android.util

import android.view.View

interface DoubleClickListener {
    fun onSingleClick(v: View)
    fun onDoubleClick(v: View)
}
