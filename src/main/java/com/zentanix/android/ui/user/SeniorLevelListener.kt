/*
 * Click handler that sets the user level to SENIOR on the given model; a null model makes clicks
 * do nothing.
 */
package com.zentanix.android.ui.user

import android.view.View
import com.zentanix.android.data.api.model.UserLevel
import com.zentanix.android.vo.viewmodel.AuthenticationModel

class SeniorLevelListener(private val model: AuthenticationModel?) : View.OnClickListener{

    override fun onClick(v: View?) {
        model?.updateUserLevel(UserLevel.SENIOR)
    }
}
