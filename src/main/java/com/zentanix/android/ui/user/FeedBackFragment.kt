/*
 * Lets a user write a feedback or question text, attach at most one picture from the camera or the
 * gallery, and upload both as multipart form parts. newInstance stores the type in the arguments,
 * and onViewCreated reads it back to set the title and hint and to wire the buttons.
 * addFeedBackPic checks permissions and starts a chooser with request code 1; buildPickerIntent
 * and resolveIntentActivities build that chooser. onActivityResult turns the captured file or the
 * returned Uri into a path, passes it through compressImageUri, and stores the result in imageUri,
 * which the submit handler attaches later. photoPath links the launch to the result and is kept in
 * the saved instance state.
 */
package com.zentanix.android.ui.user

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.AccessRequestDialog
import com.zentanix.android.util.CacheDirUtil
import com.zentanix.android.util.ImageUtils
import com.zentanix.android.util.Logger
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * Description: 用户投诉和建议
 */
class FeedBackFragment : BaseFragment() {

    /**
     * Used only on the background thread started by the submit button, so it must be injected
     * before that button can be clicked.
     */
    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * The picture to upload; while it is null, no picture part is added to the request. It is set
     * only in onActivityResult.
     */
    private var imageUri: Uri? = null
    /**
     * Target file for the camera, assigned just before the chooser starts and read back when the
     * result has no data Uri.
     */
    private var photoPath = ""
    /**
     * Sent as the feedBackType part; it stays TYPE_FEEDBACK until onViewCreated reads the
     * arguments.
     */
    private var feedbackType = TYPE_FEEDBACK

