/*
 * Reacts to the status of a cloud file list request by hiding or showing the fragment's loading
 * state. On success, it opens a bottom sheet that lists the files. Success is judged by the code
 * and list in the shared cloudFileResultRef rather than by the Resource payload, so the caller
 * must fill that reference before the SUCCESS status arrives. Each successful result builds a new
 * sheet and adapter.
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

/**
 * 云盘文件列表观察者
 * 处理从服务器获取到的云端文件
 */
class CloudFileListObserver(
    val fragment: CreateCustomHMWKFragment,
    private val cloudFileResultRef: Ref.ObjectRef<CloudFileResult?>
) : Observer<Resource<CloudFileResult>> {

    override fun onChanged(resource: Resource<CloudFileResult>?) {
        handleFileListResult(resource)
    }

    /**
     * 处理文件列表加载结果
     */
    fun handleFileListResult(resource: Resource<CloudFileResult>?) {
        when (resource?.status) {
            Status.SUCCESS -> {
                fragment.hideLoading()
                // A missing result or a missing code falls back to 1, so only an explicit code of
                // 0 counts as success.
                if ((cloudFileResultRef.element?.code ?: 1) == 0) {
                    // 显示文件选择对话框
                    val dialog = BottomSheetDialog(fragment.context!!)
                    val filesListView = LayoutInflater.from(fragment.context)
                        .inflate(R.layout.layout_wrap_recyclerview, null)
                    val adapter = CreateCustomHMWKFragment.FileAdapter()
                    // The item listener receives this observer and the newly built sheet, which
                    // ties item clicks to this particular dialog.
                    adapter.setOnItemChildClickListener(
                        DocumentItemClickListener(adapter, this, dialog)
                    )
                    filesListView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                        LinearLayoutManager(fragment.context)
                    filesListView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
                    adapter.setNewData(cloudFileResultRef.element?.data?.list)
                    dialog.setContentView(filesListView)

                    // An empty or null list shows a short toast instead of the sheet, even though
                    // the sheet has already been built and filled.
                    if (cloudFileResultRef.element?.data?.list.isNullOrEmpty()) {
                        Toast.makeText(
                            fragment.requireActivity(),
                            "云盘中暂无可用的文件",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        dialog.show()
                    }
                } else {
                    // A nonzero code reports the Resource message, and nothing is shown if that
                    // message is null.
                    resource.message?.let { fragment.showMessage(it) }
                }
            }
            Status.ERROR -> {
                fragment.hideLoading()
                fragment.showMessage("信息获取失败！")
            }
            Status.LOADING -> {
                fragment.showState(R.string.loading)
            }
            // A null resource or null status is ignored.
            null -> {
            }
        }
    }
}
