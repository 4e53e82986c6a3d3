/*
 * Shows a full-width dialog where the user turns five question modes on or off and saves them to
 * private shared preferences. Each toggle view starts from its stored flag, which is true if
 * nothing has been saved yet. A click on a toggle only flips its selected state; nothing is
 * written until a save button is pressed. Both save buttons write the same five flags and a
 * timestamp and then dismiss the dialog. They differ only in the mode number they store: 0 for the
 * once button and 1 for the normal button. Back presses and outside touches do not close the
 * dialog. On dismiss, the parent fragment is notified if it listens for that.
 */
package com.zentanix.android.ui.wordlearn

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zentanix.android.R
import com.zentanix.android.data.api.model.QuestionMode
import kotlinx.android.synthetic.main.fragment_testpaper_setting.*

class TestPagerSettingFragment : DialogFragment() {

    // The preference file name and the keys for the save time and the save mode.
    companion object {
        const val PREFS_NAME = "TestPagerSettingFragment"

        const val SETTING_TIME_KEY = "KEY_SETTING_TIME"
        const val SETTING_MODE_KEY ="KEY_SETTING_MODE"
    }

    // This is set in onCreate, which runs before onViewCreated reads it.
    private lateinit var sharedPreferences : SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenTranslateDialogStyle)
        // The context is expected to be present here because the fragment is attached.
        sharedPreferences = context!!.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    override fun onCreateView(
            inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_testpaper_setting, container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setting_read.setOnClickListener(ReadToggleListener)
        // Each mode is stored under its enum name, so renaming an enum constant loses the saved
        // value.
        setting_read.isSelected = sharedPreferences.getBoolean(QuestionMode.READ.name, true)
        setting_listen.setOnClickListener(ListenToggleListener)
        setting_listen.isSelected = sharedPreferences.getBoolean(QuestionMode.LISTEN.name, true)
        setting_write.setOnClickListener(WriteToggleListener)
        setting_write.isSelected = sharedPreferences.getBoolean(QuestionMode.WRITE.name, true)
        setting_speak.setOnClickListener(SpeakToggleListener)
        setting_speak.isSelected = sharedPreferences.getBoolean(QuestionMode.SPEEK.name, true)
        setting_test.setOnClickListener(TestToggleListener)
        setting_test.isSelected = sharedPreferences.getBoolean(QuestionMode.TEST.name, true)

        onceSaveButton.setOnClickListener {

            sharedPreferences.edit().apply {
                putBoolean(QuestionMode.READ.name, setting_read.isSelected)
                putBoolean(QuestionMode.LISTEN.name, setting_listen.isSelected)
                putBoolean(QuestionMode.WRITE.name, setting_write.isSelected)
                putBoolean(QuestionMode.SPEEK.name, setting_speak.isSelected)
                putBoolean(QuestionMode.TEST.name, setting_test.isSelected)
                // The save time is stored in epoch milliseconds.
                putLong(SETTING_TIME_KEY,System.currentTimeMillis())
                putInt(SETTING_MODE_KEY,0)
                // apply() writes in the background, so the values may not be on disk yet when
                // dismiss runs.
                apply()
            }

            dismiss()
        }

        normalSaveButton.setOnClickListener {
            sharedPreferences.edit().apply {
                putBoolean(QuestionMode.READ.name, setting_read.isSelected)
                putBoolean(QuestionMode.LISTEN.name, setting_listen.isSelected)
                putBoolean(QuestionMode.WRITE.name, setting_write.isSelected)
                putBoolean(QuestionMode.SPEEK.name, setting_speak.isSelected)
                putBoolean(QuestionMode.TEST.name, setting_test.isSelected)
                putLong(SETTING_TIME_KEY,System.currentTimeMillis())
                // This is the only line that differs from the once-save handler.
                putInt(SETTING_MODE_KEY,1)
                apply()
            }
            dismiss()

        }
    }

    override fun onResume() {
        super.onResume()
        // The window size is set here because the dialog's window exists by onResume: full width
        // and content height.
        dialog.window!!.let {
            val params =it.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.attributes = params as android.view.WindowManager.LayoutParams
        }

       // These two calls stop back presses and outside taps from closing the dialog.
       dialog.setCancelable(false)
       dialog.setCanceledOnTouchOutside(false)
    }

    override fun onDismiss(dialogInterface: DialogInterface?) {
        super.onDismiss(dialogInterface)
        // Despite its name, this variable holds the parent fragment. A dialog shown without a
        // parent fragment gives null here, so no one is notified.
        val activity = parentFragment
        if (activity is DialogInterface.OnDismissListener) {
            activity.onDismiss(dialogInterface)
        }

    }


}
