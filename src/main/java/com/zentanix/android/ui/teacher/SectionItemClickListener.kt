/*
 * Handles child clicks in the homework section list. The more-menu button offers deletion, and any
 * other child view opens the section editor. Both paths change
 * fragment.homeWork.homeworkSectionList directly and then call refreshFileViews to redraw.
 */
package com.zentanix.android.ui.teacher

import android.support.v7.widget.PopupMenu
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.TCustomHomeWorkSection

/**
 * 题型项点击监听
 * 处理编辑题型和删除题型的操作
 */
class SectionItemClickListener(
    private val sectionAdapter: CreateCustomHMWKFragment.CHomeWorkSectionAdapter,
    private val fragment: CreateCustomHMWKFragment
) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<Any?, BaseViewHolder>?, view: View, position: Int) {
        if (view.id == R.id.moreMenuButton) {
            // 次菜单按钮，对每个题型进行操作
            val popupMenu = PopupMenu(fragment.context!!, view)
            popupMenu.inflate(R.menu.menu_item_delete)
            popupMenu.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.action_delete -> {
                        // Removal uses the adapter position, which assumes that position matches
                        // the index in homeworkSectionList; for example, position 2 removes the
                        // third section.
                        fragment.homeWork.homeworkSectionList.removeAt(position)
                        fragment.refreshFileViews()
                    }
                }
                // Returning true marks every menu click as handled, including clicks on items
                // other than delete.
                true
            }
            popupMenu.show()
        } else {
            // 编辑题型
            val addSectionFragment = AddCustomHMWKSectionFragment.newInstance(
                sectionAdapter.getItem(position) as TCustomHomeWorkSection
            )
            addSectionFragment.setPlaybackCallback(object :
                AddCustomHMWKSectionFragment.SectionListener {
                override fun onSectionSelected(sectionMode: TCustomHomeWorkSection) {
                    // The edited section is located by id rather than by position, so a list that
                    // changed while the editor was open still updates the right entry.
                    val index = fragment.homeWork.homeworkSectionList.indexOfFirst {
                        it.id == sectionMode.id
                    }
                    // When no section has that id, indexOfFirst returns -1 and the edit is dropped
                    // without a refresh.
                    if (index >= 0) {
                        fragment.homeWork.homeworkSectionList[index] = sectionMode
                        fragment.refreshFileViews()
                    }
                }
            })
            fragment.addFragment(addSectionFragment)
        }
    }
}
