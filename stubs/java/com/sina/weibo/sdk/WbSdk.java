// Stand-in for the Sina Weibo SDK 4.x's WbSdk: keeps the app's Weibo registration.
package com.sina.weibo.sdk;

import com.sina.weibo.sdk.auth.AuthInfo;

public final class WbSdk {

    private static AuthInfo authInfo;

    private WbSdk() {
    }

    public static void install(android.content.Context context, AuthInfo info) {
        authInfo = info;
    }
}
