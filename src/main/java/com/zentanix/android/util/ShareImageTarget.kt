/*
 * Glide target that completes a WeChat webpage share once the thumbnail image has loaded or failed
 * to load. Both callbacks move to the activity's UI thread. There they turn the image, or the
 * launcher icon when none is usable, into a 120 by 120 PNG thumbnail. They then send a
 * SendMessageToWX request carrying the url, title and description. Unlike SceneShareImageTarget it
 * has no Weibo branch and no scene flag, and it logs only on success.
 */
package com.zentanix.android.util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.zentanix.android.R
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The public vals hold the share text; ShareHelper.shareToQq passes this object to Glide.
 */
class ShareImageTarget(val activity: Activity, val webUrl: String, val title: String, val description: String) : SimpleTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        shareDrawable(resource, transition)

    }

    /**
     * On failure the share still goes out, with the launcher icon as thumbnail; nothing is logged
     * on this path.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        // runOnUiThread runs the block immediately on the main thread and otherwise posts it
        // there.
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                try {
                    val localThumbmail = BitmapFactory.decodeResource(
                            activity.resources,
                            R.mipmap.ic_launcher)
                    val webpage = WXWebpageObject()
                    webpage.webpageUrl = webUrl
                    val msg = WXMediaMessage()
                    msg.mediaObject = webpage
                    msg.title = title
                    msg.description = description
                    // The icon is scaled to 120 by 120 whatever its shape, then ShareHelper
                    // encodes it as PNG.
                    val thumbBmp = Bitmap.createScaledBitmap(localThumbmail, 120, 120, true)
                    msg.thumbData = ShareHelper.bitmapToBytes(thumbBmp)

                    val req = SendMessageToWX.Req()
                    // Appending the current milliseconds to the url gives each request its own
                    // transaction id.
                    req.transaction = "$webUrl${System.currentTimeMillis()}"
                    req.message = msg
                    val wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true)
                    wxApi.registerApp("YOUR_WECHAT_APP_ID")
                    wxApi.sendReq(req)
                } catch (e: java.lang.Exception) {
                    // Exceptions are only printed, and the share is silently dropped.
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Only the drawable is used; the transition argument is ignored.
     */
    fun shareDrawable(drawable: Drawable, transition: Transition<in Drawable>?) {
        Logger.DebugLog.error("onResourceReady------------------")
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                try {
                    // current returns the frame a container drawable is showing. Only a
                    // BitmapDrawable yields pixels, and any other type falls back to the icon.
                    val current = drawable.current
                    // 取不到位图时使用应用图标
                    val bitmap = (current as? BitmapDrawable)?.bitmap ?: BitmapFactory.decodeResource(
                            activity.resources,
                            R.mipmap.ic_launcher)
                    val webpage = WXWebpageObject()
                    webpage.webpageUrl = webUrl
                    val msg = WXMediaMessage()
                    msg.mediaObject = webpage
                    msg.title = title
                    msg.description = description
                    // A 640 by 320 image becomes a 120 by 120 thumbnail, so wide images are
                    // squeezed.
                    val thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true)
                    msg.thumbData = ShareHelper.bitmapToBytes(thumbBmp)

                    val req = SendMessageToWX.Req()
                    req.transaction = "$webUrl${System.currentTimeMillis()}"
                    req.message = msg
                    // The API object is created and registered afresh on every share.
                    val wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true)
                    wxApi.registerApp("YOUR_WECHAT_APP_ID")
                    wxApi.sendReq(req)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        })
    }
}
