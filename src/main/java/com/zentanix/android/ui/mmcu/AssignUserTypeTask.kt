/*
 * Merges the users of a successful lookup into the shared lists of its FetchAndAssignTypesTask,
 * then hands both lists to the view model.
 */
package com.zentanix.android.ui.mmcu

import com.sysato.mmculibrary.ApiResponse
import com.sysato.mmculibrary.model.UserInfoListResponse

internal class AssignUserTypeTask(
    private val response: ApiResponse.RootApiResponse<UserInfoListResponse>,
    private val task: FetchAndAssignTypesTask
) : Runnable {
    override fun run() {
        response.data?.also {
            it.users?.filterNotNull()?.forEach { user ->
                if (task.users.any { it.userid == user.userid }.not()) {
                    task.users.add(user)
                    task.members.find { it.userId == user.userid }?.also {
                        it.userTypeId = user.usertypeid ?: 0
                    }
                }
            }
        }
        task.presenter.mmcuViewModel?.updateMemberList(task.members, task.users)
    }
}
