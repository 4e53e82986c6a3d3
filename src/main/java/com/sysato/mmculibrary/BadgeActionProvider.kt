package com.sysato.mmculibrary

import android.content.Context
import android.support.annotation.DrawableRes
import android.support.v4.view.ActionProvider
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * A toolbar item's view (app:actionProviderClass): its icon with a count badge on it, e.g. unread
 * chat messages. A count of 0 or less hides the badge. A tap goes to the listener under the id
 * it was set with.
 */
class BadgeActionProvider(context: Context) : ActionProvider(context) {

    interface OnClickListener {
        fun onClick(id: Int)
    }

    private val actionView: View = LayoutInflater.from(context).inflate(R.layout.menu_badge_action, null)
    private val iconView: ImageView = actionView.findViewById(R.id.badgeIcon)
    private val badgeText: TextView = actionView.findViewById(R.id.badgeText)

    override fun onCreateActionView(): View = actionView

    fun setIcon(@DrawableRes icon: Int) {
        iconView.setImageResource(icon)
    }

    fun setBadge(count: Int) {
        badgeText.text = if (count > 99) "99+" else count.toString()
        badgeText.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    fun setOnClickListener(id: Int, listener: OnClickListener) {
        actionView.setOnClickListener { listener.onClick(id) }
    }
}
