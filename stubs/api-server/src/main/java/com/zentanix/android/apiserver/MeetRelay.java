// Stand-in for the live online class's socket server (the WebSocket address the info server hands out): a relay
// among the members of a room, on the served Java-WebSocket server. Video, RTC and RTMP stay stand-ins: a speaker's
// play address is kept and passed on, and nothing streams.
package com.zentanix.android.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

/**
 * The class socket: each message is "meetjson.{Type}" and a line of JSON. A member joins a room with the session
 * token a root server's login gave (JoinREQLite); the room keeps its members, chat, class data (the courseware) and
 * content (host, status, hands up, speakers, chat bans), answers the Get requests and passes each change to every
 * member. The first staff member (user type 50 and up) in a room hosts it and the class is on; students who come
 * before wait for the teacher (status 1). The host hands the chair on, gives and takes the floor, bans and frees chat
 * and sets the courseware; a member raises or lowers their own hand. When the host leaves, the class is over
 * (status 4). Rooms are those of the data file; they live as long as the server.
 */
final class MeetRelay extends WebSocketServer {

    /** Android, the only device the app joins from. */
    private static final int DEVICE = 3;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final ApiServer server;
    /** A session token to the user id the root login gave it to (null for none). */
    private final Function<String, String> sessions;
    private final Map<Long, Room> rooms = new HashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception failed;

    /** One member on one socket. */
    private static final class Member {
        final Room room;
        final int userId;
        final boolean staff;

        Member(Room room, int userId, boolean staff) {
            this.room = room;
            this.userId = userId;
            this.staff = staff;
        }
    }

    private static final class Room {
        final long id;
        final List<WebSocket> sockets = new ArrayList<>();
        final List<JsonObject> chat = new ArrayList<>();
        final JsonObject content = new JsonObject();
        JsonObject classData = new JsonObject();
        int broadcastNo;

        Room(long id) {
            this.id = id;
            content.add("applyusers", new JsonArray());
            content.add("applychairmans", new JsonArray());
            content.addProperty("chairmandevtp", 0);
            content.addProperty("chairmanid", 0);
            content.add("chatbanned", new JsonArray());
            content.addProperty("chatenable", true);
            content.addProperty("meetid", id);
            content.addProperty("notice", "");
            content.addProperty("recenable", false);
            content.addProperty("sharemode", 0);
            content.add("speakers", new JsonArray());
            content.addProperty("status", 1);
            classData.addProperty("currentdoc_id", 0);
            classData.add("documents", new JsonArray());
            classData.addProperty("iskey", false);
            classData.addProperty("meetid", id);
            classData.addProperty("total", 0);
        }

        int host() {
            return content.get("chairmanid").getAsInt();
        }
    }

    MeetRelay(ApiServer server, int port, Function<String, String> sessions) {
        super(new InetSocketAddress(ApiServer.ADDRESS, port));
        this.server = server;
        this.sessions = sessions;
        setReuseAddr(true);
    }

    /** Starts listening, or throws what kept it from its port. */
    void open() throws IOException {
        start();
        try {
            started.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failed != null) {
            throw failed instanceof IOException ? (IOException) failed : new IOException(failed);
        }
    }

