/*
 * Counts how many columns of a given dp width fit across the screen.
 */
package com.zentanix.android.util

import android.content.Context

object Utils {
    fun getSpanCount(context: Context, columnWidth: Int): Int {
        val resources = context.resources
        val displayMetrics = resources.displayMetrics
        val screenWidthInDp = displayMetrics.widthPixels / displayMetrics.density
        // Truncates, so 360 dp over 100 gives 3.
        return (screenWidthInDp / columnWidth).toInt()
    }
}
