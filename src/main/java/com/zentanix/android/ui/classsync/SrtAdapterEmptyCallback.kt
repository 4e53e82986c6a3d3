/*
 * A String callback that does nothing with the text it receives.
 */
package com.zentanix.android.ui.classsync

private object SrtAdapterEmptyCallback : (String) -> Unit {
    override fun invoke(text: String) {
    }
}
