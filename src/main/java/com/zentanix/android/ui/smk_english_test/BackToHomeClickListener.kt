/*
 * Dialog button handler that pops the back stack down to and including the SmartLearningV2Fragment
 * entry; nothing happens if the fragment has no manager.
 */
package com.zentanix.android.ui.smk_english_test

import android.content.DialogInterface
import android.support.v4.app.FragmentManager

class BackToHomeClickListener(private val observer: QuestionsObserver) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        observer.fragment.fragmentManager?.popBackStack("SmartLearningV2Fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}
