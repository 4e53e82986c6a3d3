// Stand-in for the app's own server: the AI-learning tab (englishgrammar service) and its placement test.
package com.zentanix.android.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The grammar tree and points, the word topics, categories and initials and the explanation tags
 * of each target grade come from the data file, with an md5 of each so the app can keep its copy
 * while it is current. The levels open to the placement test, its word families and its questions
 * come from there too, as do a grammar point's slides and the question bank its level tests
 * draw on. A user's grammar answers, passed points, word passes and placement are kept for the
 * server's life, with the results of word sessions: from them come the user's grammar items
 * (answered, right, passed), the points to learn under a node, the week's report (grammar items
 * and word answers) and whether the user still has to take the placement test. The script lines that words' listening
 * levels name (listenlevel) come from the data file too ("mediaScripts"), each heard from /file/GetMedia/ by its media
 * and times, with the day's token.
 */
final class SmkEndpoints {

    static final String PATH = "/api/englishgrammar/";

    /** One answer to a grammar question, as the app's GItemQuestionModel sends it. */
    private static final class Answer {
        final int item;
        final boolean right;
        final LocalDate day;

        Answer(int item, boolean right, LocalDate day) {
            this.item = item;
            this.right = right;
            this.day = day;
        }
    }

    private final ApiServer server;
    private final Map<String, List<Answer>> answers = new HashMap<>();
    private final Map<String, JsonObject> placements = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> wordPasses = new HashMap<>();
    private final Map<String, java.util.Set<Integer>> passedItems = new HashMap<>();
    private final Map<String, Set<String>> collected = new HashMap<>();
    private final Map<String, Set<String>> uninterested = new HashMap<>();
    private final Map<String, List<JsonObject>> wordStudies = new HashMap<>();

    SmkEndpoints(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.prefix(PATH + "GrammarTreeByGradeLevelV2/", r -> cached(tree(grade(r.tail()))));
        server.prefix(PATH + "GrammarTreeNodeListByGradeLevelV2/", r -> cached(nodes(grade(r.tail()))));
        server.path(PATH + "TopicsWordsV3", r -> cached(vocabulary("TopicsWordsV3", "smkTopics")));
        server.path(PATH + "CategoriesWords", r -> cached(vocabulary("CategoriesWords", "smkCategories")));
        server.path(PATH + "InitialsWords", r -> cached(vocabulary("InitialsWords", "smkInitials")));
        server.path(PATH + "GetWordExplainTags", r -> cached(server.content.list("smkWordExplainTags")));
        server.path(PATH + "BigCacheBatchCheck", this::bigCacheBatchCheck);
        server.prefix(PATH + "isreset/", r -> check("isreset", !placements.containsKey(r.tail())));
        server.prefix(PATH + "GetUserGitems/", r -> userItems(r.tail()));
        server.prefix(PATH + "getUserWordPass/", r -> wordPasses(r.tail()));
        server.path(PATH + "SetWordPass", this::setWordPass);
        server.path(PATH + "SubmitWordStudy", this::submitWordStudy);
        server.prefix(PATH + "FetchGitemRecommandListV2/", this::recommendList);
        server.prefix(PATH + "GetSingleGitemQuestionsV2/", this::singleItemQuestions);
        server.path(PATH + "GetSingleGitemLevelQuestions", r -> bank("1", r.field("level")));
        server.prefix(PATH + "GetLevel3Questions/", r -> bank("2", "3"));
        server.prefix(PATH + "gitempass/", r -> {
            passedItems.computeIfAbsent(r.tail(), k -> new java.util.HashSet<>()).add(Integer.parseInt(r.field("gitemid")));
            return "提交成功";
        });
        server.prefix(PATH + "GetUserWeekStudyReport2/", this::weekReport);
        server.prefix(PATH + "OpenGradeLevel/", r -> server.content.list("smkGradeLevels"));
        server.prefix(PATH + "GetWordJsonBySMKEnglishTest/", r -> server.content.where("smkTestWords", "gradelevel", r.tail()));
        server.prefix(PATH + "GetSMKEnglishTestQuestions/", this::testQuestions);
        server.path(PATH + "SubmitSMKEnglishTest", this::submitPlacement);
        server.path(PATH + "SubmitAnswers", this::submitAnswers);
        server.prefix(PATH + "OneClick/", this::oneClick);
        server.prefix(PATH + "Collect/", r -> {
            mark(collected, r).add(content(r));
            return "收藏成功";
        });
        server.prefix(PATH + "Uninterested/", r -> {
            mark(uninterested, r).add(content(r));
            return "操作成功";
        });
        server.service("Micky_GetMediaScriptJson", r -> scripts(r.field("scriptidsJson")));
        server.prefix("/file/GetMedia/", this::scriptAudio);
    }

