/*
 * Holds constant string keys for web page extras, so every code path that writes or reads them
 * uses the same spelling.
 */
package com.zentanix.android.ui.common

object WebPageExtraKeys {
    const val URL_EXTRA = "KEY_URL"
    const val TITLE_EXTRA = "KEY_TITLE"
    const val SHOW_TOOLBAR_EXTRA = "KEY_SHOW_TOOLBAR"
    const val PRINT_EXTRA = "KEY_PRINT"
    const val USE_WIDE_VIEW_EXTRA = "KEY_USE_WIDE_VIEW"
    const val RESET_ORIENTATION_EXTRA = "KEY_RESET_ORIENTATION"
    const val IS_POP_STACK_TOP_EXTRA = "KEY_IS_POP_STACK_TOP"
}
