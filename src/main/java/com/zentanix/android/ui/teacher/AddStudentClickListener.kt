/*
 * Handles the dialog's positive button after a classroom is created: copies the room into a
 * TeacherClass, pops the creation screen and pushes the add-students screen for it.
 */
package com.zentanix.android.ui.teacher

import android.content.DialogInterface
import android.support.v4.app.FragmentManager
import com.zentanix.android.data.api.model.ClassRoom
import com.zentanix.android.data.api.model.TeacherClass

class AddStudentClickListener(
    private val room: ClassRoom,
    private val fragment: CreateClassRoomFragment
): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {

        val tc = TeacherClass(
            room.classid,
            room.userid,
            room.create_time,
            room.class_name,
            true,
            room.id,
            0,
            arrayListOf(),
            arrayListOf()
        )
        // POP_BACK_STACK_INCLUSIVE removes the entry named CreateClassRoomFragment too, so backing
        // out of the next screen skips the creation form.
        fragment.activity?.supportFragmentManager?.popBackStack(
            "CreateClassRoomFragment",
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
        fragment.addFragmentToBackStack(
            AddClassStudentFragment.newInstance(tc),
            "addClassStudent"
        )
    }
}
