/*
 * Mirrors an integer count onto the badge of the chat-list toolbar action, treating a null count
 * as 0.
 */
package com.zentanix.android.ui.mmcu

import android.arch.lifecycle.Observer
import android.support.v4.view.MenuItemCompat
import android.support.v7.widget.Toolbar
import android.view.Gravity
import com.sysato.mmculibrary.BadgeActionProvider
import com.zentanix.android.R

class BadgeObserver(private val viewModel: MmcuViewModel, private val fragment: ClassDetailFragment) :
    Observer<Int> {
    override fun onChanged(o: Int?) {
        updateBadge(o)
    }

    private fun updateBadge(t: Int?) {
        val count = t ?: 0
        val toolbar = fragment.binding.appbarBase.findViewById<Toolbar>(R.id.toolbar_base)
        // The cast needs the action_chat_list item in the toolbar menu to use a
        // BadgeActionProvider.
        val chatListActionProvider = MenuItemCompat.getActionProvider(
            toolbar.menu
                .findItem(R.id.action_chat_list)
        ) as BadgeActionProvider
        chatListActionProvider
            .setBadge(count)
        // While the start drawer is open, the count counts as seen: a positive count is shown,
        // then cleared at once on the badge and in viewModel.onlineCount through postValue.
        if (fragment.binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            if (count > 0) {
                chatListActionProvider.setBadge(0)
                viewModel.onlineCount.postValue(0)
            }
        }
    }
}
