/*
 * Shows the user's profile and lets them edit name and gender, or open the phone-binding screen.
 * The fragment attaches itself to the injected presenter in onViewCreated and detaches in
 * onDestroyView, so the presenter reaches this view only between those two calls. A dialog checks
 * name edits before they go to the presenter. The radio group wired in onUserChanged sends gender
 * edits. User data from the presenter is posted to the shared AuthenticationModel, and
 * onUserChanged binds a given user into the layout.
 */
package com.zentanix.android.ui.user.mine

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zentanix.android.R
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.databinding.FragmentUserProfileBinding
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.user.login.BindMobileFragment
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import javax.inject.Inject
import kotlinx.android.synthetic.main.dialog_set_user_name.view.*
import kotlinx.android.synthetic.main.fragment_user_profile.*
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.appcompat.v7.titleResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class UserProfileFragment : BaseFragment(), UserInfoContract.UserInfoView {

    @Inject
    lateinit var presenter: UserInfoContract.UserInfoPresenter

    /**
     * Kept so onUserChanged can bind to the inflated layout; while it is null, onUserChanged binds
     * nothing.
     */
    var rootView: View? = null

    private val dataBindingComponent = FragmentDataBindingComponent()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_user_profile, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attach(this)

        toolbar_base.visibility = View.VISIBLE
        toolbar_base.titleResource = R.string.user_profile
        toolbar_base.navigationIconResource = R.drawable.ic_action_back
        toolbar_base.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        nameLayout.onClick {
            val dialogView = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_set_user_name, null)
            // With no user the dialog opens with an empty field.
            val currentName = user?.fullname ?: ""
            dialogView.nameEditText.setText(currentName)
            // Places the cursor after the existing name.
            dialogView.nameEditText.setSelection(currentName.length)
            val alertDialog = AlertDialog.Builder(context!!).setView(dialogView).create()
            dialogView.cancelButton.onClick {
                alertDialog.dismiss()
            }
            dialogView.okButton.onClick {
                // Surrounding whitespace is dropped before both checks, so "  Ann  " becomes "Ann"
                // (length 3), and whitespace-only input counts as empty.
                val name = dialogView.nameEditText.text?.trim().toString()
                when {
                    TextUtils.isEmpty(name) -> {
                        showPosition(R.string.error_empty_user_name)
                    }
                    name.length > 20 -> {
                        showPosition(R.string.error_too_long_user_name)
                    }
                    else -> {
                        // If there is no user, the dialog still closes but no update is sent.
                        user?.let { presenter.updateFullName(it, name) }
                        alertDialog.dismiss()
                    }
                }
            }
            // Touches outside do not close the dialog, so a half-typed name is not lost by a stray
            // tap.
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.show()
        }

        phoneLayout.setOnClickListener {
            // The screen is added over this one and put on the back stack, so pressing back
            // returns to the profile.
            fragmentManager?.beginTransaction()
                    ?.add(R.id.main_content, BindMobileFragment())
                    ?.addToBackStack(null)
                    ?.commit()
        }


    }

    override fun showUserInfo(user: User) {
        // postValue hands the value to the main thread, so the presenter may deliver user info
        // from a background thread.
        user?.let { getViewModel(AuthenticationModel::class.java)?.user?.postValue(it) }
    }

    override fun onUserChanged(user: User, dataChanged: Boolean) {
        super.onUserChanged(user, dataChanged)
        rootView?.run {
            // The fragment's binding component supplies the binding adapters used by the layout.
            DataBindingUtil.bind<FragmentUserProfileBinding>(this, dataBindingComponent)?.user = user
            // Detach the listener so that setting the initial state does not trigger an update
            genderRadioGroup.setOnCheckedChangeListener(null)
            // Gender "1" is shown as male
            genderRadioGroup.check(if (user.gender == "1") R.id.manRadio else R.id.womanRadio)
            // The listener uses the fragment's current user rather than the parameter, and passes
            // true for male and false for female.
            genderRadioGroup.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.manRadio -> {
                        this@UserProfileFragment.user?.let { presenter.updateGender(it, true) }
                    }
                    R.id.womanRadio -> {
                        this@UserProfileFragment.user?.let { presenter.updateGender(it, false) }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Detaching before super lets the presenter drop its view reference before the view is
        // torn down.
        presenter.detach()
        super.onDestroyView()
    }

}
