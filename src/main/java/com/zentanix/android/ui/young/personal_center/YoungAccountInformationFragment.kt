/*
 * Shows the young user's account details on a landscape screen and lets the user edit them: class
 * level, full name, gender, password and mobile. The fragment attaches to the injected presenter
 * once its view exists and detaches before the view is torn down. The presenter's showUserInfo
 * results are posted to the shared AuthenticationModel. Each onUserChanged call reads the stored
 * class index, rebinds the layout to the user and sets every click and gender listener again.
 * Class, password and mobile screens are added over main_content and pushed on the back stack.
 */
package com.zentanix.android.ui.young.personal_center

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.Toast

import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.databinding.FragmentYoungAccountInformationBinding
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.YoungClassFragment
import com.zentanix.android.ui.user.mine.UserInfoContract
import com.zentanix.android.ui.young.personal_center.YoungResetPasswordOrMobileFragment.ResetModeEnum
import com.zentanix.android.vo.viewmodel.AuthenticationModel

import org.jetbrains.anko.sdk27.coroutines.onClick

import javax.inject.Inject

class YoungAccountInformationFragment : BaseFragment(), UserInfoContract.UserInfoView {

    /**
     * Assigned in onCreate, so any read before then throws; it holds one class index per user id.
     */
    lateinit var sharedPreferences: SharedPreferences

    private var dataBindingComponent = FragmentDataBindingComponent()

    @Inject
    lateinit var presenter: UserInfoContract.UserInfoPresenter


    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var dbHelper: DbHelper

    /**
     * Kept from createContentView so onUserChanged can bind the same inflated root later.
     */
    var rootView: View? = null

    companion object {
        /**
         * The arguments Bundle is empty; no state is passed in.
         */
        fun newInstance(): YoungAccountInformationFragment {
            val fragment = YoungAccountInformationFragment()
            fragment.arguments = Bundle()
            return fragment
        }



    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferences = context!!.getSharedPreferences("NewYoungFragment", Context.MODE_PRIVATE)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_young_account_information, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        // Paired with detach in onDestroyView, so the presenter holds this view only while the
        // view hierarchy exists.
        presenter.attach(this)
    }

    override fun showUserInfo(user: User) {
        // The shared model takes the updated user.
        user?.let {
            // postValue lets the update arrive from a background thread; observers get it on the
            // main thread.
            getViewModel(AuthenticationModel::class.java)?.user?.postValue(it)
        }
    }

    override fun onUserChanged(user: User, updated: Boolean) {
        super.onUserChanged(user, updated)
        // The key joins the user id with a suffix, so user 42 reads "42-youngClassIndex"; a
        // missing key gives 0, and a null user yields "null-youngClassIndex".
        var currentClassIndex = sharedPreferences.getInt("${this.user?.userid}-youngClassIndex", 0)

        // Index 0 shows beginner and 1 intermediate; any other value, including negatives, shows
        // advanced.
        requireView().findViewById<AppCompatTextView>(R.id.currentClassNameText).text = when (currentClassIndex) {
            0 -> "初级"
            1 -> "中级"
            else -> "高级"
        }

        // Listeners are replaced on each user change rather than stacked.
        requireView().findViewById<LinearLayout>(R.id.classSelectLayout).setOnClickListener {
            // add keeps this fragment underneath; pressing back pops the class screen and returns
            // here.
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, YoungClassFragment.newInstance(true))?.addToBackStack("YoungAccountInformationFragment")?.commit()
        }


        requireView().findViewById<LinearLayout>(R.id.nameLayout).onClick {

            val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_set_user_name, null)

            val name = this@YoungAccountInformationFragment.user?.fullname ?: ""

            dialogView.findViewById<AppCompatEditText>(R.id.nameEditText).setText(name)
            // The field starts with the current name and the cursor at its end.
            dialogView.findViewById<AppCompatEditText>(R.id.nameEditText).setSelection(name.length)

            val dialog = AlertDialog.Builder(context!!)
                    .setView(dialogView)
                    .create()
            //取消事件
            dialogView.findViewById<AppCompatButton>(R.id.cancelButton).onClick {
                dialog.dismiss()
            }

            //确定事件
            dialogView.findViewById<AppCompatButton>(R.id.okButton).onClick {
                // Trimming first makes a whitespace-only name count as empty.
                val tempName = dialogView.findViewById<AppCompatEditText>(R.id.nameEditText).text?.trim().toString();
                if (TextUtils.isEmpty(tempName)) {
                    showPosition(R.string.error_empty_user_name)
                } else if (tempName.length > 20) {
                    showPosition(R.string.error_too_long_user_name)
                } else {
                    this@YoungAccountInformationFragment.user?.let {
                        presenter.updateFullName(it, tempName)
                    }
                    // The dialog closes after valid input even when no user is set and nothing is
                    // sent.
                    dialog.dismiss()
                }

            }

            // An outside tap no longer dismisses the dialog, so input isn't lost by a stray tap.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }


        requireView().findViewById<AppCompatTextView>(R.id.resetPassWord).setOnClickListener(object :View.OnClickListener {
            override fun onClick(v: View?) {
                // A password reset needs a bound mobile; null or empty shows a toast asking the
                // user to bind one first.
                if (this@YoungAccountInformationFragment.user?.mobile.isNullOrEmpty()){
                    Toast.makeText(requireActivity(), "请先绑定手机号码", Toast.LENGTH_SHORT).show()
                }else {
                    activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, YoungResetPasswordOrMobileFragment.newInstance(ResetModeEnum.RESET_PASSWORD))?.addToBackStack("YoungResetPasswordOrMobileFragment")?.commit()
                }

            }

        })

        requireView().findViewById<LinearLayout>(R.id.mobileLayout).setOnClickListener(object :View.OnClickListener {
            override fun onClick(v: View?) {

                // Changing the mobile has no such check and opens directly.
                activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, YoungResetPasswordOrMobileFragment.newInstance(ResetModeEnum.RESET_MOBILE))?.addToBackStack("YoungResetPasswordOrMobileFragment")?.commit()

            }

        })


        rootView?.let {
            // Binds the existing root with the fragment's binding component so its binding
            // adapters apply to this layout.
            val binding = DataBindingUtil.bind<FragmentYoungAccountInformationBinding>(it, dataBindingComponent)
            binding?.user = user

            // The listener is cleared before check() so setting the saved gender doesn't fire
            // updateGender back to the presenter.
            requireView().findViewById<RadioGroup>(R.id.genderGroup).setOnCheckedChangeListener(null)

            // Gender "1" selects man; any other value, including null, selects woman.
            requireView().findViewById<RadioGroup>(R.id.genderGroup).check(if (user.gender == "1") R.id.manRadio else R.id.womanRadio)
            requireView().findViewById<RadioGroup>(R.id.genderGroup).setOnCheckedChangeListener { radioGroup, checkedId ->
                when (checkedId) {
                    R.id.manRadio -> {
                        this@YoungAccountInformationFragment.user?.let {
                            // true marks man, false woman.
                            presenter.updateGender(it, true)
                        }
                    }
                    R.id.womanRadio -> {
                        this@YoungAccountInformationFragment.user?.let {
                            presenter.updateGender(it, false)
                        }
                    }
                }
            }


        }
    }

    override fun onDestroyView() {
        // Detach happens before super so the presenter stops calling into views that are about to
        // be destroyed.
        presenter.detach()
        super.onDestroyView()
    }


}
