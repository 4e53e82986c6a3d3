/*
 * Shows permission-request dialogs and a photo-source chooser from a companion object. The two
 * public permission entry points show a consent prompt through showConfirmDialog. Declining turns
 * the same dialog into a follow-up prompt whose confirm button opens this app's system settings
 * page. One AlertDialog and its inflated view are kept in companion fields and rebuilt by
 * createDialog only when missing or when the caller passes a different Context, so later calls
 * relabel and reuse them. The photo chooser builds a fresh bottom sheet on each call and shares no
 * state with the rest.
 */
package com.zentanix.android.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatButton
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zentanix.android.R
import com.zentanix.android.widget.RoundRelativeLayout

class AccessRequestDialog {

    companion object {

        /**
         * Inflated layout with the title, subtitle and both buttons; its context decides whether
         * showConfirmDialog can reuse it.
         */
        private var permissionDialogView: View? = null
        /**
         * Visible outside the companion; this one instance backs every prompt that goes through
         * showConfirmDialog.
         */
        var permissionDialog: AlertDialog? = null

        /**
         * 申请权限弹框
         */
        fun showPermissionDialog(context: Context, title: String, subTitle: String, permissionDeniedSubTitle: String, onOk: (() -> Unit)?) {
            // Declining does not end the flow: the cancel callback reopens the shared dialog as a
            // settings prompt with permissionDeniedSubTitle, and no caller callback runs for the
            // refusal.
            showConfirmDialog(
                    context,
                    title,
                    subTitle,
                    "不同意",
                    "同意",
                    cancelCallback = {
                        showRequestDialog(context, permissionDeniedSubTitle)
                    },
                    okCallback = onOk
            )
        }

        /**
         * 申请权限弹框， 多一个【忽略】的回调
         */
        fun showPermissionDialogWithCancel(context: Context, title: String, subTitle: String, permissionDeniedSubTitle: String, onOk: (() -> Unit)?, onCancel: (() -> Unit)?) {
            // onCancel is only passed on to the follow-up prompt, so it runs when the user also
            // presses the ignore button there, not on the first refusal.
            showConfirmDialog(
                    context,
                    title,
                    subTitle,
                    "不同意",
                    "同意",
                    cancelCallback = {
                        showRequestDialogWithCallback(context, permissionDeniedSubTitle, onCancel)
                    },
                    okCallback = onOk
            )
        }

        private fun showRequestDialog(context: Context, subTitle: String) {
            // cancelCallback is null, so ignoring here only closes the dialog.
            showConfirmDialog(
                    context,
                    "权限申请",
                    subTitle,
                    "忽略",
                    "去设置",
                    cancelCallback = null,
                    okCallback = {
                        startAppSettings(context)
                    }
            )
        }


        private fun showRequestDialogWithCallback(context: Context, subTitle: String, onCancel: (() -> Unit)?) {
            showConfirmDialog(
                    context,
                    "权限申请",
                    subTitle,
                    "忽略",
                    "去设置",
                    cancelCallback = onCancel,
                    okCallback = {
                        startAppSettings(context)
                    }
            )
        }

        private fun showConfirmDialog(context: Context,
                                      title: String,
                                      subTitle: String,
                                      cancelText: String,
                                      okText: String,
                                      cancelCallback: (() -> Unit)?,
                                      okCallback: (() -> Unit)?) {

            // Rebuilds when either field is null or the caller's Context is not the one the view
            // was inflated with, for example a new Activity; otherwise the old dialog is only
            // relabelled.
            if (permissionDialogView == null || permissionDialog == null || permissionDialogView?.context !== context) {
                createDialog(context)
            }

            permissionDialogView?.let {
                (it.findViewById(R.id.titleText) as TextView).apply {
                    text = title
                }

                (it.findViewById(R.id.subTitleText) as TextView).apply {
                    text = subTitle
                }

                (permissionDialogView?.findViewById(R.id.cancelButton) as AppCompatButton).setOnClickListener {
                    // Dismissing before invoking matters: the cancel callback of a permission
                    // prompt reuses this same dialog and calls show() on it, which a later dismiss
                    // would close again.
                    permissionDialog?.dismiss()
                    cancelCallback?.invoke()
                }

                (it.findViewById(R.id.cancelButton) as AppCompatButton).apply {
                    text = cancelText
                }

                (it.findViewById(R.id.okButton) as AppCompatButton).apply {
                    text = okText
                    setOnClickListener {
                        permissionDialog?.dismiss()
                        okCallback?.invoke()
                    }
                }
            }

            // Runs even when nothing was rebuilt, redisplaying the just-dismissed instance with
            // its new content.
            permissionDialog?.show()
        }

        private fun createDialog(context: Context) {

            permissionDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_access_request, null)

            permissionDialog = AlertDialog.Builder(context, R.style.transparentBgDialog)
                    .setView(permissionDialogView)
                    .create()

        }

        private fun startAppSettings(context: Context) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package URI points the settings screen at this app's own details page.
            intent.data = Uri.fromParts("package", context.packageName, null);
            try {
                // Any failure to start the screen is only printed, leaving the user where they
                // were with the dialog already dismissed.
                context.startActivity(intent);
            } catch (e: Exception) {
                e.printStackTrace();
            }
        }

        /**
         * 拍照或相册选择
         */
        fun showPhotoChooser(context: Context, onCamera: (() -> Unit)?, onPhotoAlbum: (() -> Unit)?) {
            // Unlike the permission dialog, this view and sheet are created for each call and
            // never stored.
            val photoChooserView = LayoutInflater.from(context).inflate(R.layout.dialog_camera_and_photo_album_choose, null)
            BottomSheetDialog(context, R.style.transparentBgDialog).let {
                it.setContentView(photoChooserView)
                // Cancel only dismisses; neither callback runs.
                photoChooserView.findViewById<RoundRelativeLayout>(R.id.cancelButton2).setOnClickListener { v ->
                    it.dismiss()
                }

                photoChooserView.findViewById<LinearLayout>(R.id.cameraButton).setOnClickListener { v ->
                    it.dismiss()
                    onCamera?.invoke()
                }

                photoChooserView.findViewById<LinearLayout>(R.id.photoAlbumButton).setOnClickListener { v ->
                    it.dismiss()
                    onPhotoAlbum?.invoke()
                }
                (photoChooserView.parent as View).let { parent ->
                    BottomSheetBehavior.from(parent).state = BottomSheetBehavior.STATE_EXPANDED
                }

                it.show()
            }
        }
    }
}
