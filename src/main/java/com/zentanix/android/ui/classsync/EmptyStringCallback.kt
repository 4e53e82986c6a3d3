/*
 * A shared (String) -> Unit callback that ignores any text it receives.
 */
package com.zentanix.android.ui.classsync

object EmptyStringCallback : (String) -> Unit {
    override fun invoke(text: String) {}
}
