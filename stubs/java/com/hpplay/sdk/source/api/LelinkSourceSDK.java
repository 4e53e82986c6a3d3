// Stand-in for the Lelink (hpplay) screen casting SDK: no cast service is built in, so binding fails, a search finds no receivers and connecting or playing reports the receiver offline.
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LelinkSourceSDK {

    /** Browse result: the search ended (with the receivers found). */
    private static final int BROWSE_SUCCESS = 1;
    /** Connect failure reason, and its extra: the receiver is not online. */
    private static final int CONNECT_ERROR_FAILED = 212010;
    private static final int CONNECT_ERROR_IO = 212018;
    /** Play error extra: the receiver is not online. */
    private static final int PLAY_ERROR_OFFLINE = 210004;

    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private ILelinkPlayerListener playListener;
    private boolean browsing;

    private LelinkSourceSDK() {
    }

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    public void bindSdk(Context context, String appId, String appSecret, IBindSdkListener listener) {
        // there is no cast service to register appId with
        if (listener != null) {
            mainHandler.post(() -> listener.onBindCallback(false));
        }
    }

    public void unBindSdk() {
        stopBrowse();
        browseListener = null;
        connectListener = null;
        playListener = null;
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    public void setPlayListener(ILelinkPlayerListener listener) {
        playListener = listener;
    }

    public void startBrowse() {
        browsing = true;
        mainHandler.post(() -> {
            if (browsing && browseListener != null) {
                browsing = false;
                browseListener.onBrowse(BROWSE_SUCCESS, new ArrayList<>());
            }
        });
    }

    public void stopBrowse() {
        browsing = false;
    }

    public void connect(LelinkServiceInfo info) {
        IConnectListener listener = connectListener;
        if (listener != null) {
            mainHandler.post(() -> listener.onDisconnect(info, CONNECT_ERROR_FAILED, CONNECT_ERROR_IO));
        }
    }

    /** No receiver is ever connected, so there is nothing to disconnect. */
    public boolean disConnect(LelinkServiceInfo info) {
        return false;
    }

    public List<LelinkServiceInfo> getConnectInfos() {
        return Collections.emptyList();
    }

    public void startPlayMediaImmed(LelinkServiceInfo info, String url, int mediaType, boolean screenCode) {
        reportOffline();
    }

    public void pause() {
        reportOffline();
    }

    public void resume() {
        reportOffline();
    }

    public void seekTo(int position) {
        reportOffline();
    }

    public void stopPlay() {
        ILelinkPlayerListener listener = playListener;
        if (listener != null) {
            mainHandler.post(listener::onStop);
        }
    }

    private void reportOffline() {
        ILelinkPlayerListener listener = playListener;
        if (listener != null) {
            mainHandler.post(() -> listener.onError(0, PLAY_ERROR_OFFLINE));
        }
    }
}
