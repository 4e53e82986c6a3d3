// Stand-in for the app's own server: unit homework (a textbook unit's words, texts, videos and questions) that a teacher gives and students do.
package com.zentanix.android.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A teacher saves a unit homework (hwkJson: the app's UnitHomework, what of a unit the students listen to, read,
 * practise and answer, and how often) and gives it to their classes, each with an open and an end time. From its open
 * time the students of those classes see it; what they do is kept a user a homework, one run of records a segment
 * (word play, read, practice; text and video play and read; the question answers), as the app reads it back
 * (UnitHomeWorkHistory). Kept for the server's life.
 */
final class UnitHomeworkEndpoints {

    /** A unit homework, serialized as the app's UnitHomeWorkInfo (classList: its classes as a JSON text). */
    private static final class UnitWork {
        long userid;
        long practicetypeid = 201;
        String practiceid;
        String practicedetailid;
        String practicedescription;
        int wordcount;
        String wordids;
        int audioclipcount;
        String audioclipids;
        int videoclipcount;
        String videoclipids;
        int questioncount;
        String questionids;
        String hwkjson;
        String createtime;
        String classList = "[]";
        transient Map<String, String[]> classes = new LinkedHashMap<>();
    }

    /** The app's history keys (UnitHomeWorkHistory) of the segments it records (HWSegment's values). */
    private static final Map<String, String> SEGMENTS = new LinkedHashMap<>();

    static {
        SEGMENTS.put("wordplay", "WordPlay");
        SEGMENTS.put("wordread", "WordRead");
        SEGMENTS.put("wordpractice", "WordPractice");
        SEGMENTS.put("audioclipplay", "AudioClipPlay");
        SEGMENTS.put("audioclipread", "AudioClipRead");
        SEGMENTS.put("videoclipplay", "VideoClipPlay");
        SEGMENTS.put("videoclipread", "VideoClipRead");
        SEGMENTS.put("question", "Question");
    }

    private final ApiServer server;
    private final ClassSyncEndpoints classSync;
    private final Map<String, UnitWork> works = new LinkedHashMap<>();
    /** practiceid + "/" + userid to the student's records, a history key to its run of records. */
    private final Map<String, Map<String, String>> history = new LinkedHashMap<>();
    private int lastId = 8000;

    UnitHomeworkEndpoints(ApiServer server, ClassSyncEndpoints classSync) {
        this.server = server;
        this.classSync = classSync;
    }

    void register() {
        server.service("HomeWork_InsertHomework2", this::save);
        server.service("HomeWork_GetHomework", this::own);
        server.service("HomeWork_GetHomeworkClassList", r -> PaperWorkEndpoints.classesOf(ownWork(r, r.field("practiceid")).classes));
        server.service("Micky_HomeWorkDistribution", this::distribute);
        server.service("Micky_DeleteUnitHomeWork", this::delete);
        server.service("Micky_GetStudentUnitHomeWorkList", r -> studentWorks(r.user()));
        server.service("Micky_GetStudentUnitHomeWorkHistory", this::historyOf);
        server.service("HomeWork_InsertUserPracticeHistory2", this::record);
        server.service("HomeWork_InsertUserPracticeHistory2WithFile", this::record);
        server.path("/UnitHomeWork/ClassStudentsReport", this::report);
        // what a unit homework is made of: the units of every book, a unit's questions by type, words by their place
        server.service("Micky_GetTextbookSyllabusUnits", r -> units());
        server.service("Micky_GetUnitQuestions", r -> unitQuestions(r.field("unitCode")));
        server.service("Micky_GetWordListByIdsInChapter", r -> chapterWords(r.field("ids")));
    }

    /** Every unit of every book ("syllabusUnits") as the app's TextbookDirectory rows, without their materials. */
    private JsonArray units() {
        JsonArray units = new JsonArray();
        for (JsonElement u : server.content.list("syllabusUnits")) {
            JsonObject unit = u.getAsJsonObject().deepCopy();
            unit.remove("materials");
            units.add(unit);
        }
        return units;
    }

    /** UnitQuestions: the unit's question rows and, a question type ("questionTypes") each, its questions' ids. */
    private JsonObject unitQuestions(String unitCode) {
        JsonArray rows = server.content.where("questions", "unitcode", unitCode);
        JsonArray types = new JsonArray();
        for (JsonElement t : server.content.list("questionTypes")) {
            JsonArray ids = new JsonArray();
            for (JsonElement row : rows) {
                JsonObject q = row.getAsJsonObject();
                if (q.get("question_sequence").getAsString().equals("0") && q.get("questiontypeid").getAsString()
                        .equals(t.getAsJsonObject().get("questiontypeid").getAsString())) {
                    JsonObject id = new JsonObject();
                    id.add("questionid", q.get("questionid"));
                    ids.add(id);
                }
            }
            if (ids.size() > 0) {
                JsonObject type = t.getAsJsonObject().deepCopy();
                type.add("question", ids);
                types.add(type);
            }
        }
        JsonObject result = new JsonObject();
        result.add("unitHomeWorkQList", rows);
        result.add("unitHomeWork", types);
        return result;
    }

