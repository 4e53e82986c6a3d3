/*
 * Presents a login form where the user picks student or teacher, chooses a school, and enters an
 * account and password. studentLayout and teacherLayout act as a radio pair: choosing one marks
 * all its children selected, and RadioButtons checked, while clearing the other, and userType
 * records the choice. The school comes from a SchoolSearchFragment added over logonFrame, which
 * reports back through a listener. submitButton checks school, account and password in that order
 * and stops at the first one missing.
 */
package com.zentanix.android.ui.user.login

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import com.zentanix.android.R
import com.zentanix.android.data.api.model.DistrictSchool
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.user.SchoolSearchFragment
import kotlinx.android.synthetic.main.fragment_student_login.*

class StudentLoginFragment : BaseFragment() {


    // 0 while student is chosen and 1 while teacher is chosen. It starts as student, matching the
    // initial layout state.
    var userType: Int = 0
    // Stays null until the search fragment reports a pick, and submit refuses to continue while it
    // is null.
    var selectedSchool: DistrictSchool? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_student_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on this manager's back stack,
        // not just the top one.
        imageButton?.setOnClickListener { fragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE) }

        // Sets the initial state with student selected and teacher cleared, the same state
        // studentButton produces.
        studentLayout.also { ll ->
            for (i in 0 until ll.childCount) {
                val v = ll.getChildAt(i)
                v.isSelected = true
                if (v is RadioButton){
                    v.isChecked = true
                }
                userType=0
            }

        }
        teacherLayout.also { ll ->
            for (i in 0 until ll.childCount) {
                val v = ll.getChildAt(i)
                v.isSelected = false
                if (v is RadioButton){
                    v.isChecked = false
                }
                userType=0
            }
        }


        // Each button updates both layouts, so exactly one group appears selected after any tap.
        studentButton.setOnClickListener {

            studentLayout.also { ll ->
                for (i in 0 until ll.childCount) {
                    val v = ll.getChildAt(i)
                    v.isSelected = true
                    if (v is RadioButton){
                        v.isChecked = true
                    }
                }
            }
            teacherLayout.also { ll ->
                for (i in 0 until ll.childCount) {
                    val v = ll.getChildAt(i)
                    v.isSelected = false
                    if (v is RadioButton){
                        v.isChecked = false
                    }
                }
            }

            userType=0
        }

        teacherButton.setOnClickListener {

            studentLayout.also { ll ->
                for (i in 0 until ll.childCount) {
                    val v = ll.getChildAt(i)
                    v.isSelected = false
                    if (v is RadioButton){
                        v.isChecked = false
                    }
                }
            }
            teacherLayout.also { ll ->
                for (i in 0 until ll.childCount) {
                    val v = ll.getChildAt(i)
                    v.isSelected = true
                    if (v is RadioButton){
                        v.isChecked = true
                    }
                }
            }
            userType=1
        }

        schoolIdText.setOnClickListener {
            fragmentManager?.let {
                val newFragment = SchoolSearchFragment()
                // The listener is attached before the transaction, so the pick can be delivered as
                // soon as the search fragment runs.
                newFragment.listener = object : SchoolSearchFragment.OnSchoolSelectedListener{
                    override fun onSchoolPicked(school: DistrictSchool) {
                        selectedSchool = school
                        // The safe call skips the update when the view is no longer available.
                        schoolIdText?.run { this.text = school.schoolname }
                    }
                }
                // The named back-stack entry lets the search fragment be removed by pressing back,
                // which returns to this form.
                it.beginTransaction()?.add(R.id.logonFrame, newFragment)?.addToBackStack("SchoolSearchFragment")?.commit()
            }
        }


        submitButton.setOnClickListener {
            val userName = login_username.text?.toString()
            val userPassword = login_password.text?.toString()
            if(selectedSchool == null){
                showMessage("\u8bf7\u5148\u9009\u62e9\u5b66\u6821")
                return@setOnClickListener
            }
            // TextUtils.isEmpty is true for both null and "", so an account made only of spaces
            // passes this check.
            if (TextUtils.isEmpty(userName)) {
                showMessage("\u9884\u8bbe\u8d26\u53f7\u4e0d\u80fd\u4e3a\u7a7a")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(userPassword)) {
                showMessage("\u9884\u8bbe\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a")
                return@setOnClickListener
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
