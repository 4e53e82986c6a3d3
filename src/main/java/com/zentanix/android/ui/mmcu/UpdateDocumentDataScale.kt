/*
 * Resets the course play layout's scale; the fragment's view must already exist.
 */
package com.zentanix.android.ui.mmcu

import com.sysato.mmculibrary.CoursePlayLayout
import com.zentanix.android.R

fun updateDocumentDataScale(fragment: ClassDataFragment) {
    (fragment.view?.findViewById<android.view.View>(R.id.coursePlayLayout) as CoursePlayLayout).reSetScale()
}
