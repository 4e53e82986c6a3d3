/*
 * Handles the ROOT server list reply on the main thread, the first reply in the chain. A
 * successful, non-empty list is sorted with RootServerComparator and passed with the user name to
 * UserLoginTask on the network executor. An unsuccessful reply or a false isSucceed closes the
 * view with the error message.
 */
package com.sysato.mmculibrary

import android.util.Log
import com.sysato.mmculibrary.model.ServerEntry
import retrofit2.Response

class RootServerListResponseTask(
    val parent: RootServerListTask,
    private val rootServerListResponse: Response<*>
) : Runnable {
    override fun run() {
        if (rootServerListResponse.isSuccessful) {
            val response = rootServerListResponse.body() as ApiResponse.MeetApiResponse<ArrayList<ServerEntry>>?
            if (response != null) {
                if (response.isSucceed) {
                    // Null data is treated as an empty list, so the login step is skipped.
                    val rootServerEntries = response.data ?: ArrayList()
                    if (rootServerEntries.isNotEmpty()) {
                        Log.e(
                            "米奇课堂",
                            "第一步获取root服务器信息：" + rootServerEntries.joinToString(",")
                        )
                        // The owner presenter, not the presenter field, drives the steps that
                        // follow.
                        val presenter = parent.owner
                        val orderedRootList: List<ServerEntry> =
                            rootServerEntries.sortedWith(RootServerComparator())
                        val userName = parent.userName
                        presenter.view?.showMessage("正在获取用户信息")
                        presenter.networkIO.execute(
                            UserLoginTask(
                                presenter,
                                orderedRootList,
                                userName,
                                this
                            )
                        )
                    }
                    // Runs after the login task is dispatched, and also when the list is empty.
                    parent.presenter.view?.showMessage( "获取ROOT服务器信息成功!")
                } else {
                    parent.presenter.view?.onClosed("获取ROOT服务器信息失败：" + response.message)
                }
            }
        } else {
            parent.presenter.view?.onClosed("获取ROOT服务器信息失败：" + rootServerListResponse.message())
        }
    }
}
