// Stand-in for the app's own server: sign-in and account endpoints.
package com.zentanix.android.apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.regex.Pattern;

/**
 * Verify codes, mobile + code and account + password logon, user info, password and user type, mobile binding,
 * in-app services; the institutions' kindergarten teacher accounts from the data file. Passwords arrive as the app's
 * MD5 text and are compared as they came.
 */
final class AccountEndpoints {

    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    /** Serialized as the app's data.api.model.MobileState. */
    static final class MobileState {
        boolean is_valid;
        String message;
    }

    private final ApiServer server;
    private final Store store;

    AccountEndpoints(ApiServer server) {
        this.server = server;
        this.store = server.store;
        // The kindergarten teachers' accounts (user type 55 and up) are made by their institution, not in the app: the
        // data file holds them, each with its mobile and its password's MD5.
        for (JsonElement e : server.content.list("kindergartenTeachers")) {
            JsonObject teacher = e.getAsJsonObject();
            Store.User user = store.newUser(teacher.get("mobile").getAsString());
            user.fullname = teacher.get("fullname").getAsString();
            user.usertypeid = teacher.get("usertypeid").getAsString();
            user.password = teacher.get("password").getAsString();
        }
    }

    void register() {
        server.service("Micky_GetVerifyCode", this::getVerifyCode);
        server.service("Micky_MobileLogon", this::mobileLogon);
        server.service("Micky_Logon", this::logon);
        server.service("Micky_GetUserInfo", r -> view(r.user(), r.token()));
        server.service("Micky_SetUserPassword", this::setUserPassword);
        server.service("Micky_ReSetPassWord", this::reSetPassWord);
        server.service("Micky_ForgetPassWord", this::forgetPassWord);
        server.service("Micky_SetMobile", this::setMobile);
        server.service("Micky_CheckMobileState", this::checkMobileState);
        server.service("Micky_BindMobile", this::bindMobile);
        server.service("Micky_ThirdPartLogin", this::thirdPartLogin);
        server.service("Micky_FetchUserInAppService", r -> r.user().services);
    }

    private Object getVerifyCode(Request r) throws ApiException {
        store.issueCode(mobile(r, "mobile"));
        return "验证码已发送";
    }

    /** A known mobile signs in to its account; a new one gets a new account (user type still to choose). */
    private Object mobileLogon(Request r) throws ApiException {
        String mobile = mobile(r, "mobile");
        store.useCode(mobile, r.field("verifyCode"));
        Store.User user = store.userByMobile(mobile);
        if (user == null) {
            user = store.newUser(mobile);
        }
        return view(user, store.signIn(user));
    }

    /** strjson {"mobile": account (mobile or user id), "pwd": MD5 of the password}. */
    private Object logon(Request r) throws ApiException {
        JsonObject request = json(r.field("strjson"));
        String account = string(request, "mobile");
        String pwd = string(request, "pwd");
        Store.User user = store.userByMobile(account);
        if (user == null) {
            user = store.userById(account);
        }
        if (user == null || user.password == null || !user.password.equalsIgnoreCase(pwd)) {
            throw new ApiException("账号或密码错误");
        }
        return view(user, store.signIn(user));
    }

    /** The new user's password (MD5) and type: a student (30) or a teacher (50). */
    private Object setUserPassword(Request r) throws ApiException {
        Store.User user = r.user();
        user.password = r.field("password");
        user.usertypeid = Boolean.parseBoolean(r.field("isStudent")) ? "30" : "50";
        return view(user, r.token());
    }

    /** The signed-in user's new password, with a code sent to the user's mobile. */
    private Object reSetPassWord(Request r) throws ApiException {
        Store.User user = r.user();
        if (user.mobile == null) {
            throw new ApiException("请先绑定手机号");
        }
        store.useCode(user.mobile, r.field("verifyCode"));
        user.password = r.field("password");
        return view(user, r.token());
    }

