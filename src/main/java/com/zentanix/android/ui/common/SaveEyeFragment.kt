/*
 * Full-screen dialog that shows the time left from AuthenticationModel and lets the user reset the
 * session. Its view model comes from the host activity, so it shares the remaining time and
 * session with that activity's other screens. Back presses and outside taps do not dismiss it.
 */
package com.zentanix.android.ui.common

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.AppCompatButton
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zentanix.android.R
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

class SaveEyeFragment : DialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The window background is replaced before inflating, so the dialog shows this tinted
        // backdrop instead of the style's default.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#ccaaaaaa")))
        return inflater.inflate(R.layout.layout_save_eye, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val authenticationModel = getViewModel(AuthenticationModel::class.java)
        // The observer follows the dialog's lifecycle and skips null values, leaving the last
        // shown time in place.
        authenticationModel?.remainingTime?.observe(this, Observer {
            it ?: return@Observer
            val timeTextView = view.findViewById<TextView>(R.id.timeTextView)
            // Shows the remaining duration as total minutes and seconds, e.g. 90000 ms shows "01:30".
            timeTextView.text = "%02d:%02d".format(it / 60000, (it / 1000) % 60)
        })

        val ignoreButton = view.findViewById<AppCompatButton>(R.id.ignoreButton)
        ignoreButton.setOnClickListener {
            val authenticationModel = getViewModel(AuthenticationModel::class.java)
            // The button only resets the session; the dialog does not dismiss itself here.
            authenticationModel?.resetSession()
        }
    }

    /**
     * Scoped to the activity, so every caller gets the same instance, and it returns null when the
     * dialog is detached. viewModelFactory must already be injected, or the lateinit access
     * throws.
     */
    fun <T : ViewModel> getViewModel(modelClass: Class<T>): T? {
        return activity?.let { ViewModelProviders.of(it, viewModelFactory)[modelClass] }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
