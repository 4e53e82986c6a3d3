/*
 * Fetches the current user's info when the view appears and lets the user enter a new password
 * before moving to the user-type step. A text watcher on login_password enables nextButton only
 * for valid input. nextButton then stacks a ChooseUserTypeFragment, built from the MD5 hash of the
 * trimmed password, onto main_content. UserInfoCallback keeps a reference to the fragment, ends
 * the loading state or reports an error, and stores typed users through dbHelper.
 */
package com.zentanix.android.ui.user.login

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zentanix.android.R
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.Md5Helper
import kotlinx.android.synthetic.main.fragment_user_type.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.regex.Pattern
import javax.inject.Inject

class SetUserPassWordFragment : BaseFragment() {
    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var dbHelper: DbHelper

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_user_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showProgress(R.string.loading)
        // The request is enqueued right after showProgress, and UserInfoCallback is what leaves
        // that state, either through showContent or through one of the error calls.
        apiHelper.getUserInfo().enqueue(UserInfoCallback(this))

        imageButton.onClick {
            activity?.onBackPressed()
        }

        pwdToggle.onClick {
            val passWordEditText = login_password
            // Only the exact visible-text flag combination counts as shown, so any other inputType
            // is treated as hidden and the first tap reveals the text.
            if (passWordEditText.inputType != (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT)) {
                passWordEditText.inputType = (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT)
                pwdToggle.setImageResource(R.drawable.pwd_on)
            } else {
                passWordEditText.inputType = (InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT)
                pwdToggle.setImageResource(R.drawable.pwd_off)
            }

            // Changing inputType can move the cursor, so it is put back after the last character,
            // or at 0 when the text is null.
            val passWordEt = login_password
            passWordEt.setSelection(login_password.text?.length ?: 0)
        }


        login_password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The text is trimmed before matching, so " abc123 " enables the button, while
                // "abc12" (five characters) and "abc_123" (underscore) disable it.
                nextButton.isEnabled = Pattern.matches("^[a-zA-Z0-9]{6,20}$", s.toString().trim())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })


        // The hash is taken of the trimmed text, which is the same value the watcher validated.
        nextButton.onClick {
            showView(login_password)
            activity?.supportFragmentManager?.beginTransaction()
                    ?.add(R.id.main_content, ChooseUserTypeFragment.newInstance(Md5Helper.md5(login_password.text?.trim().toString())))
                    ?.addToBackStack(null)?.commit()

        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds the fragment explicitly, so every UI call goes through the fragment field.
     */
    class UserInfoCallback(private val fragment: SetUserPassWordFragment) : Callback<ApiResponse<User>> {
        override fun onFailure(call: Call<ApiResponse<User>>, t: Throwable) {
            fragment.showCount(R.string.error_network)
        }

        /**
         * A null body or null data both end in showCount with error_network, while a body that is
         * not isSucceed shows the server's message.
         */
        override fun onResponse(call: Call<ApiResponse<User>>, response: Response<ApiResponse<User>>) {
            val value = response.body()
            value?.run {
                if (this.isSucceed) {
                    this.data?.run {
                        // A user with no type, or with type "0", is only displayed, and anything
                        // else is also saved locally.
                        if (this.usertypeid.isNullOrEmpty() || this.usertypeid == "0") {
                            fragment.showContent()
                        } else {
                            // this@run is the User. The save runs on a background thread and
                            // showContent does not wait for it.
                            this@UserInfoCallback.doAsync { fragment.dbHelper.updateUser(this@run) }
                            fragment.showContent()
                        }
                    } ?: fragment.showCount(R.string.error_network)
                } else {
                    fragment.showError(this.message)
                }
            } ?: fragment.showCount(R.string.error_network)
        }
    }

}
