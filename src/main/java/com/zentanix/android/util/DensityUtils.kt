/*
 * Converts dp to pixels by screen density, rounding to nearest (10 dp at density 1.5 gives 15).
 */
package com.zentanix.android.util

import android.content.Context

object DensityUtils {

     fun dpToPx(context: Context, dp: Int): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
