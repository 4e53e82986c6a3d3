/*
 * Identity String-to-String function: invoke returns its argument unchanged.
 */
package com.zentanix.android.ui.wordlearn

class SetInputLayoutLambda : Function1<String, String> {
    override fun invoke(it: String): String {
        return it
    }
}
