/*
 * Builds a WXEntryActivity, registers a local receiver for the token action, passes onResp a
 * SendAuth response and returns the intent the receiver got. Each answer() call creates a new
 * activity and a new receiver and keeps only its own captured intent, so the agreed and denied
 * cases are read separately.
 */
package com.zentanix.android.wxapi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.support.v4.content.LocalBroadcastManager
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.zentanix.android.AppConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * WeChat's login answer reaches the app as the actionWeiChatToken broadcast: the code only when
 * the user agreed.
 */
@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest {

    private fun answer(errCode: Int, code: String?): Intent? {
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java).create().get()
        // Set by the receiver; it stays null if no broadcast arrives, and then the caller's !!
        // fails the test.
        var received: Intent? = null
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received = intent
            }
        }, IntentFilter(AppConstants.actionWeiChatToken))
        activity.onResp(SendAuth.Resp().apply {
            this.errCode = errCode
            this.code = code
        })
        // LocalBroadcastManager.sendBroadcast delivers through the main looper, so it is idled
        // before received is read.
        shadowOf(Looper.getMainLooper()).idle()
        return received
    }

    @Test
    fun loginAnswerIsBroadcastWithTheCodeOnlyWhenAgreed() {
        val agreed = answer(BaseResp.ErrCode.ERR_OK, "auth-code")!!
        // The default -99 is none of the tested codes, so a missing extra fails instead of
        // matching.
        assertEquals(BaseResp.ErrCode.ERR_OK, agreed.getIntExtra(WXEntryActivity.EXTRA_ERR_CODE, -99))
        assertEquals("auth-code", agreed.getStringExtra(WXEntryActivity.EXTRA_CODE))

        val denied = answer(BaseResp.ErrCode.ERR_AUTH_DENIED, "ignored")!!
        assertEquals(BaseResp.ErrCode.ERR_AUTH_DENIED, denied.getIntExtra(WXEntryActivity.EXTRA_ERR_CODE, -99))
        // The denied response carries a code too, so this shows the activity leaves it out rather
        // than passing it on.
        assertFalse(denied.hasExtra(WXEntryActivity.EXTRA_CODE))
        assertTrue(agreed.action == AppConstants.actionWeiChatToken)
    }
}
