/*
 * Handles a tap on a cloud-disk file in the picker sheet by resolving that file's usable path and
 * making it the homework's single main file. Picture, document and PDF types start a network-only
 * request. Its parsed body is kept in a local holder that saveCallResult writes and that
 * loadFromDb and the LiveData observer read. Any other type only shows a toast. When the response
 * succeeds with code 0, the fragment's file list is replaced and its views are refreshed.
 */
package com.zentanix.android.ui.teacher

import android.arch.lifecycle.Observer
import android.support.design.widget.BottomSheetDialog
import android.view.View
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.model.CloudFileRealResult
import com.zentanix.android.data.api.model.TCustomHomeWorkFile
import com.zentanix.android.repository.NetworkOnlyResource
import com.zentanix.android.util.FileUtil
import com.zentanix.android.util.Logger
import com.zentanix.android.vo.Status
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * All three collaborators are kept for the listener's lifetime. Through cloudFileListObserver, the
 * fragment supplies the executors, the API helper, the homework model and the progress and message
 * UI.
 */
class DocumentItemClickListener(
    private val fileAdapter: CreateCustomHMWKFragment.FileAdapter,
    private val cloudFileListObserver: CloudFileListObserver,
    private val dialog: BottomSheetDialog
) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
        view: View?,
        position: Int
    ) {
        // getItem can return null for a position outside the adapter's data, and then the tap is
        // ignored.
        val item = fileAdapter.getItem(position)
        if (item != null) {
            when (FileUtil.getFileType(item.path)) {
                FileUtil.FileType.Pic, FileUtil.FileType.DOC, FileUtil.FileType.Pdf -> {
                    // The anonymous resource and the observer are separate objects, so this
                    // mutable holder lets them share one parsed result. It starts as null, so
                    // loadFromDb reports nothing until the response has been parsed.
                    val realResultRef: Ref.ObjectRef<CloudFileRealResult?> = Ref.ObjectRef()
                    realResultRef.element = null
                    object : NetworkOnlyResource<CloudFileRealResult, ResponseBody>(
                        cloudFileListObserver.fragment.appExecutors
                    ) {
                        override fun saveCallResult(item: ResponseBody) {
                            // The body is read as text and parsed with Gson, and the parsed object
                            // replaces whatever the holder had before.
                            realResultRef.element = Gson().fromJson(
                                item.string(),
                                CloudFileRealResult::class.java
                            )
                            Logger.e(realResultRef.element ?: "")
                        }

                        override fun loadFromDb(): CloudFileRealResult? {
                            return realResultRef.element
                        }

                        override fun createCall(): Call<ResponseBody> {
                            // The tapped item's uuid is appended to the cloud-file lookup path, so
                            // each tap asks about that one file only.
                            return cloudFileListObserver.fragment.apiHelper.getCloudFile(
                                "https://upan.example/api/files/geturl/${item.uuid}"
                            )
                        }

                        override fun shouldFetch(data: CloudFileRealResult?): Boolean {
                            // This returns true whatever data it gets, including a result left
                            // from earlier, so a stored value never takes the place of a fresh
                            // request.
                            return true
                        }

                    }.asLiveData().observe(
                        cloudFileListObserver.fragment,
                        Observer { resource ->
                            when (resource?.status) {
                                Status.SUCCESS -> {
                                    cloudFileListObserver.fragment.hideProgress()
                                    // The elvis binds tighter than ==, so a missing result or
                                    // missing code becomes 1 and counts as a failure. For example,
                                    // code 0 passes, while null or 3 goes to the message branch.
                                    if (realResultRef.element?.code ?: 1 == 0) {
                                        // Clearing first means the list holds at most one main
                                        // file. The tapped item itself is given the resolved path
                                        // and then added.
                                        cloudFileListObserver.fragment.homeWork.homeworkFileList.clear()
                                        cloudFileListObserver.fragment.homeWork.homeworkFileList.add(item.also {
                                            it.mainFilePath = realResultRef.element?.data?.path
                                        })
                                        cloudFileListObserver.fragment.refreshFileViews()
                                    } else {
                                        // Nothing is shown when the resource carries no message.
                                        resource?.message?.let { msg ->
                                            cloudFileListObserver.fragment.showMessage(
                                                msg
                                            )
                                        }
                                    }
                                }
                                Status.ERROR -> {
                                    cloudFileListObserver.fragment.hideProgress()
                                    cloudFileListObserver.fragment.showMessage("信息获取失败！")
                                }
                                Status.LOADING -> cloudFileListObserver.fragment.showState(R.string.loading)
                                null -> {
                                }
                            }
                        }
                    )

                    // The dialog is closed right after the request starts, not when it finishes.
                    // The observer is tied to the fragment's lifecycle, not to the dialog.
                    dialog.dismiss()
                }
                else -> {
                    Toast.makeText(
                        cloudFileListObserver.fragment.requireActivity(),
                        "该文件类型暂不支持！请选择word或pdf格式的文件",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

        }
    }
}
