/*
 * Singleton function that returns its String argument unchanged.
 */
package com.zentanix.android.ui.wordlearn

object IdentityStringFunction: Function1<String, String> {
    override fun invoke(p1: String): String {
        return p1
    }
}
