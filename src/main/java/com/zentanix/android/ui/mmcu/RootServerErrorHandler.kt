package com.zentanix.android.ui.mmcu

/**
 * Handler for root server list error
 */
class RootServerErrorHandler(
    private val rootTask: RootServerListTask,
    private val exception: Exception
) : Runnable {
    /**
     * Runs on the main executor. A null exception message is appended as the text "null".
     */
    override fun run() {
        rootTask.presenter.view?.onError("获取ROOT服务器信息失败：" + exception.message)
    }
}
