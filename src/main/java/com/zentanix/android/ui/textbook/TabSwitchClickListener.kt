/*
 * Switches the word card between two tabs. tabType 0 selects dancijingjiang and loads
 * entry.url_detail, and tabType 1 selects yingwenshiyi and loads entry.url_engexplain. Each click
 * puts a new WebFragment in cardFrameLayout.
 */
package com.zentanix.android.ui.textbook

import android.support.v7.widget.AppCompatTextView
import android.view.View

import com.zentanix.android.R
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.ui.common.WebFragment

internal class TabSwitchClickListener(private val tabType: Int, private val entry: UnitWordEntry, private val fragment: UnitWordFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any other tabType does nothing. replace removes the WebFragment that was showing, so
        // cardFrameLayout holds one page at a time. The URL for the chosen tab must be non-null,
        // or !! throws.
        when (tabType) {
            0 -> {
                fragment.requireView().findViewById<AppCompatTextView>(R.id.dancijingjiang).isSelected = true
                fragment.requireView().findViewById<AppCompatTextView>(R.id.yingwenshiyi).isSelected = false
                fragment.childFragmentManager.beginTransaction()
                        .replace(R.id.cardFrameLayout, WebFragment.newInstance(entry.url_detail!!))
                        .commit()
            }
            1 -> {
                fragment.requireView().findViewById<AppCompatTextView>(R.id.dancijingjiang).isSelected = false
                fragment.requireView().findViewById<AppCompatTextView>(R.id.yingwenshiyi).isSelected = true

                fragment.childFragmentManager.beginTransaction()
                        .replace(R.id.cardFrameLayout, WebFragment.newInstance(entry.url_engexplain!!))
                        .commit()
            }
        }
    }
}
