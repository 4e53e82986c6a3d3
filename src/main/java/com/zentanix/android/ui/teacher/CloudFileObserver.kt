/*
 * Reacts to a LiveData stream of cloud-file lookups for the answer-card preview screen: loading
 * shows a state, errors show a message, and success opens a bottom sheet listing the files. The
 * status comes from each emitted Resource, but the result code and file list are read from the
 * shared resultRef, so the success branch shows whatever that ref holds when it runs.
 */
package com.zentanix.android.ui.teacher

import android.arch.lifecycle.Observer
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.widget.Toast
import com.zentanix.android.R
import com.zentanix.android.data.api.model.CloudFileResult
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import kotlin.jvm.internal.Ref

class CloudFileObserver<T>(
    val fragment: AnswerCardPreviewFragment,
    private val resultRef: Ref.ObjectRef<CloudFileResult?>
) : Observer<Resource<CloudFileResult>> {

    override fun onChanged(resource: Resource<CloudFileResult>?) {
        handleFileResult(resource)
    }

    fun handleFileResult(resource: Resource<CloudFileResult>?) {
        when (resource?.status) {
            Status.ERROR -> {
                fragment.hideLoading()
                fragment.showMessage("信息获取失败！")
            }
            Status.LOADING -> {
                fragment.showState(R.string.loading)
            }
            Status.SUCCESS -> {
                fragment.hideLoading()
                // Elvis binds tighter than ==, so a null result or null code counts as 1 and falls
                // to the message branch; only code 0 lists files.
                if (resultRef.element?.code ?: 1 == 0) {

                    val dialog = BottomSheetDialog(fragment.context!!)
                    val view = LayoutInflater.from(fragment.context).inflate(com.zentanix.android.R.layout.layout_wrap_recyclerview, null)
                    val adapter = CreateCustomHMWKFragment.FileAdapter()
                    adapter.onItemChildClickListener = FileItemClickListener(adapter, this, dialog)
                    val recyclerView: RecyclerView = view.findViewById(com.zentanix.android.R.id.recyclerView)
                    recyclerView.layoutManager = LinearLayoutManager(fragment.context)
                    recyclerView.adapter = adapter

                    val list = resultRef.element?.data?.list
                    adapter.setNewData(list)
                    dialog.setContentView(view)
                    // The sheet is built and filled even for a null or empty list, but it is only
                    // shown when there is at least one file; otherwise a toast is raised instead.
                    if (!list.isNullOrEmpty()) {
                        dialog.show()
                    } else {
                        Toast.makeText(fragment.requireActivity(), "云盘中暂无可用的文件", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    resource?.message?.let {
                        fragment.showMessage(it)
                    }
                }
            }
            null -> {
            }
        }
    }
}
