/*
 * Entry points for sharing a webpage link to WeChat, Weibo or QQ, plus the bitmap-to-PNG helper
 * that the share targets use. With no image path, the share is built and sent synchronously with
 * the launcher icon as thumbnail. Otherwise Glide loads the image into a target object that
 * completes the share later, and the call returns before anything is sent. shareToWeibo acts only
 * through MainActivity's share handler, so the activity passed in decides whether a Weibo share
 * happens at all.
 */
package com.zentanix.android.util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.zentanix.android.R
import com.zentanix.android.ui.common.MainActivity
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.Tencent
import java.io.ByteArrayOutputStream
import java.util.UUID

/**
 * 分享工具类
 */
class ShareHelper {

    companion object {

        /**
         * Both branches send the same message shape; only the thumbnail source and the timing
         * differ. An imagePath of a single space counts as non-empty, so it is handed to Glide
         * rather than taking the immediate path.
         */
        fun shareWebpage(context: Activity, toWeibo: Boolean, imagePath: String, webUrl: String,
                         title: String, description: String, toSession: Boolean) {
            // 无图片直接分享
            if (TextUtils.isEmpty(imagePath)) {
                try {
                    val localThumbmail = BitmapFactory.decodeResource(
                            context.resources,
                            R.mipmap.ic_launcher)
                    if (toWeibo)
                        shareToWeibo(context, localThumbmail, webUrl, title, description)
                    else {
                        val webpage = WXWebpageObject()
                        webpage.webpageUrl = webUrl
                        val msg = WXMediaMessage()
                        msg.mediaObject = webpage
                        msg.title = title
                        msg.description = description
                        // The thumbnail bytes are a 120 by 120 PNG of the launcher icon.
                        val thumbBmp = Bitmap.createScaledBitmap(localThumbmail, 120, 120, true)
                        msg.thumbData = bitmapToBytes(thumbBmp)

                        val req = SendMessageToWX.Req()
                        // Appending the current milliseconds keeps the transaction id distinct for
                        // each share.
                        req.transaction = "$webUrl${System.currentTimeMillis()}"
                        req.message = msg
                        req.scene = if (toSession) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
                        val wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
                        wxApi.registerApp("YOUR_WECHAT_APP_ID")
                        wxApi.sendReq(req)
                    }
                } catch (e: java.lang.Exception) {
                    // Errors are only printed, and the method still returns normally.
                    e.printStackTrace()
                }
                return
            }

            // 先加载图片，再在回调中分享
            val target = SceneShareImageTarget(toWeibo, imagePath, webUrl, context, title, description, toSession)
            // into() starts an asynchronous load, so this returns before the share is sent; the
            // target completes the share on success or on failure.
            Glide.with(context).load(imagePath).into(target)
            return
        }

        /**
         * Same split as shareWebpage: an empty imagePath shares at once, and otherwise
         * ShareImageTarget finishes the job after Glide has loaded the image.
         */
        fun shareToQq(context: Activity, imagePath: String, webUrl: String, title: String, description: String) {
            if (TextUtils.isEmpty(imagePath)) {
                try {
                    val localThumbmail = BitmapFactory.decodeResource(
                            context.resources,
                            R.mipmap.ic_launcher)
                    val bundle = Bundle()
                    bundle.putString("targetUrl", webUrl)
                    bundle.putString("title", title)
                    bundle.putString("summary", description)
                    bundle.putString("appName", context.resources.getString(R.string.app_name))
                    bundle.putString("site", context.resources.getString(R.string.app_name) + "YOUR_QQ_APP_ID")
                    // A new Tencent instance is created on each call, and the result callbacks go
                    // to QqShareListener, which discards them.
                    val mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context)
                    mTencent.shareToQQ(context, bundle, QqShareListener())
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                return
            }

            val target = ShareImageTarget(context, webUrl, title, description)
            Glide.with(context).load(imagePath).into(target)
            return
        }

        /**
         * action becomes the Weibo card's link target, and description doubles as the default post
         * text.
         */
        fun shareToWeibo(activity: Activity, bitmap: Bitmap, action: String, title: String, description: String) {
            val weiboMultiMessage = WeiboMultiMessage()
            val mediaObject = WebpageObject()
            // A random UUID gives each shared object its own identifier.
            mediaObject.identify = UUID.randomUUID().toString()
            mediaObject.title = title
            mediaObject.description = description
            mediaObject.setThumbImage(bitmap)
            mediaObject.actionUrl = action
            mediaObject.defaultText = description
            weiboMultiMessage.mediaObject = mediaObject
            // Only a MainActivity with a non-null wbShareHandler can send. Any other activity, or
            // a null handler, makes this call do nothing.
            if (activity is MainActivity)
                activity.wbShareHandler?.shareMessage(weiboMultiMessage, true)
        }

        /**
         * The bytes are copied out before close. Closing a ByteArrayOutputStream has no effect, so
         * the returned array is valid either way.
         */
        fun bitmapToBytes(bmp: Bitmap): ByteArray {
            val output = ByteArrayOutputStream()
            bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
            val result = output.toByteArray()
            try {
                output.close()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return result
        }
    }

}