    void close() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
    }

    @Override
    public synchronized void onClose(WebSocket socket, int code, String reason, boolean remote) {
        leave(socket);
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
        if (socket == null) {
            failed = e;
            started.countDown();
        } else {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void onMessage(WebSocket socket, String message) {
        int newline = message.indexOf('\n');
        if (newline < 0) {
            return;
        }
        String type = message.substring(0, newline).replace("meetjson.", "");
        JsonObject json;
        try {
            json = new JsonParser().parse(message.substring(newline + 1)).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            return;
        }
        if (type.startsWith("JoinREQ")) {
            join(socket, json);
            return;
        }
        Member member = socket.getAttachment();
        if (member == null) {
            return;
        }
        Room room = member.room;
        switch (type) {
            case "GetMemberListREQ":
                send(socket, "GetMemberListACK", ack(room, "Members", members(room, room.sockets)));
                break;
            case "GetMeetChatDataREQ":
                JsonArray chat = new JsonArray();
                room.chat.forEach(chat::add);
                send(socket, "GetMeetChatDataACK", ack(room, "ChatData", chat));
                break;
            case "GetMeetClassDataREQ":
                send(socket, "GetMeetClassDataACK", ack(room, "ClassData", room.classData));
                break;
            case "SetMeetChatDataREQ":
                chat(member, json);
                break;
            case "ApplyMeetSpeakerREQ":
                int applicant = json.get("ApplyId").getAsInt();
                if (applicant == member.userId || manages(member)) {
                    set(room.content.getAsJsonArray("applyusers"), entry(applicant), bool(json, "IsEnable"));
                    contentChanged(room);
                }
                break;
            case "SetMeetSpeakerREQ":
                floor(member, json.get("SpeakerId").getAsInt(), bool(json, "IsEnable"));
                break;
            case "OpenMeetSpeakerFailREQ":
                floor(member, json.get("SpeakerId").getAsInt(), false);
                break;
            case "SetMeetSpeakerSettingsREQ":
                speakerSettings(member, json);
                break;
            case "SetMeetChairmanREQ":
                if (manages(member)) {
                    room.content.addProperty("chairmanid", json.get("NewChairmanId").getAsInt());
                    room.content.addProperty("chairmandevtp", json.get("NewChairmanDevTp").getAsInt());
                    contentChanged(room);
                }
                break;
            case "SetMeetChairmanRSP":
                // the host's chat ban of a member (Suc true) and its end (Suc false)
                if (manages(member)) {
                    set(room.content.getAsJsonArray("chatbanned"), entry(json.get("ChairmanId").getAsInt()), bool(json, "Suc"));
                    contentChanged(room);
                }
                break;
            case "SetMeetClassDataREQ":
                if (manages(member) && json.has("ClassData") && json.get("ClassData").isJsonObject()) {
                    JsonObject change = json.getAsJsonObject("ClassData");
                    refresh(room.classData, change);
                    JsonObject note = new JsonObject();
                    note.add("ClassData", change);
                    note.addProperty("RoomId", room.id);
                    note.addProperty("Utctick", System.currentTimeMillis());
                    broadcast(room, "MeetClassDataChange", note);
                }
                break;
            case "LeaveREQ":
                leave(socket);
                break;
            default:
                // HeartBeat and anything else: nothing to pass on
        }
    }

    /** JoinREQ(Lite) {RoomId, UserToken}: the member, in; JoinACK with the room's content and class data. */
    private void join(WebSocket socket, JsonObject json) {
        long roomId = json.get("RoomId").getAsLong();
        String userId = sessions.apply(json.has("UserToken") ? json.get("UserToken").getAsString() : "");
        Store.User user;
        synchronized (server.store) {
            user = userId == null ? null : server.store.userById(userId);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("RoomId", roomId);
        answer.addProperty("Utctick", System.currentTimeMillis());
        if (user == null || socket.getAttachment() != null
                || server.content.where("meetRooms", "meetid", String.valueOf(roomId)).size() == 0) {
            answer.addProperty("ReturnCode", 1);
            send(socket, "JoinACK", answer);
            return;
        }
        Room room = rooms.computeIfAbsent(roomId, Room::new);
        Member member = new Member(room, Integer.parseInt(user.userid), Integer.parseInt(user.usertypeid) >= 50);
        socket.setAttachment(member);
        room.sockets.add(socket);
        boolean hosts = member.staff && !present(room, room.host());
        if (hosts) {
            room.content.addProperty("chairmanid", member.userId);
            room.content.addProperty("chairmandevtp", DEVICE);
            room.content.addProperty("status", 0);
        }
        answer.addProperty("ReturnCode", 0);
        answer.add("Content", room.content);
        answer.add("ClassData", room.classData);
        send(socket, "JoinACK", answer);
        List<WebSocket> joined = new ArrayList<>();
        joined.add(socket);
        for (WebSocket other : room.sockets) {
            if (other != socket) {
                send(other, "MeetMemberJoin", ack(room, "Members", members(room, joined)));
                if (hosts) {
                    send(other, "MeetContentChange", contentNote(room));
                }
            }
        }
    }

    /** The member's socket closed or left: the others are told; the host's leaving ends the class. */
    private void leave(WebSocket socket) {
        Member member = socket.getAttachment();
        if (member == null || !member.room.sockets.remove(socket)) {
            return;
        }
        Room room = member.room;
        List<WebSocket> left = new ArrayList<>();
        left.add(socket);
        broadcast(room, "MeetMemberLeave", ack(room, "Members", members(room, left)));
        if (!present(room, member.userId)) {
            set(room.content.getAsJsonArray("applyusers"), entry(member.userId), false);
            set(room.content.getAsJsonArray("speakers"), entry(member.userId), false);
            if (room.host() == member.userId) {
                room.content.addProperty("status", 4);
            }
            contentChanged(room);
        }
    }

    /** SetMeetChatDataREQ {ChatData}: a line of chat from the member, unless chat is off or they are banned. */
    private void chat(Member member, JsonObject json) {
        Room room = member.room;
        String text = json.has("ChatData") ? json.get("ChatData").getAsString() : "";
        if (text.trim().isEmpty() || !room.content.get("chatenable").getAsBoolean()
                || find(room.content.getAsJsonArray("chatbanned"), member.userId) != null) {
            return;
        }
        JsonObject line = new JsonObject();
        line.addProperty("chatdata", text);
        line.addProperty("chatdevtp", DEVICE);
        line.addProperty("chatid", member.userId);
        line.addProperty("chattime", LocalDateTime.now().format(TIME));
        room.chat.add(line);
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject change = new JsonObject();
        change.addProperty("BroadcastNo", ++room.broadcastNo);
        change.add("ChatData", lines);
        change.addProperty("RoomId", room.id);
        change.addProperty("Utctick", System.currentTimeMillis());
        broadcast(room, "MeetChatDataChange", change);
    }

    /** The floor given to (or taken from) a member by the host; a member may give up their own. */
    private void floor(Member member, int speakerId, boolean enable) {
        Room room = member.room;
        if (!manages(member) && !(speakerId == member.userId && !enable)) {
            return;
        }
        JsonArray speakers = room.content.getAsJsonArray("speakers");
        if (enable && find(speakers, speakerId) == null) {
            JsonObject speaker = entry(speakerId);
            for (String field : new String[] {"cameraframesize", "cameraname", "microphonename", "mixingname", "playurl", "rtcmid"}) {
                speaker.addProperty(field, "");
            }
            for (String field : new String[] {"cameradatarate", "cameraframerate", "microphoneaudiofreq", "microphonedatarate", "rtcsid"}) {
                speaker.addProperty(field, 0);
            }
            speaker.addProperty("rtcscreen", false);
            speaker.addProperty("usingcamera", true);
            speaker.addProperty("usingmicrophone", true);
            speaker.addProperty("usingmixing", false);
            speakers.add(speaker);
            set(room.content.getAsJsonArray("applyusers"), entry(speakerId), false);
        } else if (!enable) {
            set(speakers, entry(speakerId), false);
        }
        contentChanged(room);
    }

    /** SetMeetSpeakerSettingsREQ: a speaker's own play address and devices (the stream itself is a stand-in). */
    private void speakerSettings(Member member, JsonObject json) {
        JsonObject speaker = find(member.room.content.getAsJsonArray("speakers"), json.get("SpeakerId").getAsInt());
        if (speaker != null && (json.get("SpeakerId").getAsInt() == member.userId || manages(member))) {
            speaker.addProperty("playurl", json.has("Playurl") ? json.get("Playurl").getAsString() : "");
            speaker.addProperty("usingcamera", bool(json, "IsCamera"));
            speaker.addProperty("usingmicrophone", bool(json, "IsMicrophone"));
            contentChanged(member.room);
        }
    }

    /** The host, or any staff member, manages the room. */
    private static boolean manages(Member member) {
        return member.staff || member.room.host() == member.userId;
    }

    private static boolean present(Room room, int userId) {
        for (WebSocket s : room.sockets) {
            if (((Member) s.getAttachment()).userId == userId) {
                return true;
            }
        }
        return false;
    }

    /** The entry of a list (applyusers, speakers, chatbanned) for the user, or null. */
    private static JsonObject find(JsonArray list, int userId) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("userid").getAsInt() == userId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Puts the user's entry in the list once, or takes it out. */
    private static void set(JsonArray list, JsonObject entry, boolean in) {
        JsonObject there = find(list, entry.get("userid").getAsInt());
        if (there != null && !in) {
            list.remove(there);
        } else if (there == null && in) {
            list.add(entry);
        }
    }

    /** A member's entry in the content's lists: {devtp, userid}. */
    private static JsonObject entry(int userId) {
        JsonObject o = new JsonObject();
        o.addProperty("devtp", DEVICE);
        o.addProperty("userid", userId);
        return o;
    }

    private static boolean bool(JsonObject json, String field) {
        return json.has(field) && json.get(field).getAsBoolean();
    }

    /** The members on these sockets, grouped by device: [{devtp, users}]. */
    private static JsonArray members(Room room, List<WebSocket> sockets) {
        JsonArray users = new JsonArray();
        for (WebSocket s : sockets) {
            users.add(((Member) s.getAttachment()).userId);
        }
        JsonObject group = new JsonObject();
        group.addProperty("devtp", DEVICE);
        group.add("users", users);
        JsonArray groups = new JsonArray();
        groups.add(group);
        return groups;
    }

    /** An answer of the room: the field, RoomId, ReturnCode 0, Utctick. */
    private static JsonObject ack(Room room, String field, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(field, value);
        o.addProperty("RoomId", room.id);
        o.addProperty("ReturnCode", 0);
        o.addProperty("Utctick", System.currentTimeMillis());
        return o;
    }

    private static JsonObject contentNote(Room room) {
        JsonObject note = new JsonObject();
        note.addProperty("RoomId", room.id);
        note.addProperty("Utctick", System.currentTimeMillis());
        note.add("Content", room.content);
        return note;
    }

    private void contentChanged(Room room) {
        broadcast(room, "MeetContentChange", contentNote(room));
    }

    private void broadcast(Room room, String type, JsonObject json) {
        for (WebSocket s : room.sockets) {
            send(s, type, json);
        }
    }

    private static void send(WebSocket socket, String type, JsonObject json) {
        if (socket.isOpen()) {
            socket.send("meetjson." + type + "\n" + ApiServer.GSON.toJson(json));
        }
    }

    /**
     * Class data as the app merges it (MeetJson.ClassData.refresh): a key change replaces the documents; otherwise
     * its key documents replace theirs by id, the others merge into theirs (their pages by index, each page's drawn
     * objects by id) or are added.
     */
    private static void refresh(JsonObject data, JsonObject change) {
        for (String field : new String[] {"currentdoc_id", "meetid", "total"}) {
            if (change.has(field)) {
                data.add(field, change.get(field));
            }
        }
        JsonArray incoming = change.has("documents") && change.get("documents").isJsonArray() ? change.getAsJsonArray("documents") : null;
        if (bool(change, "iskey")) {
            data.add("documents", incoming == null ? new JsonArray() : incoming.deepCopy());
            return;
        }
        if (incoming == null) {
            return;
        }
        JsonArray documents = data.getAsJsonArray("documents");
        for (JsonElement e : incoming) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            JsonObject there = byKey(documents, "id", d.get("id"));
            if (there == null) {
                documents.add(d);
            } else if (bool(d, "iskey")) {
                documents.set(indexOf(documents, there), d);
            } else {
                for (String field : new String[] {"creator", "status", "type", "content", "clips"}) {
                    there.add(field, d.get(field));
                }
                merge(there, d, "pages", "index", "objects");
            }
        }
    }

    /** Merges the list field of one object into another's by a key, the entries' own list merged by id. */
    private static void merge(JsonObject into, JsonObject from, String field, String key, String inner) {
        if (!from.has(field) || !from.get(field).isJsonArray()) {
            return;
        }
        if (!into.has(field) || !into.get(field).isJsonArray()) {
            into.add(field, new JsonArray());
        }
        JsonArray list = into.getAsJsonArray(field);
        for (JsonElement e : from.getAsJsonArray(field)) {
            JsonObject item = e.getAsJsonObject();
            JsonObject there = byKey(list, key, item.get(key));
            if (there == null) {
                list.add(item);
            } else if (inner == null) {
                list.set(indexOf(list, there), item);
            } else {
                for (Map.Entry<String, JsonElement> f : item.entrySet()) {
                    if (!f.getKey().equals(inner)) {
                        there.add(f.getKey(), f.getValue());
                    }
                }
                merge(there, item, inner, "id", null);
            }
        }
    }

    private static JsonObject byKey(JsonArray list, String key, JsonElement value) {
        for (JsonElement e : list) {
            if (value != null && value.equals(e.getAsJsonObject().get(key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int indexOf(JsonArray list, JsonObject item) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == item) {
                return i;
            }
        }
        return -1;
    }
}
