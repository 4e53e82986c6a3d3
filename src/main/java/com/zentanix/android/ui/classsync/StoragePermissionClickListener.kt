/*
 * Handles a tap that needs both storage permissions, held at indexes 0 and 1 of the shared array.
 * When both are granted, it builds a timestamped JPEG path under the public DCIM directory, stores
 * it on the fragment and opens the fragment's chooser with request code 3. The bottom sheet is
 * closed in that case. Otherwise it shows an explanation dialog whose confirm action requests both
 * permissions together with request code 1.
 */
package com.zentanix.android.ui.classsync

import android.os.Environment
import android.support.design.widget.BottomSheetDialog
import android.view.View

import com.zentanix.android.util.AccessRequestDialog

import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

import java.io.File

/**
 * 存储权限的点击监听器
 */
class StoragePermissionClickListener(
    private val fragment: ClassSyncFragment,
    private val permissions: Array<String>,
    private val dialog: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Both permissions must be granted. If either one is missing, the dialog is shown and the
        // request below asks for both again.
        if (EasyPermissions.hasPermissions(fragment.context!!, permissions[0]) &&
            EasyPermissions.hasPermissions(fragment.context!!, permissions[1])
        ) {

            val storageDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            // For example, a current time of 12345 ms gives <DCIM>/images/12345.jpg.
            val path = storageDir.absolutePath + File.separator + "images" + File.separator
            // The path is stored on the fragment before the chooser intent is created. The
            // fragment can then read it when result code 3 comes back.
            fragment.currentPhotoPath = path + System.currentTimeMillis() + ".jpg"
            fragment.startActivityForResult(
                fragment.createChooserIntent(fragment.currentPhotoPath, true),
                3
            )
            dialog.dismiss()
        } else {
            AccessRequestDialog.showPermissionDialog(fragment.context!!,
                "同学宝想使用您的存储权限",
                "同学宝需要使用您的存储权限，以便于开启拍一拍",
                "请到设置-应用-同学宝-权限中打开存储权限",
                onOk = {
                    PermissionRequest.Builder(
                        fragment,
                        1,
                        permissions[0],
                        permissions[1]
                    ).build().let {
                        it.helper.directRequestPermissions(1, permissions[0], permissions[1])
                    }
                })
        }
    }
}
