/*
 * On click, this shows a dialog with every UserLevel in a three-column grid, and the adapter is
 * given the current level. Tapping an item child sends that level to
 * AuthenticationModel.updateUserLevel and closes the dialog.
 */
package com.zentanix.android.ui.classsync

import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View

import com.zentanix.android.R
import com.zentanix.android.data.api.model.UserLevel
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisFragment
import com.zentanix.android.vo.viewmodel.AuthenticationModel

class LevelDialogClickListener(val level: UserLevel,val observer: LevelChangeObserver) : View.OnClickListener{
    override fun onClick(v: View?) {

        // Both context!! calls throw if the fragment is detached when clicked. Inflating with a
        // null root drops the layout root's layout parameters.
        val contentView = LayoutInflater.from(observer.fragment.context!!).inflate(R.layout.layout_change_level, null)
        val changeLevelDialog = AlertDialog.Builder(observer.fragment.context!!)
                .setTitle(R.string.choose_level)
                .setView(contentView).create()
        contentView.findViewById<RecyclerView>(R.id.levelRecyclerView)
                .layoutManager = GridLayoutManager(observer.fragment.context,3)
        // The level is assigned before setNewData hands the adapter its data.
        val adapter = ExaminationAnalysisFragment.LevelAdapter().apply {
            level = this@LevelDialogClickListener.level
            setNewData(UserLevel.values().toList())
        }

        adapter.setOnItemChildClickListener { _, view, position ->
            adapter.getItem(position)?.let {
                observer.fragment.getViewModel(AuthenticationModel::class.java)?.updateUserLevel(it)
                changeLevelDialog.dismiss()
            }
        }

        contentView.findViewById<RecyclerView>(R.id.levelRecyclerView)
                .adapter = adapter

        // The window background is replaced before show, so the dialog draws on the rounded white
        // drawable.
        changeLevelDialog.window?.setBackgroundDrawableResource(R.drawable.round_rect_white)
        changeLevelDialog.show()

    }

}
