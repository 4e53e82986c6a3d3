/*
 * Holds two stateless helpers: one converts the screen width into a count of dp-based units, and
 * the other detects CJK ideographs in a string.
 */
package com.zentanix.android.util

import android.content.Context
import java.util.regex.Pattern

object ScreenUtils {

    fun getWidthInUnits(context: Context, unit: Int): Int {
        val displayMetrics = context.resources.displayMetrics
        // Pixels divided by density give the width in dp, and dividing again by unit truncates the
        // result. For example, 1080 px at density 3.0 is 360 dp, and a unit of 50 gives 7.
        return (displayMetrics.widthPixels / displayMetrics.density / unit).toInt()
    }

    /**
     * 判断是否包含汉字
     */
    fun containsChinese(sourceString: String): Boolean {
        val chinesePattern = Pattern.compile("[\\u4e00-\\u9fa5]")
        val chineseMatcher = chinesePattern.matcher(sourceString)
        // find returns true as soon as any single character lies in the U+4E00–U+9FA5 range. It
        // returns false for an empty string.
        return chineseMatcher.find()
    }
}
