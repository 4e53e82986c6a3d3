/*
 * Turns each state of a file-URL lookup into progress, messages or a preview on the owning
 * fragment. The fragment is read from the listener once, at construction. Loading shows a loading
 * state and error shows a fixed message. Success previews the file only when the reply stored on
 * CloudFileUrlResource has code 0.
 */
package com.zentanix.android.ui.teacher

import android.arch.lifecycle.Observer
import com.zentanix.android.R
import com.zentanix.android.data.api.model.CloudFileRealResult
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status

class CloudFileUrlObserver(
    private val cloudResource: CloudFileUrlResource,
    private val listener: FileItemClickListener?
) : Observer<Resource<CloudFileRealResult>> {

    private val fragment = listener!!.observer.fragment

    override fun onChanged(t: Resource<CloudFileRealResult>?) {
        // Null emissions are ignored.
        if (t != null) {
            onCloudFileStateChanged(t)
        }
    }

    private fun onCloudFileStateChanged(result: Resource<CloudFileRealResult>) {

        when (result.status) {
            Status.SUCCESS -> {
                fragment.hideProgress()
                // A missing reply or code counts as 1 and goes to the message branch.
                if ((cloudResource.cloudFileResult?.code ?: 1) == 0) {

                    // path may still be null, and it is passed to previewFile as it is.
                    val path = cloudResource.cloudFileResult?.data?.path

                    fragment.previewFile(path)


                } else {
                    result.message?.let {
                        fragment.showMessage(it)
                    }
                }
            }
            Status.ERROR -> {

                fragment.hideProgress()
                fragment.showMessage("信息获取失败！")
            }
            Status.LOADING -> {
                fragment.showState(R.string.loading)
            }
        }
    }
}
