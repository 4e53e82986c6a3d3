package com.sysato.mmculibrary

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

/**
 * Converts layout sizes for views sized in code.
 */
object SizeUtils {

    /**
     * Pixels for [dp] on the context's screen (the system's metrics when there is no context).
     */
    @JvmStatic
    fun convertDpToPixel(dp: Float, context: Context?): Float {
        val metrics = (context?.resources ?: Resources.getSystem()).displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics)
    }
}
