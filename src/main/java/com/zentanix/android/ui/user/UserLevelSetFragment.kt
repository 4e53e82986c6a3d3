/*
 * Level-selection screen where each of six buttons is given a listener that writes one fixed
 * UserLevel to the shared authentication model. Tapping a button calls updateUserLevel right away,
 * and this fragment does not watch the result.
 */
package com.zentanix.android.ui.user

import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zentanix.android.R
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.vo.viewmodel.AuthenticationModel

class UserLevelSetFragment: BaseFragment() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_user_level_set, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One model instance is shared by all six listeners. If it is null, every button still
        // gets a listener, but each tap does nothing.
        val authModel=getViewModel(AuthenticationModel::class.java)

        requireView().findViewById<AppCompatButton>(R.id.diyou).setOnClickListener(YoungLevelListener(authModel))
        requireView().findViewById<AppCompatButton>(R.id.xiaoxue).setOnClickListener(ElementaryLevelListener(authModel))
        requireView().findViewById<AppCompatButton>(R.id.chuzhong).setOnClickListener(JuniorLevelListener(authModel))
        requireView().findViewById<AppCompatButton>(R.id.gaozhong).setOnClickListener(SeniorLevelListener(authModel))
        requireView().findViewById<AppCompatButton>(R.id.university).setOnClickListener(UniversityLevelListener(authModel))
        requireView().findViewById<AppCompatButton>(R.id.studyabroad).setOnClickListener(StudyAbroadLevelListener(authModel))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
