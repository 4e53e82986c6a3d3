package com.zentanix.android.util

import android.text.Html

/**
 * Turns text that may hold HTML markup into the plain text it shows.
 */
object HtmlUtil {

    fun getTextFromHtml(html: String): String {
        return Html.fromHtml(html).toString().trim()
    }

    fun fromHtml(html: String?): String? {
        return html?.let { getTextFromHtml(it) }
    }
}
