package com.zentanix.android.util

/**
 * One colour for each letter of the alphabet, as "#RRGGBB"; anything else gets the first one.
 */
object ColorUtil {
    private val colors = arrayOf("#F27A7A", "#F5A25D", "#F2C94C", "#8BC34A", "#4CC3A5", "#4FC1E9", "#5D9CEC", "#967ADC", "#D770AD")

    fun getColorString(letter: String?): String {
        val c = letter?.firstOrNull()?.toUpperCase() ?: return colors[0]
        return if (c in 'A'..'Z') colors[(c - 'A') % colors.size] else colors[0]
    }
}