    companion object {
        const val TYPE_FEEDBACK = "1"
        const val TYPE_QUESTION = "2"
        /**
         * The type is stored under the "type" key that onViewCreated reads; a string other than
         * the two constants is still sent, but no title or hint is set for it.
         */
        fun newInstance(type: String): FeedBackFragment {
            val fragment = FeedBackFragment()
            val args = Bundle()
            args.putString("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_feedback, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the camera target, so a fragment recreated while the camera app is in front
        // still finds the captured file.
        savedInstanceState?.getString("photoPath")?.let { photoPath = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("photoPath", photoPath)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arg = arguments
        // The getString default covers a missing key, and the elvis operator covers a missing
        // arguments bundle.
        feedbackType = arg?.getString("type", TYPE_FEEDBACK) ?: TYPE_FEEDBACK

        requireView().findViewById<Toolbar>(R.id.toolbar_base).also {
            it.visibility = View.VISIBLE
            it.setNavigationIcon(R.drawable.ic_action_back)
        }
        when (feedbackType) {
            TYPE_QUESTION -> {
                requireView().findViewById<Toolbar>(R.id.toolbar_base).setTitle(R.string.feedback_question)
                requireView().findViewById<AppCompatEditText>(R.id.feedBackEditText).setHint(R.string.feedback_question)
            }
            TYPE_FEEDBACK -> {
                requireView().findViewById<Toolbar>(R.id.toolbar_base).setTitle(R.string.feedback)
                requireView().findViewById<AppCompatEditText>(R.id.feedBackEditText).setHint(R.string.feedback)
            }
        }

        // Back navigation is handed to the activity's own back handling.
        requireView().findViewById<Toolbar>(R.id.toolbar_base).setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        requireView().findViewById<AppCompatButton>(R.id.addFeedBackButton).onClick {
            addFeedBackPic()
        }

        // Tapping the preview opens the same chooser as the add button, which lets the user
        // replace the picture.
        requireView().findViewById<AppCompatImageView>(R.id.feedBackImageView).onClick {
            addFeedBackPic()
        }

        requireView().findViewById<AppCompatButton>(R.id.submitButton).onClick {
            //验证输入内容不为空
            if (requireView().findViewById<AppCompatEditText>(R.id.feedBackEditText).text?.trim()?.isEmpty() == true) {
                // The text is trimmed before the check, so input made only of whitespace is
                // rejected here.
                showPosition(R.string.error_feedback)
                return@onClick
            }
            //组装数据
            val builder = MultipartBody.Builder()
            // compressImageUri only builds file Uris, so it.path is a filesystem path; the part is
            // named after the file, for example 123_feedback.jpg.
            imageUri?.let {
                val requestFileBody =
                    RequestBody.create(MediaType.parse("multipart/form-data;charset=utf-8"), File(it.path))
                builder.addFormDataPart("feedBackPicFile", File(it.path).name, requestFileBody)
            }
            val feedbackTxt = requireView().findViewById<AppCompatEditText>(R.id.feedBackEditText).text?.trim()?.toString() ?: ""
            // The value is trimmed, so "  hi " is sent as "hi".
            builder.addFormDataPart("feedBackText", feedbackTxt)
            builder.addFormDataPart("feedBackType", feedbackType)

            //发送数据
            showProgress(R.string.submiting)
            // execute() blocks until the server answers, so the request runs off the main thread;
            // the results come back through runOnUiThread because showContent and showMessage
            // touch views.
            doAsync {
                try {
                    // build() needs at least one part; feedBackText and feedBackType are always
                    // added, so it never fails for lack of parts.
                    val parts = builder.build().parts()
                    val response = apiHelper.submitUserFeedBack(parts).execute()
                    //回到主线程处理结果
                    requireActivity().runOnUiThread {
                        showContent()
                        // The server message is shown on every reply, but only a successful reply
                        // closes the screen; a null body shows the network error instead.
                        response.body()?.also {
                            showMessage(it.message)
                            if (it.isSucceed()) {
                                activity?.onBackPressed()
                            }
                        } ?: showPosition(R.string.error_network)
                    }
                } catch (t: Exception) {
                    // Any exception from building or sending the request ends with the same
                    // network error as a null body.
                    requireActivity().runOnUiThread {
                        showContent()
                        showPosition(R.string.error_network)
                    }
                }
            }

        }
    }

    private fun addFeedBackPic() {
        // Returns silently when the fragment is not attached.
        val context = context ?: return
        try {
            AccessRequestDialog.showPhotoChooser(
                requireContext(),
                {
                    // Without the camera permission, the dialog's confirm action only asks for it
                    // with code 1; the capture starts on a later tap once the permission is held.
                    if (!EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)) {
                        AccessRequestDialog.showPermissionDialog(
                            requireContext(),
                            "乐学宝贝想使用您的摄像头权限",
                            "乐学宝贝需要使用您的摄像头权限，以便于添加图片",
                            "请到设置-应用-乐学宝贝-权限中打开摄像头权限"
                        ) {
                            PermissionRequest.Builder(
                                this,
                                1,
                                Manifest.permission.CAMERA
                            ).build().helper
                                .directRequestPermissions(
                                    1,
                                    Manifest.permission.CAMERA
                                )
                        }
                    } else {
                        //拍照
                        val dirPic = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM
                        )
                        // A millisecond timestamp keeps names apart, for example
                        // DCIM/browser-photos/1700_feedback.jpg.
                        photoPath = dirPic.absolutePath + File.separator + "browser-photos" +
                                File.separator + System.currentTimeMillis() + "_feedback.jpg"
                        // A null intent means no app can handle it, and then nothing happens.
                        buildPickerIntent(photoPath, false)?.let { this.startActivityForResult(it, 1) }
                    }
                },
                {
                    //选取
                    val permStr = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    // Both write and read storage permissions must be held before the gallery
                    // opens.
                    if (!EasyPermissions.hasPermissions(context, *permStr)) {
                        AccessRequestDialog.showPermissionDialog(
                            requireContext(),
                            "乐学宝贝想使用您的存储权限",
                            "乐学宝贝需要使用您的存储权限，以便于添加图片",
                            "请到设置-应用-乐学宝贝-权限中打开存储权限"
                        ) {
                            PermissionRequest.Builder(
                                this,
                                1,
                                permStr[0], permStr[1]
                            ).build().helper
                                .directRequestPermissions(
                                    1,
                                    permStr[0], permStr[1]
                                )
                        }
                    } else {
                        //相册
                        val dirPic = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM
                        )
                        photoPath = dirPic.absolutePath + File.separator + "browser-photos" +
                                File.separator + System.currentTimeMillis() + "_feedback.jpg"
                        // Passing true selects the gallery intent; the gallery returns a data Uri,
                        // so the photoPath set here is not read for this result.
                        buildPickerIntent(photoPath, true)?.let { this.startActivityForResult(it, 1) }
                    }
                }
            )
        } catch (e: Exception) {
            // Any failure while building or starting the chooser is printed and then ignored.
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // A cancelled result changes nothing, so an earlier picture stays attached.
        if (resultCode == Activity.RESULT_OK) {
            if (intent?.data == null) {
                if (requestCode == 1) {
                    // When the result is null, the method returns before the assignment, which
                    // leaves the earlier imageUri and views unchanged.
                    imageUri = compressImageUri(photoPath) ?: return
                    requireView().findViewById<AppCompatImageView>(R.id.feedBackImageView).setImageURI(imageUri)
                    requireView().findViewById<AppCompatImageView>(R.id.feedBackImageView).visibility = View.VISIBLE
                    // The add button is hidden once a picture is shown; the preview still reopens
                    // the chooser.
                    requireView().findViewById<AppCompatButton>(R.id.addFeedBackButton).visibility = View.GONE
                }
            } else {
                // A gallery Uri that cannot be resolved to a path yields an empty string, and the
                // result is then dropped.
                val imagePath = ImageUtils.getRealPathFromUri(requireContext(), intent!!.data!!)
                if (TextUtils.isEmpty(imagePath)) {
                    return
                }
                if (requestCode == 1) {
                    imageUri = compressImageUri(imagePath) ?: return
                    requireView().findViewById<AppCompatImageView>(R.id.feedBackImageView).setImageURI(imageUri)
                    requireView().findViewById<AppCompatImageView>(R.id.feedBackImageView).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatButton>(R.id.addFeedBackButton).visibility = View.GONE
                }
            }
        }
    }

    private fun buildPickerIntent(path: String, ffs: Boolean): Intent? {
        // Starts empty, and resolveIntentActivities adds one copy per matching app.
        val intents = ArrayList<Intent>()
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val intentGallery = Intent(Intent.ACTION_PICK, uri)
        val intentCamera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intentCamera.putExtra("return-data", true)
        val dirPic = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM
        )
        val directoryPath = dirPic.absolutePath + File.separator + "browser-photos"
        // Creates the capture folder if it is missing; the camera intent is built in both modes.
        File(directoryPath).mkdirs()
        // getUriForFile throws IllegalArgumentException if the authority or path is not configured
        // for the provider; addFeedBackPic catches it.
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", File(path)))
        // Lets the camera app write the photo through the content Uri.
        intentCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        val pickerIntents = if (ffs) resolveIntentActivities(requireContext(), intents, intentGallery) else resolveIntentActivities(requireContext(), intents, intentCamera)
        return if (pickerIntents.isNotEmpty()) {
            // The last candidate becomes the chooser's main target and the rest become initial
            // intents; with three apps, that gives one main target and two initial intents.
            val result = Intent.createChooser(pickerIntents.removeAt(pickerIntents.size - 1), "选择")
            //添加其余的候选意图
            result.putExtra(Intent.EXTRA_INITIAL_INTENTS, pickerIntents.toTypedArray())
            result
        } else null
    }

