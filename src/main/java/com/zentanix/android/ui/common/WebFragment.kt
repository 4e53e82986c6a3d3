/*
 * Hosts a configurable in-app browser. newInstance packs the URL, title and display flags into
 * arguments, onCreate unpacks them, and onViewCreated sets up the WebView, its JavaScript bridges
 * and the toolbar before loading the URL. A WebChromeClient handles uploads, alerts, titles,
 * progress and fullscreen video. A WebViewClient sends each link to an external app, a practice
 * screen, this WebView or a new stacked WebFragment. File uploads go from a stored chooser
 * callback through onActivityResult and compressImageUri back to the page. Saving a Base64 image
 * runs through requestCodeQRCodePermissions, the EasyPermissions callbacks, imageTarget and
 * savePicture.
 */
package com.zentanix.android.ui.common

import android.Manifest
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.support.v4.widget.ContentLoadingProgressBar
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.IntelligentTestPaperKnowledge
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.ui.entrance.KnowledgeQuestionFragment
import com.zentanix.android.ui.user.login.LogonFragment
import com.zentanix.android.ui.user.mine.UserCenterContract
import com.zentanix.android.ui.common.WebPageExtraKeys.IS_POP_STACK_TOP_EXTRA as KEY_IS_POP_STACK_TOP
import com.zentanix.android.ui.common.WebPageExtraKeys.PRINT_EXTRA as KEY_PRINT
import com.zentanix.android.ui.common.WebPageExtraKeys.RESET_ORIENTATION_EXTRA as KEY_RESET_ORIENTATION
import com.zentanix.android.ui.common.WebPageExtraKeys.SHOW_TOOLBAR_EXTRA as KEY_SHOW_TOOLBAR
import com.zentanix.android.ui.common.WebPageExtraKeys.TITLE_EXTRA as KEY_TITLE
import com.zentanix.android.ui.common.WebPageExtraKeys.URL_EXTRA as KEY_URL
import com.zentanix.android.ui.common.WebPageExtraKeys.USE_WIDE_VIEW_EXTRA as KEY_USE_WIDE_VIEW
import com.zentanix.android.util.AccessRequestDialog
import com.zentanix.android.util.CacheDirUtil
import com.zentanix.android.util.ImageUtils
import com.zentanix.android.util.Logger
import com.zentanix.android.vo.viewmodel.WordLearnModel

import java.io.File
import java.io.FileOutputStream
import java.util.UUID

import javax.inject.Inject

import org.jetbrains.anko.doAsync

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * Implements PermissionCallbacks so EasyPermissions can report the storage permission outcome for
 * the image-saving flow.
 */
class WebFragment : BaseFragment(), EasyPermissions.PermissionCallbacks {

    /**
     * Posts the change to the UI thread, so callers on other threads can use it. The view lookup
     * happens when the posted block runs, so the fragment's view must still exist at that point.
     */
    fun setAppBarVisible(visible: Boolean) {

        requireActivity().runOnUiThread {

            requireView().findViewById<AppBarLayout>(R.id.appBarLayout).visibility = if (visible) View.VISIBLE else View.GONE

        }

    }

    @Inject
    lateinit var minePresenter: UserCenterContract.UserCenterPresenter

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Assigned only in onCreate from the arguments. Every later use reads the URL the fragment was
     * opened with, not the page currently shown.
     */
    lateinit var url: String

    var title: String = ""

    /**
     * When true, links load inside this WebView. When false, each link opens a new WebFragment in
     * shouldOverrideUrlLoading.
     */
    var showToolbar = false

    /**
     * No newInstance overload writes KEY_USE_WIDE_VIEW. It becomes true only for fragments created
     * from a link in shouldOverrideUrlLoading.
     */
    private var useWideViewPort = false

    var popStackTop = true

    /**
     * Set when the initial URL fails to load, and while true a completed load leaves the error
     * layout visible. The refresh menu item and in-place navigation clear it.
     */
    var netError = false

    /**
     * Pending page callbacks for a chooser request. The single-Uri form comes from the
     * openFileChooser overloads and the array form from onShowFileChooser. Each is set to null
     * after onActivityResult answers it.
     */
    private var uploadMessage: ValueCallback<Uri>? = null
    private var uploadMessageArray: ValueCallback<Array<Uri>>? = null

