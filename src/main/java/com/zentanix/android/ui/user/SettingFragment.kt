/*
 * Builds the settings screen: onViewCreated looks up each row of the inflated layout and wires it
 * to a dialog, to an activity or view-model call, or to a new fragment added into
 * R.id.main_content with a back-stack entry. Two education-link rows start hidden. loadEduLinks
 * runs a NetworkBoundResource that stores the fetched list in a local variable, and
 * EduLinkObserver reads that variable through a lambda to fill and show the rows on SUCCESS.
 * onUserChanged shows the password-reset row only when the mobile number is exactly eleven digits.
 * Every view lookup asserts non-null with view!!, so these calls need the fragment's view to
 * exist.
 */
package com.zentanix.android.ui.user

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.SwitchCompat
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.EduLinkInfo
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.MainActivity
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.ui.user.login.ReSetUserPassWordFragment
import com.zentanix.android.ui.user.mine.UserProfileFragment
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.uiThread
import javax.inject.Inject
import retrofit2.Call

class SettingFragment : BaseFragment() {

    /**
     * Filled by injection, and it must be set before onViewCreated calls loadEduLinks, which
     * passes it to the NetworkBoundResource.
     */
    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper


    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the caller attaches the returned view, while container
        // still supplies the layout params.
        return inflater.inflate(R.layout.fragment_setting, container, false)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // view is already set when onViewCreated runs, so the non-null assertions in this method
        // hold.
        val mToolBar = view!!.findViewById<Toolbar>(R.id.toolbar_base)
        with(mToolBar) {
            visibility = View.VISIBLE
            setTitle(R.string.action_settings)//设置toolbar的标题
            setNavigationIcon(R.drawable.ic_action_back)//设置toolbar左侧图标
            setNavigationOnClickListener { _ ->//监听toolbar左侧按钮的点击
                activity?.onBackPressed()
            }
        }

        val resetPassWord = view!!.findViewById<AppCompatTextView>(R.id.resetPassWord)

        resetPassWord.onClick {

            // add, not replace, keeps this screen underneath, and the unnamed back-stack entry
            // lets back pop to it; the other rows below follow the same pattern.
            val reSetUserPassWordFragment = ReSetUserPassWordFragment()
            activity?.let {
                it.supportFragmentManager?.beginTransaction()?.add(
                    R.id.main_content,
                    reSetUserPassWordFragment
                )
                    ?.addToBackStack(null)?.commit()
            }
        }

        val userInfoSetLayout = view!!.findViewById<LinearLayout>(R.id.userInfoSetLayout)
        userInfoSetLayout.setOnClickListener {
            val userProfile = UserProfileFragment()
            activity?.let {
                it.supportFragmentManager?.beginTransaction()?.add(
                    R.id.main_content,
                    userProfile
                )
                    ?.addToBackStack(null)?.commit()
            }
        }

        val clearCache = view!!.findViewById<AppCompatTextView>(R.id.clear_cache)
        clearCache.onClick {

            // Only the button labelled ok clears anything; cancel has a null listener and just
            // dismisses the dialog.
            AlertDialog.Builder(context!!)
                .setMessage(R.string.info_clear_cache)
                .setNegativeButton(R.string.ok) { _, _ ->

                    val file = context?.filesDir
                    // filesDir is read on the UI thread before the background step, and its whole
                    // tree is then deleted recursively.
                    showState(R.string.clear_cache)
                    doAsync {
                        // deleteRecursively reports false if any part fails; when context was
                        // null, deleted is null, which is not true and so gives the failure
                        // message.
                        val deleted = file?.deleteRecursively()
                        // Anko holds the receiver weakly, so this block is skipped if the fragment
                        // has already been collected.
                        uiThread {
                            hideProgress()
                            if (deleted == true) {
                                showPosition(R.string.clear_cache_succeed)
                            } else {
                                showPosition(R.string.clear_cache_failed)
                            }
                        }
                    }

                }
                .setPositiveButton(R.string.cancel, null)
                .show()

        }

        val versionText = view!!.findViewById<AppCompatTextView>(R.id.versionText)
        versionText.text = "2.2.1"


        val modifyVersion = view!!.findViewById<LinearLayout>(R.id.action_version)
        modifyVersion.onClick {
            val ac = activity
            // Only a MainActivity host runs the version check; under any other activity the click
            // does nothing.
            if (ac is MainActivity) {
                ac.checkAppVersion(true)
            }
        }

