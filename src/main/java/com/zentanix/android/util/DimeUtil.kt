/*
 * Converts dp to pixels: dp times screen density, plus 0.5 so the truncation rounds to nearest.
 */
package com.zentanix.android.util

import android.content.Context

object DimeUtil {
    /**
     * 根据手机的分辨率dp转化为px
     */
    fun dpToPx(context: Context, dp: Int): Int {
        val scale = context.resources.displayMetrics.density

        return (dp * scale + 0.5f).toInt()
    }

}
