package com.vector.update_app_kotlin

import android.widget.TextView
import com.vector.update_app.b.b
import com.vector.update_app.b.c

/**
 * TextView扩展函数
 */

fun TextView.applyPrimaryStyle(colorRes: Int = b.a(),stroheWidth: Int = 6,cornerRadius: Int = 10) {
    // Colour comes first here but last in the call; stroke defaults to 6, radius to 10.
    c.b(this, stroheWidth,cornerRadius,colorRes)
}

fun TextView.applySecondaryStyle(colorRes: Int = b.a(),stroheWidth: Int = 6,cornerRadius: Int = 10) {
    c.a(this, stroheWidth,cornerRadius,colorRes)
}
