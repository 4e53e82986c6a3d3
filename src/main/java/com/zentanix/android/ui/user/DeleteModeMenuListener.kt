/*
 * Handles the toolbar menu item that switches the glossary list in and out of delete mode. Each
 * tap flips the checkbox display, drops any earlier selection, hides the delete button and wires
 * it to a DeleteButtonClickListener that reads this listener's adapter and observer.
 */
package com.zentanix.android.ui.user

import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import com.zentanix.android.R
import com.zentanix.android.ui.user.WordNoteFragment.ResourceObserver

class DeleteModeMenuListener constructor(
    internal val adapter: WordNoteFragment.GlossaryAdapter,
    internal val observer: ResourceObserver
) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        adapter.showCheckBox = !adapter.showCheckBox
        adapter.selectedIds.clear()

        val deleteButton = observer.fragment.requireView()
            .findViewById<AppCompatButton>(R.id.deleteButton)
        deleteButton.visibility = View.GONE

        val btnDelete = observer.fragment.requireView()
            .findViewById<AppCompatButton>(R.id.deleteButton)
        btnDelete.setOnClickListener(
            DeleteButtonClickListener(
                this
            )
        )
        // A full rebind lets every row pick up the new checkbox state.
        adapter.notifyDataSetChanged()
        return true
    }
}
