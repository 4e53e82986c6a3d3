/*
 * Hosts a WebView that loads a given URL with JavaScript on, shows load progress and plays a sound
 * once loading reaches 100. When the page asks for a file, the page's callback is kept in
 * uploadMessage or uploadMessageArray and a gallery/camera chooser is started. onActivityResult
 * then resolves the chosen or captured file, downsizes it when it is over maxImageSizeKb, hands
 * the Uri back and clears the callback. A toolbar share item opens a bottom sheet that either
 * captures the whole page to a JPEG or passes the URL to ShareHelper. requestCodeQRCodePermissions
 * saves base64 image data through Glide into glideTarget, and both save paths first check
 * WRITE_EXTERNAL_STORAGE through EasyPermissions with request code 1.
 */
package com.zentanix.android.ui.common

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.ui.user.mine.UserCenterContract
import com.zentanix.android.util.AccessRequestDialog
import com.zentanix.android.util.CacheDirUtil
import com.zentanix.android.util.ImageUtils
import com.zentanix.android.util.Logger
import com.zentanix.android.util.ShareHelper

import java.io.File
import java.io.FileOutputStream
import java.util.UUID

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_pre_test_web.*
import kotlinx.android.synthetic.main.layout_pre_test_share.view.*

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class PreTestWebFragment : BaseFragment(), EasyPermissions.PermissionCallbacks {

    /**
     * Assigned only in onCreate from the arguments bundle, so the fragment must be built through
     * newInstance for onViewCreated to read it.
     */
    lateinit var url:String

    companion object Factory {
        /**
         * Stores the URL under the "url" key that onCreate reads back.
         */
        fun newInstance(url: String): PreTestWebFragment {
            val bundle = Bundle()
            bundle.putString("url", url)
            val fragment = PreTestWebFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var minePresenter: UserCenterContract.UserCenterPresenter

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper


    private var fullscreenEnabled = false
    private var useWideViewPort = false
    /**
     * Single-Uri page callback set by the openFileChooser overloads; onActivityResult answers it
     * before uploadMessageArray and then clears it.
     */
    private var uploadMessage: ValueCallback<Uri>? = null
    /**
     * Array page callback set by onShowFileChooser; only answered when uploadMessage is null.
     */
    private var uploadMessageArray: ValueCallback<Array<Uri>>? = null
    /**
     * Path of the camera output file made by the latest createImageChooserIntent call, read when
     * the chooser result carries no data Uri.
     */
    private var cameraImagePath: String? = null
    var mediaPlayer: MediaPlayer? = null
    var progress = 0
    private var title = ""
    private val FILECHOOSER_REQUEST_CODE = 100
    /**
     * Size limit in kilobytes for images handed back to the page; larger files are replaced by a
     * downsampled cached copy in compressImageUri.
     */
    private var maxImageSizeKb = 5000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The fallback string is used only when the bundle has no "url" key.
            url = it.getString("url","about://blank")

        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Must run before any WebView is created, so it comes before inflating the layout; it
            // makes the WebView draw the whole document, which captureWebView's capturePicture
            // needs to get the full page rather than just the visible part.
            WebView.enableSlowWholeDocumentDraw();
        }
       return inflater.inflate(R.layout.fragment_pre_test_web, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webToolBar.visibility = View.VISIBLE

        // Plain substring checks on the whole URL; if both flags appear, the navbar=1 check runs
        // last and wins, and a value such as navbar=10 also matches navbar=1.
        if (url.contains("navbar=0")) {
            setToolbarVisible(false)
        }
        if (url.contains("navbar=1")) {
            setToolbarVisible(true)
        }

        webProgressBar.progressDrawable.setColorFilter(
            ContextCompat.getColor(view.context, R.color.red_dark2), PorterDuff.Mode.SRC_IN)
        // Every load bypasses the WebView cache and goes to the network.
        web_view_common.settings.cacheMode = android.webkit.WebSettings.LOAD_NO_CACHE
        web_view_common.settings.javaScriptEnabled = true
        web_view_common.settings.setBuiltInZoomControls(false)
        web_view_common.settings.loadWithOverviewMode = true
        web_view_common.settings.useWideViewPort = useWideViewPort
        web_view_common.settings.setSupportZoom(true)

        // Removes these named JavaScript interfaces in case the system WebView registered them, so
        // page script cannot reach them.
        web_view_common.removeJavascriptInterface("searchBoxJavaBridge_");
        web_view_common.removeJavascriptInterface("accessibilityTraversal");
        web_view_common.removeJavascriptInterface("accessibility");

        webToolBar.inflateMenu(R.menu.menu_pre_test)
        webToolBar.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                return when (item.itemId) {
                    R.id.action_share -> {
                        showShareBottomView()
                        true
                    }
                    else -> false
                }
            }
        })

        // The openFileChooser overloads feed the single-Uri path and onShowFileChooser the array
        // path; each checks isAddedAndResumed because startActivityForResult needs the fragment
        // attached.
        web_view_common.webChromeClient = object : WebChromeClient() {
            fun openFileChooser(uploadMsg: ValueCallback<Uri>) {
                if (isAddedAndResumed()) {
                    openFileChooser(uploadMsg, "")
                }
            }

            fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String) {
                if (isAddedAndResumed()) {
                    uploadMessage = uploadMsg
                     startActivityForResult(createImageChooserIntent(), FILECHOOSER_REQUEST_CODE)
                }

            }

            override fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String, capture: String) {
                if (isAddedAndResumed()) {
                    uploadMessage = uploadMsg
                    startActivityForResult(createImageChooserIntent(), FILECHOOSER_REQUEST_CODE)
                }
            }

            // Returning true tells the WebView the app will answer filePathCallback, so whenever
            // no chooser could be started the callback is answered with null straight away and the
            // page is not left waiting.
            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
                if (isAddedAndResumed()) {
                    try {
                        uploadMessageArray = filePathCallback
                        startActivityForResult(createImageChooserIntent(), FILECHOOSER_REQUEST_CODE)
                        return true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                uploadMessageArray = null
                filePathCallback.onReceiveValue(null)
                return true
            }

            // Alerts with a message are shown through showMessage and confirmed at once; a null
            // message returns false so the WebView's default handling runs.
            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                if (message != null) {
                    showMessage(message)
                    result?.confirm()
                    return true
                }
                return false
            }

            override fun onReceivedTitle(view: WebView?, title: String) {
                super.onReceivedTitle(view, title)
            }

            // At 100 the bar is hidden and the sound plays; this happens on every navigation that
            // completes, and playSound releases the previous player first.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                webProgressBar?.progress = newProgress
                webProgressBar?.visibility = if (newProgress == 100) View.GONE else View.VISIBLE
                if(newProgress == 100)
                {
                    playSound(R.raw.pre_test_over)
                }

            }
        }
        web_view_common.webViewClient = object : WebViewClient() {
            // Cancelling stops the load for any SSL error, with no way for the user to continue.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Reject pages with invalid certificates
                handler?.cancel();
            }

            // Forces the toolbar back on after a load error, even if the URL hid it with navbar=0,
            // so the user still has the back button.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                webToolBar?.visibility = View.VISIBLE
            }
        }


        // Loads only after both clients are set, so the first load's events go through them.
        web_view_common.loadUrl(url)
        webToolBar?.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
               activity?.onBackPressed()
            }
        })
    }

    private fun isAddedAndResumed(): Boolean {
        return isAdded() && isResumed()
    }

    /**
     * While the WebView has history, back steps one page inside it and returns false; only with no
     * history does BaseFragment decide.
     */
    override fun isNavigationEnabled(): Boolean {
        return if (web_view_common.canGoBack()) {
            web_view_common.goBack()
            false
        } else {
            super.isNavigationEnabled()
        }
    }

    /**
     * Releases the sound player, detaches the presenter and destroys the WebView before super
     * tears the view down; any Throwable from destroy is swallowed so teardown finishes.
     */
    override fun onDestroyView() {
        releaseMediaPlayer()
        minePresenter.detach()
        if (web_view_common != null) {
            web_view_common.removeAllViews()
            try {
                web_view_common.destroy()
            } catch (throwable: Throwable) {
            }

        }
        super.onDestroyView()
    }



    /**
     * Builds one explicit intent for each activity that handles gallery PICK and for each that
     * handles IMAGE_CAPTURE; the last one becomes the chooser's main target and the rest go in
     * EXTRA_INITIAL_INTENTS. For example, two gallery apps and one camera app give the camera
     * intent as target and both gallery intents as extras. Returns null when no activity resolves
     * either intent.
     */
    fun createImageChooserIntent(): Intent? {
        var cameraIntent: Intent? = null
        var galleryIntent: Intent? = null
        val intentList = ArrayList<Intent>()

        galleryIntent = Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        cameraIntent = Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)
        cameraIntent.putExtra("return-data", true)
        val externalDataDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM
        )
        val cameraImageDirectoryPath = (externalDataDir.absolutePath
                + File.separator + "browser-photos")
        val destDir = File(cameraImageDirectoryPath)
        destDir.mkdirs()
        // The file name is the current time in milliseconds, so each call points the camera at a
        // new file under DCIM/browser-photos.
        cameraImagePath = (destDir.absolutePath
                + File.separator + System.currentTimeMillis() + ".jpg")
        // getUriForFile needs a FileProvider declared with the authority packageName +
        // ".fileprovider" whose paths cover this directory; otherwise it throws
        // IllegalArgumentException.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context!!, context!!.packageName + ".fileprovider", File(cameraImagePath)))
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        resolveIntentActivities(context!!, intentList, galleryIntent)
        resolveIntentActivities(context!!, intentList, cameraIntent)

        var chooserIntent: Intent? = null

        val activities = intentList
        if (activities.size > 0) {
            chooserIntent = Intent.createChooser(activities.removeAt(activities.size - 1), "选择")
            chooserIntent!!.putExtra(Intent.EXTRA_INITIAL_INTENTS, activities.toTypedArray<Parcelable>())
        }

        return chooserIntent
    }

    /**
     * Copies the intent once per resolved activity with its package set, appends the copies to the
     * given list and returns that same list.
     */
    private fun resolveIntentActivities(context: Context, intentList: ArrayList<Intent>, intent: Intent): ArrayList<Intent> {
        val resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 0)

        for (resolved in resolveInfoList) {
            val packageName = resolved.activityInfo.packageName
            val newIntent = Intent(intent)
            newIntent.`package` = packageName
            intentList.add(newIntent)
        }
        return intentList
    }

    /**
     * Only FILECHOOSER_REQUEST_CODE results are handled. With RESULT_OK, a missing data Uri means
     * a camera capture written to cameraImagePath; otherwise the gallery Uri is turned into a file
     * path through ImageUtils. Either way the path goes through compressImageUri.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        if (requestCode == FILECHOOSER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                var results: Uri? = null
                if (intent == null || intent.data == null) {
                    if (!TextUtils.isEmpty(cameraImagePath)) {
                        results = compressImageUri(cameraImagePath!!)
                    }
                } else {
                    val imagePath = ImageUtils.getRealPathFromUri(context!!, intent.data)
                    if (!TextUtils.isEmpty(imagePath)) {
                        results = compressImageUri(imagePath)
                    }
                }
                // Asks the media scanner to index the resulting file before it is handed to the
                // page.
                activity?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, results))
                // apply returns the non-null callback, so the elvis branch runs only when
                // uploadMessage is null; at most one callback is answered per result, and each is
                // cleared after use.
                uploadMessage?.apply {
                onReceiveValue(results);
                uploadMessage = null;
                } ?: uploadMessageArray?.apply {
                    onReceiveValue(arrayOf(results!!));
                    uploadMessageArray = null;
                }
            }
            else
            {
                // On cancel, the single-Uri callback gets null and the array callback gets an
                // empty array, and both are cleared so the next request starts fresh.
                uploadMessage?.apply {
                    onReceiveValue(null);
                    uploadMessage = null;
                } ?: uploadMessageArray?.apply {
                    onReceiveValue(arrayOf());
                    uploadMessageArray = null;
                }
            }
        }
    }

    /**
     * Sizes use integer kilobytes: 6,000,000 bytes gives 5859, which is over 5000, so a
     * downsampled copy with the same file name is written to the cache directory, or reused if it
     * already exists; 5,120,000 bytes gives exactly 5000, so the original is kept. A missing file
     * or cache directory falls back to the original path's Uri, and an exception before uri is set
     * returns null.
     */
    private fun compressImageUri(path: String): Uri? {
        var uri: Uri? = null
        try {
            val file = File(path)
            if (file.exists()) {
                val length = file.length()
                if (length / 1024 > maxImageSizeKb) {
                    val cachePath = CacheDirUtil.getCacheDir(requireContext())?.absolutePath
                    if (cachePath != null) {
                        val cacheImageFile = path.substring(path.lastIndexOf("/") + 1)
                        val compressImgPath = cachePath + "" + File.separator + cacheImageFile
                        val compressImgFile = File(compressImgPath)
                        if (!compressImgFile.exists()) {
                            val bitmap = ImageUtils.decodeSampledBitmap(path)
                            ImageUtils.saveBitmap(cachePath, cacheImageFile, bitmap)
                        }
                        uri = Uri.fromFile(compressImgFile)
                    }
                } else {
                    uri = Uri.fromFile(file)
                }
            }
            if (uri == null) {
                uri = Uri.fromFile(File(path))
            }
        } catch (e: Exception) {
            Logger.e("getCompressImageUri:$e")
        }

        return uri
    }



    /**
     * Holds the last string passed to requestCodeQRCodePermissions so the permission callbacks can
     * reuse it after the system dialog returns.
     */
    private var base64Data=""
    /**
     * Resumes the base64 save once storage access is granted by decoding base64Data and loading
     * the bytes into glideTarget; the requestCode is not checked.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {

        val decodedString =
            Base64.decode(base64Data, Base64.DEFAULT)
        activity?.let {
            Glide.with(it)
                .asBitmap()
                .load(decodedString)
                .into(glideTarget)
        }
    }

    /**
     * A denial for code 1 runs requestCodeQRCodePermissions again, which shows the explanation
     * dialog again while the permission is still missing.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        if (requestCode == 1) {
            requestCodeQRCodePermissions(base64Data)
        }
    }
    /**
     * Only code 1 is forwarded to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied; super is not called.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 1) {
            EasyPermissions.onRequestPermissionsResult(
                requestCode, permissions, grantResults,
                this
            )
        }
    }

    /**
     * Without permission, a dialog explains the request and its confirm action asks the system
     * directly; with permission, the decoded bytes go straight to glideTarget.
     */
    fun requestCodeQRCodePermissions(base64String: String) {
        base64Data=base64String
        val perms = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (!EasyPermissions.hasPermissions(requireContext(), perms[0])) {
            AccessRequestDialog.showPermissionDialog(
                context!!,
                "示例应用想使用您的存储权限",
                "示例应用需要使用您的存储权限，以便于保存二维码图片",
                "请到设置-应用-示例应用-权限中打开存储权限"
            ){
                // Built with the fragment, so the result comes back through this fragment's
                // onRequestPermissionsResult.
                PermissionRequest.Builder(this,
                    1, perms[0])
                    .build().helper.directRequestPermissions(1, perms[0])

            }
        } else {
            val decodedString =
                Base64.decode(base64String, Base64.DEFAULT)

            Glide.with(requireActivity())
                .asBitmap()
                .load(decodedString)
                .into(glideTarget)
        }
    }

    /**
     * Shared by both Glide loads; each decoded bitmap is saved under a fresh random UUID name.
     * onLoadCleared does nothing because the bitmap is not kept after saving.
     */
    private val glideTarget = object : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val imageName = UUID.randomUUID().toString()
            savePic(resource, imageName)
        }

        override fun onLoadCleared(placeholder: Drawable?) {

        }
    }

    /**
     * Runs on a background thread through doAsync: it writes a quality-100 JPEG to
     * ExampleStudio/Image on external storage, adds a MediaStore row, then on the UI thread shows
     * a toast and tries to open a fixed launcher component of another app. A failed launch shows a
     * second toast, and I/O errors are only printed. If the fragment has lost its activity, the UI
     * step is skipped.
     */
    private fun savePic(bitmap: Bitmap, key: String) {
        doAsync {
            try {
                // The same directory is used by captureWebView.
                val file = File(Environment.getExternalStorageDirectory().toString() + "/ExampleStudio", "Image")
                if (!file.exists()) {
                    file.mkdirs()
                }
                val fileImage = File(file, "$key.jpg")
                // Deletes any file with the same name so createNewFile starts from an empty file.
                if (fileImage.exists()) {
                    fileImage.delete()
                }
                fileImage.createNewFile()
                val foStream = FileOutputStream(fileImage)
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, foStream)
                    foStream.flush()
                } finally {
                    foStream.close()
                }
                insertImage(activity, key, fileImage.toString())
                activity?.runOnUiThread {
                    Toast.makeText(activity, "图片已保存,请用微信扫一扫完成支付！",
                        Toast.LENGTH_LONG).show()

                    try {
                        val mIntent = Intent()
                        val comp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
                        mIntent.setAction("android.intent.action.MAIN")
                        mIntent.addCategory("android.intent.category.LAUNCHER")
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        mIntent.setComponent(comp)
                        startActivity(mIntent)
                    }catch (e:Exception){
                        Toast.makeText(activity, "未检测到微信客户端！",
                            Toast.LENGTH_LONG).show()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Adds a MediaStore image row whose DATA column points at the saved file, with BUCKET_ID taken
     * from the path's hashCode; returns null when the context is null.
     */
    private fun insertImage(context: Context?, imageName: String, pathName: String): Uri? {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, imageName)
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
        values.put(MediaStore.Images.Media.BUCKET_ID, pathName.hashCode())
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, imageName)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        values.put(MediaStore.Images.Media.DESCRIPTION, "")
        values.put(MediaStore.Images.Media.DATA, pathName)
        return context?.contentResolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }

    /**
     * The save-image button needs storage permission before captureWebView runs and the sheet
     * closes; the two share buttons pass the page URL and a description built from the user's name
     * to ShareHelper.
     */
    private fun showShareBottomView() {
        val dialog = BottomSheetDialog(requireContext())
        val view  = LayoutInflater.from(requireContext()).inflate(R.layout.layout_pre_test_share, null)
        dialog.setContentView(view)
        view.shareImage.onClick {
            val perms = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (!EasyPermissions.hasPermissions(requireContext(), perms[0])) {
                AccessRequestDialog.showPermissionDialog(
                    context!!,
                    "示例应用想使用您的存储权限",
                    "示例应用需要使用您的存储权限，以便于保存图片",
                    "请到设置-应用-示例应用-权限中打开存储权限"
                ){
                    // Built from the hosting activity rather than the fragment, unlike
                    // requestCodeQRCodePermissions.
                    PermissionRequest.Builder(activity!!,
                        1, perms[0])
                        .build().helper.directRequestPermissions(1, perms[0])

                }
            } else {
                captureWebView()
                dialog.dismiss()
            }
        }

        // fullname is preferred and realname is used only when fullname is null.
        val realName = user?.fullname ?: user?.realname
        val description="快来看看「${realName}」的英语水平测试报告"
        view.weiXinShare.onClick {
            // The two buttons make the same call except for the final boolean: true here, false in
            // the other.
            ShareHelper.shareWebpage(activity!!, false,"", url, "英语水平测试", description,true)
        }

        view.pengYouQuanShare.onClick {
            ShareHelper.shareWebpage(activity!!, false,"", url, "英语水平测试", description,false)
        }
        // setContentView has already placed the view inside the sheet container, so its parent
        // exists; expanding it shows the whole share layout without dragging.
        val parent = view.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        dialog.show()
    }

    /**
     * Runs on the UI thread. capturePicture records the whole document, which is drawn into an
     * ARGB_8888 bitmap of that size: a 1080×8000 page needs 1080×8000×4 = 34,560,000 bytes.
     * hideState in finally clears the saving state on success or failure.
     */
    private fun captureWebView()
    {
        showState(R.string.saving)
        try {
            val pic=web_view_common.capturePicture()
            val b = Bitmap.createBitmap(pic.width, pic.height,
                Bitmap.Config.ARGB_8888)
            val c = Canvas(b)
            pic.draw(c)
            val file = File(
                Environment.getExternalStorageDirectory().toString() + "/ExampleStudio",
                "Image"
            )
            if (!file.exists()) {
                file.mkdirs()
            }
            val imageName = UUID.randomUUID().toString()
            val fileImage = File(file, "$imageName.jpg")
            if (fileImage.exists()) {
                fileImage.delete()
            }
            fileImage.createNewFile()
            val stream = FileOutputStream(fileImage)
            b.compress(
                Bitmap.CompressFormat.JPEG,
                100,
                stream
            )
            stream.flush()
            stream.close()
            // Asks the media scanner to index the new JPEG so gallery apps can list it.
            context?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(fileImage)))
            val text = "图片已保存"
            val duration = Toast.LENGTH_SHORT
            val toast = Toast.makeText(requireActivity(), text, duration)
            toast.show()
        } catch (e: Exception) {
            val text = "图片保存失败"
            val duration = Toast.LENGTH_SHORT
            val toast = Toast.makeText(requireActivity(), text, duration)
            toast.show()
            e.printStackTrace()
        }finally {
            hideState()
        }
    }


    /**
     * Releases any earlier player first so only one plays at a time; MediaPlayer.create returns
     * null on failure, and the safe calls then do nothing. onComplete runs when playback ends.
     */
    private fun playSound(resId: Int, onComplete: (() -> Unit)? = null) {

        releaseMediaPlayer()
        mediaPlayer = MediaPlayer.create(context, resId)
        mediaPlayer?.start()
        mediaPlayer?.setOnCompletionListener {
            onComplete?.invoke()
        }
    }

    /**
     * stop, reset and release run in that order and the field is set to null afterwards, so a
     * later call does nothing; exceptions are only printed.
     */
    private fun releaseMediaPlayer() {
        if (mediaPlayer != null) {
            try
            {
                mediaPlayer?.stop()
                mediaPlayer?.reset()
                mediaPlayer?.release()
                mediaPlayer= null

            }catch (e:Exception)
            {
                e.printStackTrace()
            }

        }

    }

    /**
     * Only pauses here; the player is released in onDestroyView or by the next playSound.
     */
    override fun onPause() {
        pauseMediaPlayer()
        super.onPause()
    }

    fun pauseMediaPlayer() {
        mediaPlayer?.pause()
    }

    /**
     * Used by the navbar URL flags and reachable from outside the fragment.
     */
    fun setToolbarVisible(isVisible: Boolean) {
        webToolBar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
