/*
 * Declares updatePainters, a hook that draws onto a supplied canvas.
 */
package com.zentanix.android.widget

import android.graphics.Canvas

interface CourseRecordViewCallBack {

    fun updatePainters(canvas: Canvas)

}
