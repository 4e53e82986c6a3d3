// Stand-in for the app's file server (files.example, upan.files.example) and cloud drive (cloud.example): photos and recordings handed in with homework.
package com.zentanix.android.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * /api/files/upload/{userid} (and /api/files/gameupload/{userid}): multipart file parts ("file", and a homework's "audioFile"), kept for the server's life under a new id and answered with the
 * file's id and address ({code, message, data: {files, server}}, read by the app as UploadResult); the userid must be
 * the signed-in user's. /api/files/geturl/{id}: where the file is (CloudFileRealResult). /api/files/raw/{id}/{name}: the file.
 * /api/Files/UploadAvatar/{userid}: the user's new avatar (an "avatar" part), kept and answered as an upload;
 * /user/avatar/{userid}: the user's latest avatar. /api/files/list/{userid}: the user's own uploads, their cloud drive
 * ({list, server}: each file's uuid, name, extension as type, path on the drive and size).
 */
final class FileEndpoints {

    private static final class StoredFile {
        final String name;
        final byte[] bytes;
        final String owner;

        StoredFile(String name, byte[] bytes, String owner) {
            this.name = name;
            this.bytes = bytes;
            this.owner = owner;
        }
    }

    private final ApiServer server;
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    /** userid to the id of the avatar file uploaded last. */
    private final Map<String, String> avatars = new LinkedHashMap<>();

    FileEndpoints(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.prefix("/api/files/upload/", this::upload);
        // the face game's recordings, shared by their address
        server.prefix("/api/files/gameupload/", this::upload);
        server.prefix("/api/files/geturl/", this::where);
        server.prefix("/api/files/raw/", this::raw);
        server.prefix("/api/Files/UploadAvatar/", this::uploadAvatar);
        server.prefix("/user/avatar/", this::avatar);
        server.prefix("/api/files/list/", this::list);
    }

    /** The signed-in user's uploads, oldest first. */
    private Object list(Request r) throws ApiException {
        if (!r.user().userid.equals(r.tail())) {
            throw new ApiException("只能查看自己的空间");
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, StoredFile> e : files.entrySet()) {
            StoredFile file = e.getValue();
            if (file.owner.equals(r.tail())) {
                String name = file.name == null ? e.getKey() : Request.decode(file.name);
                int dot = name.lastIndexOf('.');
                JsonObject entry = new JsonObject();
                entry.addProperty("uuid", e.getKey());
                entry.addProperty("name", dot < 0 ? name : name.substring(0, dot));
                entry.addProperty("type", dot < 0 ? "" : name.substring(dot));
                entry.addProperty("path", "/" + name);
                entry.addProperty("size", file.bytes.length);
                entry.addProperty("thumbnail", address(r, e.getKey()));
                list.add(entry);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("server", "http://" + r.header("Host"));
        return data;
    }

    /** Every file part, answered in the order sent: a custom homework's file comes with its audio file ("audioFile"). */
    private Object upload(Request r) throws ApiException {
        return keep(r, r.fileParts());
    }

    private Object uploadAvatar(Request r) throws ApiException {
        JsonObject data = keep(r, Collections.singletonList("avatar"));
        avatars.put(r.tail(), data.getAsJsonArray("files").get(0).getAsJsonObject().get("id").getAsString());
        return data;
    }

    private Object avatar(Request r) throws ApiException {
        StoredFile file = files.get(avatars.get(r.tail()));
        if (file == null) {
            throw new ApiException("还没有头像");
        }
        return new ApiServer.Raw("image/jpeg", file.bytes);
    }

    /** Keeps each multipart part under a new id (the uploader's own space only): the upload's answer. */
    private JsonObject keep(Request r, Collection<String> parts) throws ApiException {
        if (!r.user().userid.equals(r.tail())) {
            throw new ApiException("只能上传到自己的空间");
        }
        JsonArray list = new JsonArray();
        for (String part : parts) {
            byte[] bytes = r.file(part);
            if (bytes == null || bytes.length == 0) {
                throw new ApiException("没有收到文件");
            }
            String id = String.valueOf(files.size() + 1);
            files.put(id, new StoredFile(r.fileName(part), bytes, r.tail()));
            JsonObject file = new JsonObject();
            file.addProperty("id", id);
            file.addProperty("path", address(r, id));
            file.addProperty("size", bytes.length);
            file.addProperty("thumbnail", address(r, id));
            file.addProperty("type", type(r.fileName(part)));
            list.add(file);
        }
        if (list.size() == 0) {
            throw new ApiException("没有收到文件");
        }
        JsonObject data = new JsonObject();
        data.add("files", list);
        data.addProperty("server", "http://" + r.header("Host"));
        return data;
    }

    private Object where(Request r) throws ApiException {
        String id = r.tail();
        if (!files.containsKey(id)) {
            throw new ApiException("文件不存在");
        }
        JsonObject info = new JsonObject();
        info.addProperty("path", address(r, id));
        info.addProperty("server", "http://" + r.header("Host"));
        info.addProperty("thumbnail", address(r, id));
        return info;
    }

    private Object raw(Request r) throws ApiException {
        StoredFile file = files.get(r.segments()[3]);
        if (file == null) {
            throw new ApiException("文件不存在");
        }
        return new ApiServer.Raw(type(file.name).equals("image") ? "image/jpeg" : "application/octet-stream", file.bytes);
    }

    /** Where a file is: its id, then its own name as it was uploaded (/api/files/raw/{id}/{name}). */
    private String address(Request r, String id) {
        String name = files.get(id).name;
        return "http://" + r.header("Host") + "/api/files/raw/" + id + (name == null || name.isEmpty() ? "" : "/" + Request.decode(name));
    }

    private static String type(String name) {
        String n = name == null ? "" : name.toLowerCase();
        if (n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png")) return "image";
        if (n.endsWith(".mp3") || n.endsWith(".wav") || n.endsWith(".aac") || n.endsWith(".amr")) return "audio";
        return "file";
    }
}
