/*
 * Identity mapping for strings: invoke returns its argument unchanged.
 */
package com.zentanix.android.ui.smk_english_test

internal object IdentityStringFunction : (String) -> String {
    override fun invoke(it: String): String = it
}
