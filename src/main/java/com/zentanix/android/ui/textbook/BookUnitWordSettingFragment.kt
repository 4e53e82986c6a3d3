/*
 * Shows a full-screen dialog where the user toggles word-study options and stores them in a
 * private SharedPreferences file. onCreate opens the preferences, and onViewCreated copies each
 * stored value into its Switch or RadioGroup. saveSettings writes the widget states back and
 * announces the change with a local broadcast. Settings are saved both when the close button is
 * tapped and when the dialog is cancelled, so both ways out keep the edits. The parent fragment is
 * told about the dismissal if it listens for it.
 */
package com.zentanix.android.ui.textbook

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.content.LocalBroadcastManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RadioGroup
import android.widget.Switch
import com.zentanix.android.R

class BookUnitWordSettingFragment : DialogFragment() {

    /**
     * Assigned in onCreate, so any access before that throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferences: SharedPreferences

    companion object {
        /**
         * Used both as the preferences file name and as the broadcast action sent by saveSettings,
         * so receivers must register for this same string.
         */
        const val PREFS_NAME = "BookUnitWordSettingFragment"
        const val CHAR_KEY = "KEY_CHAR"
        const val CHINESE_KEY = "KEY_CHINESE"
        const val REPEAT_KEY = "KEY_REPEAT"
        /**
         * Stores the repeat speed as an int code: 0 normal, 1 middle, 2 slow.
         */
        const val REPEAT_V_KEY = "KEY_REPEAT_V"

        const val SHOW_VARIATIONS_KEY = "KEY_SHOW_VARIATIONS"
        const val SHOW_SYNONYMS_KEY = "KEY_SHOW_SYNONYMS"
        const val SHOW_ANTONYM_KEY = "KEY_SHOW_ANTONYM"
        const val SHOW_NEARWORDS_KEY = "KEY_SHOW_NEARWORDS"
        const val SHOW_MORE_EXAMPLE_KEY = "KEY_SHOW_MORE_EXAMPLE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
        // 初始化 SharedPreferences
        sharedPreferences = context!!.getSharedPreferences(
            PREFS_NAME, Context.MODE_PRIVATE
        )

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 使用自定义布局文件
        return inflater.inflate(R.layout.fragment_book_unit_word_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 从 SharedPreferences 中读取设置项并更新 Switch 的状态
        val charSpeechSwitch = view.findViewById<Switch>(R.id.charSpeechSwitch)
        // Every boolean defaults to false, so all switches start off until saveSettings has run
        // once.
        charSpeechSwitch.isChecked = sharedPreferences.getBoolean(CHAR_KEY, false)

        val chineseSpeechSwitch = view.findViewById<Switch>(R.id.chineseSpeechSwitch)
        chineseSpeechSwitch.isChecked = sharedPreferences.getBoolean(CHINESE_KEY, false)

        val repeatModeSwitch = view.findViewById<Switch>(R.id.repeatModeSwitch)
        repeatModeSwitch.isChecked = sharedPreferences.getBoolean(REPEAT_KEY, false)

        val showBianxingcikSwitch = view.findViewById<Switch>(R.id.bianxingci)
        showBianxingcikSwitch.isChecked = sharedPreferences.getBoolean(SHOW_VARIATIONS_KEY, false)

        val showSynonymsSwitch = view.findViewById<Switch>(R.id.synonymsSwitch)
        showSynonymsSwitch.isChecked = sharedPreferences.getBoolean(SHOW_SYNONYMS_KEY, false)

        val showFanyiciSwitch = view.findViewById<Switch>(R.id.fanyici)
        showFanyiciSwitch.isChecked = sharedPreferences.getBoolean(SHOW_ANTONYM_KEY, false)


        val showXingjinciSwitch = view.findViewById<Switch>(R.id.xingjinci)
        showXingjinciSwitch.isChecked = sharedPreferences.getBoolean(SHOW_NEARWORDS_KEY, false)

        val showMoreExampleSwitch = view.findViewById<Switch>(R.id.moreExample)
        showMoreExampleSwitch.isChecked = sharedPreferences.getBoolean(SHOW_MORE_EXAMPLE_KEY, false)


        // 读取 REPEAT_V 设置项，并设置 RadioGroup 中的选项
        val repeatV = sharedPreferences.getInt(REPEAT_V_KEY, 0)
        // An unknown stored code, for example 5, falls back to the normal button, so the group is
        // never left unchecked.
        val radioButtonId = when (repeatV) {
            0 -> R.id.normalButton
            1 -> R.id.middleButton
            2 -> R.id.slowButton
            else -> R.id.normalButton
        }
        view.findViewById<RadioGroup>(R.id.repeatVGroup).check(radioButtonId)

        // 找到 ImageButton 并设置点击监听器
        val closeButton = view.findViewById<ImageButton>(R.id.closeButton)
        // Saving here is needed because dismiss() does not go through onCancel, so without this
        // call the edits would be lost.
        closeButton.setOnClickListener {
            saveSettings()
            dismiss() // 点击后关闭DialogFragment
        }
    }

