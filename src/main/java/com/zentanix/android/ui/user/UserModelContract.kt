/*
 * Fetches the equipment list for a given equipment string, then downloads each item's archive one
 * at a time, unzips it into a sibling directory, stores that directory on the item and finally
 * hands the whole list to the view. loadUserModel starts the chain, and loadSourceWithUrl walks it
 * by index: each finished download posts the next index to the main thread. downloadCall and
 * destFile hold the in-flight download and its target file. They are shared by the callbacks and
 * by detach, which cancels the call and deletes the partial file. Writing and unzipping run on the
 * diskIO executor, and view updates run on mainThread.
 */
package com.zentanix.android.ui.user

import android.content.Context
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Equipment
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.MvpPresenter
import com.zentanix.android.ui.common.MvpView
import com.zentanix.android.util.FileUtil
import com.zentanix.android.util.ZipUtil
import java.io.File
import javax.inject.Inject
import kotlin.io.nameWithoutExtension
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object UserModelContract {

    class UserModelPresenterImpl @Inject constructor(
        @ApplicationContext private val context: Context,
        private val apiHelper: ApiHelper,
        private val appExecutors: AppExecutors
    ) : BasePresenter<UserModelView>(), UserModelPresenter {

        /**
         * Non-null only while an item's download is pending. Every completion or failure path sets
         * it back to null, so detach only acts when a download is under way.
         */
        var downloadCall: Call<ResponseBody>? = null
        /**
         * Reassigned for every item, so it names the current download target. detach reads it only
         * when downloadCall is set, and that happens after this is assigned.
         */
        lateinit var destFile: File

        override fun detach() {
            downloadCall?.run {
                cancel()
                // The partial file is deleted on the disk executor, not on the thread that called
                // detach.
                appExecutors.diskIO().execute {
                    destFile.delete()
                }
            }
            super.detach()
        }

        override fun loadUserModel(equipment: String) {
            view?.showMessageRes(R.string.loading_user_model_file)
            apiHelper.getUserEquipmentList(equipment)
                .enqueue(object : Callback<ApiResponse<List<Equipment>>> {

                    override fun onFailure(call: Call<ApiResponse<List<Equipment>>>, t: Throwable) {
                        view?.showErrorMessage(context.getString(R.string.error_network))
                    }

                    override fun onResponse(
                        call: Call<ApiResponse<List<Equipment>>>,
                        response: Response<ApiResponse<List<Equipment>>>
                    ) {
                        // A null body produces no view update, so the loading message stays shown.
                        response.body()?.run {
                            if (isSucceed()) {
                                // Starts the download chain at the first item.
                                loadSourceWithUrl(data!!, 0)
                            } else {
                                view?.showErrorMessage(message)
                            }
                        }
                    }

                })
        }

        private fun loadSourceWithUrl(list: List<Equipment>, index: Int) {
            // This ends the recursion: with 3 items, indices 0, 1 and 2 download and index 3 shows
            // the list. An empty list reaches this branch at once.
            if (index == list.size) {
                view?.hideLoading()
                view?.showEquipmentList(list)
                return
            }
            val equipment = list[index]
            destFile = FileUtil.getAppFile(context, equipment.equipmentPath)
            destFile.parentFile?.mkdirs()
            // Removes any earlier copy so the new body is written to a fresh file.
            if (destFile.exists()) {
                destFile.delete()
            }
            // The arguments are the total count, a 1-based position and the name, so index 0 of 3
            // items reads as item 1 of 3.
            val failedText = context.getString(R.string.loading_user_model_format, list.size, index+1, equipment.equipmentname)
            view?.showErrorText(failedText)
            // The reference is kept so detach can cancel this download.
            downloadCall = apiHelper.downloadFileWithDynamicUrlSync(equipment.equipmentPath)
            downloadCall?.enqueue(object : Callback<ResponseBody> {

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.isSuccessful) {
                        appExecutors.diskIO().execute {
                            response.body()?.apply {
                                FileUtil.writeBodyToFile(destFile, this) { downloadSize, totalSize ->
                                    appExecutors.mainThread().execute {
                                        // For example, 512 of 2048 bytes gives 25.00%.
                                        val percent = downloadSize*100f/totalSize
                                        view?.showErrorText(failedText + ' ' + String.format("%.2f", percent) + '%')
                                    }
                                }
                                val dest = destFile.parentFile
                                // The extraction directory sits next to the archive and uses its
                                // name without the extension, so models/a.zip unpacks into
                                // models/a.
                                val out = File(dest, destFile.nameWithoutExtension)
                                // Old extracted contents are removed first, so only files from
                                // this archive remain after unzipping.
                                if (out.isDirectory) {
                                    out.listFiles().forEach {
                                        it.deleteRecursively()
                                    }
                                    out.delete()
                                }
                                appExecutors.mainThread().execute {
                                    view?.showErrorText(failedText + context.getString(R.string.is_decompressing))
                                }
                                ZipUtil.unzip(destFile.absolutePath, out.absolutePath)
                                // showEquipmentList in the view reads this path later.
                                equipment.equipmentLocalPath = out.absolutePath
                            }
                            appExecutors.mainThread().execute {
                                // After detach has cancelled the call, this check stops the chain
                                // from advancing, even though the disk work already posted this
                                // block.
                                if (!call.isCanceled) {
                                    downloadCall = null
                                    loadSourceWithUrl(list, index+1)
                                }
                            }
                        }
                    } else {
                        // Clearing downloadCall here means a later detach neither cancels nor
                        // deletes anything. The chain stops at this item.
                        downloadCall = null
                        view?.showErrorMessage(response.message())

                        if (destFile.exists()) {
                            appExecutors.diskIO().execute {
                                destFile.delete()
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable?) {
                    // Clearing the call means a later detach neither cancels nor deletes anything,
                    // and the chain stops at this item.
                    downloadCall = null
                    view?.showRetry()
                    if (destFile.exists()) {
                        appExecutors.diskIO().execute {
                            destFile.delete()
                        }
                    }
                }

            })
        }

    }

    interface UserModelView : MvpView {
        fun showEquipmentList(list: List<Equipment>?)
    }

    interface UserModelPresenter : MvpPresenter<UserModelView> {
        fun loadUserModel(equipment: String)
    }

}
