/*
 * Text span that colors the text it covers #FF8A5C and draws no underline, although it extends
 * UnderlineSpan.
 */
package com.zentanix.android.ui.user.login

import android.graphics.Color
import android.text.TextPaint
import android.text.style.UnderlineSpan

class OrangeUnderlineSpan6 internal constructor() : UnderlineSpan() {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = Color.parseColor("#FF8A5C")
        // This runs after super, so it clears the underline that UnderlineSpan just turned on.
        ds.isUnderlineText = false
    }
}
