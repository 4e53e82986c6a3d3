/*
 * Opens a preview of a homework file, choosing the viewer by the extension of its main file path.
 */
package com.zentanix.android.ui.teacher

import android.view.View
import com.zentanix.android.data.api.model.TCustomHomeWorkFile
import com.zentanix.android.ui.common.TBSFileViewFragment

/**
 * 点击文件预览
 */
class FilePreviewClickListener(
    private val file: TCustomHomeWorkFile,
    private val fragment: CreateCustomHMWKFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // mainFilePath must be non-null, because the !! operator throws otherwise.
        val filePath = file.mainFilePath!!

        // Matching ignores case, so scan.PNG goes to the picture preview while notes.pdf goes to
        // the general file viewer.
        if (filePath.endsWith(".jpg", ignoreCase = true) ||
            filePath.endsWith(".jpeg", ignoreCase = true) ||
            filePath.endsWith(".png", ignoreCase = true)
        ) {
            fragment.addFragment(
                AnswerCardPreviewFragment.PicPreViewFragment.createFragment(filePath)
            )
        } else {
            fragment.addFragment(
                TBSFileViewFragment.createWithPath(filePath)
            )
        }
    }
}
