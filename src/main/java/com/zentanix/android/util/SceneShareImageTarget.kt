/*
 * Finishes a webpage share after Glide has tried to load its thumbnail image, sending the share
 * either to Weibo or to WeChat. Glide calls onResourceReady with the loaded drawable, or
 * onLoadFailed on error. Both callbacks hop to the activity's UI thread and build the share there,
 * using the launcher icon when no bitmap is available. The constructor flags fix the destination
 * up front: toWeibo picks Weibo over WeChat, and toSession then picks a WeChat chat over Timeline.
 * ShareHelper supplies the Weibo send path and the PNG byte conversion.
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
 * imagePath is kept only for the failure log; the load itself is started by the caller, which
 * hands this target to Glide.
 */
class SceneShareImageTarget(private val toWeibo: Boolean, private val imagePath: String,
                            private val webUrl: String, private val activity: Activity,
                            private val title: String, private val description: String,
                            private val toSession: Boolean) : SimpleTarget<Drawable>() {

    /**
     * Delegates straight to shareDrawable, which does not use the transition.
     */
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        shareDrawable(resource, transition)

    }

    /**
     * A load failure does not abort the share: the same message is sent with the launcher icon as
     * thumbnail instead of the remote image.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        Logger.DebugLog.error("onLoadFailed-----$toWeibo---$imagePath---$webUrl-------")
        // runOnUiThread runs the block at once when already on the main thread and otherwise posts
        // it there.
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                try {
                    val localThumbmail = BitmapFactory.decodeResource(
                            activity.resources,
                            R.mipmap.ic_launcher)
                    if (toWeibo)
                        ShareHelper.shareToWeibo(activity, localThumbmail, webUrl, title, description)
                    else {
                        val webpage = WXWebpageObject()
                        webpage.webpageUrl = webUrl
                        val msg = WXMediaMessage()
                        msg.mediaObject = webpage
                        msg.title = title
                        msg.description = description
                        // The thumbnail is forced to 120 by 120 pixels with filtering, ignoring
                        // aspect ratio, so a 400 by 200 icon is squeezed horizontally.
                        val thumbBmp = Bitmap.createScaledBitmap(localThumbmail, 120, 120, true)
                        msg.thumbData = ShareHelper.bitmapToBytes(thumbBmp)

                        val req = SendMessageToWX.Req()
                        // The transaction id is the url followed by the current epoch
                        // milliseconds, so repeated shares of one url still get distinct ids.
                        req.transaction = "$webUrl${System.currentTimeMillis()}"
                        req.message = msg
                        req.scene = if (toSession) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
                        // Each share creates and registers its own API object; nothing is cached
                        // between shares.
                        val wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true)
                        wxApi.registerApp("YOUR_WECHAT_APP_ID")
                        wxApi.sendReq(req)
                    }
                } catch (e: java.lang.Exception) {
                    // Any failure in decoding, scaling or sending is only printed; the user sees
                    // no error and the share is dropped.
                    e.printStackTrace()
                }
            }
        })
    }

    fun shareDrawable(drawable: Drawable, transition: Transition<in Drawable>?) {
        Logger.DebugLog.error("onResourceReady------------------")
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                try {
                    // current resolves a container drawable to the one it is showing. Only a
                    // BitmapDrawable result yields the loaded pixels.
                    val current = drawable.current
                    // 取不到位图时使用应用图标
                    val bitmap = (current as? BitmapDrawable)?.bitmap ?: BitmapFactory.decodeResource(
                            activity.resources,
                            R.mipmap.ic_launcher)
                    if (toWeibo)
                        ShareHelper.shareToWeibo(activity, bitmap, webUrl, title, description)
                    else {
                        val webpage = WXWebpageObject()
                        webpage.webpageUrl = webUrl
                        val msg = WXMediaMessage()
                        msg.mediaObject = webpage
                        msg.title = title
                        msg.description = description
                        // Same 120 by 120 scaling as the failure path, here applied to the loaded
                        // image.
                        val thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true)
                        msg.thumbData = ShareHelper.bitmapToBytes(thumbBmp)

                        val req = SendMessageToWX.Req()
                        req.transaction = "$webUrl${System.currentTimeMillis()}"
                        req.message = msg
                        // When toSession is true the share goes to a WeChat chat, and when false
                        // to Timeline; the flag has no effect on the Weibo branch.
                        req.scene = if (toSession) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
                        val wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true)
                        wxApi.registerApp("YOUR_WECHAT_APP_ID")
                        wxApi.sendReq(req)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        })
    }
}
