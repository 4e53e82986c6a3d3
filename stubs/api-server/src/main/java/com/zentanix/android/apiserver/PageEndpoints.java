// Stand-in for the app's own server: the small web pages the app opens in its WebFragment.
package com.zentanix.android.apiserver;

/**
 * The agreement and the two privacy policies that the login dialogs link (/Agreement/Index, /Agreement/privacy,
 * /Agreement/kidprivacy), and the badge page of the user centre (/Activity/ZhuliEntrance?user_id=…&agent=…), which
 * names the user it is opened for.
 */
final class PageEndpoints {

    private final ApiServer server;

    PageEndpoints(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.path("/Agreement/Index", r -> page("用户服务协议", "使用本应用即表示您同意本协议。"));
        server.path("/Agreement/privacy", r -> page("用户隐私政策", "我们只收集提供服务所需的信息。"));
        server.path("/Agreement/kidprivacy", r -> page("用户儿童隐私政策", "儿童的信息只在监护人同意后收集。"));
        server.path("/Activity/ZhuliEntrance", this::badgePage);
    }

    private Object badgePage(Request r) throws ApiException {
        Store.User user = server.store.userById(r.field("user_id"));
        if (user == null) {
            return page("助力", "没有这个用户");
        }
        String name = user.fullname != null && !user.fullname.isEmpty() ? user.fullname : user.mobile;
        return page("助力", escape(name) + " 的助力：积分 " + user.point);
    }

    private static ApiServer.Raw page(String title, String text) {
        return ApiServer.Raw.html("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;");
    }
}
