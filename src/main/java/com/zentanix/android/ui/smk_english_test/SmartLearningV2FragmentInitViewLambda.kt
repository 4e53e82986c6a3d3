package com.zentanix.android.ui.smk_english_test

import kotlin.jvm.internal.Lambda

// Background part of initView: looks up the grammar history for the item, then updates the UI on the main thread.
internal class SmartLearningV2FragmentInitViewLambda(private val item: com.zentanix.android.data.api.model.SMKEnglishGItems, val fragment: SmartLearningV2Fragment, private val inlinedItem: com.zentanix.android.data.api.model.SMKEnglishGItems) : Lambda<Unit>(1),
    Function1<org.jetbrains.anko.AnkoAsyncContext<SmartLearningV2Fragment>, Unit> {
    override fun invoke(receiver: org.jetbrains.anko.AnkoAsyncContext<SmartLearningV2Fragment>) {
        // Runs on the background thread, so the history lookup stays off the main thread.
        val target = fragment.loadGrammarHistory(item.gitemid.toInt())
        // Views may only be changed on the main thread, and requireActivity throws if the fragment
        // is no longer attached.
        fragment.requireActivity().runOnUiThread(SmartLearningV2FragmentInitViewRunnable(this, target))

    }
}
