/*
 * Exposes methods that page JavaScript in the hosting WebFragment's WebView can call, and turns
 * each call into native work. A call usually parses a JSON argument with Gson, then opens a
 * fragment, shares, starts a WeChat payment, logs in or out, or closes pages. Bridge methods run
 * on a WebView background thread. So most of them hop onto the activity's UI thread with
 * runOnUiThread before touching fragments or views. setScheme, logOff and shownavbar run directly
 * on the calling thread. All state lives in the wrapped WebFragment, such as preferences, API
 * helper, view models and the back stack. Data goes back to the page only through setScheme's
 * return value and through evaluateJavascript in revision.
 */
package com.zentanix.android.ui.common

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.arch.lifecycle.Observer
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.Toast

import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ShareEntry
import com.zentanix.android.data.api.model.ShareMickyMaterial
import com.zentanix.android.data.api.model.Shareonlinedoc
import com.zentanix.android.data.api.model.StudentWorkInfo
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.api.model.WXpayInfo
import com.zentanix.android.data.api.model.WrongHomeWork
import com.zentanix.android.data.api.model.WrongHomeWorkAnswer
import com.zentanix.android.data.api.model.WrongHomeWorkResult
import com.zentanix.android.data.api.model.loginApp
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.mmcu.ClassDataFragment
import com.zentanix.android.ui.mmcu.ClassDetailFragment
import com.zentanix.android.ui.student.WrongHomeWorkFragment
import com.zentanix.android.ui.teacher.PaperWorkCorrectFragment
import com.zentanix.android.util.AccessRequestDialog
import com.zentanix.android.util.Logger.DebugLog
import com.zentanix.android.util.ShareHelper
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

import retrofit2.Call

/**
 * Keeps only the fragment that owns the WebView. Handlers reach the activity, context, helpers and
 * views through it, and handlers guarded by activity?. do nothing once that fragment is detached.
 */
class WebViewJsBridge(private val webFragment: WebFragment) {
    @JavascriptInterface
    fun shareonlinedoc(data: String) {
        // Acts only when the WebFragment is a child of ClassDataFragment; otherwise the safe cast
        // yields null and the whole block is skipped.
        webFragment.activity?.runOnUiThread {
            val classDataFragment=webFragment.parentFragment as? ClassDataFragment
            classDataFragment?.apply {
                // Pops the top child entry immediately, before the document is handed to the
                // parent, so the pop happens even when the parsed data is unusable.
                childFragmentManager.popBackStackImmediate()
                var shareonlinedoc=Gson().fromJson(data, Shareonlinedoc::class.java)
                DebugLog.e(shareonlinedoc?.xml ?: "")
                // A null parse result, such as one from an empty argument, or an empty xml field,
                // means nothing is fetched.
                if(shareonlinedoc!=null && !TextUtils.isEmpty(shareonlinedoc.xml)){
                    fetchContentInfo(shareonlinedoc!!.xml)
                }

            }

        }
    }


    @JavascriptInterface
    fun sharemickymaterial(data: String) {
        webFragment.activity?.runOnUiThread {
            val classDataFragment=webFragment.parentFragment as? ClassDataFragment
            classDataFragment?.apply {
                // Same immediate pop as in shareonlinedoc, done before the material is checked.
                childFragmentManager.popBackStackImmediate()
                var shareMickyMaterial=Gson().fromJson(data, ShareMickyMaterial::class.java)
                DebugLog.e(shareMickyMaterial?.json)
                DebugLog.e(shareMickyMaterial?.material)
                // Only the json field is checked; material is just logged and is passed on inside
                // the whole object whatever its value.
                if(shareMickyMaterial!=null && !TextUtils.isEmpty(shareMickyMaterial.json)){
                    shareMaterial(shareMickyMaterial!!)
                }

            }

        }
    }

    @JavascriptInterface
    fun studentpaperwork(info: String) {
        webFragment.activity?.runOnUiThread {
            DebugLog.e("=========" + info)
            val workInfo = Gson().fromJson(info, StudentWorkInfo::class.java)
            // Opens the correction screen with the work's id and workid; the middle argument is
            // always an empty string.
            webFragment.addFragment(PaperWorkCorrectFragment.newInstance(workInfo.id, "", workInfo.workid))
        }
    }

