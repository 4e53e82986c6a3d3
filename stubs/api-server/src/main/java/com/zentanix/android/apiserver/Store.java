// Stand-in for the app's own server: its state (accounts, sessions, verify codes, paid services).
package com.zentanix.android.apiserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Kept in memory for the server's life. Callers hold the lock on the store. */
final class Store {

    /** Serialized as the app's data.api.model.User (the fields the server keeps; the app's defaults fill the rest). */
    static final class User {
        String userid;
        String mobile;
        /** "0" until the user picks a type: "30" a student, "50" a teacher. */
        String usertypeid = "0";
        String fullname;
        /** "1" male, "0" female (Micky_UpdateUserInfo). */
        String gender;
        String equipment;
        boolean isVip;
        String vip_end_time;
        /** The user's school (Micky_UpdateUserInfo's schoolid) and its province. */
        String schoolid;
        String schoolname;
        int provinceid;
        String provincename;
        /** The points the app reports (Micky_UpdateUserInfo), shown back in the user info. */
        int point;
        transient String password;
        transient List<InAppService> services = new ArrayList<>();
    }

    /** Serialized as the app's data.api.model.InAppService. */
    static final class InAppService {
        int inapp_service_id;
        int user_id;
        String end_time;
        String name;
    }

    private static final class Code {
        final String value;
        final long issuedAt;

        Code(String value, long issuedAt) {
            this.value = value;
            this.issuedAt = issuedAt;
        }
    }

    static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> thirdPartyAccounts = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int lastUserId = 10000;

    // ---- verify codes ----

    /** A new 6-digit code for the mobile (replacing an earlier one); it is written to the log, not sent anywhere. */
    String issueCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new Code(code, System.currentTimeMillis()));
        ApiServer.log("verify code for " + mobile + ": " + code);
        return code;
    }

    String pendingCode(String mobile) {
        Code code = codes.get(mobile);
        return code == null || expired(code) ? null : code.value;
    }

    /** Checks the code and leaves it usable (a check before the step that uses it). */
    void checkCode(String mobile, String code) throws ApiException {
        Code issued = codes.get(mobile);
        if (issued == null || expired(issued) || !issued.value.equals(code)) {
            throw new ApiException("验证码错误或已过期");
        }
    }

    /** Checks the code and uses it up. */
    void useCode(String mobile, String code) throws ApiException {
        checkCode(mobile, code);
        codes.remove(mobile);
    }

    private static boolean expired(Code code) {
        return System.currentTimeMillis() - code.issuedAt > CODE_LIFETIME_MS;
    }

    // ---- accounts and sessions ----

    User newUser(String mobile) {
        User user = new User();
        user.userid = String.valueOf(++lastUserId);
        user.mobile = mobile;
        users.put(user.userid, user);
        ApiServer.log("new user " + user.userid + " (" + mobile + ")");
        return user;
    }

    User userById(String userid) {
        return users.get(userid);
    }

    User userByMobile(String mobile) {
        for (User user : users.values()) {
            if (mobile.equals(user.mobile)) return user;
        }
        return null;
    }

    /** A new session for the user: its token is what the app sends back on each call. */
    String signIn(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.userid);
        return token;
    }

    User userByToken(String token) {
        String userid = sessions.get(token);
        return userid == null ? null : users.get(userid);
    }

    User userByThirdParty(int type, String openId) {
        String userid = thirdPartyAccounts.get(type + ":" + openId);
        return userid == null ? null : users.get(userid);
    }

    void linkThirdParty(int type, String openId, User user) {
        thirdPartyAccounts.put(type + ":" + openId, user.userid);
    }

    // ---- the paid state (changed by tests only, through ApiServer) ----

    void setVip(String userid, String vipEndTime) {
        User user = existing(userid);
        user.isVip = true;
        user.vip_end_time = vipEndTime;
    }

    void grantInAppService(String userid, int serviceId, String name, String endTime) {
        User user = existing(userid);
        InAppService service = new InAppService();
        service.inapp_service_id = serviceId;
        service.user_id = Integer.parseInt(userid);
        service.name = name;
        service.end_time = endTime;
        user.services.add(service);
    }

    private User existing(String userid) {
        User user = users.get(userid);
        if (user == null) throw new IllegalArgumentException("no user " + userid);
        return user;
    }
}
