/*
 * Runs a QR-code scanner screen. A scanner view reads codes from the live camera or from an image
 * the user picks, and each non-empty result goes to a ScannerDelegate supplied by the host. Camera
 * permission is requested as soon as the view exists. Once it is granted, through the
 * EasyPermissions callbacks or the annotated request method, scanning starts and the flashlight
 * and photo buttons get their handlers. The photo button first checks storage permission, then
 * opens a chooser of image pickers, and onActivityResult decodes the picked file. The camera is
 * stopped in onStop and restarted in onStart.
 */
package com.zentanix.android.ui.common

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.bingoogolapple.qrcode.core.BarcodeType
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.zentanix.android.R
import com.zentanix.android.util.AccessRequestDialog
import com.zentanix.android.util.ImageUtils
import kotlinx.android.synthetic.main.fragment_qr_code_scanner.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import java.io.File

class QRCodeScannerFragment : BaseFragment(), QRCodeView.Delegate, EasyPermissions.PermissionCallbacks {

    /**
     * Receives each scanned text. While it is null, results are dropped without notice.
     */
    private var scannerDelegate: ScannerDelegate? = null

    /**
     * Rebuilt on every photo-button press with the current time, so repeated presses never reuse a
     * name.
     */
    private var photoPath = ""

    fun setPlaybackCallback(scannerDelegate: ScannerDelegate) {
        this.scannerDelegate = scannerDelegate
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_qr_code_scanner, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        backButton.setOnClickListener {
            activity?.onBackPressed()
        }

        // The delegate must be set before scanning starts, so that results and camera errors reach
        // this fragment.
        zbarview.setDelegate(this)
        requestCodeQRCodePermissions()

    }


    /**
     * EasyPermissions calls this for any grant under request code 1, and the code does not check
     * which permissions were granted. A storage grant therefore runs the same camera and button
     * setup as a camera grant.
     */
    override fun onPermissionsGranted(i: Int, list: MutableList<String>) {
        zbarview.startCamera()
        zbarview.showScanRect()
        zbarview.setType(BarcodeType.ONLY_QR_CODE, null) // 只识别二维码
        zbarview.startSpotAndShowRect()


        val toggleLightButton = this.toggleLightButton
        toggleLightButton.onClick {
            // isSelected records whether the light is on. The label then names the action the next
            // tap will perform.
            if (toggleLightButton.isSelected) {
                zbarview.closeFlashlight()
            } else {
                zbarview.openFlashlight()
            }

            toggleLightButton.isSelected = !toggleLightButton.isSelected
            toggleLightButton.setText(if (toggleLightButton.isSelected) R.string.action_turn_off_light else R.string.action_turn_on_light)
        }

        photoButton.setOnClickListener {
            try {
                val perms = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).toTypedArray()

                // If either storage permission is missing, nothing is picked. The dialog's
                // callback requests both permissions directly under code 1.
                if (!EasyPermissions.hasPermissions(context!!, perms[0]) || !EasyPermissions.hasPermissions(context!!, perms[1])) {

                    AccessRequestDialog.showPermissionDialog(context!!,"示例应用想使用存储权限","示例应用需要使用您的存储权限，以便于上传图片","请到设置-应用-示例应用-权限中打开存储权限") {
                        val request = PermissionRequest.Builder(this, 1, perms[0], perms[1]).build()
                        request.helper.directRequestPermissions(1, perms[0], perms[1])
                    }


                } else {
                    val photoDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)

                    // For example, the result is `<DCIM>/qrphotos/<millis>_qrcode.jpg`.
                    photoPath = photoDir.absolutePath +
                            File.separator +
                            "qrphotos" +
                            File.separator +
                            System.currentTimeMillis() +
                            "_qrcode.jpg"

                    val pickerIntent = buildImagePickerIntent(photoPath)
                    // Request code 1 must match the check in onActivityResult. A null intent means
                    // no app can pick images.
                    if (pickerIntent != null) startActivityForResult(pickerIntent, 1) else showMessage("未找到可用的相册应用！")

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or an empty result intent is ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val selectedImage = data.data
            val imagePath = ImageUtils.getRealPathFromUri(context!!, selectedImage)
            // The picked Uri has to resolve to a non-empty file path, because the scanner view
            // decodes from a path.
            if (!TextUtils.isEmpty(imagePath) && requestCode == 1) {
                zbarview.decodeQRCode(imagePath)
            }
        }
    }