    // 根据网页传来的支付参数调起微信支付
    @JavascriptInterface
    fun JumpWeChatPayBiz(requestJson: String) {

        webFragment.activity?.runOnUiThread {
            webFragment.context?.let {
                DebugLog.e("JumpWeChatPayBiz==============" + requestJson)
                // Every PayReq field below is copied as-is from the page's JSON, so the page
                // supplies the whole signed order, sign included.
                val wxInfo = Gson().fromJson(requestJson, WXpayInfo::class.java)
                // The API object is created and registered again on each call, before sendReq.
                val api: IWXAPI = WXAPIFactory.createWXAPI(it, "YOUR_WX_APP_ID")
                api.registerApp("YOUR_WX_APP_ID")

                val req = PayReq()
                req.appId = wxInfo.appid
                req.partnerId = wxInfo.partnerid
                req.packageValue = wxInfo.`package`
                req.prepayId = wxInfo.prepayid
                req.nonceStr = wxInfo.noncestr
                req.timeStamp = wxInfo.timestamp
                req.sign = wxInfo.sign

                // Only hands the request to the WeChat app; no payment result comes back through
                // this method.
                api.sendReq(req)
            }

        }

    }

    @JavascriptInterface
    fun setScheme(info: String): Int {
        var bl = false
        if (info == "upwallet://") {
            bl = isAppInstalled("com.unionpay")
        } else if (info == "weixin://") {
            bl = isAppInstalled("com.tencent.mm")
        } else if (info == "zentaNix://") {
            bl = isAppInstalled("com.zentanix.android")
        }
        return if (bl) 1 else 0
    }

    @JavascriptInterface
    fun updateUserInfo(info: String) {
        // The info argument is ignored; the refresh goes through minePresenter with a null
        // argument.
        webFragment.activity?.runOnUiThread {
            if (webFragment.context != null) {
                webFragment.minePresenter.loadUserInfo(null)
            }
        }
    }