    /**
     * File path the camera was told to write to. onActivityResult reads it when the result intent
     * carries no data.
     */
    private var cameraImagePath: String? = null
    private val requestCodeFileChooser = 100

    /**
     * Limit in kilobytes. compressImageUri downsamples larger images into the cache directory.
     */
    private var maxImageSizeKb = 5000

    /**
     * Base64 image text kept across the permission request, so onPermissionsGranted and
     * onPermissionsDenied can reuse it.
     */
    private var pendingImageData: String = ""

    /**
     * Returned by shouldResetOrientation; defaults to true.
     */
    private var resetOrientation = true

    companion object {
        /**
         * Every overload passes through to the six-argument version with these defaults: no title,
         * no toolbar, no print menu, and resetOrientation and popStackTop both true.
         */
        fun newInstance(url: String): WebFragment {
            return newInstance(url, null, false)
        }

        fun newInstance(url: String, showToolbar: Boolean): WebFragment {
            return newInstance(url, null, showToolbar)
        }

        fun newInstance(url: String, title: String?): WebFragment {
            return newInstance(url, title, false)
        }

        fun newInstance(url: String, title: String?, showToolbar: Boolean): WebFragment {
            return newInstance(url, title, showToolbar, false, true, true)
        }

        fun newInstance(url: String, title: String?, showToolbar: Boolean, printMenu: Boolean): WebFragment {
            return newInstance(url, title, showToolbar, printMenu, true, true)
        }

        fun newInstance(url: String, showToolbar: Boolean, resetOrientation: Boolean, popStackTop: Boolean): WebFragment {
            return newInstance(url, null, showToolbar, false, resetOrientation, popStackTop)
        }

        fun newInstance(url: String, title: String, showToolbar: Boolean, resetOrientation: Boolean, popStackTop: Boolean): WebFragment {
            return newInstance(url, title, showToolbar, false, resetOrientation, popStackTop)
        }

        /**
         * A null title leaves KEY_TITLE out. onCreate then falls back to the app name, and
         * onReceivedTitle may show the page's own title.
         */
        fun newInstance(url: String, title: String?, showToolbar: Boolean, printMenu: Boolean, resetOrientation: Boolean, popStackTop: Boolean): WebFragment {
            val fragment = WebFragment()
            val args = Bundle()
            args.putString(KEY_URL, url)
            if (title != null)
                args.putString(KEY_TITLE, title)

            args.putBoolean(KEY_PRINT, printMenu)
            args.putBoolean(KEY_SHOW_TOOLBAR, showToolbar)
            args.putBoolean(KEY_RESET_ORIENTATION, resetOrientation)
            args.putBoolean(KEY_IS_POP_STACK_TOP, popStackTop)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The app name is used only when the key is missing, which matches newInstance
            // omitting it for a null title.
            title = it.getString(KEY_TITLE, getString(R.string.app_name))
            url = it.getString(KEY_URL, "about://blank")
            showToolbar = it.getBoolean(KEY_SHOW_TOOLBAR, false)
            useWideViewPort = it.getBoolean(KEY_USE_WIDE_VIEW, false)
            resetOrientation = it.getBoolean(KEY_RESET_ORIENTATION, true)

            popStackTop = it.getBoolean(KEY_IS_POP_STACK_TOP, true)

        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_common_web, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Toolbar>(R.id.webToolBar).visibility = if (showToolbar) View.VISIBLE else View.GONE

        // Substring checks on the initial URL control the app bar. Both checks run in order, so a
        // URL containing both fragments ends up visible. Any text containing "navbar=1", such as
        // "navbar=10", also matches.
        if (url.contains("navbar=0")) {

            setAppBarVisible(false)

        }

        if (url.contains("navbar=1")) {

            setAppBarVisible(true)

        }


        // SRC_IN tints only the drawn shape of the progress drawable with the colour.
        requireView().findViewById<ContentLoadingProgressBar>(R.id.webProgressBar).progressDrawable.setColorFilter(ContextCompat.getColor(view!!.context, R.color.red_dark2), PorterDuff.Mode.SRC_IN)

        // LOAD_NO_CACHE makes loads go to the network instead of the WebView cache, so a refresh
        // refetches the page.
        requireView().findViewById<WebView>(R.id.web_view_common).settings.setCacheMode(WebSettings.LOAD_NO_CACHE)


        requireView().findViewById<WebView>(R.id.web_view_common).settings.javaScriptEnabled = true

        requireView().findViewById<WebView>(R.id.web_view_common).settings.builtInZoomControls = false

        requireView().findViewById<WebView>(R.id.web_view_common).settings.loadWithOverviewMode = true

        requireView().findViewById<WebView>(R.id.web_view_common).settings.useWideViewPort = useWideViewPort

        requireView().findViewById<WebView>(R.id.web_view_common).settings.setSupportZoom(true)

        // These three interface names are removed before the app's own bridges are registered.
        // Page scripts then reach those bridges as window.zentaNix and window.JsInterface.
        requireView().findViewById<WebView>(R.id.web_view_common).removeJavascriptInterface("searchBoxJavaBridge_")

        requireView().findViewById<WebView>(R.id.web_view_common).removeJavascriptInterface("accessibilityTraversal")

        requireView().findViewById<WebView>(R.id.web_view_common).removeJavascriptInterface("accessibility")

        requireView().findViewById<WebView>(R.id.web_view_common).addJavascriptInterface(WebViewJsBridge(this), "zentaNix")

        requireView().findViewById<WebView>(R.id.web_view_common).addJavascriptInterface(JsInterface(this), "JsInterface")

        // Click handling is delegated to MenuItemClickListener. Whether the print item is shown is
        // decided later, in onProgressChanged.
        requireView().findViewById<Toolbar>(R.id.webToolBar).inflateMenu(R.menu.fragment_common_web)

        requireView().findViewById<Toolbar>(R.id.webToolBar).setOnMenuItemClickListener(MenuItemClickListener(this))


        requireView().findViewById<WebView>(R.id.web_view_common).setWebChromeClient(object : WebChromeClient() {

            // The single-Uri entry points store the callback in uploadMessage and start the
            // chooser. Requests that arrive while the fragment is not resumed are dropped without
            // answering the callback.
            fun openFileChooser(uploadMsg: ValueCallback<Uri>) {
                if (isFragmentActive) {
                    openFileChooser(uploadMsg, "")
                }
            }

            fun openFileChooser(uploadMsg: ValueCallback<Uri>,
                                acceptType: String) {
                if (isFragmentActive) {
                    uploadMessage = uploadMsg
                    startActivityForResult(createImageChooserIntent(),
                            requestCodeFileChooser)
                }
            }

            override fun openFileChooser(uploadMsg: ValueCallback<Uri>,
                                acceptType: String, capture: String) {
                if (isFragmentActive) {
                    uploadMessage = uploadMsg
                    startActivityForResult(createImageChooserIntent(),
                            requestCodeFileChooser)
                }
            }

            // Stores the array callback and starts the chooser. If the fragment is inactive or
            // starting the chooser throws, the callback gets null immediately so the page is not
            // left waiting. True is returned in every case.
            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
                if (isFragmentActive) {
                    try {
                        uploadMessageArray = filePathCallback
                        startActivityForResult(createImageChooserIntent(), requestCodeFileChooser)
                        return true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                uploadMessageArray = null
                filePathCallback.onReceiveValue(null)
                return true
            }


            // Shows the alert text through showMessage and confirms at once, so the page script
            // continues without waiting. A null message returns false, leaving the WebView's
            // default handling in place.
            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                if (message != null) {
                    showMessage(message)
                    result?.confirm()
                    return true
                } else return false
            }

            // Used only when no title argument was passed. A 19-character title is shown and a
            // 25-character one is ignored. The title goes to toolbar_base, not webToolBar.
            override fun onReceivedTitle(view: WebView?, title: String) {
                super.onReceivedTitle(view, title)
                if (arguments?.containsKey(KEY_TITLE) == false) {
                    if (title.length < 20) {
                        requireView().findViewById<Toolbar>(R.id.toolbar_base)?.title = title
                    }
                }
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

                // Progress 100 hides the bar; every other value shows it.
                requireView().findViewById<ContentLoadingProgressBar>(R.id.webProgressBar)?.progress = newProgress

                requireView().findViewById<ContentLoadingProgressBar>(R.id.webProgressBar)?.visibility = when (newProgress) {
                    100 -> View.GONE
                    else -> View.VISIBLE
                }

                // The error layout is hidden only when loading completes without a recorded error
                // for the initial URL.
                if (newProgress == 100 && !netError) {
                    requireView().findViewById<LinearLayout>(R.id.netErrorLayout).visibility = View.GONE
                }

                if (newProgress == 100) {


                    // This block runs on each completed load while the print item is hidden. With
                    // KEY_PRINT true the item becomes visible, so the guide is requested at most
                    // once per fragment.
                    if (requireView().findViewById<Toolbar>(R.id.webToolBar)?.menu?.findItem(R.id.action_print)?.isVisible == false) {


                        requireView().findViewById<Toolbar>(R.id.webToolBar)?.menu?.findItem(R.id.action_print)?.isVisible = arguments?.getBoolean(KEY_PRINT) == true

                        if (arguments?.getBoolean(KEY_PRINT) == true) {

                            // The guide page highlights toolbar_base and uses this class's name as
                            // its label. GuideViewInitializer fills in the guide image after the
                            // layout inflates.
                            NewbieGuide.with(this@WebFragment as Fragment)
                                    .setLabel(javaClass.name)
                                    .alwaysShow(false)
                                    .addGuidePage(GuidePage.newInstance()
                                            .addHighLight(requireView().findViewById<Toolbar>(R.id.toolbar_base))
                                            .setLayoutRes(R.layout.guide_simple_image, *intArrayOf())
                                            .setOnLayoutInflatedListener(GuideViewInitializer))
                                    .show()
                        }
                    }
                    // Passes today's and total counts to the daily task page
                    try {


                        // This checks the fragment's initial url, not the loaded page, so counts
                        // are pushed after each completed load only when the fragment was opened
                        // on the daily task address. With a today count of 3 and a total of 40 the
                        // script is clientCallback('{ "today" : "3" , "total" : "40"}');
                        if (url.startsWith("https://www.sample-app.example/DailyTask")) {
                            getViewModel(WordLearnModel::class.java)?.repository?.let { value ->

                                try {

                                    val js = "clientCallback('{ \"today\" :  \"" + value.getTodayRecordCount() + "\" , \"total\" : \"" + value.getTotalRecordCount() + "\"}');"


                                    // Here view is the WebView parameter, not the fragment's root
                                    // view. evaluateJavascript exists from KitKat on; older
                                    // versions run the script as a javascript: URL.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                                        view?.evaluateJavascript(js, null)

                                    } else {
                                        view?.loadUrl("javascript:$js")
                                    }

                                    Logger.print(js)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                        }
                    } catch (e: Exception) {

                    }
                }
            }


            var customViewCallback: WebChromeClient.CustomViewCallback? = null
                set(value) {
                    field = value
                }
            // Hides the WebView and toolbar and puts the player view into an emptied videoLayout.
            // It forces landscape and fullscreen, and keeps the callback so onHideCustomView can
            // report that the player closed.
            override fun onShowCustomView(view: View?, callback: CustomViewCallback) {
                super.onShowCustomView(view, callback)
                customViewCallback = callback

                requireView().findViewById<WebView>(R.id.web_view_common).visibility = View.GONE

                requireView().findViewById<FrameLayout>(R.id.videoLayout).visibility = View.VISIBLE

                requireView().findViewById<Toolbar>(R.id.webToolBar).visibility = View.GONE

                Logger.printTagged("视频页面---", view.toString())

                requireView().findViewById<FrameLayout>(R.id.videoLayout).removeAllViews()

                requireView().findViewById<FrameLayout>(R.id.videoLayout).addView(view)

                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

                activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }


            // Undoes onShowCustomView, except that it sets portrait explicitly rather than
            // restoring an earlier orientation.
            override fun onHideCustomView() {
                if (customViewCallback != null) customViewCallback!!.onCustomViewHidden()
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                requireView().findViewById<WebView>(R.id.web_view_common).visibility = View.VISIBLE
                requireView().findViewById<Toolbar>(R.id.webToolBar).visibility = View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id.videoLayout).visibility = View.GONE
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        })

        requireView().findViewById<WebView>(R.id.web_view_common).setWebViewClient(object : WebViewClient() {

            // Cancels each load that raises an SSL error, so the page does not continue loading.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                handler?.cancel()
            }

            @SuppressLint("InlinedApi")
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (request?.url.toString() == url) {
                        netError = true
                        requireView().findViewById<LinearLayout>(R.id.netErrorLayout).visibility = View.VISIBLE
                        requireView().findViewById<Toolbar>(R.id.webToolBar)?.visibility = View.VISIBLE
                    }
                }
            }

            // Checks each link in order. App-launch schemes go to external activities, and the
            // app's own scheme opens a practice screen. A checkout page is reloaded with a fixed
            // Referer, .apk links go to the system, and everything else loads here or in a new
            // WebFragment. Returning true stops the WebView from loading the URL itself.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val uri = Uri.parse(url)

                Logger.print("shouldOverrideUrlLoading" + uri)

                // Matched as a substring anywhere in the URL. If no activity handles it, the
                // not-installed string resource is passed to showPosition.
                if (url.contains("weixin://")) {
                    val uri = Uri.parse(url)
                    val i = Intent(Intent.ACTION_VIEW, uri)
                    try {
                        startActivity(i)
                    } catch (exp: Exception) {
                        showPosition(R.string.weixin_un_install)
                    }

                    return true
                } else if (url.contains("zentanix://")) {

                    // The knowledge id is everything after the last "=", so "...?id=42" gives
                    // "42". With no "=", lastIndexOf returns -1 and the whole URL becomes the id.
                    val knowledgeId = url.substring(url.lastIndexOf("=") + 1)

                    val knowledge = IntelligentTestPaperKnowledge(ArrayList(), 0, knowledgeId, "知识点练习", 6)

                    // The practice screen is added over main_content on the back stack, so
                    // pressing back returns to this page.
                    activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, KnowledgeQuestionFragment.newInstance(knowledge,true))?.addToBackStack("KnowledgeQuestionFragment")?.commit()
                    return true

                } else if (url.contains("wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {

                    // Instead of following the link directly, the page is reloaded in this WebView
                    // with an extra Referer header.
                    val extraHeaders = HashMap<String, String>()
                    extraHeaders["Referer"] = "https://www.zhongan.com"
                    requireView().findViewById<WebView>(R.id.web_view_common)?.loadUrl(url, extraHeaders)
                    return true

                } else if (url.startsWith("upwrp://") ||
                        url.startsWith("upwallet://") ||
                        url.startsWith("uppayx1://") ||
                        url.startsWith("uppayx2://") ||
                        url.startsWith("uppayx3://") ||
                        url.startsWith("uppaysdk://") ||
                        url.startsWith("uppaywallet://")) {
                    // If no app handles these schemes, the method returns false and the WebView
                    // tries to load the URL itself.
                    try {
                        val uri = Uri.parse(url)
                        val i = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(i)
                    } catch (exp: Exception) {
                        return false
                    }

                    return true
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    // The "alipay" prefix also covers "alipays:". If the launch fails, a dialog's
                    // confirm button opens a download page in an external viewer. The URL is
                    // consumed either way.
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: Exception) {
                        AlertDialog.Builder(context!!)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装") { _, _ ->
                                    val alipayUrl = Uri.parse("https://d.alipay.com")
                                    this@WebFragment.startActivity(Intent(Intent.ACTION_VIEW, alipayUrl))
                                }.setNegativeButton("取消", null).show()
                    }

                    return true
                } else if (url.endsWith(".apk")) {
                    // The link goes to whatever handles ACTION_VIEW. If nothing handles it, the
                    // exception is silently ignored.
                    val uri = Uri.parse(url)
                    val i = Intent(Intent.ACTION_VIEW, uri)
                    try {
                        startActivity(i)
                    } catch (exp: Exception) {

                    }

                    return true
                } else {
                    // With a toolbar, the link loads in place and netError is cleared so a
                    // completed load hides the error layout. Without one, a new WebFragment is
                    // stacked over main_content with the toolbar and wide viewport on. That child
                    // has showToolbar true, so its own links load in place instead of stacking
                    // further fragments.
                    if (showToolbar) {
                        netError = false
                        requireView().findViewById<WebView>(R.id.web_view_common)?.loadUrl(url)
                    } else {
                        val fragment = newInstance(url, true)
                        fragment.arguments!!.putBoolean(KEY_USE_WIDE_VIEW, true)

                        this@WebFragment.activity?.supportFragmentManager
                                ?.beginTransaction()
                                ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                ?.add(R.id.main_content, fragment)
                                ?.addToBackStack(null)
                                ?.commit()
                    }
                    return true
                }

            }
        })
        // Loading starts only after both clients are installed, so the first page's events reach
        // them.
        requireView().findViewById<WebView>(R.id.web_view_common).loadUrl(url)

        TextUtils.isEmpty(title)
        requireView().findViewById<Toolbar>(R.id.webToolBar)?.title = title

        // The navigation icon acts like the system back key by calling the activity's
        // onBackPressed.
        requireView().findViewById<Toolbar>(R.id.webToolBar)?.setNavigationOnClickListener({
            activity?.onBackPressed()
        })

    }


    // Lets the web view go back in its history before the fragment handles the back press

    override fun isNavigationEnabled(): Boolean {


        // Returns false after stepping back one history entry. Only when the history is empty does
        // the base class decide.
        if (requireView().findViewById<WebView>(R.id.web_view_common).canGoBack()) {

            requireView().findViewById<WebView>(R.id.web_view_common).goBack()

            return false
        } else {
            return super.isNavigationEnabled()
        }

    }

    override fun onDestroyView() {
        // Detaches the presenter, then clears and destroys the WebView while the view still
        // exists; any Throwable from destroy is swallowed.
        minePresenter.detach()

        if (requireView().findViewById<WebView>(R.id.web_view_common) != null) {
            requireView().findViewById<WebView>(R.id.web_view_common).removeAllViews()
            try {
                requireView().findViewById<WebView>(R.id.web_view_common).destroy()
            } catch (e: Throwable) {

            }
        }

        // After the WebView is torn down, every LogonFragment in the same fragment manager is
        // asked to re-check its agreement state.
        fragmentManager?.fragments?.forEach {
            if (it is LogonFragment) {
                it.checkAgreementState()
            }
        }
        super.onDestroyView()
    }


    /**
     * Chooser requests start an activity for result, so they are honoured only while the fragment
     * is added and resumed.
     */
    private val isFragmentActive: Boolean
        get() = isAdded && isResumed


    /**
     * Collects per-package copies of a gallery pick intent and a camera capture intent and wraps
     * them in one chooser. The last copy becomes the chooser target and the rest go in
     * EXTRA_INITIAL_INTENTS. For example, two gallery apps and one camera app give the camera copy
     * as target plus two gallery entries. Returns null when nothing handles either intent.
     */
    fun createImageChooserIntent(): Intent? {

        var cameraIntents: MutableList<Intent> = java.util.ArrayList()
        val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        captureIntent.putExtra("return-data", true)
        val directory = File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                        .absolutePath + File.separator + "browser-photos")

        directory.mkdirs()

        // Each call records a new timestamped path, so onActivityResult looks up only the latest
        // chooser's photo.
        cameraImagePath = directory.absolutePath + File.separator + System.currentTimeMillis() + ".jpg"

        // The camera writes through a FileProvider URI with authority packageName +
        // ".fileprovider"; the grant flag lets the receiving app write there.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context!!, context!!.packageName + ".fileprovider", File(cameraImagePath)))
        captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        // Gallery copies are added before camera copies, which is why a camera app, when one
        // exists, ends up last and becomes the chooser target.
        cameraIntents = addPackageIntents(context!!, cameraIntents, galleryIntent)
        cameraIntents = addPackageIntents(context!!, cameraIntents, captureIntent)
        var chooserIntent: Intent? = null
        if (!cameraIntents.isEmpty()) {
            val finalIntent = cameraIntents.removeAt(cameraIntents.size - 1)
            chooserIntent = Intent.createChooser(finalIntent, "选择")
            chooserIntent!!.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toTypedArray())
        }

        return chooserIntent
    }

    /**
     * Appends one copy of the intent per matching activity, each pinned to that activity's
     * package, and returns the same list. An intent nothing handles adds nothing.
     */
    private fun addPackageIntents(context: Context, intentList: MutableList<Intent>,
                                  intent: Intent): MutableList<Intent> {
        val packageList = context.packageManager
                .queryIntentActivities(intent, 0)

        for (info in packageList) {
            val packageName = info.activityInfo.packageName
            val intentCopy = Intent(intent)
            intentCopy.`package` = packageName
            intentList.add(intentCopy)
        }
        return intentList
    }

    /**
     * Answers only the chooser request code. On success, a null intent or null data means the
     * camera was used, so the stored camera path is read; otherwise the gallery URI is converted
     * to a file path. Either path goes through compressImageUri before delivery.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == requestCodeFileChooser) {

            if (resultCode == AppCompatActivity.RESULT_OK) {


                var imageUri: Uri? = null

                if (intent == null || intent.data == null) {
                    // 使用相机获取图片

                    if (!TextUtils.isEmpty(cameraImagePath)) {

                        imageUri = compressImageUri(cameraImagePath!!)
                    }
                } else {

                    // 从相册获取图片
                    val intentUri = intent.data
                    var realPathFromUri = ImageUtils.getRealPathFromUri(context!!, intentUri!!)

                    if (!TextUtils.isEmpty(realPathFromUri)) {

                        imageUri = compressImageUri(realPathFromUri!!)

                    }
                }

                // Asks the media scanner to index the chosen file; imageUri may be null here.
                activity?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri))

                // One stored callback is answered and cleared, with uploadMessage checked first.
                // The array form gets an empty array when no image was found.
                if (uploadMessage != null) {

                    uploadMessage!!.onReceiveValue(imageUri)
                    uploadMessage = null

                } else if (uploadMessageArray != null) {

                    val urlList: Array<Uri> = if (imageUri != null) arrayOf(imageUri) else emptyArray()
                    uploadMessageArray!!.onReceiveValue(urlList)
                    uploadMessageArray = null
                }

            } else {
                // A cancelled pick still answers the pending callback, with null or an empty
                // array, so the page's request completes.
                if (uploadMessage != null) {

                    uploadMessage!!.onReceiveValue(null)
                    uploadMessage = null
                } else if (uploadMessageArray != null) {

                    uploadMessageArray!!.onReceiveValue(emptyArray())
                    uploadMessageArray = null
                }

            }
        }
    }

    /**
     * Returns a file URI for the image, downsampled into the cache directory when it exceeds
     * maxImageSizeKb. Sizes are whole kilobytes: 5,120,000 bytes is 5000 KB and is kept as is,
     * while 5,121,024 bytes is 5001 KB and is compressed.
     */
    private fun compressImageUri(imagePath: String): Uri? {
        var uri: Uri? = null

        try {
            val file = File(imagePath)

            uri = if (file.exists()) {

                if (file.length() / 1024 > maxImageSizeKb) {
                    // 将图片按规定大小压缩到另一个文件夹，并返回Uri
                    val cachePath = CacheDirUtil.getCacheDir(context!!)?.absolutePath
                    if (cachePath != null) {

                        // The copy keeps the original file name. An existing copy with that name
                        // is reused without re-encoding.
                        val fileName = imagePath.substring(imagePath.lastIndexOf("/") + 1)

                        val toFile = File(cachePath + File.separator + fileName)

                        if (!toFile.exists()) {

                            val bitmap = ImageUtils.decodeSampledBitmap(imagePath)

                            ImageUtils.saveBitmap(cachePath, fileName, bitmap)
                        }

                        Uri.fromFile(toFile)
                    } else {

                        null
                    }

                } else {

                    Uri.fromFile(File(imagePath))
                }

            } else {

                null
            }

            // When no URI was produced (missing file or no cache directory), the original path's
            // file URI is returned. An exception leaves whatever was already assigned, possibly
            // null.
            if (uri == null)
                uri = Uri.fromFile(File(imagePath))
        } catch (e: Exception) {
            Logger.print("getCompressImageUri:$e")
        }

        return uri
    }

    /**
     * Glide target shared by both load paths. Each loaded bitmap is saved under a fresh random
     * UUID name, and onLoadCleared has nothing to release because the bitmap is not kept.
     */
    private val imageTarget = object : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            savePicture(resource, UUID.randomUUID().toString())
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }

    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {


        // The request code is ignored and whatever pendingImageData holds is decoded; flag 0 is
        // Base64's default decoding. Nothing loads if the fragment has no activity.
        val decodedString = Base64.decode(pendingImageData, 0)

        activity?.let {
            // Load image
            Glide.with(it)
                    .asBitmap()
                    .load(decodedString)
                    .into(imageTarget)
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // For request code 1, the request is repeated through requestCodeQRCodePermissions with
        // the same image data, showing the explanation dialog again. Other codes do nothing.
        when (requestCode) {

            1 -> {
                requestCodeQRCodePermissions(pendingImageData)
            }
            else -> {

            }


        }
    }

    /**
     * Passes results for request code 1 to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied. Other codes are not passed on.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 1) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
        }
    }

    /**
     * Entry point for saving a Base64 image. It stores the data in pendingImageData, then either
     * requests storage permission under code 1 through the explanation dialog or, if permission is
     * already held, loads the image straight into imageTarget.
     */
    fun requestCodeQRCodePermissions(base64String: String) {

        pendingImageData = base64String

        val perms = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)


        if (!EasyPermissions.hasPermissions(context!!, *perms.toTypedArray())) {

            AccessRequestDialog.showPermissionDialog(context!!, "示例应用想使用您的存储权限", "示例应用需要使用您的存储权限，以便于保存二维码图片", "请到设置-应用-示例应用-权限中打开存储权限") {
                PermissionRequest.Builder(this@WebFragment as Fragment, 1, perms.first()).build().helper.directRequestPermissions(1, perms.first())
            }

        } else {

            val decodedString = Base64.decode(base64String, 0)

            // Load image
            Glide.with(activity!!)
                    .asBitmap()
                    .load(decodedString)
                    .into(imageTarget)

        }

    }

    /**
     * Does the file work off the UI thread with doAsync. It writes a quality-100 JPEG into the
     * Image folder under SampleApp on external storage, replacing any same-named file, and
     * registers it with MediaStore. Then, on the UI thread, it shows a toast and tries to open an
     * external app. Exceptions from the file work are only printed.
     */
    private fun savePicture(loadedImage: Bitmap, filename: String) {

        doAsync {

            try {
                val root = Environment.getExternalStorageDirectory().toString() + "/SampleApp"
                val myDir = File(root, "Image")
                if (!myDir.exists()) {
                    myDir.mkdirs()
                }
                val imageFile = File(myDir, "$filename.jpg")
                if (imageFile.exists()) {
                    imageFile.delete()
                }
                imageFile.createNewFile()
                val out = FileOutputStream(imageFile)
                try {
                    loadedImage.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    out.flush()
                } finally {
                    out.close()
                }

                val localUrl = insertImageIntoGallery(activity, filename, imageFile.toString())

                activity?.runOnUiThread {
                    Toast.makeText(activity, "图片已保存,请用微信扫一扫完成支付！", Toast.LENGTH_LONG).show()

                    try {

                        val i = Intent()


                        // The explicit component names another app's launcher activity. If that
                        // activity is absent, startActivity throws and a toast reports it.
                        val weChatName = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")

                        i.action = Intent.ACTION_MAIN

                        i.addCategory(Intent.CATEGORY_LAUNCHER)

                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                        i.component = weChatName

                        startActivity(i)

                    } catch (e: Exception) {

                        Toast.makeText(activity, "未检测到微信客户端！", Toast.LENGTH_LONG).show()

                    }


                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }

    }

    /**
     * Inserts a MediaStore row pointing at the file already written. BUCKET_ID is the path's
     * String hashCode, and the title doubles as the bucket display name. Returns null when context
     * is null.
     */
    private fun insertImageIntoGallery(context: Context?, title: String?, localUrl: String?): Uri? {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, title)
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis())
        values.put(MediaStore.Images.ImageColumns.BUCKET_ID, localUrl.hashCode())
        values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, title)
        values.put("mime_type", "image/jpeg")
        values.put(MediaStore.Images.Media.DESCRIPTION, "")

        values.put(MediaStore.Images.Media.DATA, localUrl)

        val cr = context?.contentResolver
        return cr?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

    }

    /**
     * Gives the base class the resetOrientation argument, which defaults to true.
     */
    override fun shouldResetOrientation(): Boolean {
        return this.resetOrientation
    }

}
