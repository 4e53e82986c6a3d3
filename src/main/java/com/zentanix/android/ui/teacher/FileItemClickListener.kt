/*
 * Handles taps on rows of the file list. Files that are not a picture, DOC or PDF only get a
 * toast. For any other file, it creates a CloudFileUrlResource and observes its LiveData with a
 * CloudFileUrlObserver bound to the fragment's lifecycle, then dismisses the sheet. Both of those
 * objects reach the fragment through this listener's observer property.
 */
package com.zentanix.android.ui.teacher

import android.support.design.widget.BottomSheetDialog
import android.view.View
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.data.api.model.TCustomHomeWorkFile
import com.zentanix.android.ui.teacher.CreateCustomHMWKFragment.FileAdapter
import com.zentanix.android.util.FileUtil

    class FileItemClickListener internal constructor(private val fileAdapter: FileAdapter, val observer: CloudFileObserver<*>, private val dialog: BottomSheetDialog) :
        BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
            // A null item at the position does nothing.
            fileAdapter.getItem(position)?.let { it ->

                if (FileUtil.getFileType(it.path) != FileUtil.FileType.Pic && FileUtil.getFileType(it.path) != FileUtil.FileType.DOC && FileUtil.getFileType(it.path) != FileUtil.FileType.Pdf) {
                    Toast.makeText(
                        observer.fragment.requireActivity(),
                        "该文件类型暂不支持！请选择word或pdf格式的文件",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    CloudFileUrlResource(it, observer.fragment.appExecutors, this).run {
                        // Inside run, this is the resource, so the label is needed to pass the
                        // listener.
                        asLiveData().observe(observer.fragment, CloudFileUrlObserver(this, this@FileItemClickListener))
                    }

                    dialog.dismiss()
                }
            }
        }
    }
