// Stand-in for QQ Connect's Tencent (com.tencent.tauth): QQ is not installed, so a share reports that through the caller's IUiListener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    /** Error code of a call that needs the QQ app. */
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    /** A sign-in that needs QQ, said as the app's own string logon_app_not_installed says it. */
    static final String NOT_INSTALLED_LOGIN = "未安装该应用，无法登录";

    private final QQToken qqToken;

    private Tencent() {
        qqToken = new QQToken();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        reportNotInstalled(listener, "未安装QQ，无法分享");
    }

    /** QQ is not installed, so signing in reports that through the listener, in the words the app uses for it. */
    public int login(Activity activity, String scope, IUiListener listener) {
        reportNotInstalled(listener, NOT_INSTALLED_LOGIN);
        return ERROR_QQ_NOT_INSTALLED;
    }

    public String getOpenId() {
        return qqToken.getOpenId();
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    private static void reportNotInstalled(IUiListener listener, String message) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, message, null)));
        }
    }
}
