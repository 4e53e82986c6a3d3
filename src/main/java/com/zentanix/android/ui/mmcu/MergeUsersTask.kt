/*
 * Adds users from a successful lookup to the shared users list of its FetchAndMergeUsersTask,
 * skipping ids already present, then passes the task's state on.
 */
package com.zentanix.android.ui.mmcu

import com.sysato.mmculibrary.ApiResponse
import com.sysato.mmculibrary.model.UserInfoListResponse

internal class MergeUsersTask(
    private val response: ApiResponse.RootApiResponse<UserInfoListResponse>,
    private val task: FetchAndMergeUsersTask
) : Runnable {
    override fun run() {
        response.data?.also {
            it.users?.filterNotNull()?.forEach { user ->
                task.users.any { it.userid == user.userid }.not().also { shouldAdd ->
                    if (shouldAdd) task.users.add(user)
                }
            }
        }
        // This runs even when data or users is null, with users left unchanged.
        task.presenter.mmcuViewModel?.updateChatState(task.ref.element, task.firstList, task.secondList, task.users)
    }
}
