/*
 * Provides a single shared function that accepts a String and does nothing.
 */
package com.zentanix.android.ui.book

internal object SrtConvertLambda : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
