package com.zentanix.android.util

import android.graphics.Canvas
import android.view.View

/**
 * The shadow of a word card while it is dragged: the card itself, half see-through.
 */
class CardDragShadowBuilder(view: View) : View.DragShadowBuilder(view) {

    override fun onDrawShadow(canvas: Canvas) {
        val card = view ?: return
        canvas.saveLayerAlpha(0f, 0f, card.width.toFloat(), card.height.toFloat(), 160)
        card.draw(canvas)
        canvas.restore()
    }
}
