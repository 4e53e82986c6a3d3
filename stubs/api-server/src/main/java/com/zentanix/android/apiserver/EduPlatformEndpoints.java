// Stand-in for the app's own server: binding an education-platform account (a scanned eduyun:// or provinceedu:// code).
package com.zentanix.android.apiserver;

import java.util.HashMap;
import java.util.Map;

/**
 * /api/Eduyun/… (the national platform) and /api/EduQrCode/… (the provincial one), at the path the app sends: its
 * URLs have a double slash after the host. ValidSmsCode?mobile&nickname&code uses up the mobile's verify code and
 * answers the mobile's account (the app's EDULoginUser, with which the app may sign in); BindPersonId?personid&userid
 * (and snstype) binds the platform's person to that account, once: a person bound to another account is refused.
 */
final class EduPlatformEndpoints {

    /** Serialized as the app's data.api.model.EDULoginUser. */
    static final class EduLoginUser {
        int Id;
        String UserName;
        String PWD;
        String NickName;
        String RealName;
        String RoleId;
        boolean RememberMe;
    }

    private final ApiServer server;
    /** platform + ":" + personid to the account's userid. */
    private final Map<String, String> persons = new HashMap<>();

    EduPlatformEndpoints(ApiServer server) {
        this.server = server;
    }

    void register() {
        for (String platform : new String[] {"Eduyun", "EduQrCode"}) {
            server.path("//api/" + platform + "/ValidSmsCode", this::validSmsCode);
            server.path("//api/" + platform + "/BindPersonId", r -> bindPersonId(platform, r));
        }
    }

    private Object validSmsCode(Request r) throws ApiException {
        String mobile = r.field("mobile");
        server.store.useCode(mobile, r.field("code"));
        Store.User user = server.store.userByMobile(mobile);
        if (user == null) {
            throw new ApiException("该手机号尚未注册");
        }
        EduLoginUser answer = new EduLoginUser();
        answer.Id = Integer.parseInt(user.userid);
        answer.UserName = user.mobile;
        answer.PWD = user.password;
        String nickname = r.optional("nickname");
        answer.NickName = nickname == null || nickname.isEmpty() ? user.fullname : nickname;
        answer.RealName = user.fullname;
        answer.RoleId = user.usertypeid;
        return answer;
    }

    private Object bindPersonId(String platform, Request r) throws ApiException {
        String personid = r.field("personid");
        Store.User user = server.store.userById(r.field("userid"));
        if (user == null) {
            throw new ApiException("用户不存在");
        }
        String bound = persons.get(platform + ":" + personid);
        if (bound != null && !bound.equals(user.userid)) {
            throw new ApiException("该教育平台账号已绑定其他账号");
        }
        persons.put(platform + ":" + personid, user.userid);
        return "绑定成功";
    }
}