    /**
     * Appends to the list it is given and returns that same list.
     */
    private fun resolveIntentActivities(
        context: Context,
        intents: ArrayList<Intent>,
        originIntent: Intent
    ): ArrayList<Intent> {
        //返回PackageManager
        val pm = context.packageManager
        //获取到跟Intent匹配的所有Activity
        val resolveInfoList: List<ResolveInfo> = pm.queryIntentActivities(originIntent, 0)
        for (resolveInfo in resolveInfoList) {
            //获取packageName
            val packageName = resolveInfo.activityInfo.packageName
            //这里创建一个新的intent
            val intent = Intent(originIntent)
            // Pins each copy to one app so the chooser lists every app on its own.
            intent.setPackage(packageName)
            intents.add(intent)
        }
        return intents
    }

    private fun compressImageUri(path: String): Uri? {
        var uri: Uri? = null
        try {
            val file = File(path)
            if (file.exists()) {
                // Integer KB: 6,000,000 bytes is 5859 KB, so it is compressed, while 5,000,000
                // bytes is 4882 KB and the original is used.
                if ((file.length() / 1024) > 5000) {
                    //大于5000KB时启动压缩
                    val directory = (CacheDirUtil.getCacheDir(requireContext()))?.absolutePath
                    if (directory != null) {
                        // The name combines modification time, size and base name, for example
                        // 1000_6000000_a.jpg, so an edited source gets a new cache entry.
                        val fileName = "${file.lastModified()}_${file.length()}_" + path.substring(path.lastIndexOf("/") + 1)

                        val filePath = directory + File.separator + fileName
                        //判断压缩后的文件是否已存在
                        val compressFile = File(filePath)
                        // A cached copy is reused only when name, size and modification time
                        // all match.
                        if (!compressFile.exists()) {
                            val tbmpfactory = ImageUtils.decodeSampledBitmap(path)
                            ImageUtils.saveBitmap(directory, fileName, tbmpfactory)
                        }

                        // Points at the expected cache path, whether it was just written or
                        // already existed.
                        uri = Uri.fromFile(compressFile)
                    }
                } else {
                    uri = Uri.fromFile(file)
                }
            }
            if (uri == null) {
                // A missing file or a missing cache directory falls back to the original path, so
                // a null result comes only from an exception.
                uri = Uri.fromFile(File(path))
            }
        } catch (e: Exception) {
            // The exception is logged, and whatever uri was set before it is returned.
            Logger.e("getCompressImageUri:$e")
        }
        return uri
    }

    /**
     * Only delegates; nothing is released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