    @JavascriptInterface
    fun updateUser() {
        webFragment.activity?.runOnUiThread {
           // Any exception from getting the view model or reloading is swallowed silently.
           try {
               webFragment.getViewModel(AuthenticationModel::class.java)?.loadUserInfo()
           }catch (e:Exception){

           }

        }
    }
    /**
     * 使用网页传来的用户 id 和 token 登录，并拉取用户信息
     */
    @JavascriptInterface
    fun loginApp( info: String) {

        webFragment.activity?.runOnUiThread {
            try {
                var user: User? = null
                var loginapp= Gson().fromJson(info, loginApp::class.java)
                // 记录登录信息到缓存
                webFragment.preferencesHelper.currentUserId = loginapp.userid.toString()
                webFragment.preferencesHelper.accessToken = loginapp.token
                // The resource has no database. loadFromDb returns the local user, which stays
                // null until saveCallResult stores the network result, and shouldFetch is always
                // true, so every login hits the network. The LiveData is observed with webFragment
                // as lifecycle owner.
                object :
                        NetworkBoundResource<User?, User>(webFragment.appExecutors) {
                    override fun saveCallResult(item: User) {
                        user = item
                    }
                    override fun loadFromDb(): User? {
                        return user
                    }
                    override fun shouldFetch(data: User?): Boolean {
                        return true
                    }
                    override fun createCall(): Call<ApiResponse<User>> {
                        return webFragment.apiHelper.getUserInfo()
                    }
                }.asLiveData().observe(webFragment, Observer { res ->
                    if (res != null) {
                        when (res.status) {
                            // On success the loaded user is passed to
                            // AuthenticationModel.loginUser and a toast confirms the login.
                            Status.SUCCESS -> {
                                webFragment.hideLoading()
                                //缓存当前用户信息
                                res.data?.let {
                                    webFragment.getViewModel(AuthenticationModel::class.java)?.loginUser(it)
                                }
                                Toast.makeText(webFragment.context, R.string.login_succeed,Toast.LENGTH_SHORT).show()

                            }
                            // On failure the stored credentials are cleared, the message is shown
                            // if present, and the WebView goes back one page.
                            Status.ERROR -> {
                                webFragment.preferencesHelper.currentUserId = ""
                                webFragment.preferencesHelper.accessToken = ""
                                webFragment.hideLoading()
                                res.message?.apply {
                                    webFragment.showMessage(this)
                                }
                                webFragment.requireView().findViewById<WebView>(R.id.web_view_common).goBack()
                            }
                            // Shows the logging-in state until SUCCESS or ERROR hides it.
                            Status.LOADING -> {
                                webFragment.showState(R.string.is_logining)
                            }
                        }
                    }
                })

            }catch (e:Exception){
                // Parse or setup failures get the same cleanup as ERROR, except that no message is
                // shown.
                e.printStackTrace()
                webFragment.preferencesHelper.currentUserId = ""
                webFragment.preferencesHelper.accessToken = ""
                webFragment.hideLoading()
                webFragment.requireView().findViewById<WebView>(R.id.web_view_common).goBack()
            }


        }
    }
    /**
     * 打开错题订正页面，提交后把结果回传给网页
     */
    @JavascriptInterface
    fun revision( data: String) {

        webFragment.activity?.runOnUiThread {
        try {

            var wrongHomeWork=Gson().fromJson(data, WrongHomeWork::class.java)

            // Uses the WebFragment's own fragmentManager and the back stack name "wrongHomeWork",
            // so Back removes the correction screen and shows the web page again.
            val transaction = webFragment.fragmentManager?.beginTransaction()
            transaction?.add(R.id.main_content, WrongHomeWorkFragment.newInstance(wrongHomeWork).apply {
                // Fires when the correction screen submits. It pairs the homework id with the
                // answers; hmwkid is null when homework is null.
                listener = (object :WrongHomeWorkFragment.OnSubmitListener{
                    override fun onSubmit(wrongHomeWork: WrongHomeWork,answerList: ArrayList<WrongHomeWorkAnswer>) {
                        var wrongHomeWorkResult= WrongHomeWorkResult()
                        wrongHomeWorkResult.hmwkid=wrongHomeWork.homework?.hmwkid
                        wrongHomeWorkResult.answerList=answerList
                        DebugLog.e(Gson().toJson(wrongHomeWorkResult))
                        // The result JSON is placed inside a single-quoted JS string literal, so
                        // the page's appcall receives it as a string, not as an object.
                        webFragment.requireView().findViewById<WebView>(R.id.web_view_common).evaluateJavascript("appcall('" + Gson().toJson(wrongHomeWorkResult) + "');", null)
                    }
                })
            })?.addToBackStack("wrongHomeWork")?.commit()
        }catch (e:Exception){
            e.printStackTrace()
        }
        }

    }

    @JavascriptInterface
    fun share(url: String) {

        DebugLog.e("share"+url)
        webFragment.activity?.runOnUiThread {
            try {
                var shareBean = Gson().fromJson(url, ShareEntry::class.java)
                // Type 1 shares to a WeChat chat (last flag true), 2 to Moments (last flag false)
                // and 3 to Weibo (second flag true). Any other type opens the bottom sheet. Null
                // image, url, title or desc become empty strings.
                when(shareBean.type){
                    1 -> { //微信
                        ShareHelper.shareWebpage(
                                webFragment.activity!!,
                                false,shareBean.image ?: "",
                                shareBean.url ?: "",
                                shareBean.title ?: "",
                                shareBean.desc ?: "",true)
                    }
                    2 -> { //朋友圈
                        ShareHelper.shareWebpage(
                                webFragment.activity!!,
                                false,shareBean.image ?: "",
                                shareBean.url ?: "",
                                shareBean.title ?: "",
                                shareBean.desc ?: "",false)
                    }
                    3 -> { //微博
                        ShareHelper.shareWebpage(
                                webFragment.activity!!,
                                true,shareBean.image ?: "",
                                shareBean.url ?: "",
                                shareBean.title ?: "",
                                shareBean.desc ?: "",false)
                    }
                    else ->{
                        showShareDialog(webFragment.activity,webFragment.context,shareBean.image ?: "",shareBean.url ?: "",shareBean.title ?: "",shareBean.desc ?: "")
                    }
                }

            }catch (e:Exception){
                // Gson or sharing errors are only printed; the page gets no signal.
                e.printStackTrace()
            }

        }
    }

