/*
 * Reacts to the result of a cloud-disk file listing by showing a bottom-sheet picker, where the
 * user attaches an audio file as a child of the homework's main file. The parsed listing is read
 * from listResultRef, a holder filled elsewhere; the Resource only supplies the status and
 * message. Tapping an audio entry requests that file's resolved path through a network-only
 * resource. The result then replaces the child audio list of the first homework file and the
 * fragment's views are refreshed. Any non-audio entry gets a toast instead.
 */
package com.zentanix.android.ui.teacher

import android.arch.lifecycle.Observer
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.model.CloudFileRealResult
import com.zentanix.android.data.api.model.CloudFileResult
import com.zentanix.android.data.api.model.TCustomHomeWorkAudioFile
import com.zentanix.android.data.api.model.TCustomHomeWorkFile
import com.zentanix.android.repository.NetworkOnlyResource
import com.zentanix.android.util.FileUtil
import com.zentanix.android.util.Logger
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * listResultRef must already hold the parsed listing when a SUCCESS status arrives, because the
 * status itself carries no list.
 */
class FileListObserver(
    private val fragment: CreateCustomHMWKFragment,
    private val listResultRef: Ref.ObjectRef<CloudFileResult?>
) :
    Observer<Resource<CloudFileResult>> {

    /**
     * Delegates to handleFileListResult so the same handling can also be called directly with a
     * Resource.
     */
    override fun onChanged(resource: Resource<CloudFileResult>?) {
        handleFileListResult(resource)
    }

    fun handleFileListResult(resource: Resource<CloudFileResult>?) {
        when (resource?.status) {
            Status.SUCCESS -> {
                fragment.hideProgress()
                // The same elvis rule applies: a null result or null code becomes 1 and fails, and
                // only an explicit 0 goes on to build the picker.
                if (listResultRef.element?.code ?: 1 == 0) {
                    // The double-bang requires the fragment to be attached to a context when the
                    // listing succeeds; otherwise this throws.
                    val dialog = BottomSheetDialog(fragment.context!!)
                    val dialogView =
                        LayoutInflater.from(fragment.context).inflate(
                            R.layout.layout_wrap_recyclerview,
                            null
                        )
                    // A new adapter and dialog are built for every successful listing, so each
                    // picker holds only its own listener and data.
                    val fileAdapter = CreateCustomHMWKFragment.FileAdapter()
                    fileAdapter.setOnItemChildClickListener(object :
                        BaseQuickAdapter.OnItemChildClickListener {
                        override fun onItemChildClick(
                            adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                            view: View?,
                            position: Int
                        ) {
                            // Null for an out-of-range position, and then the tap does nothing.
                            val item = fileAdapter.getItem(position)
                            if (item != null) {
                                when (FileUtil.getFileType(item.path)) {
                                    FileUtil.FileType.Audio -> {
                                        // This holder is shared by saveCallResult, loadFromDb and
                                        // the observer below. It is created fresh and set to null
                                        // on each tap, so an earlier file's result is never
                                        // reused.
                                        val realResultRef: Ref.ObjectRef<CloudFileRealResult?> =
                                            Ref.ObjectRef()
                                        realResultRef.element =
                                            null
                                        object : NetworkOnlyResource<CloudFileRealResult, ResponseBody>(
                                            fragment.appExecutors
                                        ) {
                                            override fun saveCallResult(item: ResponseBody) {
                                                // The parsed response goes into the holder, which is
                                                // where the observer later checks the code and reads
                                                // the path.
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
                                                // The tapped entry's uuid is appended to the lookup
                                                // path, so the response describes only that file.
                                                return fragment.apiHelper.getCloudFile(
                                                    "https://upan.example/api/files/geturl/${item.uuid}"
                                                )
                                            }

                                            override fun shouldFetch(data: CloudFileRealResult?): Boolean {
                                                // Returns true for any argument, so a previously
                                                // stored result never replaces the request.
                                                return true
                                            }

                                        }.asLiveData().observe(
                                            fragment,
                                            Observer { resource ->
                                                when (resource?.status) {
                                                    Status.SUCCESS -> {
                                                        fragment.hideProgress()
                                                        // Fails unless the code is exactly 0; for example, a
                                                        // null code becomes 1 and leads to the message
                                                        // branch.
                                                        if (realResultRef.element?.code ?: 1 == 0) {
                                                            // Only the first homework file receives audio.
                                                            // Clearing before adding keeps at most one child
                                                            // audio file. If the homework list is empty, neither
                                                            // call finds a file and nothing is attached, but the
                                                            // views are still refreshed.
                                                            fragment.homeWork.homeworkFileList?.firstOrNull()
                                                                ?.childAudioFileList?.clear()
                                                            fragment.homeWork.homeworkFileList.firstOrNull()
                                                                ?.childAudioFileList?.add(
                                                                    TCustomHomeWorkAudioFile().apply {
                                                                        uuid = item.uuid
                                                                        type = item.type
                                                                        thumbnail = item.thumbnail
                                                                        path = item.path
                                                                        size = item.size
                                                                        mainFilePath =
                                                                            realResultRef.element?.data?.path
                                                                    }
                                                                )
                                                            fragment.refreshFileViews()
                                                        } else {
                                                            // With no message, nothing is shown.
                                                            resource?.message?.let { msg -> fragment.showMessage(msg) }
                                                        }
                                                    }
                                                    Status.ERROR -> {
                                                        fragment.hideProgress()
                                                        fragment.showMessage("信息获取失败！")
                                                    }
                                                    Status.LOADING -> fragment.showState(R.string.loading)
                                                    null -> {
                                                    }
                                                }
                                            }
                                        )
                                        // The picker closes as soon as the request starts; results
                                        // arrive through the fragment-scoped observer.
                                        dialog.dismiss()
                                    }
                                    else -> {
                                        Toast.makeText(
                                            fragment.requireActivity(),
                                            "副件不支持该文件类型！请选择音频格式的文件",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }

                            }
                        }
                    })
                    // The view was inflated with a null parent. Here it gets a vertical linear
                    // layout and the adapter before it is placed in the dialog.
                    dialogView.findViewById<RecyclerView>(R.id.recyclerView).apply {
                        layoutManager = LinearLayoutManager(fragment.context)
                        adapter = fileAdapter
                    }
                    // The data is set before the emptiness check, so the adapter is filled even
                    // when the dialog ends up not being shown.
                    fileAdapter.setNewData(listResultRef.element?.data?.list)
                    dialog.setContentView(dialogView)
                    // A missing or empty list gives a toast and the sheet is never shown. For
                    // example, a list of size 0 comes here, while a list of size 3 shows the
                    // dialog.
                    if (listResultRef.element?.data?.list.isNullOrEmpty()) {
                        Toast.makeText(
                            fragment.requireActivity(),
                            "云盘中暂无可用的文件",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        dialog.show()
                    }
                } else {
                    // On a non-zero code, only the Resource's message is shown, and only if it has
                    // one.
                    resource?.message?.let { msg -> fragment.showMessage(msg) }
                }
            }
            // On an error status, progress is hidden and a fixed failure text is shown.
            Status.ERROR -> {
                fragment.hideProgress()
                fragment.showMessage("信息获取失败！")
            }
            // Loading shows the loading state string; a null status does nothing.
            Status.LOADING -> fragment.showState(R.string.loading)
            null -> {
            }
        }

    }
}
