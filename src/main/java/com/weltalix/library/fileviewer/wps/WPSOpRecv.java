/*
 * Receives broadcasts from the WPS office app and turns them into actions in this app. It reads
 * the "ThirdPackage" extra and tests whether this app's package name contains it. It then
 * dispatches on the intent action, but only when that test passes. Back key and save events go to
 * abstract hooks a subclass supplies, and file close reopens the activity class the subclass
 * names. Home key events are only logged.
 */
package com.weltalix.library.fileviewer.wps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class WPSOpRecv extends BroadcastReceiver {

    private static final String TAG = "WPSOpRecv";

    /**
     * Starts the subclass's activity with a new intent built from the context.
     */
    void launchActivity(Context context, Intent intent) {
        // 启动activity
        Intent it = new Intent(context, getActivityClass());
        // NEW_TASK is needed because a receiver context is not an Activity; CLEAR_TOP finishes any
        // activities above an existing instance of the target and brings it forward.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(it);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String packageName = intent.getStringExtra("ThirdPackage");
        // Matches when the extra is any substring of this package, e.g. own package "com.a.b" with
        // extra "com.a" gives true; String.contains throws NullPointerException when the extra is
        // absent.
        boolean found = context.getPackageName().contains(packageName);
        String action = intent.getAction();
        // Switching on a null action throws NullPointerException; actions not listed below do
        // nothing.
        switch (action) {
            case "com.kingsoft.writer.back.key.down":
                Log.d(TAG, "com.kingsoft.writer.back.key.down");
                if (found) {
                    handleBackKey(context, intent);
                }
                break;
            case "cn.wps.moffice.file.close":
                Log.d(TAG, "cn.wps.moffice.file.close/" + found);
                if (found) {
                    launchActivity(context, intent);
                }
                break;
            case "cn.wps.moffice.file.save":
                Log.d(TAG, "cn.wps.moffice.file.save");
                if (found) {
                    handleFileSave(context, intent);
                }
                break;
            // The home key event is logged whatever the package test gives, and nothing else
            // happens.
            case "com.kingsoft.writer.home.key.down":
                Log.d(TAG, "com.kingsoft.writer.home.key.down");
                break;
        }
    }

    // 收到后退键广播时调用
    protected abstract void handleBackKey(Context context, Intent intent);

    // 收到文件保存广播时调用
    protected abstract void handleFileSave(Context context, Intent intent);

    // 文件关闭后要启动的Activity
    protected abstract Class getActivityClass();
}
