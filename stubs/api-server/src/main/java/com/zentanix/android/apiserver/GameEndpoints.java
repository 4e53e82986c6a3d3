// Stand-in for the app's own server: the face game's resources, words, scores and ranking (MickyGames_*).
package com.zentanix.android.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * The game's resources are files/kindergarten/faceGameResources.zip (faceGameWordImages/{resource}.png and
 * faceGameWordPronunciations/{word}.mp3), its words the data file's "faceGameWords". A lesson's words are packed into
 * a zip of their own, of the words the resources hold. Each signed-in user's best score is kept for the server's
 * life; the ranking is by best score, highest first.
 */
final class GameEndpoints {

    private static final String RESOURCES = "/api-server/files/kindergarten/faceGameResources.zip";
    private static final String WORD_PACKS = "/kindergarten/faceGameWords/";
    /** 1: the game offers to record the screen for sharing. */
    private static final int SHARE = 1;

    private final ApiServer server;
    private final Map<String, Long> bestScores = new HashMap<>();
    private final List<byte[]> wordPacks = new ArrayList<>();

    GameEndpoints(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.service("MickyGames_AddScore", this::addScore);
        server.service("MickyGames_GetUserRank", this::ranking);
        server.service("MickyGames_GetUserMaxInfo", this::userMax);
        server.service("MickyGames_GetFaceGameConfig", this::config);
        server.service("MickyGames_GetFaceGameWordsConfig", this::wordsConfig);
        server.prefix(WORD_PACKS, this::wordPack);
    }

    /** MonsterMenuConfigInfo {share, md5 of the resources zip, words: [{word, resource}]}. */
    private Object config(Request r) throws ApiException {
        r.user();
        JsonObject config = new JsonObject();
        config.addProperty("share", SHARE);
        config.addProperty("md5", md5(resources()));
        config.add("words", server.content.list("faceGameWords"));
        return config;
    }

    /**
     * The lesson's words (wordsjson: LessonItemWord list) that the resources hold, packed with their pictures and
     * pronunciations: FaceGameWordsConfig {md5, share, url of the pack, words: [{image, mp3, word}]}.
     */
    private Object wordsConfig(Request r) throws ApiException {
        r.user();
        JsonArray asked;
        try {
            asked = new JsonParser().parse(r.field("wordsjson")).getAsJsonArray();
        } catch (JsonParseException | IllegalStateException e) {
            throw new ApiException("参数格式错误");
        }
        Map<String, byte[]> held = entries(resources());
        ByteArrayOutputStream pack = new ByteArrayOutputStream();
        JsonArray words = new JsonArray();
        try (ZipOutputStream zip = new ZipOutputStream(pack)) {
            for (JsonElement item : asked) {
                JsonElement english = item.getAsJsonObject().get("english");
                String word = english == null || english.isJsonNull() ? "" : english.getAsString().trim();
                JsonElement known = resourceOf(word);
                String image = "faceGameWordImages/" + (known == null ? "" : known.getAsString()) + ".png";
                String mp3 = "faceGameWordPronunciations/" + word + ".mp3";
                if (known == null || !held.containsKey(image) || !held.containsKey(mp3) || contains(words, word)) {
                    continue;
                }
                for (String name : new String[]{image, mp3}) {
                    zip.putNextEntry(new ZipEntry(name));
                    zip.write(held.get(name));
                    zip.closeEntry();
                }
                JsonObject w = new JsonObject();
                w.addProperty("image", known.getAsString());
                w.addProperty("mp3", word + ".mp3");
                w.addProperty("word", word);
                words.add(w);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        wordPacks.add(pack.toByteArray());
        JsonObject config = new JsonObject();
        config.addProperty("md5", md5(pack.toByteArray()));
        config.addProperty("share", SHARE);
        config.addProperty("url", "http://" + r.header("Host") + WORD_PACKS + wordPacks.size() + ".zip");
        config.add("words", words);
        return config;
    }

    /** A lesson's word pack, by its number. */
    private Object wordPack(Request r) throws ApiException {
        String tail = r.tail().replaceAll("\\.zip$", "");
        int n;
        try {
            n = Integer.parseInt(tail);
        } catch (NumberFormatException e) {
            throw new ApiException("文件不存在");
        }
        if (n < 1 || n > wordPacks.size()) {
            throw new ApiException("文件不存在");
        }
        return new ApiServer.Raw("application/zip", wordPacks.get(n - 1));
    }

    /** The resource name the game's words give the word, or null. */
    private JsonElement resourceOf(String word) {
        JsonArray found = server.content.where("faceGameWords", "word", word);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject().get("resource");
    }

    private static boolean contains(JsonArray words, String word) {
        for (JsonElement w : words) {
            if (w.getAsJsonObject().get("word").getAsString().equals(word)) return true;
        }
        return false;
    }

    private static byte[] resources() {
        try (InputStream in = GameEndpoints.class.getResourceAsStream(RESOURCES)) {
            return ApiServer.readAll(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The files of a zip by name. */
    private static Map<String, byte[]> entries(byte[] zipBytes) {
        Map<String, byte[]> files = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(zipBytes))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (!e.isDirectory()) files.put(e.getName(), ApiServer.readAll(zip));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return files;
    }

    /** The MD5 of the bytes, in hex. */
    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object addScore(Request r) throws ApiException {
        Store.User user = r.user();
        long score;
        try {
            score = Long.parseLong(r.field("score"));
        } catch (NumberFormatException e) {
            throw new ApiException("分数格式错误");
        }
        bestScores.merge(user.userid, score, Math::max);
        return "提交成功";
    }

    /** User ids by best score, highest first (ties by who scored first). */
    private List<String> ranked() {
        List<String> ids = new ArrayList<>(bestScores.keySet());
        ids.sort((a, b) -> Long.compare(bestScores.get(b), bestScores.get(a)));
        return ids;
    }

    /** The first "top" players: MonsterMenuRankInfo {userid, fullname, realname, score}. */
    private Object ranking(Request r) throws ApiException {
        r.user();
        int top;
        try {
            top = Integer.parseInt(r.field("top"));
        } catch (NumberFormatException e) {
            throw new ApiException("参数格式错误");
        }
        JsonArray list = new JsonArray();
        for (String id : ranked()) {
            if (list.size() == top) break;
            Store.User user = server.store.userById(id);
            JsonObject row = new JsonObject();
            row.addProperty("userid", Integer.parseInt(id));
            row.addProperty("fullname", user == null || user.fullname == null ? "" : user.fullname);
            row.addProperty("realname", "");
            row.addProperty("score", bestScores.get(id));
            list.add(row);
        }
        return list;
    }

    /** The user's best score and place: MonsterMenuUserRankInfo {userid, rank (0 before a first score), score}. */
    private Object userMax(Request r) throws ApiException {
        Store.User user = r.user();
        JsonObject info = new JsonObject();
        info.addProperty("userid", Long.parseLong(user.userid));
        info.addProperty("rank", ranked().indexOf(user.userid) + 1);
        info.addProperty("score", bestScores.getOrDefault(user.userid, 0L));
        return info;
    }
}
