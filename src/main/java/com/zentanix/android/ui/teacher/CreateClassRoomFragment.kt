/*
 * Shows the create-classroom form and hands a non-empty class name to an injected presenter, which
 * reports back through onClassCreated. The presenter is attached once the view exists and detached
 * before the view is torn down. On success the screen notifies its optional callback and asks
 * whether to go on to adding students, delegating that path to AddStudentClickListener.
 */
package com.zentanix.android.ui.teacher

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ClassRoom
import com.zentanix.android.ui.common.BaseFragment
import javax.inject.Inject
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.appcompat.v7.titleResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class CreateClassRoomFragment : BaseFragment(), CreateClassContract.CreateClassView {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_create_class_room, container, false)
    }

   
    @Inject
    lateinit var presenter: CreateClassContract.CreateClassPresenter

    /**
     * Set by the host; notified on every onClassCreated call, including one with a null room.
     */
    var callback: ResultCallback? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attach(this)
        val mToolbar: Toolbar = requireView().findViewById(R.id.toolbar_base)
        mToolbar.visibility=View.VISIBLE
        mToolbar.titleResource = R.string.create_classroom

        mToolbar.navigationIconResource = R.drawable.ic_action_back

        mToolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        val cancelButton: AppCompatButton =requireView().findViewById(R.id.cancelButton)
        cancelButton.onClick {
            activity?.onBackPressed()
        }

        val okButton: AppCompatButton = requireView().findViewById(R.id.okButton)
        okButton.onClick {
            val classNameEditText: AppCompatEditText = requireView().findViewById(R.id.classNameEditText)
            showView(classNameEditText)
            val className = classNameEditText.text?.trim().toString()
            // The name is trimmed first, so input of only spaces counts as empty and shows an
            // error instead of calling the presenter.
            if (className.isEmpty()) {
                showPosition(R.string.error_empty_class_name)
            }else {
                presenter.createClass(className)
            }
        }
    }

    override fun onClassCreated(room: ClassRoom?) {
        callback?.onCreateFinished()
        // A null room ends here after the callback has run, so no follow-up dialog appears.
        room?:return
        // Choosing to continue hands the room to AddStudentClickListener; cancelling just goes
        // back like the toolbar and cancel buttons.
        AlertDialog.Builder(context!!)
            .setTitle(R.string.info)
            .setMessage("创建教室成功，是否继续添加教室学生？")
            .setPositiveButton("继续", AddStudentClickListener(room, this))
            .setNegativeButton(R.string.cancel) { d, _ ->
                activity?.onBackPressed()
            }
            .show()

    }

    override fun onDestroyView() {
        val editor: AppCompatEditText? = requireView().findViewById(R.id.classNameEditText)
        showView(editor)
        presenter.detach()
        super.onDestroyView()
    }

    interface ResultCallback {
        fun onCreateFinished()
    }

}
