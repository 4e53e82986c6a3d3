/*
 * Does the same as the camera action, but checks both external storage permissions and passes true
 * to the fragment's chooser builder. Without the permissions, a dialog offers to request both
 * under code 1 and the call returns. With them, a fresh DCIM/customAnswer path is stored on the
 * fragment and the chooser is started for result code 1.
 */
package com.zentanix.android.ui.student

import android.Manifest
import android.content.Context
import android.os.Environment
import java.io.File
import com.zentanix.android.util.AccessRequestDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class AddFeedBackPicStorageAction(private val context:Context,private val fragment: StudentAnswerCardFragment):()->Unit {
    override fun invoke() {
        // Both permissions must be held; hasPermissions is false if either one is missing.
        var perms : Array<out String> = arrayOf( Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)

        if (!EasyPermissions.hasPermissions(context, *perms)) {
            AccessRequestDialog.showPermissionDialog(fragment.context!!, "聪明米奇想使用您的存储权限", "聪明米奇需要使用您的存储权限，以便于添加图片", "请到设置-应用-聪明米奇-权限中打开存储权限") {

                PermissionRequest.Builder(fragment,
                        1,
                        *perms).build().helper
                        .directRequestPermissions(1, *perms)
            }
            // A grant does not resume this call.
            return
        }

        val pictureFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        var imgName = "${pictureFolder.absolutePath}${File.separator}customAnswer${File.separator}${System.currentTimeMillis()}.jpg"
        fragment.imagePath = imgName
        // true is the only difference from the camera action here, along with the permissions
        // checked above.
        fragment.startActivityForResult(fragment.buildChooserIntentFor(fragment.imagePath!!, true), 1)
    }
}
