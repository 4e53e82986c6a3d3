// Stand-in for Agora RTC 2.x's RtcEngine: keeps the engine's settings, but there is no RTC service behind it, so joining a channel is answered with onError and no remote user ever joins.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public final class RtcEngine {

    /** Reported when joining: this build has no connection to an RTC service. */
    private static final int ERR_NO_SERVICE = 1;

    private static RtcEngine instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler handler;
    private int channelProfile;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private boolean videoEnabled;
    private boolean audioEnabled = true;
    private boolean localVideoEnabled = true;
    private boolean speakerphoneByDefault = true;
    private VideoCanvas localVideo;
    private VideoEncoderConfiguration videoEncoderConfiguration;
    private String channel;
    private long joinedAt;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (instance == null) {
            instance = new RtcEngine(handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannel();
            instance = null;
        }
    }

    /**
     * A plain SurfaceView that nothing ever draws into, whereas Agora's method returns a view its
     * engine renders video onto.
     */
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public static String getErrorDescription(int error) {
        return error == ERR_NO_SERVICE ? "no RTC service in this build" : "error " + error;
    }

    /**
     * Like the setters below it, this only records the value and reports success; nothing in this
     * stub reads these values back, whereas Agora's engine applies each one to the call.
     */
    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int enableAudio() {
        audioEnabled = true;
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        localVideoEnabled = enabled;
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        speakerphoneByDefault = defaultToSpeaker;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        videoEncoderConfiguration = config;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localVideo = canvas;
        return 0;
    }

    /** No remote user joins, so there is no remote video to show or to take down. */
    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        channel = channelName;
        joinedAt = android.os.SystemClock.elapsedRealtime();
        mainHandler.post(() -> handler.onError(ERR_NO_SERVICE));
        return 0;
    }

    public int leaveChannel() {
        if (channel != null) {
            channel = null;
            IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
            stats.totalDuration = (int) ((android.os.SystemClock.elapsedRealtime() - joinedAt) / 1000);
            mainHandler.post(() -> handler.onLeaveChannel(stats));
        }
        return 0;
    }
}
