/*
 * Handles a tap that starts a photo intent. If both storage permissions, the first two array
 * entries, are granted, it builds a timestamped .jpg path under DCIM/images and stores it on the
 * fragment. It then starts createPickerIntent with request code 3 and closes the sheet. Otherwise
 * an explanation dialog asks for both permissions with request code 1.
 */
package com.zentanix.android.ui.examination_analysis

import android.os.Environment
import android.support.design.widget.BottomSheetDialog
import android.view.View
import com.zentanix.android.util.AccessRequestDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import java.io.File

class StoragePermissionClickListener(private val fragment: ExaminationAnalysisContentFragment, private val permissions: Array<String>, private val dialog: BottomSheetDialog) : View.OnClickListener{
    override fun onClick(view: View?) {
        if (EasyPermissions.hasPermissions(fragment.context!!, permissions[0])
            && EasyPermissions.hasPermissions(
                fragment.context!!,
                permissions[1]
            )
        ) {
            val file = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM
            )
            // The millisecond timestamp gives each tap a distinct name, such as
            // DCIM/images/<millis>.jpg. The path is set before the intent is built because
            // createPickerIntent receives it.
            fragment.currentPhotoPath =
                file.absolutePath + File.separator + "images" + File.separator + System.currentTimeMillis() + ".jpg"
            fragment.startActivityForResult(
                fragment.createPickerIntent(fragment.currentPhotoPath, true),
                3
            )
            dialog.dismiss()
        } else {
            AccessRequestDialog.showPermissionDialog(
                fragment.context!!,
                "乐学精灵想使用您的存储权限",
                "乐学精灵需要使用您的存储权限，以便于开启搜题",
                "请到设置-应用-乐学精灵-权限中打开存储权限"
            ) {
                // Uses request code 1, the same as the camera listener, so the fragment gets both
                // results under one code.
                PermissionRequest.Builder(
                    fragment,
                    1,
                    permissions[0],
                    permissions[1]
                ).build().helper.directRequestPermissions(1, permissions[0], permissions[1])
            }
        }
    }
}