    /**
     * Words by their place in a unit (idInChapter: the unit's id times 100 plus the word's place in the unit's word
     * list, from 1), each with that place.
     */
    private JsonArray chapterWords(String ids) throws ApiException {
        JsonArray words = new JsonArray();
        for (String id : ids.split(",")) {
            int place = Integer.parseInt(id.trim());
            JsonObject unit = server.content.first("syllabusUnits", "unitId", String.valueOf(place / 100), "没有这个单元");
            for (JsonElement m : unit.getAsJsonArray("materials")) {
                if (m.getAsJsonObject().has("wordIds")) {
                    String[] wordIds = m.getAsJsonObject().get("wordIds").getAsString().split(",");
                    if (place % 100 >= 1 && place % 100 <= wordIds.length) {
                        for (JsonElement w : classSync.wordsByIds(wordIds[place % 100 - 1].trim())) {
                            JsonObject word = w.getAsJsonObject().deepCopy();
                            word.addProperty("idInChapter", String.valueOf(place));
                            words.add(word);
                        }
                    }
                }
            }
        }
        return words;
    }

    /** A new unit homework (hwkid empty) or the teacher's own one changed; it must hold something to do. */
    private Object save(Request r) throws ApiException {
        Store.User teacher = PaperWorkEndpoints.teacher(r);
        JsonObject homework = PaperWorkEndpoints.json(r.field("hwkJson"), "hwkJson");
        JsonArray words = PaperWorkEndpoints.array(homework, "wordobjs");
        JsonArray texts = PaperWorkEndpoints.array(homework, "audioclipobjs");
        JsonArray videos = PaperWorkEndpoints.array(homework, "videoclipobjs");
        JsonArray questions = PaperWorkEndpoints.array(homework, "questionobjs");
        if (words.size() + texts.size() + videos.size() + questions.size() == 0) {
            throw new ApiException("内容不能为空，请先添加作业题目！");
        }
        String id = r.optional("hwkid");
        UnitWork work;
        if (id == null || id.isEmpty() || id.equals("0")) {
            work = new UnitWork();
            work.practiceid = String.valueOf(++lastId);
            work.userid = Long.parseLong(teacher.userid);
            work.createtime = PaperWorkEndpoints.now();
            works.put(work.practiceid, work);
        } else {
            work = ownWork(r, id);
        }
        homework.addProperty("practiceid", Long.parseLong(work.practiceid));
        homework.addProperty("userid", work.userid);
        work.practicedetailid = text(homework, "practicedetailid");
        work.practicedescription = text(homework, "practicedescription");
        work.wordcount = words.size();
        work.wordids = ids(words, "wordid");
        work.audioclipcount = texts.size();
        work.audioclipids = ids(texts, "audioclipid");
        work.videoclipcount = videos.size();
        work.videoclipids = ids(videos, "videoclipid");
        work.questioncount = questions.size();
        work.questionids = ids(questions, "questionid");
        work.hwkjson = homework.toString();
        return new ApiServer.Said(work, "作业已保存");
    }

    /** The teacher's unit homework (practiceid 0: all of it). */
    private Object own(Request r) throws ApiException {
        Store.User teacher = PaperWorkEndpoints.teacher(r);
        List<UnitWork> list = new ArrayList<>();
        for (UnitWork work : works.values()) {
            if (String.valueOf(work.userid).equals(teacher.userid)
                    && ("0".equals(r.optional("practiceid")) || work.practiceid.equals(r.optional("practiceid")))) {
                list.add(work);
            }
        }
        return list;
    }

    private Object distribute(Request r) throws ApiException {
        JsonObject info = PaperWorkEndpoints.json(r.field("infoJson"), "infoJson");
        UnitWork work = ownWork(r, info.get("hmwkid").getAsString());
        JsonArray names = new JsonArray();
        work.classes = PaperWorkEndpoints.assign(classSync, PaperWorkEndpoints.teacher(r), info, names);
        work.classList = names.toString();
        return new ApiServer.Said(new ArrayList<>(work.classes.keySet()), "作业已分配");
    }

    private Object delete(Request r) throws ApiException {
        UnitWork work = ownWork(r, r.field("homeWorkId"));
        if (PaperWorkEndpoints.opened(work.classes)) {
            throw new ApiException("部分班级作业已开始，不能删除作业～");
        }
        works.remove(work.practiceid);
        return new ApiServer.Said(work.practiceid, "删除成功");
    }

