// Stand-in for Agora RTC 2.x's Constants (io.agora.rtc): channel profiles and client roles.
package io.agora.rtc;

public final class Constants {

    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;

    private Constants() {
    }
}
