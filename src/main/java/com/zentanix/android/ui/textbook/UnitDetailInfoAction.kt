/*
 * When invoked, opens the practice screen for one unit, but only while the fragment has a user. It
 * copies the code, name and title of the given directory entry into a new BookUnit and leaves
 * other fields at their defaults. It then adds the practice fragment over main_content with an
 * unnamed back stack entry.
 */
package com.zentanix.android.ui.textbook

import com.zentanix.android.R
import com.zentanix.android.data.api.model.BookUnit
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.ui.practice.UnitPracticeFragment

internal class UnitDetailInfoAction(
    private val item: TextbookDirectory,
    private val fragment: TextbookUnitFragment,
    private val unitInfo: TextbookDirectory
) {
    operator fun invoke() {
        fragment.user?.let {
            var unit = BookUnit()
            unit.UnitCode = item.unitCode
            unit.UnitName = item.unitName
            unit.UnitTitle = item.unitTitle

            fragment.activity?.run {
                supportFragmentManager?.beginTransaction()?.add(
                    R.id.main_content,
                    UnitPracticeFragment.newInstance(unit)
                )?.addToBackStack(null)?.commit()
            }
        }
    }

}