        val button = view!!.findViewById<AppCompatButton>(R.id.action_logout)
        button.onClick {

            AlertDialog.Builder(context!!)
                .setMessage(R.string.info_logout)
                .setNegativeButton(R.string.ok) { _, _ ->
                    getViewModel(AuthenticationModel::class.java)?.resetAuthState()

                }
                .setPositiveButton(R.string.cancel, null)
                .show()


        }

        val saveEyeSwitch = view!!.findViewById<SwitchCompat>(R.id.saveEyeSwitch)
        // The saved state is applied before the listener below is attached, so loading it does not
        // call setEyeMode.
        saveEyeSwitch.isChecked = preferencesHelper.saveEyeMode
        val saveEyeSwitch2 = view!!.findViewById<SwitchCompat>(R.id.saveEyeSwitch)
        saveEyeSwitch2.setOnCheckedChangeListener { _, isChecked ->
            getViewModel(AuthenticationModel::class.java)?.setEyeMode(isChecked)
        }

        val privacyPolicyLayout =
            view!!.findViewById<LinearLayout>(R.id.privacyPolicyLayout)
        privacyPolicyLayout.setOnClickListener {

            val url = "https://api.learning.example/agreement/privacy"
            val webFragment =
                WebFragment.newInstance(url, getString(R.string.user_agreement), true)

            // Uses the manager this fragment belongs to, while most other rows use the activity's
            // supportFragmentManager; both add into main_content.
            fragmentManager?.let {
                it.beginTransaction()?.add(
                    R.id.main_content,
                    webFragment
                )
                    ?.addToBackStack(null)?.commit()
            }
        }
        val contactUs =
            view!!.findViewById<LinearLayout>(R.id.contactUsLayout)
        contactUs.setOnClickListener {

            val url = "http://api.learning.example/agreement/contact"
            val webFragment = WebFragment.newInstance(url, "联系我们", true)

            activity?.let {
                it.supportFragmentManager?.beginTransaction()?.add(
                    R.id.main_content,
                    webFragment
                )
                    ?.addToBackStack(null)?.commit()
            }
        }
        val help = view!!.findViewById<LinearLayout>(R.id.helpLayout)
        help.setOnClickListener {

            // A null user makes the template add the text "null", so the path ends in "/null".
            val url = "https://api.learning.example/help/index/" + user?.userid
            val webFragment = WebFragment.newInstance(url, "使用帮助", true)

            activity?.let {
                it.supportFragmentManager?.beginTransaction()?.add(
                    R.id.main_content,
                    webFragment
                )
                    ?.addToBackStack(null)?.commit()
            }
        }


        val mAccountCancellationLayout =
            view!!.findViewById<LinearLayout>(R.id.accountCancellationLayout)
        mAccountCancellationLayout.setOnClickListener {
            // the test server has its own log-off page
            val url: String = if ("https://api.learning.example/API/Mobile.asmx/".contains("test2")) {
                "http://test2.learning.example/User/LogOff/" + user?.userid
            } else {
                "https://api.learning.example/User/LogOff/" + user?.userid
            }

            val webFragment = WebFragment.newInstance(url, "学习伙伴帐户注销", true)

            fragmentManager?.let {
                it.beginTransaction()?.add(
                    R.id.main_content,
                    webFragment
                )
                    ?.addToBackStack(null)?.commit()
            }


        }


