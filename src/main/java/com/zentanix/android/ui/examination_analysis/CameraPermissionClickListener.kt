/*
 * Handles a tap that opens the camera. If the camera permission, the third entry of the
 * permissions array, is granted, it starts TakePhoteActivity for a result with request code 7 and
 * closes the bottom sheet. Otherwise it shows an explanation dialog, and that dialog's confirm
 * action requests the permission directly with request code 1.
 */
package com.zentanix.android.ui.examination_analysis

import android.content.Intent
import android.support.design.widget.BottomSheetDialog
import android.view.View
import com.zentanix.android.ui.entrance.TakePhoteActivity
import com.zentanix.android.util.AccessRequestDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class CameraPermissionClickListener(private val fragment: ExaminationAnalysisContentFragment, private val permissions: Array<String>, private val dialog: BottomSheetDialog) : View.OnClickListener{
    override fun onClick(view: View?) {
        // The permissions array must hold at least three entries, and context!! throws if the
        // fragment is not attached.
        if (!EasyPermissions.hasPermissions(
                fragment.context!!,
                permissions[2]
            )
        ) {
            AccessRequestDialog.showPermissionDialog(
                fragment.context!!,
                "乐学精灵想使用您的摄像头权限",
                "乐学精灵需要使用您的摄像头权限，以便于开启搜题",
                "请到设置-应用-乐学精灵-权限中打开摄像头权限"
            ) {
                PermissionRequest.Builder(
                    fragment,
                    1,
                    permissions[2]
                ).build().helper.directRequestPermissions(1, permissions[2])
            }
        } else {
            val intent = Intent(fragment.context, TakePhoteActivity::class.java)
            fragment.startActivityForResult(intent, 7)
            // The sheet is dismissed only here, so on the denied path it stays open and the user
            // can tap again after granting.
            dialog.dismiss()
        }
    }
}
