/*
 * Runs on the main thread to handle the INFO server list reply fetched by InfoServerListTask. A
 * successful reply with a non-empty list is sorted with InfoServerComparator. The sorted list, the
 * login token and the room id from earlier tasks in the chain then go to InfoServerQueryTask on
 * the network executor. Any other outcome closes the view with a failure message.
 */
package com.sysato.mmculibrary

import android.util.Log
import com.sysato.mmculibrary.model.ServerEntry
import retrofit2.Response

class InfoServerListResponseTask(
    val parent: InfoServerListTask,
    private val infoServerListResponse: Response<*>
) : Runnable {
    override fun run() {
        if (infoServerListResponse.isSuccessful) {
            // Unchecked cast: at run time only the outer MeetApiResponse type is checked, not the
            // list's element type.
            val response = infoServerListResponse.body() as ApiResponse.MeetApiResponse<ArrayList<ServerEntry>>?
            if (response != null) {
                if (response.isSucceed) {
                    parent.presenter.view?.showMessage( "获取INFO服务器信息成功")

                    // 解析Info服务器信息
                    val infoServerEntries=response.data!!
                    if (infoServerEntries.isNotEmpty()) {
                        Log.e(
                            "米奇课堂",
                            "第三步获取info服务器信息：" + infoServerEntries.joinToString(",")
                        )
                        val orderedInfoList: List<ServerEntry> =
                            infoServerEntries.sortedWith(InfoServerComparator())
                        // Five parent hops reach RootServerListTask, whose owner presenter and
                        // roomId started the chain.
                        val presenter = parent.parent.parent.parent.parent.owner
                        val token = parent.apiResponse.token
                        val roomId = parent.parent.parent.parent.parent.roomId
                        presenter.view?.showMessage("正在获取教室信息")
                        presenter.networkIO.execute(
                            InfoServerQueryTask(
                                presenter,
                                orderedInfoList,
                                token,
                                roomId,
                                orderedInfoList,
                                this
                            )
                        )
                    } else {
                        parent.presenter.view?.onClosed("获取INFO服务器信息失败：" + response.message)
                    }
                } else {
                    parent.presenter.view?.onClosed("获取INFO服务器信息失败：" + response.message)
                }
            } else {
                parent.presenter.view?.onClosed("获取INFO服务器信息失败：" + infoServerListResponse.message())
            }
        } else {
            parent.presenter.view?.onClosed("获取INFO服务器信息失败：" + infoServerListResponse.message())
        }
    }
}