    // ---- cached content: {md5, respObj} ----

    private static String grade(String tail) throws ApiException {
        if (!tail.matches("\\d+")) {
            throw new ApiException("年级参数错误");
        }
        return tail;
    }

    private JsonElement tree(String grade) throws ApiException {
        return server.content.first("smkGrammarTrees", "gradelevel", grade, "该年级没有语法树").get("tree");
    }

    private JsonElement nodes(String grade) {
        return server.content.where("smkGrammarNodes", "gradelevel", grade);
    }

    private JsonElement vocabulary(String name, String kind) {
        JsonObject data = new JsonObject();
        data.addProperty("name", name);
        data.addProperty("md5", md5(server.content.list(kind)));
        data.addProperty("baseurl", "http://content.learning.example/");
        data.add("topics", server.content.list(kind));
        return data;
    }

    private static JsonObject cached(JsonElement value) {
        JsonObject cache = new JsonObject();
        cache.addProperty("md5", md5(value));
        cache.add("respObj", value);
        return cache;
    }

    static String md5(JsonElement value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(ApiServer.GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The current md5 of a cache entry the app names, or null for a name the server does not know. */
    private String currentMd5(String name) {
        try {
            if (name.startsWith("GrammarTreeByGradeLevelV2_")) {
                return md5(cached(tree(grade(name.substring(name.indexOf('_') + 1)))).get("respObj"));
            }
            if (name.startsWith("GrammarTreeNodeListByGradeLevelV2_")) {
                return md5(nodes(grade(name.substring(name.indexOf('_') + 1))));
            }
        } catch (ApiException unknownGrade) {
            return null;
        }
        switch (name) {
            case "TopicsWordsV3": return md5(vocabulary(name, "smkTopics"));
            case "CategoriesWords": return md5(vocabulary(name, "smkCategories"));
            case "InitialsWords": return md5(vocabulary(name, "smkInitials"));
            case "GetWordExplainTags": return md5(server.content.list("smkWordExplainTags"));
            default: return null;
        }
    }

    /** A JSON array of {name, md5}: each entry's result tells whether the app's copy is still current. */
    private Object bigCacheBatchCheck(Request r) throws ApiException {
        JsonArray result = new JsonArray();
        for (JsonElement e : array(r.body())) {
            JsonObject entry = e.getAsJsonObject();
            String name = entry.has("name") ? entry.get("name").getAsString() : "";
            JsonElement md5 = entry.get("md5");
            String current = currentMd5(name);
            result.add(check(name, current != null && md5 != null && !md5.isJsonNull() && current.equals(md5.getAsString())));
        }
        return result;
    }

    private static JsonObject check(String name, boolean result) {
        JsonObject check = new JsonObject();
        check.addProperty("name", name);
        check.addProperty("result", result);
        return check;
    }

    // ---- the user's grammar items and week ----

    /** Every grammar point of the data file, with the user's answers to it; passed at 80% right of 10 or more. */
    private Object userItems(String userid) {
        Map<Integer, int[]> counts = new LinkedHashMap<>();
        for (JsonElement node : server.content.list("smkGrammarNodes")) {
            JsonObject n = node.getAsJsonObject();
            if (n.get("layer").getAsInt() == 3) {
                counts.put(n.get("itemid").getAsInt(), new int[2]);
            }
        }
        for (Answer a : answers.getOrDefault(userid, new ArrayList<>())) {
            int[] c = counts.computeIfAbsent(a.item, k -> new int[2]);
            c[0]++;
            if (a.right) c[1]++;
        }
        JsonArray items = new JsonArray();
        for (Map.Entry<Integer, int[]> e : counts.entrySet()) {
            JsonObject item = item(e.getKey(), e.getValue()[0], e.getValue()[1]);
            if (passedItems.getOrDefault(userid, new java.util.HashSet<>()).contains(e.getKey())) {
                item.addProperty("pass", 1);
            }
            items.add(item);
        }
        return items;
    }

    private JsonObject item(int gitemid, int total, int right) {
        JsonObject item = new JsonObject();
        double percent = total == 0 ? 0 : (double) right / total;
        item.addProperty("gitemid", gitemid);
        item.addProperty("total", total);
        item.addProperty("right", right);
        item.addProperty("wrong", total - right);
        item.addProperty("percent", percent);
        item.addProperty("score", (int) Math.round(percent * 100));
        item.addProperty("pass", total >= 10 && percent >= 0.8 ? 1 : 0);
        item.addProperty("studylevel", 0);
        for (JsonElement node : server.content.where("smkGrammarNodes", "itemid", String.valueOf(gitemid))) {
            item.addProperty("name", node.getAsJsonObject().get("name").getAsString());
        }
        return item;
    }

    /** The grammar items answered in the week of the given datetime (this week when it is left out). */
    private Object weekReport(Request r) {
        LocalDate day = LocalDate.now();
        String datetime = r.optional("datetime");
        if (datetime != null && datetime.length() >= 10) {
            day = LocalDate.parse(datetime.substring(0, 10));
        }
        WeekFields week = WeekFields.of(Locale.CHINA);
        Map<Integer, int[]> counts = new LinkedHashMap<>();
        for (Answer a : answers.getOrDefault(r.tail(), new ArrayList<>())) {
            if (a.day.get(week.weekOfWeekBasedYear()) == day.get(week.weekOfWeekBasedYear()) && a.day.getYear() == day.getYear()) {
                int[] c = counts.computeIfAbsent(a.item, k -> new int[2]);
                c[0]++;
                if (a.right) c[1]++;
            }
        }
        JsonArray grammar = new JsonArray();
        for (Map.Entry<Integer, int[]> e : counts.entrySet()) {
            grammar.add(item(e.getKey(), e.getValue()[0], e.getValue()[1]));
        }
        JsonArray words = new JsonArray();
        for (JsonObject answer : wordStudies.getOrDefault(r.tail(), new ArrayList<>())) {
            LocalDate studied = LocalDate.parse(answer.get("day").getAsString());
            if (studied.get(week.weekOfWeekBasedYear()) == day.get(week.weekOfWeekBasedYear()) && studied.getYear() == day.getYear()) {
                JsonObject word = answer.deepCopy();
                word.remove("day");
                words.add(word);
            }
        }
        JsonObject report = new JsonObject();
        report.add("grammar", grammar);
        report.add("word", words);
        return report;
    }

    // ---- the placement test ----

    /** The questions of a level of a part (type 1 lexical, 2 grammar) for the grade. */
    private Object testQuestions(Request r) throws ApiException {
        String grade = grade(r.tail());
        String type = r.field("type");
        String level = r.field("level");
        JsonArray found = new JsonArray();
        for (JsonElement group : server.content.where("smkTestQuestions", "gradelevel", grade)) {
            JsonObject g = group.getAsJsonObject();
            if (g.get("type").getAsString().equals(type) && g.get("level").getAsString().equals(level)) {
                found.add(g);
            }
        }
        return found;
    }

    /** A part's answers (SMKEnglishTestUserAnswer: baseid the grade, userid, type, answers): the user is placed. */
    private Object submitPlacement(Request r) throws ApiException {
        JsonObject answer;
        try {
            answer = new JsonParser().parse(r.body()).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new ApiException("答案格式错误");
        }
        if (!answer.has("userid") || answer.get("userid").isJsonNull()) {
            throw new ApiException("缺少参数 userid");
        }
        String userid = answer.get("userid").getAsString();
        JsonObject placement = placements.computeIfAbsent(userid, k -> new JsonObject());
        placement.addProperty("gradelevel", answer.get("baseid").getAsInt());
        placement.add("type" + answer.get("type").getAsInt(), answer.get("answers"));
        return "提交成功";
    }

    /** A grammar point's answers (SMKEnglishTestUserAnswer: baseid the point, userid, answers with r 1 for right). */
    private Object submitAnswers(Request r) throws ApiException {
        JsonObject answer;
        try {
            answer = new JsonParser().parse(r.body()).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new ApiException("答案格式错误");
        }
        if (!answer.has("userid") || answer.get("userid").isJsonNull() || !answer.has("baseid")) {
            throw new ApiException("缺少参数 userid");
        }
        List<Answer> list = answers.computeIfAbsent(answer.get("userid").getAsString(), k -> new ArrayList<>());
        int item = answer.get("baseid").getAsInt();
        for (JsonElement e : answer.getAsJsonArray("answers")) {
            JsonElement right = e.getAsJsonObject().get("r");
            list.add(new Answer(item, right != null && !right.isJsonNull() && right.getAsInt() == 1, LocalDate.now()));
        }
        return "提交成功";
    }

    // ---- words passed, grammar points to learn and their questions ----

    private Object wordPasses(String userid) {
        JsonArray list = new JsonArray();
        wordPasses.getOrDefault(userid, new HashMap<>()).values().forEach(list::add);
        return list;
    }

    /** VobWordPassEntry {userid, words: [{detailid, wordid, pass, topic}]}: each word's known or not. */
    private Object setWordPass(Request r) throws ApiException {
        JsonObject entry;
        try {
            entry = new JsonParser().parse(r.body()).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new ApiException("请求格式错误");
        }
        if (!entry.has("userid") || entry.get("userid").isJsonNull()) {
            throw new ApiException("缺少参数 userid");
        }
        Map<String, JsonObject> passes = wordPasses.computeIfAbsent(entry.get("userid").getAsString(), k -> new LinkedHashMap<>());
        for (JsonElement w : entry.getAsJsonArray("words")) {
            passes.put(w.getAsJsonObject().get("detailid").getAsString(), w.getAsJsonObject());
        }
        return "提交成功";
    }

    /** VobWordStudyEntry {userid, answers: [{topicid, wordid, type, score}]}: a word session's results, kept with their day. */
    private Object submitWordStudy(Request r) throws ApiException {
        JsonObject entry;
        try {
            entry = new JsonParser().parse(r.body()).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new ApiException("请求格式错误");
        }
        if (!entry.has("userid") || entry.get("userid").isJsonNull() || entry.get("userid").getAsInt() == 0) {
            throw new ApiException("缺少参数 userid");
        }
        List<JsonObject> list = wordStudies.computeIfAbsent(entry.get("userid").getAsString(), k -> new ArrayList<>());
        JsonElement answers = entry.get("answers");
        if (answers != null && answers.isJsonArray()) {
            for (JsonElement e : answers.getAsJsonArray()) {
                JsonObject answer = e.getAsJsonObject().deepCopy();
                answer.addProperty("day", LocalDate.now().toString());
                list.add(answer);
            }
        }
        return "提交成功";
    }

    /**
     * The user's points under a node of the grade's tree (parentid 0: all): passType 0 the ones
     * to learn first (not passed, then passed), 1 the ones not passed, 2 the passed ones.
     */
    private Object recommendList(Request r) throws ApiException {
        String parent = r.field("parentid");
        Set<Integer> under = new java.util.HashSet<>();
        collect(tree(grade(r.field("gradelevel"))).getAsJsonObject(), parent.equals("0"), Integer.parseInt(parent), under);
        String passType = r.field("passType");
        List<JsonObject> open = new ArrayList<>();
        List<JsonObject> passed = new ArrayList<>();
        for (JsonElement e : (JsonArray) userItems(r.tail())) {
            JsonObject item = e.getAsJsonObject();
            if (under.contains(item.get("gitemid").getAsInt())) {
                (item.get("pass").getAsInt() == 1 ? passed : open).add(item);
            }
        }
        JsonArray list = new JsonArray();
        if (!passType.equals("2")) open.forEach(list::add);
        if (!passType.equals("1")) passed.forEach(list::add);
        return list;
    }

    /** The level-3 points of the tree, under the node with the id (or all of them). */
    private static void collect(JsonObject node, boolean inside, int parent, Set<Integer> out) {
        boolean in = inside || node.get("id").getAsInt() == parent;
        if (in && node.get("layer").getAsInt() == 3) {
            out.add(node.get("id").getAsInt());
        }
        JsonElement children = node.get("children");
        if (children != null && children.isJsonArray()) {
            for (JsonElement child : children.getAsJsonArray()) {
                collect(child.getAsJsonObject(), in, parent, out);
            }
        }
    }

    /** A grammar point's media (its slides) and its questions of levels 0 to 3. */
    private Object singleItemQuestions(Request r) throws ApiException {
        JsonObject point = new JsonObject();
        point.addProperty("gitemid", Integer.parseInt(r.tail()));
        point.add("L0QuestionList", bank("1", "1"));
        point.add("L1QuestionList", bank("1", "1"));
        point.add("L2QuestionList", bank("1", "2"));
        point.add("L3QuestionList", bank("1", "3"));
        JsonArray ppt = new JsonArray();
        ppt.add("http://content.learning.example/media/splash/splash.png");
        point.add("ppt", ppt);
        point.addProperty("video", "");
        point.add("morevideos", new JsonArray());
        return point;
    }

    /** The question groups of a part and level of the question bank. */
    private JsonArray bank(String type, String level) {
        JsonArray found = new JsonArray();
        for (JsonElement group : server.content.where("smkTestQuestions", "gradelevel", "1")) {
            JsonObject g = group.getAsJsonObject();
            if (g.get("type").getAsString().equals(type) && g.get("level").getAsString().equals(level)) {
                found.add(g);
            }
        }
        return found;
    }

    private static JsonArray array(String json) throws ApiException {
        try {
            return new JsonParser().parse(json).getAsJsonArray();
        } catch (JsonParseException | IllegalStateException e) {
            throw new ApiException("请求格式错误");
        }
    }

    // ---- one-click learning ----

    /**
     * The grade's recommended items (gradeid) that the user has not marked uninterested, each as
     * {type, data: SMKContent} with its content as JSON text.
     */
    private Object oneClick(Request r) throws ApiException {
        Set<String> hidden = uninterested.getOrDefault(r.tail(), new java.util.HashSet<>());
        JsonArray list = new JsonArray();
        for (JsonElement e : server.content.where("smkOneClick", "gradeid", r.field("gradeid"))) {
            JsonObject item = e.getAsJsonObject();
            String type = item.get("type").getAsString();
            String contentid = item.get("contentid").getAsString();
            if (hidden.contains(type + "/" + contentid)) {
                continue;
            }
            JsonObject data = new JsonObject();
            data.addProperty("viplevel", item.get("viplevel").getAsInt());
            data.addProperty("contentid", contentid);
            data.addProperty("type", type);
            data.addProperty("content", ApiServer.GSON.toJson(item.get("content")));
            JsonObject entry = new JsonObject();
            entry.addProperty("type", type);
            entry.add("data", data);
            list.add(entry);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return result;
    }

    /** The items (type/contentid) a user has marked one way. */
    private static Set<String> mark(Map<String, Set<String>> marks, Request r) {
        return marks.computeIfAbsent(r.tail(), k -> new java.util.HashSet<>());
    }

    private static String content(Request r) throws ApiException {
        return r.field("type") + "/" + r.field("contentid");
    }

    // ---- script lines of the listening and dictation trainings ----

    /** The script lines of a JSON array of ids (numbers or strings), in the order asked; unknown ids are left out. */
    private JsonArray scripts(String json) throws ApiException {
        JsonArray found = new JsonArray();
        for (JsonElement id : array(json)) {
            server.content.where("mediaScripts", "scriptid", id.getAsString()).forEach(found::add);
        }
        return found;
    }

    /**
     * A script line's audio: code is "mediaid-start-end" as the app writes the doubles, token the MD5 of the code and
     * the day (yyyyMMdd). The stand-in has no recordings: the line is silence as long as the line (8 kHz, 8-bit WAV).
     */
    private Object scriptAudio(Request r) throws ApiException {
        String code = r.field("code");
        if (!GameEndpoints.md5((code + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)).getBytes(StandardCharsets.UTF_8))
                .equals(r.field("token"))) {
            throw new ApiException("链接已失效");
        }
        String[] parts = code.split("-");
        for (JsonElement e : server.content.where("mediaScripts", "mediaid", parts[0])) {
            JsonObject line = e.getAsJsonObject();
            if (parts.length == 3 && String.valueOf(line.get("start_time").getAsDouble()).equals(parts[1])
                    && String.valueOf(line.get("end_time").getAsDouble()).equals(parts[2])) {
                int samples = (int) ((line.get("end_time").getAsDouble() - line.get("start_time").getAsDouble()) * 8000);
                java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                        .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                        .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
                while (wav.hasRemaining()) {
                    wav.put((byte) 128);
                }
                return new ApiServer.Raw("audio/wav", wav.array());
            }
        }
        throw new ApiException("没有这段音频");
    }
}
