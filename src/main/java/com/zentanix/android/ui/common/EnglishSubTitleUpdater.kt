/*
 * Applies the English subtitle span to the fragment's English subtitle view in English or
 * bilingual mode, and hides the view otherwise. It also attaches a touch listener and passes
 * itself, so the listener can reach the fragment for word lookups.
 */
package com.zentanix.android.ui.common

import android.support.v7.widget.AppCompatTextView
import android.text.SpannableString
import android.view.View
import com.zentanix.android.R
import kotlin.jvm.internal.Ref

class EnglishSubTitleUpdater(subTitleSyncAction: SubTitleSyncAction, private var span: Ref.ObjectRef<SpannableString>) : Runnable {

    val outer = subTitleSyncAction
    internal val fragment = outer.outer.fragment

    override fun run() {
        if (fragment.subTitleModel == YoungPlayerFragment.VideoSubTitleModel.ENGLISH || fragment.subTitleModel == YoungPlayerFragment.VideoSubTitleModel.BILINGUAL) {
            fragment.view?.findViewById<AppCompatTextView>(R.id.subTitleEnglishText)?.visibility = if (span.element.isNotBlank()) View.VISIBLE else View.GONE
            fragment.view?.findViewById<AppCompatTextView>(R.id.subTitleEnglishText)?.text = span.element

            // A new listener is set on each run and replaces the previous one.
            fragment.view?.findViewById<AppCompatTextView>(R.id.subTitleEnglishText)?.let { it.setOnTouchListener(WordTouchListener(it, this)) }

        } else {
            fragment.view?.findViewById<AppCompatTextView>(R.id.subTitleEnglishText)?.visibility = View.GONE
        }
    }
}
