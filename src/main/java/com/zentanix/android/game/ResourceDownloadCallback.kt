/*
 * Handles the result of a resource download for the menu fragment. On success it streams the body
 * into the fragment's downloadFile on the network executor and posts percentage progress to the
 * title. It then unzips into targetDir on the main thread and either starts the game or reports
 * the config as loaded. On an HTTP error or network failure it restores the content view, shows a
 * message and deletes any partial file on the disk executor. Cancelled calls return early, leaving
 * downloadCall and the file as they are.
 */
package com.zentanix.android.game

import com.zentanix.android.R
import com.zentanix.android.util.FileUtil
import com.zentanix.android.util.ZipUtil
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResourceDownloadCallback(
        private val fragment: MonsterMenuFragment,
        private val targetDir: String,
        private val startGameAfter: Boolean
        ) : Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (call.isCanceled) return

        if (response.isSuccessful) {
            fragment.appExecutors.networkIO().execute {
                FileUtil.writeBodyToFile(fragment.downloadFile!!, response.body()!!) { progress, total ->
                    fragment.appExecutors.mainThread().execute {
                        // Example: 512 of 1024 bytes formats as 50.00%.
                        fragment.context?.let {fragment.showTitle("${it.getString(R.string.loading)} ${"%.2f".format(progress * 100f / total)}%")
                        }
                    }
                }
                // Queued only after writeBodyToFile returns, so the unzip sees the whole file.
                fragment.appExecutors.mainThread().execute {
                    ZipUtil.unzip(fragment.downloadFile?.absolutePath, targetDir)
                    fragment.showContent()
                    if (startGameAfter)fragment.startGame() else fragment.onConfigLoaded()
                }
                // Cleared on the network thread, possibly before the queued main-thread work runs.
                fragment.downloadCall = null
            }
        } else {
            //下载到文件失败这个错误需要提示
            fragment.showContent()
            fragment.downloadCall = null
            fragment.showMessage(response.message())
            if (fragment.downloadFile!!.exists()) {
                fragment.appExecutors.diskIO().execute {
                    fragment.downloadFile!!.delete()
                }
            }
        }
    }

    override fun onFailure(call: Call<ResponseBody>, e: Throwable?) {
        if (call.isCanceled) return
        //network/server error
        fragment.downloadCall = null
        fragment.showContent()
        fragment.showPosition(R.string.load_resource_failed)
        if (fragment.downloadFile!!.exists()) {
            fragment.appExecutors.diskIO().execute {
                fragment.downloadFile!!.delete()
            }
        }
    }
}
