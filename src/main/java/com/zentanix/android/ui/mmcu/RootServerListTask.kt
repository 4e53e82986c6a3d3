/*
 * Starts the chain by fetching the ROOT server list with a blocking call on presenter.meetApi. It
 * posts RootServerListHandler with the reply to the main executor, or RootServerErrorHandler if an
 * exception is thrown. Root-stage messages go to presenter, while later steps use
 * handlerPresenter.
 */
package com.zentanix.android.ui.mmcu

import com.zentanix.android.ui.mmcu.MeetContract.MeetPresenter

/**
 * Task to fetch root server list
 */
class RootServerListTask(
    val presenter: MeetPresenter,
    val handlerPresenter: MeetPresenter,
    val userName: String,
    val roomId: String
) : Runnable {
    override fun run() {
        try {
            val response = presenter.meetApi
                .getServerList("ROOT", "CHN")
                .execute()

            presenter.mainExecutor.execute(
                RootServerListHandler(
                    rootTask = this,
                    response = response
                )
            )
        } catch (e: Exception) {
            presenter.mainExecutor.execute(
                RootServerErrorHandler(this, e)
            )
        }
    }
}
