/*
 * Checks the INFO server list reply on the main executor. For a non-empty list it sorts the
 * servers, then walks back through InfoServerListTask, LoginResponseHandler, UserLoginTask,
 * RootServerListHandler and RootServerListTask to collect the presenter, login token and room id.
 * It then submits MeetInfoFetchTask to the background executor.
 */
package com.zentanix.android.ui.mmcu

import android.util.Log
import com.sysato.mmculibrary.ApiResponse
import com.sysato.mmculibrary.model.ServerEntry
import retrofit2.Response

/**
 * Handler for meet info response
 */
class MeetInfoResponseHandler(
    private val infoTask: InfoServerListTask,
    private val response: Response<*>
) : Runnable {
    /**
     * Runs on the main executor. HTTP failure, API failure, a null body and an empty server list
     * all end in onError.
     */
    override fun run() {
        if (response.isSuccessful) {
            response.body()?.also { body ->
                val apiResponse = body as ApiResponse.MeetApiResponse<*>
                if (apiResponse.isSucceed()) {
                    infoTask.presenter.view?.showMessage("获取INFO服务器信息成功")
                    val infoServers = apiResponse.data!! as ArrayList<ServerEntry>
                    // An empty list ends the chain after the success message, with an error.
                    if (infoServers.isNotEmpty()) {
                        Log.e("示例应用", "第三步获取info服务器信息：" + infoServers.joinToString(","))
                        // ServerUserCountComparator's order decides which server MeetInfoFetchTask
                        // tries first.
                        val sortedServers = infoServers.sortedWith(ServerUserCountComparator())
                        // From here on it uses the handler presenter held by RootServerListTask,
                        // which can differ from infoTask.presenter, the one that receives the
                        // messages above.
                        val presenter = infoTask.loginHandler.userLoginTask.rootHandler.rootTask.handlerPresenter
                        // The token comes from the login response carried through
                        // InfoServerListTask.
                        val token = infoTask.loginResponse.token
                        val roomId = infoTask.loginHandler.userLoginTask.rootHandler.rootTask.roomId
                        presenter.view?.showMessage("正在获取教室信息")
                        // The sorted list fills both list parameters, and MeetInfoFetchTask loops
                        // over its serverList argument.
                        presenter.executor.execute(
                            MeetInfoFetchTask(presenter, sortedServers, token, roomId, sortedServers, this)
                        )
                    } else {
                        infoTask.presenter.view?.onError("获取INFO服务器信息失败：" + apiResponse.message)
                    }
                } else {
                    infoTask.presenter.view?.onError("获取INFO服务器信息失败：" + apiResponse.message)
                }
            } ?: infoTask.presenter.view?.onError("获取INFO服务器信息失败：" + response.message())
        } else {
            infoTask.presenter.view?.onError("获取INFO服务器信息失败：" + response.message())
        }
    }
}
