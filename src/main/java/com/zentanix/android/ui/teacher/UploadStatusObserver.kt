/*
 * Turns the upload's states into feedback on the preview fragment. Loading shows a submitting
 * state. Success hides progress and shows a toast when the stored reply has code 0, and otherwise
 * shows the reply's message or a fallback. Error hides progress and shows that same message or
 * fallback. The outcome is read from UploadFileResource, not from the emitted Resource.
 */
package com.zentanix.android.ui.teacher

import android.arch.lifecycle.Observer
import android.widget.Toast
import com.zentanix.android.R
import com.zentanix.android.data.api.model.UploadResult
import com.zentanix.android.ui.teacher.AnswerCardPreviewFragment.PicPreViewFragment
import com.zentanix.android.util.Logger
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status

class UploadStatusObserver
(
        private val uploadResource: UploadFileResource,
        private val fragment: PicPreViewFragment
) : Observer<Resource<UploadResult>> {
    override fun onChanged(t: Resource<UploadResult>?) {
        onUploadStateChanged(t!!)
    }

    private fun onUploadStateChanged(result: Resource<UploadResult>) {

        Logger.DebugLog.e("${uploadResource.uploadResult}")
        when (result.status) {
            Status.SUCCESS -> {

                fragment.hideProgress()

                // A null reply makes this comparison false, so it takes the failure branch.
                if (uploadResource.uploadResult?.code == 0)
                   Toast.makeText(fragment.requireActivity(),"上传文件成功！",Toast.LENGTH_SHORT).show()
                else
                    fragment.showMessage(uploadResource.uploadResult?.message ?: "上传失败！")
            }
            Status.ERROR -> {
                fragment.hideProgress()
                fragment.showMessage(uploadResource.uploadResult?.message ?: "上传失败！")
            }
            Status.LOADING -> {
                fragment.showState(R.string.submiting)
            }
        }
    }
}
