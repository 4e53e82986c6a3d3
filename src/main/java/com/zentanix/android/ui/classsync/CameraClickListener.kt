/*
 * Handles a tap on the camera option of a bottom sheet. If the permission at index 2 of the shared
 * permissions array is missing, it shows an explanation dialog, and that dialog's confirm action
 * requests only that permission. If the permission is granted, it opens TakePhoteActivity for a
 * result and closes the sheet.
 */
package com.zentanix.android.ui.classsync

import android.content.Intent
import android.support.design.widget.BottomSheetDialog
import android.view.View

import com.zentanix.android.ui.entrance.TakePhoteActivity
import com.zentanix.android.util.AccessRequestDialog

import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class CameraClickListener(
    private val fragment: ClassSyncFragment,
    private val permissions: Array<String>,
    private val dialog: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The `!!` on context throws if the fragment is no longer attached, so this listener only
        // works while the fragment has a context.
        if (!EasyPermissions.hasPermissions(fragment.context!!, permissions[2])) {
            AccessRequestDialog.showPermissionDialog(
                fragment.context!!,
                "同学宝想使用您的摄像头权限",
                "同学宝需要使用您的摄像头权限，以便于开启拍一拍",
                "请到设置-应用-同学宝-权限中打开摄像头权限",
                onOk = {
                    PermissionRequest.Builder(
                        fragment,
                        1,
                        permissions[2]
                    ).build().let {
                        // Request code 1 is also used by the storage listener, so whatever handles
                        // the permission result gets the same code from both.
                        it.helper.directRequestPermissions(1, permissions[2])
                    }
                })
        } else {
            // Request code 7 is what the fragment's result handling sees for a photo taken here.
            // The sheet is dismissed only on this granted path and stays open while permission is
            // requested.
            fragment.startActivityForResult(
                Intent(
                    fragment.context,
                    TakePhoteActivity::class.java
                ), 7
            )
            dialog.dismiss()
        }
    }
}
