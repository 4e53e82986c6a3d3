/*
 * Shows the user agreement by inflating fragment_user_agreement. attachToRoot is false, so the
 * container is only used for layout parameters.
 */
package com.zentanix.android.ui.user.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zentanix.android.R
import com.zentanix.android.ui.common.BaseFragment

class UserAgreeMentFragment : BaseFragment(){
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
         return inflater.inflate(R.layout.fragment_user_agreement , container,false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
