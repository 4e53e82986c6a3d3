// Stand-in for the Sina Weibo SDK 4.x's WbShareHandler: the Weibo app is not installed, so a share is not sent and the user is told so.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.widget.Toast;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        activity.runOnUiThread(() ->
                Toast.makeText(activity, "Weibo is not installed", Toast.LENGTH_SHORT).show());
    }
}
