/*
 * Handles clicks on WebFragment's toolbar menu. Print checks for storage write permission first
 * and then hands the page's WebView and title to PdfExporter. Refresh clears the fragment's error
 * flag and reloads. Close pops the activity's back stack. Each branch reads views from the
 * fragment, so it must run only while the fragment's view exists.
 */
package com.zentanix.android.ui.common

import android.Manifest
import android.view.MenuItem
import android.webkit.WebView

import com.zentanix.android.R
import com.zentanix.android.util.AccessRequestDialog

import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class MenuItemClickListener(val webFragment: WebFragment) : android.support.v7.widget.Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {

        return when (item.itemId) {
            R.id.action_print -> {

                val perms = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

                // Without the permission, an explanation dialog appears whose confirm action
                // requests it under request code 7. The click is reported as unhandled, and
                // printing has to be started again after the user grants it.
                if (!EasyPermissions.hasPermissions(webFragment.context!!, *perms.toTypedArray())) {

                    AccessRequestDialog.showPermissionDialog(webFragment.context!!, "示例应用想使用您的存储权限", "示例应用需要使用您的存储权限，以便于创建文档", "请到设置-应用-示例应用-权限中打开存储权限") {
                        PermissionRequest.Builder(webFragment, 7, perms.first()).build().helper.directRequestPermissions(7, perms.first())
                    }

                    return false

                } else {


                    android.print.PdfExporter(webFragment).exportWebView(webFragment.requireView().findViewById<WebView>(R.id.web_view_common), webFragment.title)

                }



                return true
            }
            R.id.action_refresh -> {



                // Clearing netError first lets onProgressChanged hide the error layout when the
                // reload reaches 100.
                webFragment.netError = false

                webFragment.requireView().findViewById<WebView>(R.id.web_view_common).reload()



                return true
            }
            R.id.action_close -> {



                webFragment.activity?.supportFragmentManager?.popBackStackImmediate()



                return true
            }
            else -> {
                return false
            }
        }
    }
}