    /**
     * Builds a chooser from one explicit copy of the image pick intent per resolving package. It
     * returns null when there are none. The DCIM browser-photos directory is created as a side
     * effect.
     */
    private fun buildImagePickerIntent(target: String): Intent? {
        val intentList = ArrayList<Intent>()
        val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        val browserPhotosPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + File.separator + "browser-photos"

        val workingDir = File(browserPhotosPath)
        workingDir.mkdirs()

        addPackageIntents(context!!, intentList, pickIntent)

        if (intentList.size > 0) {
            // The last copy becomes the chooser's main target and the rest go in
            // EXTRA_INITIAL_INTENTS. With three pickers, the third is the target and the first two
            // are extra entries. With one, the extra array is empty.
            val chooserIntent = Intent.createChooser(intentList.removeAt(intentList.size - 1), "选择")
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toTypedArray<Parcelable>())

            return chooserIntent
        } else {
            return null
        }
    }

    /**
     * Appends to the given list and returns that same list. A package with several matching
     * activities gets one entry per activity.
     */
    private fun addPackageIntents(context: Context, intentList: ArrayList<Intent>, intent: Intent): ArrayList<Intent> {
        val resolveInfos = context.packageManager.queryIntentActivities(intent, 0)

        for (resolveInfo in resolveInfos) {
            val packageName = resolveInfo.activityInfo.packageName
            // This copies the action and Uri. Pinning the package then makes each chooser entry
            // open one specific app.
            var cropIntent = Intent(intent)
            cropIntent.setPackage(packageName)
            intentList.add(cropIntent)
        }

        return intentList
    }


    /**
     * A denial shows the explanation dialog again, so the user is asked each time until permission
     * is granted.
     */
    override fun onPermissionsDenied(i: Int, list: MutableList<String>) {
        requestCodeQRCodePermissions()
    }

    /**
     * Through the annotation, EasyPermissions calls this method again once every permission
     * requested under code 1 is granted. On that call, the else branch starts scanning.
     */
    @AfterPermissionGranted(1)
    private fun requestCodeQRCodePermissions() {

        val cameraPerms = listOf(Manifest.permission.CAMERA).toTypedArray()

        // Without camera permission, nothing is started here. Scanning waits for a grant callback.
        if (!EasyPermissions.hasPermissions(context!!, cameraPerms[0])) {



            AccessRequestDialog.showPermissionDialog(context!!,"示例应用想使用摄像头权限","示例应用需要使用您的摄像头权限，以便于扫描二维码","请到设置-应用-示例应用-权限中打开摄像头权限"){
                val request = PermissionRequest.Builder(this, 1, cameraPerms[0]).build()
                request.helper.directRequestPermissions(1, cameraPerms[0])
            }

        } else {
            zbarview.startCamera()
            zbarview.showScanRect()
            zbarview.setType(BarcodeType.ONLY_QR_CODE, null) // 只识别二维码
            zbarview.startSpotAndShowRect()


            val toggleLightButton = this.toggleLightButton
            toggleLightButton.onClick {
                if (toggleLightButton.isSelected) {
                    zbarview.closeFlashlight()
                } else {
                    zbarview.openFlashlight()
                }

                toggleLightButton.isSelected = !toggleLightButton.isSelected
                toggleLightButton.setText(if (toggleLightButton.isSelected) R.string.action_turn_off_light else R.string.action_turn_on_light)
            }

            photoButton.setOnClickListener {
                try {
                    val perms = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).toTypedArray()

                    if (!EasyPermissions.hasPermissions(context!!, perms[0]) || !EasyPermissions.hasPermissions(context!!, perms[1])) {
                        AccessRequestDialog.showPermissionDialog(context!!,"示例应用想使用存储权限","示例应用需要使用您的存储权限，以便于上传图片","请到设置-应用-示例应用-权限中打开存储权限") {
                            val request = PermissionRequest.Builder(this, 1, perms[0], perms[1]).build()
                            request.helper.directRequestPermissions(1, perms[0], perms[1])
                        }
                    } else {

                        val photoDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)

                        photoPath = photoDir.absolutePath +
                                File.separator +
                                "qrphotos" +
                                File.separator +
                                System.currentTimeMillis() +
                                "_qrcode.jpg"

                        val pickerIntent = buildImagePickerIntent(photoPath)
                        if (pickerIntent != null) startActivityForResult(pickerIntent, 1) else showMessage("未找到可用的相册应用！")

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onScanQRCodeSuccess(result: String?) {
        // Empty or null results, from the camera or from a picked image, only show a message.
        if (!TextUtils.isEmpty(result)) {
            try {
                // Any exception thrown by the host's handler is caught and discarded, so scanning
                // still resumes below.
                scannerDelegate?.onCodeScanned(result!!)
            }catch (e : Exception){
            }
        } else {
            showMessage("未找到可用的二维码！")
        }
        // Restarts recognition after every result, so the scanner keeps reading codes.
        zbarview.startSpot()
    }

    override fun onScanQRCodeOpenCameraError() {
        showMessage("打开相机出错！")
    }

    interface ScannerDelegate {
        fun onCodeScanned(res: String)
    }

    /**
     * Restarts the camera when the fragment becomes visible again, but only if camera permission
     * is already held. Otherwise, setup is left to the permission flow.
     */
    override fun onStart() {
        super.onStart()
        if (EasyPermissions.hasPermissions(context!!, Manifest.permission.CAMERA)) {
            zbarview.startCamera()
            zbarview.startSpotAndShowRect()
        }
    }

    /**
     * Releases the camera whenever the fragment is no longer visible.
     */
    override fun onStop() {
        zbarview.stopCamera()
        super.onStop()
    }

    /**
     * Frees the scanner view's resources before the view hierarchy goes away.
     */
    override fun onDestroyView() {
        zbarview.onDestroy()
        super.onDestroyView()
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
    }

    /**
     * Hands system permission results to EasyPermissions. It then calls onPermissionsGranted or
     * onPermissionsDenied and the method annotated for code 1.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

}