    private fun showShareDialog(activity: Activity?, context: Context?, image:String, url:String, title:String, desc:String){
        val bottomDialog = BottomSheetDialog(context!!)
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_share, null)
        bottomDialog.setContentView(contentView)
        // Each option makes the same ShareHelper call as the matching type in share, then
        // dismisses the sheet.
        contentView.findViewById<LinearLayout>(R.id.weiXinShare).setOnClickListener (WeixinShareClickListener(activity,image,url,title, desc,bottomDialog))
        contentView.findViewById<LinearLayout>(R.id.pengYouQuanShare).setOnClickListener(MomentsShareClickListener(activity,image,url,title, desc,bottomDialog))
        contentView.findViewById<LinearLayout>(R.id.weiboShare).setOnClickListener(WeiboShareClickListener(activity,image,url,title, desc,bottomDialog))
        // The content view's parent is the sheet container, and forcing STATE_EXPANDED shows the
        // whole layout at once instead of the peek height.
        val parent = contentView.parent as View
        BottomSheetBehavior.from(parent).state = BottomSheetBehavior.STATE_EXPANDED
        bottomDialog.show()
    }

    @JavascriptInterface
    fun pushViewController(urlString: String) {
        DebugLog.e("pushViewController" + urlString)

        webFragment.activity?.runOnUiThread {
            webFragment.context?.let {
                // Stacks a new WebFragment for urlString over the current screen on the activity's
                // fragment manager, with a fixed title and the third flag set to true.
                webFragment.activity?.supportFragmentManager?.beginTransaction()
                        ?.add(R.id.main_content, WebFragment.newInstance(urlString,"开通会员",true))
                        ?.addToBackStack(null)
                        ?.commit()
            }
        }
    }

    @JavascriptInterface
    fun webviewclose() {
        DebugLog.e("webviewclose "+webFragment.parentFragment)
        // Inside ClassDetailFragment, one entry is popped. Otherwise popStackTop chooses between
        // popping one entry and clearing the whole stack, since a null name with
        // POP_BACK_STACK_INCLUSIVE pops every entry.
        if(webFragment.parentFragment is ClassDetailFragment){
            webFragment.requireActivity().runOnUiThread {
                webFragment.activity?.supportFragmentManager?.apply {
                    popBackStack()
                }
            }
        }else{
            webFragment.activity?.runOnUiThread {
                if (webFragment.popStackTop){
                    webFragment.activity?.supportFragmentManager?.apply {
                        popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    }
                }else{
                    webFragment.activity?.supportFragmentManager?.apply {
                        popBackStack()
                    }
                }
            }
        }

    }

    @JavascriptInterface
    fun joinMeet(meetId: String) {

        DebugLog.e("========joinMeet:${meetId}=======")
        // The work is wrapped in JoinMeetRunnable, which also receives this bridge so that its
        // permission request targets the bridge's fragment.
        webFragment.activity?.runOnUiThread(JoinMeetRunnable(webFragment, this, meetId))
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that isn't installed, and that
     * exception is the only path that returns false.
     */
    private fun isAppInstalled(packageName: String): Boolean {
        var pm = webFragment.activity?.packageManager
        try {
            pm?.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
        return true
    }

    /**
     * 安全退出
     */
    @JavascriptInterface
    fun logOff(msg: String){
        // Sets the stored agreement flag to false, resets auth state and finishes the activity,
        // all on the JS thread; msg is unused.
        webFragment.context!!.getSharedPreferences("LogonFragment", Context.MODE_PRIVATE).edit().putBoolean("isAgreeToAgreement",false).apply()
        webFragment.getViewModel(AuthenticationModel::class.java)?.resetAuthState()
        webFragment.activity?.finish()
    }

    @JavascriptInterface
    fun shownavbar(i:Int) {
        // 1 shows the app bar and any other value hides it; the call is made directly on the JS
        // thread.
        webFragment.setAppBarVisible(1==i)
    }

    /**
     * Keeps the share arguments and the dialog so that a tap can share to a WeChat chat and then
     * close the sheet.
     */
    private class WeixinShareClickListener(private val activity: Activity?,
                                           private val image:String,
                                           private val url:String,
                                           private val title:String,
                                           private val desc:String,
                                           private val dialog: BottomSheetDialog
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            ShareHelper.shareWebpage(activity!!,false,image,url,title,desc,true)
            this.dialog.dismiss()
        }
    }

    /**
     * Same as the chat listener, but its last flag is false, matching share type 2.
     */
    private class MomentsShareClickListener(private val activity: Activity?,
                                            private val image:String,
                                            private val url:String,
                                            private val title:String,
                                            private val desc:String,
                                            private val dialog: BottomSheetDialog
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            ShareHelper.shareWebpage(activity!!,false,image,url,title,desc,false)
            this.dialog.dismiss()
        }
    }


    /**
     * Same pattern with the second flag true and the last false, matching share type 3.
     */
    private class WeiboShareClickListener(private val activity: Activity?,
                                          private val image:String,
                                          private val url:String,
                                          private val title:String,
                                          private val desc:String,
                                          private val dialog: BottomSheetDialog
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            ShareHelper.shareWebpage(activity!!,true,image,url,title,desc,false)
            this.dialog.dismiss()
        }
    }
    @JavascriptInterface
    fun saveQrCodePic(base64String: String) {
        webFragment.activity?.runOnUiThread {
            // Hands the base64 image data unchanged to the fragment's requestCodeQRCodePermissions
            // on the UI thread.
            webFragment.requestCodeQRCodePermissions(base64String)
        }


    }

    /**
     * Runs on the UI thread. It either asks for camera and microphone permission or, when those
     * are granted, opens ClassDetailFragment for meetId.
     */
    private class JoinMeetRunnable(private val fragment: WebFragment,private val bridge: WebViewJsBridge, private val meetId: String) : Runnable {
        override fun run() {
            fragment.context?.let {
                try {
                    val perms= arrayOf(Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO,Manifest.permission.RECORD_AUDIO)
                    //相机，录音权限
                    if(!EasyPermissions.hasPermissions(it,perms[0],perms[1],perms[2])){
                        // If any permission is missing, an explanation dialog is shown and its
                        // callback requests the permissions with request code 2 on
                        // bridge.webFragment. This run then ends without joining.
                        AccessRequestDialog.showPermissionDialog(fragment.context!!,"示例应用想使用您的摄像头、录音权限","示例应用需要使用您的摄像头、录音权限，以便于打开示例课堂","请到设置-应用-示例应用-权限中打开摄像头、录音权限"){
                            val request = PermissionRequest.Builder(bridge.webFragment, 2, perms[0], perms[1], perms[2]).build()
                            request.helper.directRequestPermissions(2, perms[0], perms[1], perms[2])
                        }
                    }else{
                        // With permissions held, shows the fragment's view before opening the
                        // class.
                        fragment.showView(fragment.view)
                        // Removing "#" exposes a query placed after a fragment marker. For example
                        // ".../page#/room?meettype=1" yields meettype "1", which makes the first
                        // argument true, and any other value makes it false. Without meettype
                        // nothing opens.
                        if(Uri.parse(fragment.url.replace("#","")).getQueryParameter("meettype")!=null){
                            var meetType:String= Uri.parse(fragment.url.replace("#","")).getQueryParameter("meettype")
                            // Missing user fields fall back to "0" for the id and "" for mobile
                            // and token.
                            val detailFragment = ClassDetailFragment.newInstance(meetType=="1",meetId, fragment.user?.userid ?: "0",fragment.user?.mobile ?: "",fragment.user?.token ?: "")
                            fragment.activity?.supportFragmentManager?.beginTransaction()
                                    ?.add(R.id.main_content, detailFragment)
                                    ?.addToBackStack(null)
                                    ?.commit()
                        }
                    }
                }catch (e:Exception){
                    // Any exception here, from URL parsing or the transaction, shows the same
                    // error message.
                    fragment.showMessage("教室号不正确！")
                }

            }
        }
    }
}
