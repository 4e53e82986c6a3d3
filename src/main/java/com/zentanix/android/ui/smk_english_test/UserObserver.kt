/*
 * Reacts to user changes for the fragment: stores the user id, reads that user's saved grade from
 * shared preferences, then, after the fragment's reset check, shows either the passed or
 * not-passed layout.
 */
package com.zentanix.android.ui.smk_english_test

import android.arch.lifecycle.Observer
import android.view.View
import android.widget.LinearLayout
import com.zentanix.android.R

internal class UserObserver(private val fragment: SmartLearningV2Fragment) : Observer<com.zentanix.android.data.api.model.User?> {
    override fun onChanged(value: com.zentanix.android.data.api.model.User?) {
        applyUser(value)

    }

    fun applyUser(value: com.zentanix.android.data.api.model.User?) {
        if (value != null) {
            fragment.targetName = value.userid
            // The key is the user id plus "-smkLearnGrade"; -1 means no grade is saved.
            fragment.gradeLevel = fragment.sharedPreferences.getInt(fragment.targetName+"-smkLearnGrade",-1)
            fragment.isresetCheck {
                fragment.loaded = it
                // The passed layout is shown only when a grade is saved and the check's result is
                // false; otherwise content is shown with the not-passed layout.
                if (fragment.gradeLevel != -1 && !fragment.loaded) {
                    // A grade is known: show the passed-test layout
                    fragment.requireView().findViewById<LinearLayout>(R.id.testNotPassLayout).visibility=View.GONE
                    fragment.requireView().findViewById<LinearLayout>(R.id.testPassLayout).visibility=View.VISIBLE
                    fragment.restoreCachedData()
                }
                else
                {
                    fragment.showContent()
                    fragment.requireView().findViewById<LinearLayout>(R.id.testNotPassLayout).visibility=View.VISIBLE
                    fragment.requireView().findViewById<LinearLayout>(R.id.testPassLayout).visibility=View.GONE
                }
            }

        }
    }
}