    /** A forgotten password, reset with a code sent to the account's mobile; signs in. */
    private Object forgetPassWord(Request r) throws ApiException {
        String mobile = mobile(r, "mobile");
        Store.User user = store.userByMobile(mobile);
        if (user == null) {
            throw new ApiException("该手机号尚未注册");
        }
        store.useCode(mobile, r.field("verifyCode"));
        user.password = r.field("password");
        return view(user, store.signIn(user));
    }

    /**
     * The signed-in user's new mobile, with a code sent to the new mobile (binding, the profile's phone row) or to
     * the mobile the account has now (the kindergarten account proves it owns the account so).
     */
    private Object setMobile(Request r) throws ApiException {
        Store.User user = r.user();
        String mobile = mobile(r, "mobile");
        Store.User owner = store.userByMobile(mobile);
        if (owner != null && owner != user) {
            throw new ApiException("该手机号已被其他账号使用");
        }
        String code = r.field("vcode");
        store.useCode(user.mobile != null && code.equals(store.pendingCode(user.mobile)) ? user.mobile : mobile, code);
        user.mobile = mobile;
        return view(user, r.token());
    }

    /** Before binding: the code must be right (it stays usable); a mobile that has an account already is not valid. */
    private Object checkMobileState(Request r) throws ApiException {
        String mobile = mobile(r, "mobile");
        store.checkCode(mobile, r.field("vcode"));
        MobileState state = new MobileState();
        state.is_valid = store.userByMobile(mobile) == null;
        state.message = state.is_valid ? "" : "该手机号已注册，绑定后将登录该手机号的账号";
        return state;
    }

    /**
     * A third-party account (type, openId) is bound to the mobile's account, made if new, and signs in. strjson is
     * the third-party profile: its nickname names a new account, and it is kept as the account's equipment (the
     * app reads the avatar from there).
     */
    private Object bindMobile(Request r) throws ApiException {
        int type = integer(r, "type");
        String openId = r.field("openId");
        JsonObject profile = json(r.field("strjson"));
        String mobile = mobile(r, "mobile");
        store.useCode(mobile, r.field("vcode"));
        Store.User user = store.userByMobile(mobile);
        if (user == null) {
            user = store.newUser(mobile);
            JsonElement nickname = profile.get("nickname");
            if (nickname != null && nickname.isJsonPrimitive()) {
                user.fullname = nickname.getAsString();
            }
            user.equipment = profile.toString();
        }
        store.linkThirdParty(type, openId, user);
        return view(user, store.signIn(user));
    }

    /**
     * A third-party account (type, openId) that is bound to an account signs in to it; one that is not bound yet
     * gets no user, and the app binds it to a mobile first (Micky_BindMobile).
     */
    private Object thirdPartLogin(Request r) throws ApiException {
        Store.User user = store.userByThirdParty(integer(r, "type"), r.field("openId"));
        return user == null ? null : view(user, store.signIn(user));
    }

    /** The user as the app reads it, with the session's token. */
    static JsonObject view(Store.User user, String token) {
        JsonObject json = ApiServer.GSON.toJsonTree(user).getAsJsonObject();
        json.addProperty("token", token);
        return json;
    }

    private static String mobile(Request r, String name) throws ApiException {
        String mobile = r.field(name);
        if (!MOBILE.matcher(mobile).matches()) {
            throw new ApiException("手机号格式不正确");
        }
        return mobile;
    }

    private static int integer(Request r, String name) throws ApiException {
        try {
            return Integer.parseInt(r.field(name));
        } catch (NumberFormatException e) {
            throw new ApiException("参数 " + name + " 不是整数");
        }
    }

    private static JsonObject json(String text) throws ApiException {
        try {
            JsonElement json = new JsonParser().parse(text);
            if (json.isJsonObject()) return json.getAsJsonObject();
        } catch (JsonParseException e) {
            // refused below
        }
        throw new ApiException("strjson 不是 JSON 对象");
    }

    private static String string(JsonObject json, String name) throws ApiException {
        JsonElement value = json.get(name);
        if (value == null || !value.isJsonPrimitive() || value.getAsString().trim().isEmpty()) {
            throw new ApiException("缺少参数 " + name);
        }
        return value.getAsString().trim();
    }
}
