/*
 * Seeds the settings dialog's SharedPreferences file, opens BookUnitWordSettingFragment in a bare
 * host activity, and checks both directions: the views show the stored values, and saveSettings
 * writes the views' state back. A stored pause of 7, outside 0..2, must select the normal button,
 * and choosing slow must store 2.
 */
package com.zentanix.android.ui.textbook

import android.content.Context
import android.widget.RadioGroup
import android.widget.Switch
import com.zentanix.android.R
import com.zentanix.android.ui.common.BaseFragmentTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The word cards' settings dialog shows what was stored, and closing it stores what is shown,
 * with the repeat pause kept as 0 (normal), 1 (middle) or 2 (slow).
 */
@RunWith(RobolectricTestRunner::class)
class BookUnitWordSettingTest {

    /**
     * commitNow runs the transaction at once, so the fragment's view exists when open returns.
     */
    private fun open(): BookUnitWordSettingFragment {
        val activity = Robolectric.buildActivity(BaseFragmentTest.HostActivity::class.java).setup().get()
        return BookUnitWordSettingFragment().also {
            activity.supportFragmentManager.beginTransaction().add(it, "setting").commitNow()
        }
    }

    @Test
    fun theStoredChoicesAreShownAndTheShownOnesStored() {
        val prefs = org.robolectric.RuntimeEnvironment.application
                .getSharedPreferences(BookUnitWordSettingFragment.PREFS_NAME, Context.MODE_PRIVATE)
        // an unknown stored pause falls back to the normal one
        prefs.edit().putInt(BookUnitWordSettingFragment.REPEAT_V_KEY, 7).putBoolean(BookUnitWordSettingFragment.CHAR_KEY, true).commit()

        val fragment = open()
        val view = fragment.view!!
        assertEquals(R.id.normalButton, view.findViewById<RadioGroup>(R.id.repeatVGroup).checkedRadioButtonId)
        assertTrue(view.findViewById<Switch>(R.id.charSpeechSwitch).isChecked)

        view.findViewById<RadioGroup>(R.id.repeatVGroup).check(R.id.slowButton)
        view.findViewById<Switch>(R.id.moreExample).isChecked = true
        // Called directly, as closing the dialog would call it; the results are read straight from
        // the same preferences file.
        fragment.saveSettings()

        assertEquals(2, prefs.getInt(BookUnitWordSettingFragment.REPEAT_V_KEY, -1))
        assertTrue(prefs.getBoolean(BookUnitWordSettingFragment.SHOW_MORE_EXAMPLE_KEY, false))
    }
}
