// Stand-in for the live online class's servers (api.meetroom.example and the root and info servers it lists):
// the HTTP steps of joining a class, the class page that joins it, and the blank courseware page. The class itself
// runs over the WebSocket the info server hands out (MeetRelay, on its own port); WebRTC/RTMP stay stand-ins.
package com.zentanix.android.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The join chain: the server list of a kind (ROOT or INFO) with each server's load; a root server's login, which
 * gives the user of the app (by user id) a session token; an info server's WebSocket servers of a group and the
 * class (meet) of a room id with its settings naming that group; the users of ids. Rooms and servers come from the
 * data file; tokens are kept for the server's life. Unknown users, rooms, groups and tokens are refused in the
 * answer shapes the app reads (result/message, success/msg).
 */
final class MeetEndpoints {

    private final ApiServer server;
    /** Session token to the user id it was given to. */
    private final Map<String, String> sessions = new LinkedHashMap<>();

    MeetEndpoints(ApiServer server) {
        this.server = server;
    }

    /** The class socket's port (the data file's socket addresses name it). */
    static final int SOCKET_PORT = 8090;

    void register() {
        server.path("/api/meet/GetServer", this::servers);
        server.path("/api/meet/GetBlankPaperUrl", r -> ApiServer.Raw.json(blankPage()));
        server.path("/meet/index.html", r -> ApiServer.Raw.html(classPage()));
        server.prefix("/login/", r -> root(() -> login(r.segments())));
        server.prefix("/getserverlist/", r -> root(() -> serverGroup(r.segments())));
        server.prefix("/getmeetinfo/", r -> root(() -> meetInfo(r.segments())));
        server.prefix("/getserverauthinfo/", r -> root(() -> serverAuth(r.segments())));
        server.path("/getusersinfo", r -> root(() -> users(r.body())));
    }

    /** MeetApiResponse: the servers of the type and area, result 0; none of them, result 1 with the reason. */
    private Object servers(Request r) {
        JsonObject answer = new JsonObject();
        JsonArray found = new JsonArray();
        for (JsonElement s : server.content.where("meetServers", "server_type", String.valueOf(r.optional("server_type")))) {
            String area = r.optional("server_area");
            if (area == null || area.equals(s.getAsJsonObject().get("server_area").getAsString())) {
                found.add(s);
            }
        }
        answer.addProperty("result", found.size() == 0 ? 1 : 0);
        answer.addProperty("message", found.size() == 0 ? "没有这类服务器" : "");
        answer.add("data", found);
        return ApiServer.Raw.json(answer);
    }

    /** A new relay for the class sockets, which knows this server's session tokens. */
    MeetRelay relay() {
        return new MeetRelay(server, SOCKET_PORT, token -> {
            synchronized (sessions) {
                return sessions.get(token);
            }
        });
    }

