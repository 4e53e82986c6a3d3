/*
 * Applies the Chinese subtitle span built by the background sync to the fragment's Chinese
 * subtitle view, once posted to that view. The text shows only in Chinese or bilingual mode; any
 * other mode hides the view.
 */
package com.zentanix.android.ui.common

import android.support.v7.widget.AppCompatTextView
import android.text.SpannableString
import android.view.View
import com.zentanix.android.R
import kotlin.jvm.internal.Ref

class ChineseSubTitleUpdater(subTitleSyncAction: SubTitleSyncAction, var span:Ref.ObjectRef<SpannableString>) :
        Runnable{

    val outer = subTitleSyncAction
    val fragment = outer.outer.fragment

    override fun run() {
        if (fragment.subTitleModel == YoungPlayerFragment.VideoSubTitleModel.CHINESE || fragment.subTitleModel == YoungPlayerFragment.VideoSubTitleModel.BILINGUAL) {
            // A blank span hides the view, so the empty span the sync passes between subtitles
            // clears the line.
            fragment.view?.findViewById<AppCompatTextView>(R.id.subTitleChineseText)?.visibility = if (span.element.isNotBlank()) View.VISIBLE else View.GONE
            fragment.view?.findViewById<AppCompatTextView>(R.id.subTitleChineseText)?.text = span.element
        } else {
            fragment.view?.findViewById<AppCompatTextView>(R.id.subTitleChineseText)?.visibility = View.GONE
        }
    }
}
