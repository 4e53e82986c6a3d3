/*
 * Supplies one shared dialog click listener that ignores every press.
 */
package com.zentanix.android.ui.mmcu

import android.content.DialogInterface

/**
 * 一个空操作的对话框点击监听器。
 */
internal object NoOpDialogClickListener : DialogInterface.OnClickListener {
    /**
     * Both arguments are ignored, so a null dialog is accepted.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // 不执行任何操作
    }
}
