package com.zentanix.android.util

import android.view.View
import android.widget.ImageView

object ViewUtil {

    /**
     * A tapped piece of text that is no English word to look up: blank, or holding anything but
     * letters, apostrophes and hyphens.
     */
    fun isInvalidWord(word: String?): Boolean {
        return word.isNullOrBlank() || !word.all { it in 'a'..'z' || it in 'A'..'Z' || it == '\'' || it == '-' }
    }

    /**
     * Loads url into view (see loadImageWithPlaceholder) and lets a tap on it run onClick.
     */
    fun loadImage(view: ImageView, url: String?, placeholder: Int, error: Int, doAnimate: Boolean, onClick: View.OnClickListener?) {
        loadImageWithPlaceholder(view, url, placeholder, error, doAnimate)
        view.setOnClickListener(onClick)
    }
}
