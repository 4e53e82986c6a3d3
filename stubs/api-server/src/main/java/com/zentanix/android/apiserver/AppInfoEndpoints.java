// Stand-in for the app's own server: what the app asks before and beside sign-in (splash, latest version).
package com.zentanix.android.apiserver;

/** Splash pages and the app's latest version, from the data file. */
final class AppInfoEndpoints {

    private final ApiServer server;

    AppInfoEndpoints(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.service("Micky_GetSplashInfo", r -> server.content.list("splash"));
        server.service("Micky_GetAppLastestVersion", r -> server.content.first(
                "appVersions", "package_name", r.field("packageName"), "没有该应用的版本信息"));
    }
}
