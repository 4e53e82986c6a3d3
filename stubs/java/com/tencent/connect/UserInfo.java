// Stand-in for QQ Connect's UserInfo: the profile needs QQ, which is not installed, so the request reports that through the caller's IUiListener.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (listener != null) {
            String message = token.isSessionValid() ? "未安装该应用，无法登录" : "未登录QQ";
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onError(new UiError(Tencent.ERROR_QQ_NOT_INSTALLED, message, null)));
        }
    }
}