    /** MeetApiResponse with the address of the blank courseware page (a page list of two white pages). */
    private static JsonObject blankPage() {
        JsonObject data = new JsonObject();
        data.addProperty("url", "http://api.meetroom.example/meet/courseware/blank.xml");
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 0);
        answer.addProperty("message", "");
        answer.add("data", data);
        return answer;
    }

    /** The online class page (the home card's entry): each room of the data file, joined through the app's bridge. */
    private String classPage() {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>在线课堂</title></head><body><h3>在线课堂</h3><ul>");
        for (JsonElement room : server.content.list("meetRooms")) {
            JsonObject r = room.getAsJsonObject();
            page.append("<li><a href=\"javascript:window.zentaNix.joinMeet('").append(r.get("meetid").getAsString()).append("')\">")
                    .append(r.get("meetname").getAsString()).append("</a></li>");
        }
        return page.append("</ul></body></html>").toString();
    }

    private interface Step {
        Object data() throws ApiException;
    }

    /** RootApiResponse: success with the data, or success false with the refusal as msg. */
    private Object root(Step step) {
        JsonObject answer = new JsonObject();
        try {
            Object data = step.data();
            answer.addProperty("success", true);
            answer.addProperty("msg", "");
            if (data instanceof Token) {
                answer.addProperty("token", ((Token) data).token);
                answer.addProperty("tokenperiod", 7200);
                data = ((Token) data).user;
            }
            answer.add("data", ApiServer.GSON.toJsonTree(data));
        } catch (ApiException refusal) {
            answer.addProperty("success", false);
            answer.addProperty("msg", refusal.getMessage());
        }
        return ApiServer.Raw.json(answer);
    }

    /** /login/{userid}/{devtype}: the user as the meet's User, with a new session token beside it. */
    private Object login(String[] path) throws ApiException {
        if (path.length < 3) {
            throw new ApiException("缺少参数");
        }
        Store.User user;
        synchronized (server.store) {
            user = server.store.userById(path[1]);
        }
        if (user == null) {
            throw new ApiException("用户不存在");
        }
        String token = UUID.randomUUID().toString();
        synchronized (sessions) {
            sessions.put(token, user.userid);
        }
        return new Token(token, meetUser(user));
    }

    /** A login's user and the token the answer carries beside it (the app keeps it as its session key). */
    private static final class Token {
        final String token;
        final JsonObject user;

        Token(String token, JsonObject user) {
            this.token = token;
            this.user = user;
        }
    }

    /** /getserverlist/{token}/{servergroupid}: the WebSocket servers of the group. */
    private Object serverGroup(String[] path) throws ApiException {
        session(path);
        JsonArray group = server.content.where("meetServerGroups", "servergroupid", path.length > 2 ? path[2] : "");
        if (group.size() == 0) {
            throw new ApiException("没有这组服务器");
        }
        JsonArray entries = new JsonArray();
        for (JsonElement g : group) {
            JsonObject entry = new JsonObject();
            entry.add("serverid", g.getAsJsonObject().get("serverid"));
            entry.add("serviceaddr", g.getAsJsonObject().get("serviceaddr"));
            entries.add(entry);
        }
        return entries;
    }

    /** /getmeetinfo/{token}/{meetid}: the class of the room. */
    private Object meetInfo(String[] path) throws ApiException {
        session(path);
        return server.content.first("meetRooms", "meetid", path.length > 2 ? path[2] : "", "教室不存在");
    }

    /** /getserverauthinfo/{token}/{serverid}: the WebRTC (Agora) app of a server; there is none to be had here. */
    private Object serverAuth(String[] path) throws ApiException {
        session(path);
        throw new ApiException("没有 WebRTC 服务");
    }

    /** POST /getusersinfo {token, userids}: the users found and the ids not found. */
    private Object users(String body) throws ApiException {
        JsonObject request;
        try {
            request = new JsonParser().parse(body).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new ApiException("请求不是 JSON 对象");
        }
        session(new String[] {"getusersinfo", request.has("token") ? request.get("token").getAsString() : ""});
        JsonArray users = new JsonArray();
        JsonArray notFound = new JsonArray();
        if (request.has("userids") && request.get("userids").isJsonArray()) {
            for (JsonElement id : request.getAsJsonArray("userids")) {
                Store.User user;
                synchronized (server.store) {
                    user = server.store.userById(id.getAsString());
                }
                if (user == null) {
                    notFound.add(id);
                } else {
                    users.add(meetUser(user));
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("users", users);
        answer.add("userids_notfound", notFound);
        return answer;
    }

    /** The user id a path's token (its second segment) was given to; an unknown token is refused. */
    private String session(String[] path) throws ApiException {
        String userid;
        synchronized (sessions) {
            userid = path.length > 1 ? sessions.get(path[1]) : null;
        }
        if (userid == null) {
            throw new ApiException("令牌无效，请重新登录");
        }
        return userid;
    }

    /** A user as the meet servers give one (the meet's User and UserX). */
    private static JsonObject meetUser(Store.User user) {
        JsonObject u = new JsonObject();
        u.addProperty("userid", Integer.parseInt(user.userid));
        u.addProperty("usertypeid", Integer.parseInt(user.usertypeid));
        u.addProperty("fullname", user.fullname == null ? "" : user.fullname);
        u.addProperty("realname", user.fullname == null ? "" : user.fullname);
        u.addProperty("mobile", user.mobile == null ? "" : user.mobile);
        u.addProperty("email", "");
        u.addProperty("flags", 0);
        u.addProperty("roles", 0);
        u.addProperty("moreinfo", "");
        u.addProperty("originheadpicpath", "");
        u.addProperty("smallheadpicpath", "");
        return u;
    }
}
