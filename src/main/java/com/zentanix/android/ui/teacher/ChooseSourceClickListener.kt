/*
 * Shows a bottom sheet that offers four sources for homework files: cloud storage, photo album,
 * camera and local files. The sheet is built on the first click and cached in the fragment's
 * bottomSheetDialog field, so later clicks only show it again. Each option first checks the
 * permissions it needs from perms. If they are granted, it dismisses the sheet and hands off to a
 * fragment method. If any is missing, it shows an explanatory dialog whose callback requests the
 * permissions with request code 1.
 */
package com.zentanix.android.ui.teacher

import android.support.design.widget.BottomSheetDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.zentanix.android.R
import com.zentanix.android.util.AccessRequestDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * 文件来源选择点击监听
 */
class ChooseSourceClickListener(
    private val fragment: CreateCustomHMWKFragment,
    private val perms: Array<String>
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The sheet and its listeners are built only while the fragment's field is null. Once the
        // field is set, this block is skipped and the cached sheet is reused with its existing
        // listeners.
        if (fragment.bottomSheetDialog == null) {
            val dialogView =
                LayoutInflater.from(fragment.context).inflate(R.layout.dialog_choose_filt, null)

            // The option handlers read fragment.bottomSheetDialog at click time rather than
            // capturing newDialog, so they dismiss whatever sheet the fragment holds when the
            // option is tapped.
            dialogView.findViewById<LinearLayout>(R.id.fromCloud).setOnClickListener {
                fragment.bottomSheetDialog?.dismiss()
                fragment.loadCloudFiles()
            }

            dialogView.findViewById<LinearLayout>(R.id.fromPhoto).setOnClickListener {
                // The photo and file options both require perms[1] and perms[2], while the camera
                // option uses perms[0], so perms needs at least three entries.
                if (EasyPermissions.hasPermissions(fragment.context!!, perms[1]) &&
                    EasyPermissions.hasPermissions(fragment.context!!, perms[2])
                ) {
                    fragment.bottomSheetDialog?.dismiss()
                    fragment.launchImagePicker(opentype = false)
                } else {
                    // When either storage permission is missing, the sheet stays open and nothing
                    // is launched on this click, so the user has to tap the option again after
                    // granting.
                    AccessRequestDialog.showPermissionDialog(
                        fragment.context!!,
                        "聪明米奇想使用您的存储权限",
                        "聪明米奇需要使用您的存储权限，以便于上传作业文件",
                        "请到设置-应用-聪明米奇-权限中打开存储权限"
                    ) {
                        val mParam = PermissionRequest.Builder(
                            fragment,
                            1,
                            perms[1],
                            perms[2]
                        ).build()
                        // Request code 1 is shared by all three options, so a result handler
                        // cannot tell from the code alone which option asked.
                        mParam.helper.directRequestPermissions(1, perms[1], perms[2])
                    }
                }
            }
            dialogView.findViewById<LinearLayout>(R.id.fromCamera).setOnClickListener {
                if (!EasyPermissions.hasPermissions(fragment.context!!, perms[0])) {
                    AccessRequestDialog.showPermissionDialog(
                        fragment.context!!,
                        "聪明米奇想使用您的摄像头权限",
                        "聪明米奇需要使用您的摄像头权限，以便于上传作业文件",
                        "请到设置-应用-聪明米奇-权限中打开摄像头权限"
                    ) {
                        val mParam = PermissionRequest.Builder(
                            fragment,
                            1,
                            perms[0]
                        ).build()
                        mParam.helper.directRequestPermissions(1, perms[0])
                    }
                } else {
                    fragment.bottomSheetDialog?.dismiss()
                    // opentype true selects the camera path here, and false is passed for the
                    // photo album option.
                    fragment.launchImagePicker(opentype = true)
                }
            }
            dialogView.findViewById<LinearLayout>(R.id.fromFile).setOnClickListener {
                if (EasyPermissions.hasPermissions(fragment.context!!, perms[1]) &&
                    EasyPermissions.hasPermissions(fragment.context!!, perms[2])
                ) {
                    fragment.bottomSheetDialog?.dismiss()
                    fragment.openFilePicker()
                } else {
                    AccessRequestDialog.showPermissionDialog(
                        fragment.context!!,
                        "聪明米奇想使用您的存储权限",
                        "聪明米奇需要使用您的存储权限，以便于上传作业文件",
                        "请到设置-应用-聪明米奇-权限中打开存储权限"
                    ) {
                        val mParam = PermissionRequest.Builder(
                            fragment,
                            1,
                            perms[1],
                            perms[2]
                        ).build()
                        mParam.helper.directRequestPermissions(1, perms[1], perms[2])
                    }
                }
            }

            val newDialog = BottomSheetDialog(fragment.context!!)
            // The sheet is stored on the fragment before its content is set, which makes it the
            // instance the option handlers dismiss.
            fragment.bottomSheetDialog = newDialog
            fragment.bottomSheetDialog?.setContentView(dialogView)
        }
        fragment.bottomSheetDialog?.show()
    }
}
