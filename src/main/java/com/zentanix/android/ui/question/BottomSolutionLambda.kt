/*
 * Provides a suspending CoroutineScope invoke for a view; it returns without acting.
 */
package com.zentanix.android.ui.question

import android.view.View
import kotlinx.coroutines.CoroutineScope

internal class BottomSolutionLambda {
    suspend fun CoroutineScope.invoke(view: View) {
    }
}
