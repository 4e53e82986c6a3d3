/*
 * A background task for UnitWordFragment that does nothing when run.
 */
package com.zentanix.android.ui.textbook

import org.jetbrains.anko.AnkoAsyncContext

internal object EmptyAnkoCallback : (AnkoAsyncContext<UnitWordFragment>) -> Unit {
    override fun invoke(target: AnkoAsyncContext<UnitWordFragment>) {
    }
}
