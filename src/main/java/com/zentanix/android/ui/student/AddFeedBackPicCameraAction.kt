/*
 * Opens the picture capture flow for a custom answer, but only once camera permission is held.
 * Without it, an explanation dialog is shown whose confirm callback asks for the permission, and
 * this call ends. With it, a time-stamped JPEG path under DCIM/customAnswer is stored on the
 * fragment and the fragment's chooser intent is started with request code 1.
 */
package com.zentanix.android.ui.student

import android.Manifest
import android.content.Context
import android.os.Environment
import com.zentanix.android.util.AccessRequestDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import java.io.File

class AddFeedBackPicCameraAction(private val context:Context,private val fragment: StudentAnswerCardFragment):()->Unit {
    override fun invoke() {
        // The permission request uses request code 1, the same value used for the activity result
        // below.
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)) {
            AccessRequestDialog.showPermissionDialog(fragment.context!!, "聪明米奇想使用您的摄像头权限", "聪明米奇需要使用您的摄像头权限，以便于添加图片", "请到设置-应用-聪明米奇-权限中打开摄像头权限") {

                PermissionRequest.Builder(fragment,
                        1,
                        Manifest.permission.CAMERA
                ).build().helper
                        .directRequestPermissions(1, Manifest.permission.CAMERA)
            }
            // Nothing is launched in this call, even if the user grants permission from the
            // dialog.
            return
        }

        val pictureFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        // The file name is the current time in milliseconds, e.g.
        // <DCIM>/customAnswer/1234567890123.jpg, so repeated calls get different names unless they
        // land in the same millisecond.
        var imgName: String = "${pictureFolder.absolutePath}${File.separator}customAnswer${File.separator}${System.currentTimeMillis()}.jpg"
        fragment.imagePath = imgName
        // The fragment's field is read back here, so it must be assigned first.
        fragment.startActivityForResult(fragment.buildChooserIntentFor(fragment.imagePath!!, false), 1)
    }
}
