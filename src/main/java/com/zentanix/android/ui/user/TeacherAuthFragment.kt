/*
 * Lets the user supply a certificate photo from the camera or from the gallery, shrinks it into
 * the app cache, previews it and uploads it as a multipart part. Tapping the image opens a photo
 * chooser. Each branch first checks its permissions, then launches a chooser intent under request
 * code 3. onActivityResult turns the result into a file path: the saved photoPath when the camera
 * returns no data, otherwise the gallery's content URI resolved to a real path. That path is
 * compressed into photoUri. The submit button reads only photoUri and runs the upload on a
 * background thread, posting the outcome back to the UI thread.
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
import android.os.Parcelable
import android.provider.MediaStore
import android.support.v4.content.FileProvider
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
import kotlinx.android.synthetic.main.fragment_teacher_auth.*
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.appcompat.v7.titleResource
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class TeacherAuthFragment : BaseFragment() {
    @Inject
    lateinit var apiHelper: ApiHelper
    /**
     * Set only in onActivityResult from getCompressedImageUri. It stays null until a pick succeeds
     * and becomes null again if compression throws, so submit then asks the user to choose a photo
     * first.
     */
    private var photoUri: Uri? = null
    /**
     * Target file for a camera capture, chosen before launching the chooser and read back when the
     * result carries no data URI. It is kept in the saved state so that a recreated fragment still
     * knows where the camera wrote.
     */
    private var photoPath: String = ""

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_teacher_auth, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the path only when a saved value exists; a fresh fragment keeps the empty
        // string.
        savedInstanceState?.getString("photoPath")?.let { photoPath = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("photoPath", photoPath)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar_base.visibility = View.VISIBLE
        toolbar_base.titleResource = R.string.teacher_auth
        toolbar_base.navigationIconResource = R.drawable.ic_action_back
        toolbar_base.setNavigationOnClickListener { activity?.onBackPressed() }

        submitButton.onClick {
            val imageUri = photoUri
            if (imageUri != null) {
                // photoUri always comes from Uri.fromFile, so its path is a plain file path that
                // can be read directly.
                val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), File(imageUri.path))
                val builderPhoto = MultipartBody.Builder()
                // The builder builds a whole body only to take its parts list; the single part
                // carries the field name "TeacherCertification" and the file's own name.
                val partsPhoto = builderPhoto.addFormDataPart("TeacherCertification", File(imageUri.path).name, fileBody)
                        .build()
                        .parts()
                showProgress(R.string.submiting)
                // execute() blocks, so it runs inside doAsync, and every view update is posted
                // back with runOnUiThread.
                doAsync {
                    try {
                        val res = apiHelper.submitTeacherCertification(partsPhoto).execute()
                        requireActivity().runOnUiThread {
                            showContent()
                            val apiResponse = res.body()
                            // A null body, as on an HTTP error, shows the network error.
                            apiResponse?.run {
                                showMessage(message)
                                // On success the screen closes through the back action; on failure
                                // the server message is shown and the user stays on the screen.
                                if (isSucceed) {
                                    activity?.onBackPressed()
                                }
                            } ?: showPosition(R.string.error_network)
                        }
                    } catch (e: Exception) {
                        requireActivity().runOnUiThread {
                            showContent()
                            showPosition(R.string.error_network)
                        }
                    }
                }
            } else {
                showPosition(R.string.teacher_pic_choose_first)
            }
        }

        // The first callback takes a camera shot and the second picks from the album, as the
        // fromAlbum flag passed to buildImageChooserIntent shows.
        teacher_zhengshu.onClick {
            try {
                AccessRequestDialog.showPhotoChooser(
                        context!!,
                        {
                            // Without the camera permission, an explanation dialog appears first
                            // and its action requests the permission directly with request code 1.
                            // No chooser is launched in that case.
                            if (!EasyPermissions.hasPermissions(context!!, Manifest.permission.CAMERA)) {
                                AccessRequestDialog.showPermissionDialog(context!!, "晨光学堂想使用您的摄像头权限", "晨光学堂需要使用您的摄像头权限，以便于上传证件", "请到设置-应用-晨光学堂-权限中打开摄像头权限") {
                                    PermissionRequest.Builder(this@TeacherAuthFragment, 1, Manifest.permission.CAMERA).build().helper.directRequestPermissions(1, Manifest.permission.CAMERA)
                                }
                            } else {
                                val photoRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                                // The name is built from a millisecond timestamp, for example
                                // DCIM/browser-photos/1700000000000_teacher_zhengshu.jpg, so
                                // repeated captures do not overwrite each other.
                                photoPath = photoRoot.absolutePath + File.separator + "browser-photos" + File.separator + System.currentTimeMillis() + "_teacher_zhengshu.jpg"
                                // A null chooser, meaning no app can handle the intent, launches
                                // nothing.
                                buildImageChooserIntent(photoPath, false)?.let { startActivityForResult(it, 3) }
                            }
                        },
                        {
                            // The album branch requires both read and write storage permissions
                            // and requests the two together.
                            val perms = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            if (!EasyPermissions.hasPermissions(context!!, *perms)) {
                                AccessRequestDialog.showPermissionDialog(context!!, "晨光学堂想使用您的存储权限", "晨光学堂需要使用您的存储权限，以便于上传证件", "请到设置-应用-晨光学堂-权限中打开存储权限") {
                                    val act = this@TeacherAuthFragment
                                    PermissionRequest.Builder(act, 1, perms[0], perms[1]).build().helper.directRequestPermissions(1, perms[0], perms[1])
                                }
                            } else {
                                val photoRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                                // photoPath is set here as well, but it is used only if the
                                // gallery result comes back without a data URI.
                                photoPath = photoRoot.absolutePath + File.separator + "browser-photos" + File.separator + System.currentTimeMillis() + "_teacher_zhengshu.jpg"
                                buildImageChooserIntent(photoPath, true)?.let { startActivityForResult(it, 3) }
                            }
                        }
                )
            } catch (e: Exception) {
                // Exceptions thrown while showing the chooser are only printed, so the tap does
                // nothing visible.
                e.printStackTrace()
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results leave photoUri and the preview unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // With no data URI, the camera is taken to have written to the EXTRA_OUTPUT file at
            // photoPath.
            if (null == data?.data) {
                if (requestCode == 3) {
                    photoUri = getCompressedImageUri("$photoPath")
                    teacher_zhengshu.setImageURI(photoUri)
                }
            } else {
                val context = this.context!!
                val contentUri = data!!.data
                val absoluteFilePath = ImageUtils.getRealPathFromUri(context, contentUri)
                // A content URI that cannot be resolved to a path is ignored, leaving the previous
                // photo in place.
                if (!TextUtils.isEmpty(absoluteFilePath)) {
                    if (requestCode == 3) {
                        photoUri = getCompressedImageUri("$absoluteFilePath")
                        teacher_zhengshu.setImageURI(photoUri)
                    }
                }
            }
        }
    }

    // 构造图库与照相机列表Intent
    private fun buildImageChooserIntent(filename: String, fromAlbum: Boolean): Intent? {
        // Starts empty and is filled, and then returned, by resolveIntentActivities.
        val cameraIntents = ArrayList<Intent>()
        val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        captureIntent.putExtra("return-data", true)
        val photoRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val photoSavePath = photoRoot.absolutePath + File.separator + "browser-photos"
        val subPathFile = File(photoSavePath)
        // The folder is created so the camera app can write the output file there. getUriForFile
        // needs a FileProvider declared with the authority packageName + ".fileprovider".
        subPathFile.mkdirs()
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context!!, context!!.packageName + ".fileprovider", File(filename)))
        captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        val callCameraApps: ArrayList<Intent>
        //if用来确定是打开图库还是相机
        if (fromAlbum) {
            callCameraApps = resolveIntentActivities(context!!, cameraIntents, galleryIntent)
        } else {
            callCameraApps = resolveIntentActivities(context!!, cameraIntents, captureIntent)
        }
        // The last resolved intent becomes the chooser's main entry and the rest become initial
        // intents. For example, three matching apps give one main entry and two initial entries; a
        // single app gives an empty extra list.
        if (callCameraApps.size > 0) {
            val mainIntent = callCameraApps.removeAt(callCameraApps.size - 1)
            val chooserIntent = Intent.createChooser(mainIntent, "选择")
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, callCameraApps.toTypedArray<Parcelable>())
            return chooserIntent
        }
        return null
    }

    /**
     * For each activity that can handle the intent, appends a copy pinned to that package to the
     * given list and returns that same list. The list stays empty when nothing matches.
     */
    private fun resolveIntentActivities(context: Context, cameraIntents: ArrayList<Intent>, intent: Intent): ArrayList<Intent> {
        val pm = context.packageManager
        val listCam: MutableList<ResolveInfo> = pm.queryIntentActivities(intent, 0)
        for (obj in listCam) {
            val packageName = obj.activityInfo.packageName
            // Shadows the parameter; the copy constructor leaves the template intent untouched for
            // the next iteration.
            val intent = Intent(intent)
            intent.setPackage(packageName)
            cameraIntents.add(intent)
        }
        return cameraIntents
    }

    /**
     * 根据文件路径获取经过压缩处理的图片URI
     *
     * @param filePath 文件路径
     */
    private fun getCompressedImageUri(filePath: String): Uri? {
        try {
            var compressImageUri: Uri? = null
            //文件是否存在
            val file = File(filePath)
            if (file.exists()) {
                val context = this.context!!
                val cacheDirPath = CacheDirUtil.getCacheDir(context)?.absolutePath
                if (null != cacheDirPath) {
                    // The cache name joins the hex hash of the full path with the last path
                    // segment. For example, a path ending in /a.jpg gives a name like
                    // <hexhash>_a.jpg, so equal file names from different folders stay distinct.
                    val fileSeparatorIndex = filePath.lastIndexOf("/") + 1
                    val fileName = Integer.toHexString(filePath.hashCode()) + "_" + filePath.substring(fileSeparatorIndex)
                    val compressFile = File(cacheDirPath + File.separator + fileName)
                    // The compressed copy is keyed by a hash of the full path plus the file name, so
                    // an existing cache file is reused without compressing again.
                    if (!compressFile.exists()) {
                        // Decodes a downsampled bitmap and writes it into the cache directory
                        // under the computed name.
                        val compressBmp = ImageUtils.decodeSampledBitmap(filePath)
                        ImageUtils.saveBitmap(cacheDirPath, fileName, compressBmp)
                    }
                    compressImageUri = Uri.fromFile(compressFile)
                }
            }
            // If the file is missing or no cache directory is available, the original path is used
            // unchanged.
            if (null == compressImageUri) {
                //压缩失败时直接使用原图
                compressImageUri = Uri.fromFile(File(filePath))
            }
            return compressImageUri
        } catch (e: Exception) {
            // Any exception is logged and the method returns null.
            Logger.DebugLog.e("getCompressImageUri:" + e)
        }
        return null
    }

    override fun onDestroyView() {
        // Removes the whole DCIM/browser-photos folder on a background thread, which deletes the
        // camera captures. Compressed copies in the cache directory are not touched.
        doAsync {
            val photoRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            val photoSavePath = photoRoot.absolutePath + File.separator + "browser-photos"
            val subPathFile = File(photoSavePath)
            if(subPathFile.exists()){
                subPathFile.deleteRecursively()
            }
        }
        super.onDestroyView()
    }
}