        // Runs last, after all click wiring, and relies on the same view being present.
        loadEduLinks()


    }

    override fun onUserChanged(user: User, isChanged: Boolean) {
        super.onUserChanged(user, isChanged)
        val resetPassWordLayout =
            view?.findViewById<LinearLayout>(R.id.resetPassWordLayout)
        // The regex needs the whole string to be digits with exactly eleven of them: "12345678901"
        // shows the row, while "1234567890" or any "+" prefix hides it, and a null mobile hides it
        // too. view? leaves the row alone if no view exists yet.
        resetPassWordLayout?.visibility = user.mobile?.let {
            if (it matches "^\\d{11}$".toRegex()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } ?: View.GONE
    }

    private fun loadEduLinks() {
        val eduEvaluation =
            view!!.findViewById<LinearLayout>(R.id.eduEvaluation)
        // Both rows start hidden and are shown only by a matching link in a SUCCESS result.
        eduEvaluation.visibility = View.GONE

        val eduReport =
            view!!.findViewById<LinearLayout>(R.id.eduReport)
        eduReport.visibility = View.GONE


        // Shared by the resource and the observer: saveCallResult replaces it, loadFromDb returns
        // it, and the observer's lambda reads its current value when a result arrives.
        var links = arrayListOf<EduLinkInfo>()

        // The result LiveData is observed with this fragment as lifecycle owner.
        object : NetworkBoundResource<ArrayList<EduLinkInfo>, ArrayList<EduLinkInfo>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<EduLinkInfo>) {
                links = item
            }

            override fun shouldFetch(data: ArrayList<EduLinkInfo>?): Boolean {
                // Always fetches, since links lives only for this call and holds nothing cached at
                // first.
                return true
            }

            override fun loadFromDb(): ArrayList<EduLinkInfo> {
                return links
            }

            // The user id goes straight into the query; a null user sends the text "null".
            override fun createCall(): Call<ApiResponse<ArrayList<EduLinkInfo>>> =
                apiHelper.getEduLinks("https://api.learning.example//api/Eduyun/GetLinks?userid=${user?.userid}&device=android")

        }.asLiveData().observe(this, EduLinkObserver(this) { links })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // links is read when a result arrives, so the list saved by the resource is seen
    class EduLinkObserver(val fragment: SettingFragment, val links: () -> ArrayList<EduLinkInfo>) :
        Observer<Resource<ArrayList<EduLinkInfo>>> {
        /**
         * Keeps the link and the observer so a click can reach the fragment's activity and add a
         * WebFragment for the link's url and title.
         */
        class EvaluationClickListener(val info: EduLinkInfo, val observer: EduLinkObserver) :
            View.OnClickListener {
            override fun onClick(view: View?) {
                val webFragment = WebFragment.newInstance(info.url, info.title, true)
                observer.fragment.activity?.let {
                    it.supportFragmentManager?.beginTransaction()?.add(
                        R.id.main_content,
                        webFragment
                    )
                        ?.addToBackStack(null)?.commit()
                }
            }
        }

        /**
         * Same as EvaluationClickListener, but set on the report row.
         */
        class ReportClickListener(val info: EduLinkInfo, val observer: EduLinkObserver) :
            View.OnClickListener {
            override fun onClick(view: View?) {
                val webFragment = WebFragment.newInstance(info.url, info.title, true)
                observer.fragment.activity?.let {
                    it.supportFragmentManager?.beginTransaction()?.add(
                        R.id.main_content,
                        webFragment
                    )
                        ?.addToBackStack(null)?.commit()
                }
            }
        }

        override fun onChanged(t: Resource<ArrayList<EduLinkInfo>>?) {
            // A null value reaches handleResource, which ignores it.
            handleResource(t)
        }

        fun handleResource(result: Resource<ArrayList<EduLinkInfo>>?) {
            result?.let {

                when (it.status) {
                    Status.SUCCESS -> {
                        // Each title is checked against both keywords on its own, so one title
                        // containing both fills both rows. If several titles match the same
                        // keyword, the last one sets that row's text and click listener.
                        for (info in links()) {
                            if (info.title.contains("评价")) {
                                // The non-null assertions need the fragment's view, so a result
                                // must arrive while that view exists.
                                val eduEvaluation: LinearLayout =
                                    fragment.view!!.findViewById(R.id.eduEvaluation)
                                eduEvaluation.visibility = View.VISIBLE
                                val eduEvaluationText =
                                    fragment.view!!.findViewById<AppCompatTextView>(R.id.eduEvaluationText)
                                eduEvaluationText.text = info.title
                                fragment.view!!.findViewById<LinearLayout>(R.id.eduEvaluation)
                                    .setOnClickListener(EvaluationClickListener(info, this))

                            }
                            if (info.title.contains("举报")) {
                                val eduReport: LinearLayout =
                                    fragment.view!!.findViewById(R.id.eduReport)
                                eduReport.visibility = View.VISIBLE
                                val eduReportText =
                                    fragment.view!!.findViewById<AppCompatTextView>(R.id.eduReportText)
                                eduReportText.text = info.title
                                fragment.view!!.findViewById<LinearLayout>(R.id.eduReport)
                                    .setOnClickListener(ReportClickListener(info, this))

                            }
                        }
                    }
                    // LOADING and ERROR change nothing, so the rows stay as loadEduLinks left
                    // them, hidden.
                    Status.LOADING -> {

                    }
                    Status.ERROR -> {

                    }


                }

            }
        }

    }
}