    /** One entry a class of the student (UnitHomeWorkByClass) with the unit homework opened to it and its times. */
    private JsonArray studentWorks(Store.User student) throws ApiException {
        return PaperWorkEndpoints.byClass(server, classSync, student, "unitHomeWorkList", classid -> {
            JsonArray given = new JsonArray();
            for (UnitWork work : works.values()) {
                String[] times = work.classes.get(classid);
                if (times != null && !PaperWorkEndpoints.time(times[0]).isAfter(LocalDateTime.now())) {
                    JsonObject w = ApiServer.GSON.toJsonTree(work).getAsJsonObject();
                    w.addProperty("openTime", times[0]);
                    w.addProperty("endTime", times[1]);
                    given.add(w);
                }
            }
            return given;
        });
    }

    /** The student's records of a homework (UnitHomeWorkHistory), none yet: one entry with empty runs. */
    private Object historyOf(Request r) throws ApiException {
        String practiceid = r.field("hmwkid");
        JsonObject records = new JsonObject();
        records.addProperty("practiceid", practiceid);
        for (String key : SEGMENTS.values()) {
            records.addProperty(key, "");
        }
        Map<String, String> kept = history.get(practiceid + "/" + r.user().userid);
        if (kept != null) {
            kept.forEach(records::addProperty);
        }
        JsonArray list = new JsonArray();
        list.add(records);
        return list;
    }

    /**
     * A record of a segment (hwkjson; with the WithFile form, the recording too): the question answers (a list) replace
     * the earlier ones, any other record is added to its segment's run. Only a student of a class it is open to records.
     */
    private Object record(Request r) throws ApiException {
        Store.User student = r.user();
        UnitWork work = works.get(r.field("practiceid"));
        boolean open = false;
        if (work != null) {
            for (JsonElement e : classSync.studentClasses(student.userid)) {
                String[] times = work.classes.get(e.getAsJsonObject().get("classid").getAsString());
                open |= times != null && !PaperWorkEndpoints.time(times[0]).isAfter(LocalDateTime.now())
                        && !PaperWorkEndpoints.time(times[1]).isBefore(LocalDateTime.now());
            }
        }
        if (!open) {
            throw new ApiException("已过作业截止日期！");
        }
        String key = SEGMENTS.get(r.field("segment"));
        if (key == null) {
            throw new ApiException("未知的作业环节：" + r.field("segment"));
        }
        String json = r.field("hwkjson").trim();
        Map<String, String> kept = history.computeIfAbsent(work.practiceid + "/" + student.userid, k -> new LinkedHashMap<>());
        if (json.startsWith("[")) {
            kept.put(key, json.substring(1, json.length() - 1));
        } else {
            kept.merge(key, json, (run, one) -> run.isEmpty() ? one : run + "," + one);
        }
        return new ApiServer.Said("", "");
    }

    /** The class's report (classid, homeworkid): each student's records a segment. */
    private Object report(Request r) throws ApiException {
        UnitWork work = works.get(r.field("homeworkid"));
        String classid = r.field("classid");
        if (work == null || !work.classes.containsKey(classid)) {
            throw new ApiException("作业尚未分配该班级");
        }
        StringBuilder page = new StringBuilder(TeacherEndpoints.head(work.practicedescription)).append("<table>");
        for (String userid : classSync.studentsOf(classid)) {
            Store.User user = server.store.userById(userid);
            Map<String, String> kept = history.getOrDefault(work.practiceid + "/" + userid, new LinkedHashMap<>());
            page.append("<tr><td>").append(TeacherEndpoints.esc(user.fullname == null || user.fullname.isEmpty() ? user.mobile : user.fullname)).append("</td>");
            for (Map.Entry<String, String> segment : kept.entrySet()) {
                int count = segment.getValue().isEmpty() ? 0 : PaperWorkEndpoints.json("{\"a\":[" + segment.getValue() + "]}", "history").getAsJsonArray("a").size();
                page.append("<td>").append(segment.getKey()).append(" ").append(count).append("</td>");
            }
            page.append(kept.isEmpty() ? "<td>未开始</td>" : "").append("</tr>");
        }
        return ApiServer.Raw.html(page.append("</table></body></html>").toString());
    }

    private UnitWork ownWork(Request r, String id) throws ApiException {
        Store.User teacher = PaperWorkEndpoints.teacher(r);
        UnitWork work = works.get(id);
        if (work == null || !String.valueOf(work.userid).equals(teacher.userid)) {
            throw new ApiException("作业不存在");
        }
        return work;
    }

    private static String ids(JsonArray items, String field) {
        List<String> ids = new ArrayList<>();
        for (JsonElement item : items) {
            ids.add(text(item.getAsJsonObject(), field));
        }
        return String.join(",", ids);
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
