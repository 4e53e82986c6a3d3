/*
 * Opens a bottom sheet with three choices when the bound view is clicked: pick an image from the
 * album, take a photo in TakePhoteActivity, or open QuestionSearchFragment. The album and camera
 * choices first check their runtime permissions. If a permission is missing, they show
 * AccessRequestDialog and request it through EasyPermissions, and the sheet stays open. When the
 * permissions are granted, the choice is launched from the fragment so its result returns to that
 * fragment, and then the sheet is dismissed.
 */
package com.zentanix.android.ui.entrance

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.support.design.widget.BottomSheetDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.zentanix.android.R
import com.zentanix.android.util.AccessRequestDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import java.io.File

internal class PhotoOptionsListener(private val fragment:EntranceExaminationFragment):View.OnClickListener{
    override fun onClick(v: View?) {
        // Only building and showing the sheet is guarded here; the click handlers below run later,
        // outside this try, so their exceptions are not caught by it.
        try {
            val permissions = listOf<String>(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
            // Both the album and camera requests pass this same code, so a permission result
            // cannot tell which option asked for it.
            val RC_ALBUM_PERMISSIONS_AND_CAMERA = 1

            val dialog = BottomSheetDialog(this.fragment.context!!)
            val view = LayoutInflater.from(this.fragment.context!!).inflate(R.layout.dialog_take_picture, null)
            view.findViewById<LinearLayout>(R.id.type_album).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The album choice needs both storage permissions, at indices 0 and 1; the
                    // camera permission at index 2 is checked separately below.
                    if (EasyPermissions.hasPermissions(this@PhotoOptionsListener.fragment.context!!, permissions[0]) && EasyPermissions.hasPermissions(
                            this@PhotoOptionsListener.fragment.context!!,
                            permissions[1]
                        )
                    ) {
                        val mediaStorageDir = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM
                        )
                        // The file name comes from the clock, for example
                        // DCIM/images/1700000000000.jpg. The path is stored on the fragment and
                        // also passed to createPickerIntent.
                        this@PhotoOptionsListener.fragment.imagePath = mediaStorageDir.absolutePath + File.separator + "images" + File.separator + System.currentTimeMillis() + ".jpg"
                        // Request code 3 is the code the fragment receives back with the album
                        // result.
                        this@PhotoOptionsListener.fragment.startActivityForResult(
                            this@PhotoOptionsListener.fragment.createPickerIntent(
                                this@PhotoOptionsListener.fragment.imagePath, true
                            ), 3
                        )
                        dialog.dismiss()
                    } else {
                        AccessRequestDialog.showPermissionDialog(
                            this@PhotoOptionsListener.fragment.context!!, "示例应用想使用您的存储权限",
                            "示例应用需要使用您的存储权限，以便于开启拍一拍",
                            "请到设置-应用-示例应用-权限中打开存储权限"
                        ) {
                            val mainDialog=PermissionRequest.Builder(
                                this@PhotoOptionsListener.fragment,
                                RC_ALBUM_PERMISSIONS_AND_CAMERA,
                                permissions[0],
                                permissions[1]
                            ).build()
                            // directRequestPermissions asks the system at once, skipping
                            // EasyPermissions' own rationale step.
                            mainDialog.helper.directRequestPermissions(RC_ALBUM_PERMISSIONS_AND_CAMERA, *arrayOf(permissions[0], permissions[1]))
                        }
                    }
                }
            })

            view.findViewById<LinearLayout>(R.id.type_camera).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (EasyPermissions.hasPermissions(this@PhotoOptionsListener.fragment.context!!, permissions[2])) {
                        val intent = Intent(this@PhotoOptionsListener.fragment.context,TakePhoteActivity::class.java)
                        // Request code 7 is the code that comes back with the camera screen's
                        // result.
                        this@PhotoOptionsListener.fragment.startActivityForResult(intent, 7)

                        dialog.dismiss()
                    } else {
                        AccessRequestDialog.showPermissionDialog(
                            this@PhotoOptionsListener.fragment.context!!, "示例应用想使用您的摄像头权限",
                            "示例应用需要使用您的摄像头权限，以便于开启拍一拍",
                            "请到设置-应用-示例应用-权限中打开摄像头权限"
                        ) {
                            val mainDialog=PermissionRequest.Builder(
                                this@PhotoOptionsListener.fragment,
                                RC_ALBUM_PERMISSIONS_AND_CAMERA,
                                permissions[2]
                            ).build()
                            mainDialog.helper.directRequestPermissions(RC_ALBUM_PERMISSIONS_AND_CAMERA, *arrayOf(permissions[2]))
                        }
                    }
                }
            })

            view.findViewById<LinearLayout>(R.id.question_search_history).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The safe calls make this do nothing when the fragment has no activity.
                    // addToBackStack lets Back remove the search fragment again.
                    this@PhotoOptionsListener.fragment.activity?.supportFragmentManager?.beginTransaction()?.add(
                        R.id.main_content,
                        QuestionSearchFragment()
                    )?.addToBackStack(null)?.commit()


                    dialog.dismiss()
                }
            })

            // The sheet shows the inflated layout only after all three listeners are attached.
            dialog.setContentView(view)
            dialog.show()
        }
        catch (e:Exception){
            e.printStackTrace()
        }
    }

    }
