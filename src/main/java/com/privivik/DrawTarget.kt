/*
 * Contract for anything that paints itself onto an Android Canvas and can be reset.
 */
package com.privivik

import android.graphics.Canvas

interface DrawTarget {
    fun draw(canvas: Canvas)
    fun reset()
}