    /**
     * Runs when the dialog is cancelled, for example by the back button. Settings are saved before
     * the base class tears the dialog down.
     */
    override fun onCancel(dialog: DialogInterface) {
        saveSettings()
        super.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The dismissal is forwarded only when the hosting fragment implements OnDismissListener.
        // An activity host, or a parent that does not listen, gets nothing.
        val listener = parentFragment as? DialogInterface.OnDismissListener
        listener?.onDismiss(dialog)
    }

    /**
     * Reads the live widget states through view!!, so this must run while the view exists,
     * otherwise it throws.
     */
    fun saveSettings() {
        val radioGroup = view!!.findViewById<RadioGroup>(R.id.repeatVGroup)
        val checkedRadioButtonId = radioGroup.checkedRadioButtonId
        // Maps the checked id back to the same 0/1/2 codes that onViewCreated reads. With nothing
        // checked (id -1) it stores 0.
        val repeatV = when (checkedRadioButtonId) {
            R.id.normalButton -> 0
            R.id.middleButton -> 1
            R.id.slowButton -> 2
            else -> 0
        }

        // All values go into one editor. apply() updates the in-memory preferences at once and
        // writes them to disk in the background.
        sharedPreferences.edit()
            .putBoolean(
                CHAR_KEY,
                view!!.findViewById<Switch>(R.id.charSpeechSwitch).isChecked
            )
            .putBoolean(
                CHINESE_KEY,
                view!!.findViewById<Switch>(R.id.chineseSpeechSwitch).isChecked
            )
            .putBoolean(
                REPEAT_KEY,
                view!!.findViewById<Switch>(R.id.repeatModeSwitch).isChecked
            )
            .putBoolean(
                SHOW_VARIATIONS_KEY,
                view!!.findViewById<Switch>(R.id.bianxingci).isChecked
            )
            .putBoolean(
                SHOW_SYNONYMS_KEY,
                view!!.findViewById<Switch>(R.id.synonymsSwitch).isChecked
            )

            .putBoolean(
                SHOW_ANTONYM_KEY,
                view!!.findViewById<Switch>(R.id.fanyici).isChecked
            )

            .putBoolean(
                SHOW_NEARWORDS_KEY,
                view!!.findViewById<Switch>(R.id.xingjinci).isChecked
            )


            .putBoolean(
                SHOW_MORE_EXAMPLE_KEY,
                view!!.findViewById<Switch>(R.id.moreExample).isChecked
            )
            .putInt(REPEAT_V_KEY, repeatV)
            .apply()

        // The broadcast carries no extras, so receivers must re-read the preferences to get the
        // new values. context!! requires the fragment to still be attached.
        val intent = Intent(PREFS_NAME)
        LocalBroadcastManager.getInstance(context!!).sendBroadcast(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
