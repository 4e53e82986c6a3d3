/*
 * Shows a username and password form, prefilled with the user name passed through newInstance, and
 * hands each login attempt to an injected presenter. The presenter is attached in onViewCreated
 * and detached in onDestroyView, so those two calls bracket the view's lifetime. Both the
 * keyboard's done action on the password field and the submit button run login, which reads both
 * fields and calls logon. The presenter reports success through onLoginSucceeded, which forwards
 * the user to the AuthenticationModel view model and confirms with a toast.
 */
package com.zentanix.android.ui.user.login

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast

import com.zentanix.android.R
import com.zentanix.android.data.api.model.User
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.vo.viewmodel.AuthenticationModel

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_login.*
import kotlinx.android.synthetic.main.fragment_login.view.*

import org.jetbrains.anko.sdk27.coroutines.onClick

class LoginFragment : BaseFragment(), LoginContract.LoginView {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument bundle or entry leaves the field empty instead of failing.
        val userId = arguments?.getString("userName") ?: ""

        login_username.setText(userId)
        // imageButton is called null-safely, so a layout without it gets no listener;
        // POP_BACK_STACK_INCLUSIVE removes every entry down to and including the one named TAG.
        imageButton?.onClick {
            fragmentManager?.popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

        // Attached before either listener is set, so no logon call can come before attach.
        loginPresenter.attach(this)

        login_password.setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Returning false lets other editor actions be handled by the system, while true
                // consumes the done action.
                if (actionId != EditorInfo.IME_ACTION_DONE)
                    return false
                login()
                return true
            }

        })

        login_submit.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                login()
            }
        })

    }

    /**
     * These views come from synthetic lookups on the fragment's layout, so they are valid only
     * while the view exists.
     */
    override val loadingView: View
        get() = layout_login_loading

    override val loadingText: TextView
        get() = layout_login_loading.text_loading

    override val contentView: View
        get() = layout_login_content

    /**
     * Besides returning true, this pops the back stack through the TAG entry every time it is
     * called.
     */
    override fun isNavigationEnabled(): Boolean {
        fragmentManager?.popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        return true
    }

    @Inject
    lateinit var loginPresenter: LoginContract.LoginPresenter

    override fun onDestroyView() {
        loginPresenter.detach()
        super.onDestroyView()
    }

    companion object Factory {
        fun newInstance(userName: String): LoginFragment {
            val fragment = LoginFragment()
            val bundle = Bundle()
            bundle.putString("userName", userName)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Back stack name used by both pop calls, which find the entry only if it was added under
         * this name.
         */
        const val TAG = "LoginFragment"
    }

    override fun onLoginSucceeded(user: User) {
        getViewModel(AuthenticationModel::class.java)?.loginUser(user)
        Toast.makeText(context, R.string.login_succeed, Toast.LENGTH_SHORT).show()
    }

    private fun login() {

        showView(login_password)

        // Both fields are read as typed, with no trimming or empty check, before logon.
        val userName = login_username.text.toString()
        val password = login_password.text.toString()

        loginPresenter.logon(userName,password,false)
    }


}
