/*
 * Extension functions that style a TextView as filled (primary) or outlined (secondary) through
 * DrawableUtil, with a random color from ColorUtil unless colorRes is given.
 */
package com.vector.update_app_kotlin

import android.widget.TextView
import com.vector.update_app.utils.ColorUtil
import com.vector.update_app.utils.DrawableUtil

/**
 * TextView扩展函数
 */

fun TextView.applyPrimaryStyle(colorRes: Int = ColorUtil.getRandomColor(),stroheWidth: Int = 6,cornerRadius: Int = 10) {
    DrawableUtil.setTextSolidTheme(this, stroheWidth,cornerRadius,colorRes)
}

/**
 * Uses the same defaults as applyPrimaryStyle, and the random default color is drawn again on each
 * call.
 */
fun TextView.applySecondaryStyle(colorRes: Int = ColorUtil.getRandomColor(),stroheWidth: Int = 6,cornerRadius: Int = 10) {
    DrawableUtil.setTextStrokeTheme(this, stroheWidth,cornerRadius,colorRes)
}
