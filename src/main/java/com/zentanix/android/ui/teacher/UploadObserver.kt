/*
 * Turns the upload LiveData states into UI changes on PicDrawFragment. The Resource status shows
 * whether the call finished, while the result code in the shared Ref holder, filled by
 * UploadRequest.saveCallResult, decides whether the upload counts as accepted.
 */
package com.zentanix.android.ui.teacher

import android.arch.lifecycle.Observer
import android.graphics.Bitmap
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Answer
import com.zentanix.android.data.api.model.UploadResult
import com.zentanix.android.util.Logger
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import kotlin.jvm.internal.Ref

class UploadObserver<T>(
    private val ref: Ref.ObjectRef<UploadResult?>,
    private val fragment: PicDrawFragment,
    private val bitmap: Bitmap
) :
    Observer<Resource<UploadResult>> {
    override fun onChanged(t: Resource<UploadResult>?) {
        Logger.e(ref.element.toString())
        when (t!!.status) {
            Status.SUCCESS -> {
                fragment.hideProgress()
                // SUCCESS only means the call completed; the server code must also be 0, otherwise
                // its message, or the default text, is shown.
                if (ref.element?.code == 0) {
                    // Only the first entry of the returned file list is reported as the answer.
                    fragment.listener?.onAnswer(Answer(t.data!!.data.files.first().id,t.data!!.data.files.first().path))
                    fragment.activity?.onBackPressed()
                } else {
                    fragment.showMessage(ref.element?.message ?: "上传失败！")
                }
            }
            Status.ERROR -> {
                fragment.hideProgress()
                fragment.showMessage(ref.element?.message ?: "上传失败！")
            }
            Status.LOADING -> {
                // While loading, the fragment shows the submitting text.
                fragment.showState(R.string.submiting)
            }
        }
    }
}
