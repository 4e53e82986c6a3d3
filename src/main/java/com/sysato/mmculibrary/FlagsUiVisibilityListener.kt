package com.sysato.mmculibrary

import android.view.View

internal class FlagsUiVisibilityListener(
    private val view: View,
    private val flags: Int
) : View.OnSystemUiVisibilityChangeListener {

    // Re-applies the flags once the system bars come back
    override fun onSystemUiVisibilityChange(visibility: Int) {
        // A clear fullscreen bit means the bars are showing. While they are hidden, nothing is
        // reassigned.
        if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            @Suppress("DEPRECATION")
            view.systemUiVisibility = flags
        }
    }
}
