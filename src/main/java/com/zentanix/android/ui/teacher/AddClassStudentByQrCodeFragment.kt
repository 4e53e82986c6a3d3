/*
 * Shows a QR-code invitation screen for one teacher class. newInstance packs the class, link,
 * texts and an orientation flag into the fragment arguments, and onCreate unpacks them into the
 * fields. onViewCreated then fills the toolbar and class name and draws the link as a 1000×1000 QR
 * bitmap. onUserChanged writes the current user's display name into the teacher-name view whenever
 * that view exists.
 */
package com.zentanix.android.ui.teacher

import android.os.Bundle
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zentanix.android.R
import com.zentanix.android.data.api.model.TeacherClass
import com.zentanix.android.data.api.model.User
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.QrCodeUtil

import org.jetbrains.anko.appcompat.v7.navigationIconResource

class AddClassStudentByQrCodeFragment : BaseFragment() {

    lateinit var teacherClass:TeacherClass
    lateinit var url:String
    lateinit var title: String
    lateinit var content: String
    var resetOrientation = true

    companion object {
        /**
         * The bundle keys here must match the ones onCreate reads; the class travels through
         * putSerializable, so TeacherClass has to be Serializable.
         */
        fun newInstance(teacherClass: TeacherClass, url: String, title: String, content: String,isResetOrientation:Boolean): AddClassStudentByQrCodeFragment {
            return AddClassStudentByQrCodeFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("teacherClass",teacherClass)
                    putString("url",url)
                    putString("title",title)
                    putString("content",content)
                    putBoolean("isResetOrientation",isResetOrientation)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments!! calls throw if the fragment was built without arguments, so it must be
        // created through newInstance; the lateinit fields are ready only after this method runs.
        teacherClass = arguments!!.getSerializable("teacherClass") as TeacherClass
        // An absent key or a null value yields the "" default.
        url = arguments!!.getString("url","")
        title = arguments!!.getString("title","")
        content = arguments!!.getString("content","")
        // When the flag is absent, the fragment falls back to true.
        resetOrientation = arguments!!.getBoolean("isResetOrientation",true)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?):View {
        return inflater.inflate(R.layout.fragment_add_class_student_by_qrcode,container,false)
    }

    override fun shouldResetOrientation(): Boolean {
        return resetOrientation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set the Appbar
        val toolbar:Toolbar = view.findViewById(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener {  activity?.onBackPressed() }
        toolbar.title = "二维码邀请"


        val et : TextView = view.findViewById(R.id.className)
        et.text = teacherClass.class_name

        // Create QR code bitmap.
        val bitmap = QrCodeUtil.createQrCode(url, 1000, 1000)

        // set QR code bitmap to the ImageView.
        bitmap?.let {
            // This runs only when createQrCode returns a bitmap; on null, the ImageView keeps
            // whatever the layout gave it.
            val iv = view.findViewById<ImageView>(R.id.qrImage)
            iv.setImageBitmap(bitmap)
        }
    }

    override fun onUserChanged(user: User, triggerByFirebaseListener: Boolean) {
        super.onUserChanged(user, triggerByFirebaseListener)
        // The view is null before onCreateView or after the view is destroyed, so the update is
        // skipped then.
        view?.findViewById<AppCompatTextView>(R.id.teacherName)?.apply {
            text = user.getDisplayName()
        }
    }
}
