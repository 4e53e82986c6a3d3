package com.zentanix.android.util

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

object DensityUtil {

    /**
     * dp in pixels for the context's screen (the system's when there is no context), unrounded.
     */
    @JvmStatic
    fun dpToPx(dp: Float, context: Context?): Float {
        val metrics = (context?.resources ?: Resources.getSystem()).displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics)
    }
}
